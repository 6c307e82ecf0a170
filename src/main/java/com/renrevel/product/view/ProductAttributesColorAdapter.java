/*
 * Lists a product's SKU attribute images as selectable swatches and tracks one selected index. A
 * tap on a different swatch stores its position, tells the ColorSelectListener, and rebinds every
 * row so the backgrounds swap between selected and normal. selectedPosition starts at -1, meaning
 * nothing is selected. setSelectedPosition changes it without redrawing, so callers set it before
 * the list is shown or refresh afterwards.
 */
package com.renrevel.product.view;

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
import com.renrevel.product.entities.ProductDetail;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class ProductAttributesColorAdapter extends RecyclerView.Adapter {


    /**
     * -1 means no swatch is selected; it is compared against each bound position.
     */
    private int selectedPosition = -1;
    private ColorSelectListener listener;
    private List<ProductDetail.SkuAttributes> colors;
    private Context context;
    private int itemHeight;
    private int itemWidth;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindColorHolder((ColorViewHolder) holder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createColorHolder(parent, viewType);
    }


    public ProductAttributesColorAdapter(Context context, List<ProductDetail.SkuAttributes> datas) {
        this.colors = datas;
        this.context = context;
        // Sizes in pixels; at density 2 these are 100 and 68.
        this.itemWidth = dpToPx(50);
        this.itemHeight = dpToPx(34);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(ColorSelectListener listener) {
        this.listener = listener;
    }


    @NonNull
    public ColorViewHolder createColorHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.product_attr_color_item, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ColorViewHolder holder = new ColorViewHolder(view);
        return holder;
    }

    public void bindColorHolder(@NonNull ColorViewHolder holder, final int position) {

        final ProductDetail.SkuAttributes colorAttributes = colors.get(position);
        if (!TextUtils.isEmpty(colorAttributes.getImageUrl())) {
            ImageLoader.loadRoundImage(holder.colorImage, colorAttributes.getImageUrl(), 2);
        } else {
            // Clears the image when there is no URL, so a recycled holder does not keep another
            // swatch's picture.
            holder.colorImage.setImageDrawable(null);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.colorImage.getLayoutParams();

        // The background drawable alone marks which swatch is selected.
        if (position == selectedPosition) {
            holder.colorImage.setBackgroundResource(R.drawable.prd_color_select_purple);
        } else {
            holder.colorImage.setBackgroundResource(R.drawable.prd_color_nomal);

        }
        holder.colorImage.setLayoutParams(layoutParams);
        holder.colorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the swatch that is already selected does nothing and fires no callback.
                if(position == selectedPosition){
                    return;
                }

                selectedPosition = position;

                if (listener != null) {
                    listener.onColorSelected(selectedPosition);
                }
                // A full rebind is needed because both the old and the new swatch must change
                // background.
                notifyDataSetChanged();
            }
        });
    }
    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating; 34dp
     * at density 2.75 gives 93.5 + 0.5, which truncates to 94.
     */
    public int dpToPx(int dp) {
        float density = this.context.getResources()
                .getDisplayMetrics()
                .density;
        return (int) ((float) dp * density + 0.5f);
    }
    @Override
    public int getItemCount() {
        // Requires a non-null list from the constructor.
        return colors.size();
    }


    class ColorViewHolder extends RecyclerView.ViewHolder {

        ImageView colorImage;

        ColorViewHolder(View aItem) {
            super(aItem);
            colorImage = aItem.findViewById(R.id.image_view);

        }

    }

    public interface ColorSelectListener {
        void onColorSelected(int position);
    }
}
