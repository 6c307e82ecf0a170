/*
 * Binds a row of one or more images laid out side by side, all sharing the row width equally. Each
 * image gets its own ImageView that is added to the layout and then sized from its aspect ratio by
 * sizeImage. Rows with model code "module1005" are loaded through ImageLoader, with the shared
 * rounded-corner options when the row asks for radius, and get a tinted, centred background. Other
 * rows load GIFs through Glide's GIF path and all other images through a scaled round-corner
 * loader. Every click is sent to TemplateRouter when an action exists and reported to ClickTracker
 * with the image's index.
 */
package com.renrevel.home.view.provider;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.home.entities.HomePage;
import com.renrevel.home.view.RoundedCornersTransformation;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.TemplateRouter;

/*
 * 展示图片
 */
public class PicListProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    /**
     * Full row width in pixels, before any side gaps are taken off.
     */
    private int totalWidth;
    private int gap;
    /**
     * Recomputed at the start of every convert, so it holds only the width of the row being bound.
     */
    private int itemWidth;
    private int cornerRadius = 0;
    /**
     * Built once in the constructor and reused for every "module1005" row with radius; it applies
     * a 5 dp corner transform.
     */
    private RequestOptions requestOptions;
    /**
     * Page tag sent to ClickTracker with every image click.
     */
    private String trackPage = "0";

    public PicListProvider(int width, int gap, int radius, String tackPage) {
        this.cornerRadius = radius;
        this.totalWidth = width;
        this.gap = gap;
        requestOptions = new RequestOptions();
        this.trackPage = tackPage;
        RoundedCornersTransformation cornerTransform = new RoundedCornersTransformation(DensityUtils.dp2px(MyApplication.getInstance(), 5.0F), 0);
        requestOptions.transform(cornerTransform);
    }

    @Override
    public int layout() {
        return R.layout.item_home_pic;
    }

    @Override
    public int viewType() {
        return 1002;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultipleEntity data, int position) {
        final HomePage homePage = (HomePage) data;

        LinearLayout imageLinearLayout = helper.getView(R.id.ll_imageView);

        if (homePage.isLrGap()) {
            // With side gaps on, the padding set below eats one gap on each side, so the images
            // share only the inner width.
            itemWidth = totalWidth - gap * 2;
        } else {
            itemWidth = totalWidth;
        }
        // Recycled rows still hold the ImageViews of the previous bind, so they are cleared before
        // this row's images are added.
        imageLinearLayout.removeAllViews();
        for (int i = 0; i < homePage.getData().size(); i++) {
            HomePage.ImageData imageData = homePage.getData().get(i);
            // Stores the index on the image data so the click handler reports the slot this image
            // occupies.
            imageData.setPostion(i);
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseType mBaseType = imageData.getActionMap();
                    if (mBaseType != null) {
                        TemplateRouter.openTemplate(mContext, mBaseType);
                    }
                    // This reports after navigation is started, unlike the banner, which reports
                    // first.
                    new ClickTracker().reportBuryPoint(mContext, trackPage, "" + homePage.getViewModelId(), imageData.getPostion() + "", "");
                }
            });

            if(TextUtils.equals(homePage.getModelCode(), "module1005")){
                if(homePage.isRadius()){
                    ImageLoader.loadGlideImage(mContext, imageView, imageData.getImageUrl(), requestOptions);
                }else {
                    ImageLoader.loadGlideImage(mContext, imageView, imageData.getImageUrl(), null);
                }
            }else {
                // Outside "module1005", an empty URL loads nothing, but the ImageView is still
                // added and sized, so it keeps its slot.
                if (!TextUtils.isEmpty(imageData.getImageUrl())) {
                    if (imageData.getImageUrl().endsWith(".gif")) {
                        // GIF URLs take Glide's animated path, with only the decoded resource
                        // cached on disk; they skip the corner rounding used below.
                        Glide.with(mContext)
                                .asGif()
                                .load(imageData.getImageUrl())
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                                .into(imageView);
                    } else {
                        ImageLoader.loadRoundImageWithScale(imageView, imageData.getImageUrl(), homePage.isRadius() ? cornerRadius : 0, ImageView.ScaleType.FIT_XY);
                    }
                }
            }

            // Added before sizeImage because LinearLayout gives a child default
            // LinearLayout.LayoutParams on addView; before that getLayoutParams returns null and
            // sizeImage would fail.
            imageLinearLayout.addView(imageView);
            if (TextUtils.equals(homePage.getModelCode(), "module1005")) {
                imageLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.home_tab_bg));
                imageLinearLayout.setGravity(Gravity.CENTER);
            } else {
                imageLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            // Padding mirrors the row flags: side gaps on both sides together, top and bottom gaps
            // each on their own.
            imageLinearLayout.setPadding(homePage.isLrGap() ? gap : 0, homePage.istGap() ? gap : 0, homePage.isLrGap() ? gap : 0,
                    homePage.isbGap() ? gap : 0);

            sizeImage(imageView, itemWidth, imageData.getImageHeight(), imageData.getImageWidth(), homePage.getData().size());
        }
    }

    /**
     * Gives every image an equal share of the row width, with a height from its own ratio or a
     * square if its size is unknown. For example, a width of 1020 and 3 images give 340 each, and
     * a 200x100 image then gets 340 * 100 / 200 = 170.
     */
    private void sizeImage(ImageView imageView, int itemWidth, int imageHeight, int imageWidth, int imageSize) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int width = itemWidth / imageSize;
        int height = width;
        if ((imageHeight > 0) && (imageWidth > 0)) {
            height = width * imageHeight / imageWidth;
        }
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }
}
