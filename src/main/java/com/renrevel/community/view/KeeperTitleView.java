/*
 * Builds a reusable title bar by inflating a fixed layout into itself and binding its parts. It
 * then offers setters for the center title, the left and right images, the right text and its
 * color, click actions and a white background. Every setter returns the same instance, so calls
 * can be chained after construction.
 */
package com.renrevel.community.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrevel.R;

public class KeeperTitleView extends RelativeLayout {
    @Bind(R.id.keeper_left_image)
    ImageView leftImage;
    @Bind(R.id.keeper_right_image)
    ImageView rightImage;
    @Bind(R.id.keeper_center_text)
    TextView centerImage;
    @Bind(R.id.keeper_right_text)
    TextView rightText;
    @Bind(R.id.keeper_title_bar)
    RelativeLayout keeper_title_bar;

    /**
     * Delegates with null attributes, so a bar created in code gets the same inflated content.
     */
    public KeeperTitleView(Context context) {
        this(context, null);
    }

    public KeeperTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root adds the layout's views as children of this RelativeLayout,
        // and the bound fields are ready before any setter runs.
        View view = LayoutInflater.from(context).inflate(R.layout.keeper_title_bar, this);
        ButterKnife.bind(this, view);
    }

    public KeeperTitleView setCenterTitle(String titleText) {
        centerImage.setText(titleText);
        return this;
    }

    public KeeperTitleView setLeftImage(int id) {
        leftImage.setImageResource(id);
        return this;
    }

    public KeeperTitleView setLeftBackAction(final Activity activity) {
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activity passed in, giving the left icon back behavior.
                activity.finish();
            }
        });
        return this;
    }

    public KeeperTitleView setRightImage(int id) {
        rightImage.setImageResource(id);
        return this;
    }

    public KeeperTitleView setRightImageClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
        return this;
    }

    public KeeperTitleView setRightText(String textValue) {
        rightText.setText(textValue);
        return this;
    }

    public KeeperTitleView setRightTextColor(String color) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything it cannot parse.
        rightText.setTextColor(Color.parseColor(color));
        return this;
    }

    public KeeperTitleView setTitleBarWhite() {
        keeper_title_bar.setBackgroundColor(Color.WHITE);
        return this;
    }
}
