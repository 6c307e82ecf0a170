/*
 * Lets the user place goods tags on an image and hands the finished tag list back to the screen
 * that opened it. A caller first stores the image and any existing tags in static fields through
 * setPendingData, then starts this activity. onCreate sizes the tag layout to the image's aspect
 * ratio at full screen width, draws the image as its background and restores the tags. Tapping the
 * layout opens SearchTagActivity, whose result-code-100 reply adds one tag. The confirm button
 * returns the current tags with result code 200.
 */
package com.renrevel.community.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lzq.supperpictagview.bean.SignBean;
import com.example.lzq.supperpictagview.view.PictureTagLayout;
import com.renrevel.R;
import com.renrevel.community.view.KeeperTitleView;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

public class TagEditActivity extends AppCompatActivity {

    /**
     * Static, so the data survives from setPendingData until onCreate reads it; the activity
     * relies on them being set before it starts.
     */
    static Bitmap bitmap;
    static List<SignBean> signList;

    PictureTagLayout tagLayout;
    KeeperTitleView titleView;

    /**
     * 设置将要展现的的数据
     *
     * @param context 外部上下文
     * @param bitmap  需要标记的图片
     * @param data    图片对应的商品属性
     */
    public static void setPendingData(NuoMultipleActivity context, Bitmap bitmap, List<SignBean> data) {
        TagEditActivity.bitmap = bitmap;
        TagEditActivity.signList = data;
    }

    public void initView() {
        titleView.setLeftImage(R.drawable.community_left);
        titleView.setLeftBackAction(this);
        titleView.setRightText("确定");
        titleView.setRightTextColor("#FF393A");
        titleView.setCenterTitle("编辑图片");
    }

    public void bindListeners() {
        tagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The current tags go along so the search screen can see what is already placed;
                // request code 0 is not checked on return.
                bundle.putSerializable("signList", (Serializable) tagLayout.getSignList());
                ActivityUtils.startActivityForResult(TagEditActivity.this, SearchTagActivity.class, 0, bundle);
            }
        });
        titleView.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("nuo_extra_result_edit", (Serializable) tagLayout.getSignList());
                // The caller receives the tag list under the key nuo_extra_result_edit.
                setResult(200, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 adds a tag; any other code, such as a cancelled search, leaves the
        // tags unchanged.
        if (resultCode == 100) {
            String goodsName = data.getStringExtra("goodsName");
            String goodsId = data.getStringExtra("goodsId");
            tagLayout.addData(goodsId, goodsName, "NORMAL");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_edit);
        tagLayout = (PictureTagLayout) findViewById(R.id.picLayOut);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // scale the layout height to the screen width, keeping the image's aspect ratio
        int height = DensityUtils.getScreenWidth(this) * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        // For a 1080-pixel-wide screen and an 800×600 image, height is 1080*600/800 = 810;
        // multiplying before dividing keeps integer precision.
        DensityUtils.setViewHeight(this, tagLayout, height);
        tagLayout.setBackground(drawable);
        // A null or empty pending list leaves the layout with no preset tags.
        if (ListUtils.isNotEmpty(signList)) {
            tagLayout.setSignList(signList);
        }
        // The title view must be found before initView and bindListeners, which both use it.
        titleView = (KeeperTitleView) findViewById(R.id.keepter_titler);
        initView();
        bindListeners();
    }
}
