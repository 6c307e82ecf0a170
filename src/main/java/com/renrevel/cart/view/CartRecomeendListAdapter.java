/*
 * Binds recommended SKU cards: product image, an optional counter label image, a name, and a price
 * that switches to presale text for activity type 7. Tapping a card opens ProductdetailActivity2
 * with the SKU id. When the adapter is built with showForeignPrice, it also fills a foreign price
 * and a wrapping row of label chips built by addLabels. The layout resource comes from the caller
 * and must contain every id that convert looks up.
 */
package com.renrevel.cart.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.product.entities.PrdDetailActivityInfo;
import com.renrevel.search.entities.SkuList;
import com.renrevel.search.view.WarpLinearLayout;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ListUtils;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class CartRecomeendListAdapter  extends BaseQuickAdapter<SkuList, BaseViewHolder> {

    /**
     * Fixed at construction; the two-argument constructor passes false, which skips the foreign
     * price and label views entirely.
     */
    private boolean showForeignPrice;

    /**
     * Rebuilds the chip row from scratch on each bind, because views are recycled. Empty strings
     * are skipped. A null or empty list makes the row INVISIBLE, so it keeps its height. Padding
     * is 5dp, while the right margin of 5 is in raw pixels.
     */
    private void addLabels(WarpLinearLayout flowLayout , List<String> labels) {
        if (labels != null && labels.size() > 0) {
            int padding = DensityUtil.dip2px(5);
            flowLayout.setVisibility(View.VISIBLE);
            int size = labels.size();
            flowLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                String label = labels.get(i);
                if (!TextUtils.isEmpty(label)) {
                    TextView tv = new TextView(mContext);
                    tv.setText(label);
                    tv.setSingleLine(true);
                    tv.setGravity(Gravity.CENTER);
                    tv.setPadding(padding, 0, padding, 0);
                    tv.setTextSize(10f);
                    tv.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.shape_solid_black_corner_2);

                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearParams.setMargins(0, 0, 5, 0);
                    tv.setLayoutParams(linearParams);
                    flowLayout.addView(tv);
                }
            }
        } else {
            flowLayout.setVisibility(View.INVISIBLE);
        }
    }


    public CartRecomeendListAdapter(int layoutResId, List<SkuList> data) {
        this(layoutResId, data, false);
    }

    public CartRecomeendListAdapter(int layoutResId, List<SkuList> data, boolean showForeignPrice) {
        super(layoutResId, data);
        this.showForeignPrice = showForeignPrice;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SkuList sku) {
        ImageView ivProduct =  holder.getView(R.id.ivProductPic);
        FrameLayout fl_content = holder.getView(R.id.fl_content);
        ImageView adSaleTag = holder.getView(R.id.prd_advance_sale_tag);
        ImageView iv = holder.getView(R.id.productTag);
        // Visibility is set in both branches, so a recycled row never keeps another SKU's tag.
        if (!TextUtils.isEmpty(sku.getCounterLabelImage())) {
            iv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(sku.getCounterLabelImage()).into(iv);
        } else {
            iv.setVisibility(View.GONE);
        }
        // Without a URL the placeholder is set as the view's background rather than through
        // ImageLoader.
        if (TextUtils.isEmpty(sku.getImageUrl())) { //没图的时候
            ivProduct.setImageDrawable(null);
            ivProduct.setBackgroundResource(R.drawable.default_loading_img);
        } else {
            ImageLoader.loadImage(ivProduct, sku.getImageUrl());
        }

        // A new listener is attached on every bind, so a click always uses the SKU bound at this
        // position.
        fl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductdetailActivity2.class);
                intent.putExtra("id", sku.getId());
                mContext.startActivity(intent);
            }
        });

        PrdDetailActivityInfo activityInfo = sku.getActivityInfo();
        // Type 7 shows the presale tag and a presale price. Any other case, including a null
        // activity, shows the approximate sale price with the money symbol. A null price in either
        // branch leaves the price text empty.
        if(activityInfo!=null && activityInfo.getType()==7){
            adSaleTag.setVisibility(View.VISIBLE);
            holder.setText(R.id.tvBuyPrice, activityInfo.getPrice()!=null? "预售价 ¥ "+activityInfo.getPrice() : "");
            holder.setText(R.id.tvCounterName, sku.getSkuName());
        }else {
            adSaleTag.setVisibility(View.GONE);
            holder.setText(R.id.tvBuyPrice, sku.getSalePrice()!=null? "约 " + mContext.getResources().getString(R.string.money_symbol) + " " + sku.getSalePrice() : "");
            holder.setText(R.id.tvCounterName, sku.getSkuName());
        }

        if (showForeignPrice) {
            TextView mTvProdForeignPrice = holder.getView(R.id.tvSalePrice);
            WarpLinearLayout flowLayout = holder.getView(R.id.salelabels_layout);
            mTvProdForeignPrice.setText(sku.getCurrencySymbol()+" "+ sku.getForeignPrice());
            // Sale labels come first; activity names are used only when ListUtils reports the sale
            // labels empty. If both are empty, the row goes invisible.
            if (ListUtils.isNotEmpty(sku.getSaleLabel())){
                addLabels(flowLayout, sku.getSaleLabel());
            } else {
                addLabels(flowLayout, sku.getActivityNames());
            }
        }
    }
}
