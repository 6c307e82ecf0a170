/*
 * Binds SkuList items into the search_result_grid_item row for view type 999: price lines, the
 * product image, a counter label image and a wrapping row of sale labels. convert picks one of two
 * price layouts by activity type, and fillSaleLabels rebuilds the label TextViews on each bind. A
 * row click reports the position and product id through ClickTracker, then opens
 * ProductdetailActivity2 with that id.
 */
package com.renrevel.home.view.provider;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.home.entities.BaseMultipleEntity;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.product.entities.PrdDetailActivityInfo;
import com.renrevel.search.entities.SkuList;
import com.renrevel.search.view.WarpLinearLayout;
import com.renrevel.utils.ListUtils;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 功能描述：首页商品模块
 */

public class SkuGridProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {
    /**
     * Page name passed to ClickTracker when a row is clicked.
     */
    private String sourcePage;

    public SkuGridProvider(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    private void fillSaleLabels(WarpLinearLayout tvLayout, List<String> activityNames) {
        if (activityNames != null && activityNames.size() > 0) {
            // Horizontal padding of 5dp, converted with xUtils DensityUtil.
            int padding = DensityUtil.dip2px(5);
            tvLayout.setVisibility(View.VISIBLE);
            int count = activityNames.size();
            // Recycled holders still hold the chips from their previous item, so they are removed
            // before new ones are added.
            tvLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                String str = activityNames.get(i);
                // Null or empty entries are skipped; if every entry is empty, the layout stays
                // visible with no children.
                if (!TextUtils.isEmpty(str)) {
                    TextView tv = new TextView(mContext);
                    tv.setText(str);
                    tv.setSingleLine(true);
                    tv.setGravity(Gravity.CENTER);
                    tv.setPadding(padding, 0, padding, 0);
                    tv.setTextSize(10);
                    tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.shape_solid_black_corner_2);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 5, 0);
                    tv.setLayoutParams(layoutParams);
                    tvLayout.addView(tv);
                }
            }
        } else {
            tvLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * The item is cast to SkuList; all views are looked up through the holder on each bind.
     */
    @Override
    public void convert(BaseViewHolder helper, BaseMultipleEntity item, int position) {
        final SkuList skuList = (SkuList) item;
        TextView tvSalePrice = (helper.getView(R.id.tvSalePrice));
        ImageView ivProductPic = helper.getView(R.id.ivProductPic);
        WarpLinearLayout salelabels_layout = (WarpLinearLayout) helper.getView(R.id.salelabels_layout);
        TextView tvSubCounterName = helper.getView(R.id.tvSubCounterName);
        TextView tvCounterName = helper.getView(R.id.tvCounterName);
        ImageView productTag = helper.getView(R.id.productTag);
        ImageView prdAdvanceSaleTag = helper.getView(R.id.prd_advance_sale_tag);
        PrdDetailActivityInfo activityInfo = skuList.getActivityInfo();
        // For activity type 7 the advance-sale tag is shown, tvBuyPrice shows the activity price
        // labelled 预售价 (empty when that price is null), and tvSalePrice shows the sale price
        // labelled 专柜价.
        if (activityInfo != null && activityInfo.getType() == 7) {
            prdAdvanceSaleTag.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvBuyPrice, activityInfo.getPrice() != null ? "预售价 ¥ " + activityInfo.getPrice() : "")
                    .setText(R.id.tvSubCounterName, skuList.getGoodsName())
                    .setText(R.id.tvSalePrice, "专柜价 ¥ " + skuList.getSalePrice());
        } else {
            // Otherwise tvBuyPrice shows 约, the money_symbol string and the sale price (empty when
            // the sale price is null), and tvSalePrice shows the currency symbol with the foreign
            // price.
            prdAdvanceSaleTag.setVisibility(View.GONE);
            helper.setText(R.id.tvBuyPrice, skuList.getSalePrice() != null ? "约 " + mContext.getResources().getString(R.string.money_symbol) + " " + skuList.getSalePrice() : "")
                    .setText(R.id.tvSubCounterName, skuList.getGoodsName())
                    .setText(R.id.tvSalePrice, skuList.getCurrencySymbol() + " " + skuList.getForeignPrice());

        }
        // tvCounterName is hidden on every bind regardless of the data.
        tvCounterName.setVisibility(View.GONE);
        // 商品图片
        String url = skuList.getImageUrl();
        // A null or empty URL shows default_loading_img instead of starting a Glide load.
        if (TextUtils.isEmpty(url)) {
            ivProductPic.setImageResource(R.drawable.default_loading_img);
        } else {
            Glide.with(mContext).load(url).into(ivProductPic);
        }
        // The counter label image is shown only when its URL is non-empty, and is hidden otherwise
        // so recycled rows lose a stale tag.
        String imageurl = skuList.getCounterLabelImage();
        if (!TextUtils.isEmpty(imageurl)) {
            productTag.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imageurl).into(productTag);
        } else {
            productTag.setVisibility(View.GONE);
        }
        // saleLabel takes priority over activityNames; when both are empty, fillSaleLabels makes
        // the layout invisible.
        if (ListUtils.isNotEmpty(skuList.getSaleLabel())) {
            fillSaleLabels(salelabels_layout, skuList.getSaleLabel());

        } else {
            fillSaleLabels(salelabels_layout, skuList.getActivityNames());

        }


    }

    /**
     * Reports the click as "skuList" with the adapter position and product id as strings, then
     * starts ProductdetailActivity2 from the row's context.
     */
    @Override
    public void onClick(BaseViewHolder helper, BaseMultipleEntity item, int position) {
        long id = ((SkuList) item).getId();
        new ClickTracker().reportBuryPoint(mContext, sourcePage, "skuList", position + "", id + "");
        Intent intent = new Intent(helper.itemView.getContext(),
                ProductdetailActivity2.class);
        // The id is stored as a long extra under the key "id".
        intent.putExtra("id", id);

        helper.itemView.getContext().startActivity(intent);

    }


    @Override
    public int viewType() {
        // The adapter routes items that report type 999 to this provider.
        return 999;
    }

    @Override
    public int layout() {
        return R.layout.search_result_grid_item;
    }
}
