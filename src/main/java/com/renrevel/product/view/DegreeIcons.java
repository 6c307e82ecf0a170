/*
 * Maps a community level number to the badge drawable shown next to a user's name. Levels 0
 * through 9 each have their own drawable. Any other value, negative or above 9, falls back to the
 * level-0 badge, so the view always receives a drawable.
 */
package com.renrevel.product.view;

import android.widget.ImageView;

import com.renrevel.R;

public class DegreeIcons {
    /**
     * Only sets the image resource; the caller decides whether the view is visible.
     */
    public static void setDegreeImage(ImageView imageView, int degree){
        switch (degree){
            case 0:
                imageView.setImageResource(R.drawable.fan_xinren);
                break;
            case 1:
                imageView.setImageResource(R.drawable.fan_putong);
                break;
            case 2:
                imageView.setImageResource(R.drawable.fan_yuanmu);
                break;
            case 3:
                imageView.setImageResource(R.drawable.fan_heitie);
                break;
            case 4:
                imageView.setImageResource(R.drawable.fan_qingtong);
                break;
            case 5:
                imageView.setImageResource(R.drawable.fan_baiying);
                break;
            case 6:
                imageView.setImageResource(R.drawable.fan_huangjin);
                break;
            case 7:
                imageView.setImageResource(R.drawable.fan_bojin);
                break;
            case 8:
                imageView.setImageResource(R.drawable.fan_zhuanshi);
                break;
            case 9:
                imageView.setImageResource(R.drawable.fan_vip);
                break;
            // Uses the same drawable as case 0.
            default:
                imageView.setImageResource(R.drawable.fan_xinren);
                break;
        }
    }
}
