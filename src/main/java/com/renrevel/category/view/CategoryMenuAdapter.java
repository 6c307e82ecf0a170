/*
 * Draws the category menu and tracks which single row is selected. A click on an unselected row
 * stores its position, passes that row's item to the listener, then redraws all rows, so both the
 * old and the new selection change style. The selected row gets the theme-coloured indicator, a
 * white background and the active icon; the other rows get a white indicator, the page background
 * and the default icon. setSelectedPosition only stores the index and does not redraw, so the
 * caller must refresh the list for the change to show.
 */
package com.renrevel.category.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.category.entities.CategoryListResponse;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class CategoryMenuAdapter extends RecyclerView.Adapter<CategoryMenuAdapter.CategoryMenuViewHolder> {

    private List<CategoryListResponse.CategoryItem> items;
    private Context context;
    private OnCategoryItemSelectedListener listener;
    /**
     * Starts at 0, so the first row shows as selected before any click; an index outside the list
     * leaves every row unselected.
     */
    private int selectedPosition = 0;

    public CategoryMenuAdapter(Context context, List<CategoryListResponse.CategoryItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryMenuViewHolder holder, int position) {
        final CategoryListResponse.CategoryItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicking the row that is already selected returns early, so the listener does
                // not fire twice for the same choice.
                if (selectedPosition == position) {
                    return;
                }
                // Stores the position captured at bind time; the full redraw below rebinds every
                // row, so each click listener captures its position again.
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemSelected(item);
                }
                notifyDataSetChanged();
            }
        });
        if (position == selectedPosition) {
            holder.selectIndicator.setBackgroundResource(R.color.app_theme_color);
            holder.mainLayout.setBackgroundResource(R.color.white);
            ImageLoader.loadImage(holder.imageView, item.getActiveIcon());
        } else {
            holder.selectIndicator.setBackgroundResource(R.color.white);
            holder.mainLayout.setBackgroundResource(R.color.app_page);
            ImageLoader.loadImage(holder.imageView, item.getDefaultIcon());
        }
    }

    @NonNull
    @Override
    public CategoryMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_menu_item_layout, parent, false);
        return new CategoryMenuViewHolder(view);
    }

    public void setItemSelectedListener(OnCategoryItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CategoryMenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView selectIndicator;
        ImageView imageView;
        LinearLayout mainLayout;

        CategoryMenuViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            subtitleView = view.findViewById(R.id.subtitle);
            selectIndicator = view.findViewById(R.id.select_line);
            imageView = view.findViewById(R.id.image_view);
            mainLayout = view.findViewById(R.id.main_layout);
        }
    }

    /**
     * Called only when a different row becomes selected, just before the list redraws.
     */
    public interface OnCategoryItemSelectedListener {
        void onItemSelected(CategoryListResponse.CategoryItem item);
    }
}
