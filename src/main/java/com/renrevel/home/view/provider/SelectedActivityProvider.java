/*
 * Binds a "selected activities" card: a large header image from the first item above a horizontal
 * list of the items. convert sets the card margins from the row's gap flags, fills the horizontal
 * RecyclerView through HomeSelectedActivityItemAdapter, then sizes and loads the header image.
 * Longer lists get one placeholder item appended to the shared data list. Both the header click
 * and the list are tagged with this row's model id for ClickTracker.
 */
package com.renrevel.home.view.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.renrevel.home.view.HomeSelectedActivityItemAdapter;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.TemplateRouter;

import java.util.List;

public class SelectedActivityProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {
    /**
     * Recomputed at the start of every convert from totalWidth and the row's side-gap flag.
     */
    private int itemWidth;
    private int gap;
    private int totalWidth;
    /**
     * Page tag sent to ClickTracker and handed to the item adapter.
     */
    private String trackPage = "0";

    public SelectedActivityProvider(int width, int gap, String tackPage) {
        this.totalWidth = width;
        this.gap = gap;
        this.trackPage = tackPage;
    }

    @Override
    public int layout() {
        return R.layout.homepage_selected_activities;
    }

    @Override
    public int viewType() {
        return 1006;
    }


    @Override
    public void convert(BaseViewHolder helper, BaseMultipleEntity data, int position) {
        final HomePage homePage = (HomePage) data;
        List<HomePage.ImageData> goodsData = homePage.getData();

        if (homePage.isLrGap()) {
            itemWidth = totalWidth - gap * 2;
        } else {
            itemWidth = totalWidth;
        }

        LinearLayout selectedLinearLayout = helper.getView(R.id.select_cardview);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) selectedLinearLayout.getLayoutParams();
        // Gaps are applied as margins on the card, not as padding, so the card itself is inset.
        layoutParams.setMargins(homePage.isLrGap() ? gap : 0, homePage.istGap() ? gap : 0, homePage.isLrGap() ? gap : 0,
                homePage.isbGap() ? gap : 0);
        selectedLinearLayout.setLayoutParams(layoutParams);

        RecyclerView recyclerViewSkus = helper.getView(R.id.selected_ac_list);
        // A new horizontal manager is set on every bind, replacing the one a recycled view still
        // holds.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSkus.setLayoutManager(layoutManager);
        // the view is rebound on recycling; add the divider only once
        if (recyclerViewSkus.getItemDecorationCount() == 0) {
            recyclerViewSkus.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL));
        }
        // With only one item, the header image shows it and the list is left empty.
        if (goodsData.size() > 1 ) {
            // append a placeholder item (counterSkuId -1) at the end of longer lists
            if ((goodsData.size() > 4) && (goodsData.get(goodsData.size() - 1).getCounterSkuId() != -1)) {
                HomePage homePage1 = new HomePage();
                // ImageData is an inner class, so a throwaway HomePage is needed as its outer
                // instance.
                HomePage.ImageData imageData1 = homePage1.new ImageData();
                imageData1.setCounterSkuId(-1);
                goodsData.add(imageData1);
            }
            // The adapter receives the whole list, including the first item that also fills the
            // header image.
            recyclerViewSkus.setAdapter(new HomeSelectedActivityItemAdapter(mContext, goodsData, trackPage, homePage.getViewModelId() + ""));
        } else {
            // Clearing the adapter removes rows left over from a previous bind of this recycled
            // view.
            recyclerViewSkus.setAdapter(null);
        }

        // The header always shows the first item, so the list must not be empty.
        final HomePage.ImageData imageData = goodsData.get(0);
        String imgUrl = imageData.getImageUrl();
        int oHeight = imageData.getImageHeight();
        int oWidth = imageData.getImageWidth();
        int ih = itemWidth;
        ImageView imageView = helper.getView(R.id.index0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if ((oHeight > 0) && (oWidth > 0)) {
            // Scales the header height to the first image's ratio over the full item width, e.g.
            // width 1080, no side gaps, image 750x400: 1080 * 400 / 750 = 576.
            ih = itemWidth * oHeight / oWidth;
        }
        params.height = (ih);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header is always reported as slot "0".
                new ClickTracker().reportBuryPoint(mContext, trackPage, "" + homePage.getViewModelId(), "0", "");
                BaseType mBaseType = imageData.getActionMap();
                if (mBaseType != null) {
                    TemplateRouter.openTemplate(mContext, mBaseType);
                }
            }
        });

        CornerTransform transformation = new CornerTransform(mContext, DensityUtils.dp2px(mContext, 5.0F));
        //设置特定圆角位置
        transformation.setRoundedCorners(false, false, true, true);
        //通过RequestOptions扩展功能
        RequestOptions options = new RequestOptions().transform(transformation)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(imgUrl).apply(options).into(imageView);
        // With imageSize 1 this sets the width to the full item width and gives the same height as
        // above, so both dimensions end up set.
        sizeImage(imageView, itemWidth, imageData.getImageHeight(), imageData.getImageWidth(), 1);
    }

    /**
     * Same equal-share sizing as PicListProvider: width is itemWidth / imageSize, and height
     * follows the image ratio or falls back to a square.
     */
    private void sizeImage(ImageView imageView, int itemWidth, int imageHeight, int imageWidth, int imageSize) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int width = itemWidth / imageSize;
        int height = width;
        if ((imageHeight > 0) && (imageWidth > 0)) {
            height = width * imageHeight / imageWidth;
        }
        params.width = (width);
        params.height = (height);
        imageView.setLayoutParams(params);
    }

}
