/*
 * Binds SkuList items into product rows that show, besides image and labels, either an
 * advance-sale layout or a counters-on-sale layout, plus up to three overlapping round counter
 * logos. Items whose activityInfo has type 7 get the badge, the activity price and the counter's
 * sale price; all others get a starting price and a count of counters. The logo strip keeps its
 * last child in place and rebuilds the logos in front of it on every bind. addLabels behaves
 * exactly as in SearchResultListAdapter.
 */
package com.renrevel.search.view;

import android.graphics.Color;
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
import com.renrevel.product.entities.PrdDetailActivityInfo;
import com.renrevel.search.entities.SkuList;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ListUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class SearchResultListNewAdapter extends BaseQuickAdapter<SkuList, BaseViewHolder> {

    public SearchResultListNewAdapter(int layoutResId, @Nullable List<SkuList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuList item) {
        ImageView ivProductPic = helper.getView(R.id.ivProductPic);
        TextView tvSubCounterName = helper.getView(R.id.tvSubCounterName);
        TextView tvCounterName = helper.getView(R.id.tvCounterName);
        LinearLayout llShoppe = helper.getView(R.id.ll_shoppe);
        ImageView productTag = helper.getView(R.id.productTag);
        ImageView ivShoppeTag = helper.getView(R.id.prd_advance_sale_tag);
        WarpLinearLayout salelabels_layout = helper.getView(R.id.salelabels_layout);
        PrdDetailActivityInfo activityInfo = item.getActivityInfo();
        // activityInfo may be null; the type is read only after that check.
        if(activityInfo != null && activityInfo.getType() == 7){
            ivShoppeTag.setVisibility(View.VISIBLE);
            // Empty buy price when the activity price is null; tv_shoppe_count is reused here for
            // the counter price instead of a counter count.
            helper.setText(R.id.tvBuyPrice, activityInfo.getPrice() != null ? "预售价 ¥ " + activityInfo.getPrice() : "")
                    .setText(R.id.tvSubCounterName,  item.getGoodsName())
                    .setText(R.id.tv_shoppe_count, "专柜价 ¥ " + item.getSalePrice());
        } else {
            ivShoppeTag.setVisibility(View.GONE);
            // Example: salePrice 99 gives money symbol + " 99 起", and a counterList of 4 gives
            // "4家专柜在售"; a null or empty list prints 0.
            helper.setText(R.id.tvBuyPrice, item.getSalePrice() == null ? "" : mContext.getResources().getString(R.string.money_symbol) + " " + item.getSalePrice() + " 起")
                    .setText(R.id.tvSubCounterName,  item.getGoodsName())
                    .setText(R.id.tv_shoppe_count, (ListUtils.isEmpty(item.getCounterList()) ? 0 : item.getCounterList().size()) + "家专柜在售");
        }

        String counterLabelImage = item.getCounterLabelImage();
        if (!TextUtils.isEmpty(counterLabelImage)) {
            productTag.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(counterLabelImage).into(productTag);
        } else {
            productTag.setVisibility(View.GONE);
        }
        // The counter name view is hidden in every row of this list.
        tvCounterName.setVisibility(View.GONE);

        String imgUrl = item.getImageUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            ivProductPic.setImageResource(R.drawable.default_loading_img);
        } else {
            Glide.with(mContext).load(imgUrl).into(ivProductPic);
        }
        // Removes every child except the last, i.e. logos from a previous bind; with 4 children,
        // indices 0 to 2 go and the fixed last child stays.
        llShoppe.removeViews(0, llShoppe.getChildCount() - 1);
        if (ListUtils.isNotEmpty(item.getCounterList())){
            for (int i = 0; i < item.getCounterList().size(); i++) {
                // Only the first three counters get a logo, however long the list.
                if (i == 3) {
                    break;
                }
                CircleImageView imageView = new CircleImageView(mContext);
                // Inserted just before the last child so that child stays at the end; addView
                // without params gives the view LinearLayout params, which the cast below relies
                // on.
                llShoppe.addView(imageView, llShoppe.getChildCount() - 1);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Each logo is an 18 dp square.
                layoutParams.width = layoutParams.height = DensityUtils.dp2px(mContext, 18);
                if (i != 0){
                    // A negative margin of half the width overlaps each logo after the first onto
                    // the previous one.
                    layoutParams.leftMargin = -DensityUtils.dp2px(mContext, 9);
                }
                imageView.setBorderWidth(1);
                imageView.setBorderColor(Color.parseColor("#FFD9D9D9"));
                imageView.setElevation(24);
                Glide.with(mContext).load(item.getCounterList().get(i).getCounterLogoUrl()).into(imageView);
            }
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
        // Null or empty hides the labels with INVISIBLE, keeping their space; old children remain
        // but cannot be seen.
        if (labels == null || labels.size() <= 0) {
            viewGroup.setVisibility(View.INVISIBLE);
            return;
        }
        int padding = DensityUtil.dip2px(5);

        viewGroup.setVisibility(View.VISIBLE);
        int total = labels.size();
        // Cleared because a recycled row may still hold another item's labels.
        viewGroup.removeAllViews();  //移除所有子View
        //动态创建TextView到布局中
        for (int i = 0; i < total; i++) {
            String label = labels.get(i);
            // Empty strings are skipped, so ["A", "", "B"] gives two label views.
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
                params.setMargins(0, 0, 5, 0);
                labelView.setLayoutParams(params);
                viewGroup.addView(labelView);
            }
        }
    }
}
