/*
 * Binds a row of two side-by-side images in a ConstraintLayout, using the first two items of the
 * row data. Both slots get half the item width and the same height, taken from the first image's
 * ratio. The row's gap flags become container padding. Each slot reports its index to ClickTracker
 * and opens its action, and both load through ImageLoader with shared rounded-corner options only
 * when the row asks for radius.
 */
package com.renrevel.home.view.provider;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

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

public class TwoPicProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {
    private int gap;
    private int totalWidth;
    /**
     * Recomputed at the start of every convert from totalWidth and the row's side-gap flag.
     */
    private int itemWidth;
    private String trackPage;
    private RequestOptions requestOptions;
    /**
     * Built on the first bind, because it needs mContext, then reused for the life of the
     * provider.
     */
    private CornerTransform cornerTransform;
    /**
     * Corner radius in dp, converted to pixels when the transform is built.
     */
    private int radius;

    public TwoPicProvider(int totalWidth, int gap, int radius, String tackPage) {
        this.gap = gap;
        this.totalWidth = totalWidth;
        this.trackPage = tackPage;
        this.radius = radius;
        requestOptions = new RequestOptions();
    }

    @Override
    public int layout() {
        return R.layout.home_page_two_layout;
    }

    @Override
    public int viewType() {
        return 1003;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultipleEntity data, int position) {
        final HomePage homePage = (HomePage) data;

        if (homePage.isLrGap()) {
            itemWidth = totalWidth - gap * 2;
        } else {
            itemWidth = totalWidth;
        }

        // The row must hold at least two items, since indexes 0 and 1 are read directly.
        List<HomePage.ImageData> itemData = homePage.getData();

        final HomePage.ImageData imageData = itemData.get(0);

        ImageView imageView0 = helper.getView(R.id.image1);
        ImageView imageView1 = helper.getView(R.id.image2);
        ConstraintLayout recyclerView = helper.getView(R.id.container);

        int ih = itemWidth;
        int oHeight = imageData.getImageHeight();
        int oWidth = imageData.getImageWidth();
        if ((oHeight > 0) && (oWidth > 0)) {
            // The height is truncated at the halved width before scaling. For example, width 1020
            // and a 400x300 first image give 510 * 300 / 400 = 382; the second slot uses this
            // height too.
            ih = itemWidth / 2 * oHeight / oWidth;
        }

        // Gaps are padding on the container, so the halves split the full item width inside it.
        recyclerView.setPadding(homePage.isLrGap() ? gap : 0, homePage.istGap() ? gap : 0, homePage.isLrGap() ? gap : 0,
                homePage.isbGap() ? gap : 0);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView0.getLayoutParams();
        // An odd item width loses one pixel, e.g. 1021 gives two slots of 510.
        layoutParams.width = (itemWidth / 2);
        layoutParams.height = ih;
        imageView0.setLayoutParams(layoutParams);

        imageView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickTracker().reportBuryPoint(mContext, trackPage, "" + homePage.getViewModelId(), 0 + "", "");
                BaseType mBaseType = imageData.getActionMap();
                if (mBaseType != null) {
                    TemplateRouter.openTemplate(mContext, mBaseType);
                }
            }
        });

        if (cornerTransform == null) {
            cornerTransform = new CornerTransform(mContext, DensityUtils.dp2px(mContext, radius));
        }
        // The transform is set once here; the second image reuses the same options without setting
        // it again.
        requestOptions.transform(cornerTransform);
        ImageLoader.loadGlideImage(mContext, imageView0, imageData.getImageUrl(), homePage.isRadius() ? requestOptions : null);

        final HomePage.ImageData imageData1 = homePage.getData().get(1);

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

        // The second slot gets the same size as the first, so both images line up even when their
        // own ratios differ.
        layoutParams = (ConstraintLayout.LayoutParams) imageView1.getLayoutParams();
        layoutParams.width = (itemWidth / 2);
        layoutParams.height = (ih);
        imageView1.setLayoutParams(layoutParams);
        ImageLoader.loadGlideImage(mContext, imageView1, imageData1.getImageUrl(), homePage.isRadius() ? requestOptions : null);
    }
}
