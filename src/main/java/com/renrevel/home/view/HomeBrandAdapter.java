/*
 * Shows a list of brand images, one per row, taken from a shared image list starting at its third
 * entry. Each bound row sizes its image view from the entry's own width and height against the
 * column width. It falls back to a default picture when the entry has no URL. On tap, it reports a
 * click with the entry's list index and opens the entry's action through the template router.
 */
package com.renrevel.home.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrevel.R;
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.home.entities.HomePage;
import com.renrevel.utils.TemplateRouter;
import com.renrevel.utils.ImageLoader;

import java.util.List;

/**
 * Description ： 首页-品牌适配器
 */
public class HomeBrandAdapter extends RecyclerView.Adapter<HomeBrandAdapter.BrandViewHolder> {
    private List<HomePage.ImageData> images;
    private Context context;
    /**
     * Width in pixels that row heights are scaled against; it is also used as the height when an
     * entry lacks usable dimensions.
     */
    private int columnWidth;
    private String statPage;
    private String statModule;


    public HomeBrandAdapter(Context context, List<HomePage.ImageData> images, int columnWidth, String statPage, String statModule) {
        this.images = images;
        this.context = context;
        this.columnWidth = columnWidth;
        this.statPage = statPage;
        this.statModule = statModule;
    }

    @NonNull
    @Override
    public HomeBrandAdapter.BrandViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(context).inflate(R.layout.home_brand_list_item, viewGroup, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandViewHolder brandViewHolder, int position) {
        // Adapter position 0 binds images[2], so the first two list entries are never shown here;
        // getItemCount subtracts the same two.
        final HomePage.ImageData item = images.get(position + 2);
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            ImageLoader.loadImage(brandViewHolder.imageView, item.getImageUrl(), ImageView.ScaleType.FIT_XY);
        } else {
            brandViewHolder.imageView.setImageResource(R.drawable.default_circular_img);
        }

        //动态布局高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) brandViewHolder.imageView.getLayoutParams();
        // The params fetched above are cast to LinearLayout.LayoutParams, so the image view must
        // sit directly inside a LinearLayout in the item layout.
        int imageHeight = item.getImageHeight();
        int imageWidth = item.getImageWidth();
        // Integer math runs left to right. With columnWidth 300 and an image 200 wide by 100 high:
        // 300 / 2 = 150, times 100 = 15000, divided by 200 = 75. A zero or negative dimension
        // makes the height columnWidth instead.
        int layoutHeight = imageHeight > 0 && imageWidth > 0 ? columnWidth / 2 * imageHeight / imageWidth : columnWidth;
        layoutParams.height = layoutHeight;
        brandViewHolder.imageView.setLayoutParams(layoutParams);
        brandViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported index is position + 2, the entry's index in the full list rather
                // than the adapter position.
                new ClickTracker().reportBuryPoint(context, statPage, statModule, "" + (position + 2), "");
                BaseType baseType = item.getActionMap();
                if (baseType != null) {
                    TemplateRouter.openTemplate(context, baseType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Matches the offset of two used in onBindViewHolder.
        return images.size() - 2;
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BrandViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }
}
