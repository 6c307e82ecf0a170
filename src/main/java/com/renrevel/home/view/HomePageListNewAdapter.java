/*
 * Lists new-arrival entries, bound one-to-one by position, with each row showing a rounded image,
 * a title and a counter name. Tapping a row opens the entry's action through the template router
 * unless the tap follows the last one too quickly. No click is reported here.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.entities.ListNewResponse;
import com.renrevel.utils.TemplateRouter;
import com.renrevel.utils.ImageLoader;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.List;

/**
 * Description ： 首页-新品上市适配器
 */
public class HomePageListNewAdapter extends RecyclerView.Adapter<HomePageListNewAdapter.NewsViewHolder> {
    private List<ListNewResponse.AppNews> newsList;
    private Context context;

    public HomePageListNewAdapter(Context context, List<ListNewResponse.AppNews> newsList) {
        this.newsList = newsList;
        this.context = context;
    }

    @NonNull
    @Override
    public HomePageListNewAdapter.NewsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(context).inflate(R.layout.home_page_list_new_item, viewGroup, false);
        // Full-width rows whose height follows the item content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder newsViewHolder, int position) {
        final ListNewResponse.AppNews news = newsList.get(position);
        String url = news.getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadRoundImageWithScale(newsViewHolder.imageView, url, 2, ImageView.ScaleType.FIT_XY);
        } else {
            // With no URL, clearing cancels any pending load and removes the image a recycled row
            // may still show.
            Glide.with(context).clear(newsViewHolder.imageView);
        }
        newsViewHolder.title.setText(news.getTitle());
        newsViewHolder.counterName.setText(news.getCounterName());
        newsViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when DoubleUtils reports a fast repeat click, so a quick second
                // tap is ignored.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Entries without an action map do nothing on tap.
                BaseType baseType = news.getActionMap();
                if (baseType != null) {
                    TemplateRouter.openTemplate(context, baseType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView imageView;
        TextView counterName;
        RelativeLayout layout;

        public NewsViewHolder(View itemView) {
            super(itemView);
            // The title is bound to the view whose id is content.
            title = itemView.findViewById(R.id.content);
            imageView = itemView.findViewById(R.id.image_view);
            counterName = itemView.findViewById(R.id.counter_name);
            layout = itemView.findViewById(R.id.layout);
        }
    }

}
