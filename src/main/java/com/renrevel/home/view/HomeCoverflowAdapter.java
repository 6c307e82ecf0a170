/*
 * Pages a carousel of banner images from a shared list, with one inflated view per page. Each page
 * loads its image with rounded-corner request options built once in the constructor. On tap, a
 * page reports the click with its index and opens the entry's action through the template router.
 * The page view itself serves as the key object, which is how isViewFromObject and destroyItem
 * find it again.
 */
package com.renrevel.home.view;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renrevel.R;
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.home.entities.HomePage;
import com.renrevel.utils.TemplateRouter;
import com.renrevel.utils.ImageLoader;

import java.util.List;

/**
 * Description : banner图片adapter
 */
public class HomeCoverflowAdapter extends PagerAdapter {
    private Context context;
    List<HomePage.ImageData> images;
    /**
     * Built once and reused for every page: a corner radius of 5 dp converted to pixels, plus
     * Glide's RESOURCE disk cache, which stores the decoded, transformed image.
     */
    private RequestOptions requestOptions;
    private String statPage;
    private String statModule;

    public HomeCoverflowAdapter(Context context, List<HomePage.ImageData> images, String statPage, String statModule) {
        this.context = context;
        this.images = images;
        this.statPage = statPage;
        this.statModule = statModule;
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(dpToPx(5, context), 0);
        requestOptions = new RequestOptions();
        requestOptions.transform(roundedCornersTransformation)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent, then added to the container below; the page must be added
        // before it is returned.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cover, null);
        ImageView imageView = view.findViewById(R.id.image_cover);
        String url = images.get(position).getImageUrl();
        // With an empty URL no load starts, and the image view stays as the layout defines it.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadGlideImage(context, imageView, url, requestOptions);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClickTracker().reportBuryPoint(context, statPage, statModule, "" + position, "");
                BaseType baseType = images.get(position).getActionMap();
                if (baseType != null) {
                    TemplateRouter.openTemplate(context, baseType);
                }
            }
        });
        container.addView(view);
        return view;
    }

    /**
     * dp转px
     */
    public int dpToPx(int dp, Context context) {
        // Rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, truncated
        // to 14.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);
    }
}
