/*
 * Lists flash-sale products, bound one-to-one by position. Each row shows an image, the product
 * name, a struck-through sale price and the activity price. Every tap, whatever the row, reports
 * index "0" and opens the same fixed template page built in code, not an entry-specific action.
 */
package com.renrevel.home.view;

import android.content.Context;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevel.R;
import com.renrevel.base.entities.BaseType;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.home.entities.HomePage;
import com.renrevel.utils.TemplateRouter;
import com.renrevel.utils.ImageLoader;

import java.util.List;

/**
 * Description ： 首页-限时抢购item适配器
 */
public class HomeRushBuyItemAdapter extends RecyclerView.Adapter<HomeRushBuyItemAdapter.RushBuyViewHolder> {
    private List<HomePage.ImageData> items;
    private Context context;
    private String statPage;
    private String statModule;

    public HomeRushBuyItemAdapter(Context context, List<HomePage.ImageData> items, String statPage, String statModule) {
        this.items = items;
        this.context = context;
        this.statPage = statPage;
        this.statModule = statModule;
    }


    @NonNull
    @Override
    public RushBuyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(context).inflate(R.layout.home_page_rushbuy_item, viewGroup, false);
        return new RushBuyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RushBuyViewHolder rushBuyViewHolder, int position) {
        // No offset here: adapter position n binds items[n].
        final HomePage.ImageData item = items.get(position);
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            // With an empty URL no load is made, so a recycled row keeps the image it last showed.
            ImageLoader.loadImage(rushBuyViewHolder.imageView, item.getImageUrl(), ImageView.ScaleType.CENTER_INSIDE);
        }
        rushBuyViewHolder.productName.setText(item.getSkuName());
        // Both prices read as the money symbol, a space, then the value.
        rushBuyViewHolder.productPrice.setText(context.getResources().getString(R.string.money_symbol) + " " + item.getSalePrice());
        // setFlags replaces all paint flags with exactly anti-aliasing and strike-through, so the
        // sale price is always drawn crossed out.
        rushBuyViewHolder.productPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG| Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        rushBuyViewHolder.activityPrice.setText(context.getResources().getString(R.string.money_symbol) + " " + item.getActivityPrice());
        rushBuyViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported index is always "0", so clicks on different rows are not told
                // apart.
                new ClickTracker().reportBuryPoint(context, statPage, statModule, "0", "");
                // The destination is fixed: template type 5001 with a set link, a set title and
                // open-share value 1. It is identical for every row.
                BaseType baseType = new BaseType();
                baseType.setTemplateType(5001);
                baseType.setTemplateLink("/#/qiang");
                baseType.setTitle("限时购");
                baseType.setOpenShare(1);
                TemplateRouter.openTemplate(context, baseType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RushBuyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView productName;
        TextView productPrice;
        TextView activityPrice;
        LinearLayout layout;

        public RushBuyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            productName = itemView.findViewById(R.id.product_name);
            productPrice = itemView.findViewById(R.id.product_price);
            layout = itemView.findViewById(R.id.layout);
            activityPrice = itemView.findViewById(R.id.activityPrice);
        }
    }
}
