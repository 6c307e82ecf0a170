/*
 * Binds a row of three fixed image slots from a three-image layout, using the first three items of
 * the row data. The container's height comes from the first image's ratio at a third of the width,
 * and the row's gap flags become margins on the container. Each slot gets a click handler that
 * reports its index 0, 1 or 2 to ClickTracker and opens the item's action. Images load through
 * ImageLoader, with shared options carrying a corner transform only when the row asks for radius.
 */
package com.renrevel.home.view.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.view.CornerTransform;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.TemplateRouter;

import java.util.List;

public class ThreePicProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    private int gap;
    private int totalWidth;
    private int itemWidth;
    /**
     * Shared by all three slots and every bind; it is passed to ImageLoader only for rows with
     * radius on.
     */
    private RequestOptions requestOptions;
    /**
     * Built on the first bind, because it needs mContext, and then reused for the life of the
     * provider.
     */
    private CornerTransform cornerTransform;
    private String trackPage;
    /**
     * Corner radius in dp, turned into pixels when the transform is built.
     */
    private int radius;

    public ThreePicProvider(int totalWidth, int gap, int radius, String tackPage) {
        this.gap = gap;
        this.totalWidth = totalWidth;
        this.trackPage = tackPage;
        this.radius = radius;
        requestOptions = new RequestOptions();

    }

    @Override
    public int layout() {
        return R.layout.home_page_three_layout;
    }

    @Override
    public int viewType() {
        return 1004;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultipleEntity data, int position) {
        final HomePage homePage = (HomePage) data;
        // The row must hold at least three items, since slots 0 to 2 are read by index.
        List<HomePage.ImageData> itemData = homePage.getData();

        if (homePage.isLrGap()) {
            itemWidth = totalWidth - gap * 2;
        } else {
            itemWidth = totalWidth;
        }


        final HomePage.ImageData imageData0 = itemData.get(0);
        ImageView imageView0 = helper.getView(R.id.image0);
        ImageView imageView1 = helper.getView(R.id.image1);
        ImageView imageView2 = helper.getView(R.id.image2);

        LinearLayout linearLayout = helper.getView(R.id.three_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        int oHeight = imageData0.getImageHeight();
        int oWidth = imageData0.getImageWidth();
        int ih = itemWidth;
        if ((oHeight > 0) && (oWidth > 0)) {
            // Divides by 3 first, so the result is truncated before scaling. For example, width
            // 1020 and a 300x300 first image give 1020 / 3 * 300 / 300 = 340.
            ih = itemWidth /3 * oHeight / oWidth;
        }
        // Only the container height is set; the three ImageViews keep whatever widths the layout
        // gives them.
        layoutParams.height = (ih);
        layoutParams.setMargins(homePage.isLrGap() ? gap : 0, homePage.istGap() ? gap : 0, homePage.isLrGap() ? gap : 0,
                homePage.isbGap() ? gap : 0);
        linearLayout.setLayoutParams(layoutParams);
        imageView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickTracker().reportBuryPoint(mContext, trackPage, "" + homePage.getViewModelId(), 0 + "", "");
                BaseType mBaseType = imageData0.getActionMap();
                if (mBaseType != null) {
                    TemplateRouter.openTemplate(mContext, mBaseType);
                }
            }
        });

        if (cornerTransform == null) {
            cornerTransform = new CornerTransform(mContext, DensityUtils.dp2px(mContext, radius));
        }
        // The same transform is set again before each load; the options object is shared, so all
        // three slots get the same corners.
        requestOptions.transform(cornerTransform);
        ImageLoader.loadGlideImage(mContext, imageView0, imageData0.getImageUrl(), homePage.isRadius() ? requestOptions : null);

        // Slots 1 and 2 repeat the slot 0 wiring with their own data, and each reports its own
        // index.
        final HomePage.ImageData imageData1 = itemData.get(1);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickTracker().reportBuryPoint(mContext, trackPage, "" + homePage.getViewModelId(), 1 + "", "");
                BaseType mBaseType = imageData1.getActionMap();
                if (mBaseType != null) {
                    TemplateRouter.openTemplate(mContext, mBaseType);
                }
            }
        });
        requestOptions.transform(cornerTransform);
        ImageLoader.loadGlideImage(mContext, imageView1, imageData1.getImageUrl(), homePage.isRadius() ? requestOptions : null);


        final HomePage.ImageData imageData2 = itemData.get(2);
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickTracker().reportBuryPoint(mContext, trackPage, "" + homePage.getViewModelId(), 2 + "", "");
                BaseType mBaseType = imageData2.getActionMap();
                if (mBaseType != null) {
                    TemplateRouter.openTemplate(mContext, mBaseType);
                }
            }
        });

        requestOptions.transform(cornerTransform);
        ImageLoader.loadGlideImage(mContext, imageView2, imageData2.getImageUrl(), homePage.isRadius() ? requestOptions : null);

    }
}
