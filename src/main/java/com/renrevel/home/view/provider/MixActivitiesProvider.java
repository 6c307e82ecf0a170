/*
 * Binds a three-image activity block: a container sized from the first image's aspect ratio at
 * half the content width, holding three image views that each open their own action. Every image
 * loads as an animated GIF through Glide when its URL ends in ".gif" and through ImageLoader
 * otherwise; empty URLs load nothing. contentWidth is rewritten per bind from the side-gap flag,
 * and only the first entry's dimensions affect layout. The item's list must hold at least three
 * entries.
 */
package com.renrevel.home.view.provider;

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
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.TemplateRouter;

import java.util.List;

public class MixActivitiesProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    private int totalWidth;
    /**
     * Overwritten on each convert; holds totalWidth minus both side gaps when the item asks for
     * them.
     */
    private int contentWidth;

    private int gapSize;

    private String sourceTag;

    public MixActivitiesProvider(int totalWidth, int gapSize, String sourceTag) {
        this.totalWidth = totalWidth;
        this.gapSize = gapSize;
        this.sourceTag = sourceTag;
    }

    @Override
    public int viewType() {
        // Routing key for the multi-type adapter; must not collide with other registered
        // providers.
        return 1007;
    }

    @Override
    public int layout() {
        return R.layout.homepage_mix_activities;
    }

    @Override
    public void convert(final BaseViewHolder holder, BaseMultipleEntity data, int position) {
        final HomePage homePage = (HomePage) data;
        final List<HomePage.ImageData> list = homePage.getData();

        if (homePage.isLrGap()) {
            contentWidth = totalWidth - gapSize * 2;
        } else {
            contentWidth = totalWidth;
        }

        ImageView imgIndex0 = holder.getView(R.id.index0);
        ImageView imgIndex1 = holder.getView(R.id.index1);
        ImageView imgIndex2 = holder.getView(R.id.index2);
        LinearLayout mixLayout = holder.getView(R.id.mix_layout);

        final HomePage.ImageData item0 = list.get(0);
        // Each listener reports its image's position ("0", "1", "2") before navigating; items
        // without an action only report.
        imgIndex0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker clickTracker = new ClickTracker();
                clickTracker.reportBuryPoint(mContext, sourceTag, homePage.getViewModelId() + "", "0", "");
                BaseType baseType = item0.getActionMap();
                if (baseType != null) {
                    TemplateRouter.openTemplate(mContext, baseType);
                }
            }
        });

        String url0 = item0.getImageUrl();
        if (!TextUtils.isEmpty(url0)) {
            // The suffix check is case-sensitive, so ".GIF" or a URL with a query string after the
            // extension goes to ImageLoader.
            if (url0.endsWith(".gif")) {
                Glide.with(mContext)
                        .asGif()
                        .load(url0)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(imgIndex0);
            } else {
                // Reads the URL again from item0; it is the same value as url0.
                ImageLoader.loadImage(imgIndex0, item0.getImageUrl());
            }
        }
        int height0 = item0.getImageHeight();
        int width0 = item0.getImageWidth();
        int realHeight0;
        if (height0 > 0 && width0 > 0) {
            // Evaluated left to right as (contentWidth / 2) * height0 / width0, sizing one
            // half-width column: 1020 / 2 * 400 / 340 = 600. The fallback uses the full content
            // width, not the half.
            realHeight0 = contentWidth / 2 * height0 / width0;
        } else {
            realHeight0 = contentWidth;
        }
        // The height goes on the container mixLayout rather than on any single image view.
        LinearLayout.LayoutParams param0 = (LinearLayout.LayoutParams) mixLayout.getLayoutParams();
        param0.height = realHeight0;
        // Margins follow the gap flags, so left and right are both gapSize or both zero, matching
        // the subtraction above.
        int l0 = homePage.isLrGap() ? gapSize : 0;
        int t0 = homePage.istGap() ? gapSize : 0;
        int r0 = homePage.isLrGap() ? gapSize : 0;
        int b0 = homePage.isbGap() ? gapSize : 0;
        param0.setMargins(l0, t0, r0, b0);
        mixLayout.setLayoutParams(param0);

        // Dimensions of this and the next entry are never read; only the URL and action are used.
        final HomePage.ImageData item1 = list.get(1);
        imgIndex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker clickTracker = new ClickTracker();
                clickTracker.reportBuryPoint(mContext, sourceTag, homePage.getViewModelId() + "", "1", "");
                BaseType baseType = item1.getActionMap();
                if (baseType != null) {
                    TemplateRouter.openTemplate(mContext, baseType);
                }
            }
        });
        String url1 = item1.getImageUrl();
        if (!TextUtils.isEmpty(url1)) {
            if (url1.endsWith(".gif")) {
                Glide.with(mContext)
                        .asGif()
                        .load(url1)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(imgIndex1);
            } else {
                ImageLoader.loadImage(imgIndex1, url1);
            }
        }


        // list.get(2) throws IndexOutOfBoundsException when the item has fewer than three entries.
        final HomePage.ImageData item2 = list.get(2);
        imgIndex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker clickTracker = new ClickTracker();
                clickTracker.reportBuryPoint(mContext, sourceTag, homePage.getViewModelId() + "", "2", "");
                BaseType baseType = item2.getActionMap();
                if (baseType != null) {
                    TemplateRouter.openTemplate(mContext, baseType);
                }
            }
        });
        String url2 = item2.getImageUrl();
        if (!TextUtils.isEmpty(url2)) {
            if (url2.endsWith(".gif")) {
                Glide.with(mContext)
                        .asGif()
                        .load(url2)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(imgIndex2);
            } else {
                ImageLoader.loadImage(imgIndex2, url2);
            }
        }
    }
}
