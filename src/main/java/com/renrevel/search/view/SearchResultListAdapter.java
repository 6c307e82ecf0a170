/*
 * Binds SkuList items into product rows of a BaseQuickAdapter list: a counter label image, the
 * foreign price with its currency symbol, an approximate price in the app's money symbol, the
 * product name, the product image and a wrap of promotion labels. convert runs for each bound row
 * and sets each of these views in both its empty and non-empty cases, because recycled rows still
 * show the previous item. addLabels rebuilds the label views from the chosen list on every bind.
 */
package com.renrevel.search.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.search.entities.SkuList;
import com.renrevel.utils.ListUtils;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class SearchResultListAdapter extends BaseQuickAdapter<SkuList, BaseViewHolder> {

    public SearchResultListAdapter(int layoutResId, @Nullable List<SkuList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuList item) {
        TextView tvPrice = helper.getView(R.id.tvSalePrice);
        ImageView ivProductPic = helper.getView(R.id.ivProductPic);
        WarpLinearLayout salelabels_layout = helper.getView(R.id.salelabels_layout);
        TextView tvSubCounterName = helper.getView(R.id.tvSubCounterName);
        TextView tvCounterName = helper.getView(R.id.tvCounterName);
        ImageView productTag = helper.getView(R.id.productTag);
        String counterLabelImage = item.getCounterLabelImage();
        // The tag image is optional; hiding it in the else branch stops a recycled row from
        // keeping another item's tag.
        if (!TextUtils.isEmpty(counterLabelImage)) {
            productTag.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(counterLabelImage).into(productTag);
        } else {
            productTag.setVisibility(View.GONE);
        }
        // Buy price is empty when salePrice is null, otherwise "约 " + money symbol + " " + price,
        // e.g. salePrice 12.50 gives "约 <symbol> 12.50". The name falls back to skuName when
        // goodsName is empty.
        helper.setText(R.id.tvBuyPrice, item.getSalePrice() == null ? "" : "约 " + mContext.getResources().getString(R.string.money_symbol) + " " + item.getSalePrice())
                .setText(R.id.tvSubCounterName, TextUtils.isEmpty(item.getGoodsName()) ? item.getSkuName() : item.getGoodsName())
                .setText(R.id.tvSalePrice, item.getCurrencySymbol() + " " + item.getForeignPrice());
        // The counter name view is hidden in every row of this list.
        tvCounterName.setVisibility(View.GONE);

        String imgUrl = item.getImageUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            // A placeholder is set so that a recycled row does not keep the previous item's
            // picture when this item has no URL.
            ivProductPic.setImageResource(R.drawable.default_loading_img);
        } else {
            Glide.with(mContext).load(imgUrl).into(ivProductPic);
        }
        // saleLabel wins when it has elements; activityNames is used only as the fallback.
        if (ListUtils.isNotEmpty(item.getSaleLabel())) {
            addLabels(salelabels_layout, item.getSaleLabel());
        } else {
            addLabels(salelabels_layout, item.getActivityNames());
        }
    }

    /**
     * 添加促销标签到ViewGroup
     *
     * @param viewGroup
     * @param labels
     */
    private void addLabels(WarpLinearLayout viewGroup, List<String> labels) {
        // A null or empty list makes the layout INVISIBLE, so it still takes its space, and its
        // old children stay but cannot be seen.
        if (labels == null || labels.size() <= 0) {
            viewGroup.setVisibility(View.INVISIBLE);
            return;
        }
        // 5 dp converted to pixels, used as left and right padding of each label.
        int padding = DensityUtil.dip2px(5);

        viewGroup.setVisibility(View.VISIBLE);
        int total = labels.size();
        // Cleared first because a recycled row may still hold another item's labels.
        viewGroup.removeAllViews();  //移除所有子View
        //动态创建TextView到布局中
        for (int i = 0; i < total; i++) {
            String label = labels.get(i);
            // Empty strings are skipped, so ["A", "", "B"] produces two label views.
            if (!TextUtils.isEmpty(label)) {
                TextView labelView = new TextView(mContext);
                labelView.setText(label);
                labelView.setSingleLine(true);
                labelView.setGravity(Gravity.CENTER);
                labelView.setPadding(padding, 0, padding, 0);
                labelView.setTextSize(10);
                labelView.setTextColor(mContext.getResources().getColor(R.color.white));
                labelView.setBackgroundResource(R.drawable.shape_solid_black_corner_2);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // This right margin of 5 is in raw pixels, unlike the dp-based padding above.
                params.setMargins(0, 0, 5, 0);
                labelView.setLayoutParams(params);
                viewGroup.addView(labelView);
            }
        }
    }
}
