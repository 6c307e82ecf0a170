/*
 * Shows SKU images as tappable swatches in a RecyclerView, with a single selection held in
 * selectedPosition, where -1 means none. A tap on an unselected swatch records its position and
 * reports it to the listener. It then rebinds every item, so only the selected one keeps the
 * purple frame. Tapping the current selection does nothing. setSelectedPosition changes the mark
 * without refreshing, so the caller must notify the adapter for the change to show.
 */
package com.renrevel.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.product.entities.ProductDetail;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    private int selectedPosition = -1;
    private List<ProductDetail.SkuAttributes> colors;
    private Context context;
    private OnColorClickListener listener;

    public ColorAdapter(Context context, List<ProductDetail.SkuAttributes> colors) {
        this.colors = colors;
        this.context = context;
        dpToPx(50);
        dpToPx(34);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, final int position) {
        ProductDetail.SkuAttributes data = colors.get(position);

        // An empty URL clears the image, so a recycled holder does not keep another swatch's
        // picture.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            ImageLoader.loadRoundImage(holder.colorView, data.getImageUrl(), 2);
        } else {
            holder.colorView.setImageDrawable(null);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.colorView.getLayoutParams();
        if (position == selectedPosition) {
            holder.colorView.setBackgroundResource(R.drawable.prd_color_select_purple);
        } else {
            holder.colorView.setBackgroundResource(R.drawable.prd_color_nomal);
        }
        holder.colorView.setLayoutParams(params);

        // The listener captures the position bound here; the full refresh after each selection
        // rebinds every listener, so the captured positions stay current.
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == selectedPosition) {
                    return;
                }

                selectedPosition = position;
                if (listener != null) {
                    listener.onItemClick(selectedPosition);
                }
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.product_attr_color_item, parent, false);
        // Replaces the inflated root's params with wrap-content LinearLayout params, so each
        // swatch sizes to its content.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ColorViewHolder(layout);
    }

    public void setOnColorClickListener(OnColorClickListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 50dp at density 1.5 gives 75.5,
     * which becomes 75, and at density 3 it gives 150.5, which becomes 150.
     */
    public int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    public interface OnColorClickListener {
        void onItemClick(int position);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {

        ImageView colorView;

        ColorViewHolder(View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.image_view);
        }
    }
}
