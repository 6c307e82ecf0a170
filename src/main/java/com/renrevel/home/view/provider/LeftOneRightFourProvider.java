/*
 * Binds a row of five images: a large one on the left (entry 0) and four smaller ones (entries
 * 1–4). The row's height is taken from entry 0's aspect ratio, applied to 26/72 of the width left
 * after the side gaps. Each image gets a click listener that reports its index and opens the
 * entry's action template. Entries 1 and 2 load with leftOptions and entries 3 and 4 with
 * rightOptions. Both option objects are created once in the constructor and given a fresh
 * CornerTransform on every bind, so each bind sets its corner flags from that page's radius
 * setting.
 */
package com.renrevel.home.view.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

public class LeftOneRightFourProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    /**
     * Rebuilt on each convert from the current page's radius flag and then attached to the
     * matching options.
     */
    private CornerTransform leftCornerTransform;
    private CornerTransform rightCornerTransform;
    /**
     * These option objects live as long as the provider and are configured again on each bind, not
     * replaced.
     */
    private RequestOptions leftOptions;
    private RequestOptions rightOptions;

    /**
     * Available row width in pixels; it is used for the height calculation.
     */
    private int width;
    private int gap;
    private String pageName;

    public LeftOneRightFourProvider(int width, int gap, String pageName) {
        this.width = width;
        this.gap = gap;
        leftOptions = new RequestOptions();
        rightOptions = new RequestOptions();
        this.pageName = pageName;
    }

    @Override
    public int viewType() {
        return 1013;
    }

    @Override
    public int layout() {
        return R.layout.home_page_left1_right4;
    }

    /**
     * A null entry or an empty URL loads nothing, so the view keeps whatever it showed before. A
     * URL ending in ".gif" loads as an animated GIF with resource disk caching and ignores the
     * given options, so GIFs get no corner transform.
     */
    private void loadImage(Context context, ImageView imageView, final HomePage.ImageData data, RequestOptions options) {
        if (data != null && !TextUtils.isEmpty(data.getImageUrl())) {
            if (data.getImageUrl().endsWith(".gif")) {
                Glide.with(context).asGif()
                        .load(data.getImageUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(data.getImageUrl())
                        .apply(options)
                        .into(imageView);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, final BaseMultipleEntity data, int position) {
        final HomePage page = (HomePage) data;
        List<HomePage.ImageData> datas = page.getData();
        ImageView index0 = helper.getView(R.id.index0);
        ImageView index1 = helper.getView(R.id.index1);
        ImageView index2 = helper.getView(R.id.index2);
        ImageView index3 = helper.getView(R.id.index3);
        ImageView index4 = helper.getView(R.id.index4);
        LinearLayout totalLayout = helper.getView(R.id.total_layout);
        // The list must hold at least five entries, since indices 0 to 4 are read below.
        final HomePage.ImageData index0Data = datas.get(0);
        int height = index0Data.getImageHeight();
        int widthNum = index0Data.getImageWidth();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) totalLayout.getLayoutParams();
        // Integer math, multiplying before dividing: a width of 1080 and a gap of 20 give (1080 −
        // 40) × 26 / 72 = 375.
        int widths = (width - gap * 2) * 26 / 72;
        // The height follows entry 0's ratio: a 750×1000 image at width 375 gives 375 × 1000 / 750
        // = 500.
        if (height > 0 && widthNum > 0) {
            height = widths * height / widthNum;
        } else height = width;
        lp.height = height;
        // Side margins always equal the gap; the top and bottom margins depend on the entry's
        // flags.
        lp.setMargins(gap, page.istGap() ? gap : 0, gap, page.isbGap() ? gap : 0);
        totalLayout.setLayoutParams(lp);

        index0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickTracker().reportBuryPoint(mContext, pageName, page.getViewModelId() + "", "0", "");
                BaseType actionMap = index0Data.getActionMap();
                if (actionMap != null)
                    TemplateRouter.openTemplate(mContext, actionMap);
            }
        });
        // Entry 0 is loaded directly and not through loadImage: a GIF loads animated, a rounded
        // page uses a 5 radius with FIT_XY, and otherwise a plain FIT_XY load is used.
        String index0ImageUrl = index0Data.getImageUrl();
        if (!TextUtils.isEmpty(index0ImageUrl)) {
            if (index0ImageUrl.endsWith(".gif")) {
                Glide.with(mContext).asGif()
                        .load(index0ImageUrl)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(index0);
            } else if (page.isRadius()) {
                ImageLoader.loadRoundImageWithScale(index0, index0ImageUrl, 5, ImageView.ScaleType.FIT_XY);
            } else {
                ImageLoader.loadImage(index0, index0ImageUrl, ImageView.ScaleType.FIT_XY);
            }
        }

        final HomePage.ImageData index1Data = datas.get(1);
        index1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickTracker().reportBuryPoint(mContext, pageName, page.getViewModelId() + "", "1", "");
                BaseType actionMap = index1Data.getActionMap();
                if (actionMap != null)
                    TemplateRouter.openTemplate(mContext, actionMap);
            }
        });
        // The 5 dp corner radius is converted to pixels for the current display.
        leftCornerTransform = new CornerTransform(mContext, DensityUtils.dp2px(mContext, 5f));
        // The first two flags are the inverse of the page's radius setting and the last two are
        // always set; rightCornerTransform passes the same values in the opposite order.
        leftCornerTransform.setRoundedCorners(!page.isRadius(), !page.isRadius(), true, true);
        // The transformed images are kept in neither Glide's memory cache nor its disk cache.
        leftOptions
                .transform(leftCornerTransform)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        loadImage(mContext, index1, index1Data, leftOptions);
        final HomePage.ImageData index2Data = datas.get(2);
        index2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickTracker().reportBuryPoint(mContext, pageName, page.getViewModelId() + "", "2", "");
                BaseType actionMap = index2Data.getActionMap();
                if (actionMap != null)
                    TemplateRouter.openTemplate(mContext, actionMap);
            }
        });
        loadImage(mContext, index2, index2Data, leftOptions);
        final HomePage.ImageData index3Data = datas.get(3);
        index3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickTracker().reportBuryPoint(mContext, pageName, page.getViewModelId() + "", "3", "");
                BaseType actionMap = index3Data.getActionMap();
                if (actionMap != null)
                    TemplateRouter.openTemplate(mContext, actionMap);
            }
        });
        // Built like the left transform, but with the flag pairs swapped; it is used for entries 3
        // and 4.
        rightCornerTransform = new CornerTransform(mContext, DensityUtils.dp2px(helper.itemView.getContext(), 5f));
        rightCornerTransform.setRoundedCorners(true, true, !page.isRadius(), !page.isRadius());
        rightOptions
                .transform(rightCornerTransform)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        loadImage(mContext, index3, index3Data, rightOptions);
        final HomePage.ImageData index4Data = datas.get(4);
        index4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickTracker().reportBuryPoint(mContext, pageName, page.getViewModelId() + "", "4", "");
                BaseType actionMap = index4Data.getActionMap();
                if (actionMap != null)
                    TemplateRouter.openTemplate(mContext, actionMap);
            }
        });
        loadImage(mContext, index4, index4Data, rightOptions);
    }

}
