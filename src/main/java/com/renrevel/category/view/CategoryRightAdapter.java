/*
 * Lists category items for the right-hand pane as an image with an optional title; tapping a row
 * opens SearchResultActivity for that item. The layoutType set at construction picks the variant:
 * 0 shows the title and sends from 1, while any other value hides the title and sends from 2.
 * Every row uses the same inflated layout, whatever the layoutType.
 */
package com.renrevel.category.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.renrevel.search.activity.SearchResultActivity;
import com.renrevel.utils.ImageLoader;

import java.util.List;

public class CategoryRightAdapter extends RecyclerView.Adapter<CategoryRightAdapter.CategoryRightViewHolder> {

    private List<CategoryListResponse.ItemList> items;
    private Context context;
    private int layoutType;

    public CategoryRightAdapter(Context context, List<CategoryListResponse.ItemList> items, int layoutType) {
        this.items = items;
        this.context = context;
        this.layoutType = layoutType;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryRightViewHolder holder, int position) {

        final CategoryListResponse.ItemList item = items.get(position);
        String url = item.getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            // The image is drawn with a corner radius of 5 and stretched to fill the view; a
            // missing URL clears the view, so a recycled row keeps no old image.
            ImageLoader.loadRoundImageWithScale(holder.imageView, url, 5, ImageView.ScaleType.FIT_XY);
        } else {
            holder.imageView.setImageDrawable(null);
        }
        // Visibility is set in both branches because holders are reused between rows.
        if (layoutType == 0) {
            holder.titleView.setText(item.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getTitle());
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchResultActivity.class);
                // The search screen receives the item's id and title under the keys id and title.
                intent.putExtra("id", item.getId());
                intent.putExtra("title", item.getTitle());
                // The later putExtra for from replaces this value, so the branch below decides it:
                // layoutType 0 sends from 1, and layoutType 3 sends from 2.
                intent.putExtra("from", 2);
                if (layoutType == 0) {
                    intent.putExtra("from", 1);
                } else {
                    intent.putExtra("from", 2);
                }
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public CategoryRightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_right_type_1_list_item, parent, false);
        // Forces full-width rows with wrapped height in place of the inflated params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new CategoryRightViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CategoryRightViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView;
        LinearLayout mainLayout;

        CategoryRightViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
            titleView = view.findViewById(R.id.title);
            mainLayout = view.findViewById(R.id.main_layout);
        }
    }
}
