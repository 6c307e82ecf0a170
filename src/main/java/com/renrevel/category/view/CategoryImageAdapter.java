/*
 * Shows category image items in a RecyclerView, one rounded image per item. Clicking an image
 * passes the item's action map to TemplateRouter, which opens the matching template. The adapter
 * reads the list it was given on each bind and count, so the caller and the adapter share that
 * list.
 */
package com.renrevel.category.view;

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
import com.renrevel.base.entities.BaseType;
import com.renrevel.category.entities.CategoryListResponse;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.TemplateRouter;

import java.util.List;

public class CategoryImageAdapter extends RecyclerView.Adapter<CategoryImageAdapter.CategoryImageViewHolder> {

    private List<CategoryListResponse.ItemList> items;
    private Context context;

    public CategoryImageAdapter(Context context, List<CategoryListResponse.ItemList> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryImageViewHolder holder, int position) {

        CategoryListResponse.ItemList item = items.get(position);
        String url = item.getImageUrl();
        // A null or empty URL clears the image, so a recycled holder does not keep the previous
        // row's picture.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadRoundImage(holder.imageView, url, 10);
        } else {
            holder.imageView.setImageDrawable(null);
        }
        // The listener is set again on each bind so a click acts on this position's item; a null
        // action map makes the click do nothing.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseType baseType = item.getActionMap();
                if (baseType != null) {
                    TemplateRouter.openTemplate(context, baseType);
                }
            }
        });
    }

    @NonNull
    @Override
    public CategoryImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_image_list_item, parent, false);
        // Replaces the inflated params so each row fills the parent's width and wraps its height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new CategoryImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CategoryImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        CategoryImageViewHolder(View view) {
            super(view);
            // The image view is found under the id title in the inflated layout.
            imageView = view.findViewById(R.id.title);
        }
    }
}
