/*
 * Binds SearchResultShoppe items into counter rows: a title of the counter name followed by a
 * greyed, smaller market name, an address, a guide button, the counter logo, and a strip of up to
 * three SKU cards. Taps on the guide button go to the adapter's child-click listener. On each bind
 * the cards are thrown away and inflated again, each sized to a third of the screen width, and a
 * tap on a card opens ProductdetailActivity2 with that SKU's id. The inflater is created on first
 * bind and reused.
 */
package com.renrevel.search.view;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.search.entities.SearchResultShoppe;
import com.renrevel.search.entities.SkuList;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ListUtils;

import java.util.List;

public class SearchResultShoppeAdapter extends BaseQuickAdapter<SearchResultShoppe, BaseViewHolder> {

    private LayoutInflater inflater;

    public SearchResultShoppeAdapter(@Nullable List<SearchResultShoppe> data) {
        super(R.layout.item_search_result_shoppe, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultShoppe item) {
        // setGone here takes a visible flag, so the address shows only when non-empty; tv_guide is
        // registered for the adapter's child-click listener.
        helper.setText(R.id.tv_address, item.getCounterAddress())
                .setGone(R.id.tv_address, !TextUtils.isEmpty(item.getCounterAddress()))
                .addOnClickListener(R.id.tv_guide);
        LinearLayout ll_goods = helper.getView(R.id.ll_goods);
        TextView tv_shoppe = helper.getView(R.id.tv_shoppe);
        if (TextUtils.isEmpty(item.getMarketName())){
            tv_shoppe.setText(item.getCounterName());
        } else {
            // Market name is wrapped in parentheses and styled by setCounterTitle, e.g. "Counter"
            // and "Mall" become "Counter(Mall)".
            setCounterTitle(tv_shoppe, item.getCounterName(), "(" + item.getMarketName() + ")");
        }
        // Created once from the adapter's context on the first bind, then reused for every row.
        if (inflater == null){
            inflater = LayoutInflater.from(mContext);
        }
        if (ListUtils.isEmpty(item.getSkuList())){
            ll_goods.setVisibility(View.GONE);
        } else {
            ll_goods.setVisibility(View.VISIBLE);
            // Cleared because a recycled row still holds the cards of the counter it showed
            // before.
            ll_goods.removeAllViews();//移除所有子View
            for (int i = 0; i < item.getSkuList().size(); i++){
                // At most three cards per counter; further SKUs are not shown.
                if (i == 3){
                    break;
                }
                SkuList skuListBean = item.getSkuList().get(i);
                // Inflated without a parent, so the root's layout params are dropped; addView then
                // supplies LinearLayout params, which the cast below needs.
                View inflate = inflater.inflate(R.layout.item_shoppe_video_goods, null);
                ll_goods.addView(inflate);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
                // Example: a 1080 px wide screen gives each card 360 px.
                layoutParams.width = DensityUtils.getScreenWidth(helper.itemView.getContext()) / 3;
                inflate.setLayoutParams(layoutParams);
                TextView tv_product1 = inflate.findViewById(R.id.tv_product1);
                TextView tv_price1 = inflate.findViewById(R.id.tv_price1);
                ImageView imageView1 = inflate.findViewById(R.id.imageView1);
                TextView tv_price2 = inflate.findViewById(R.id.tv_price2);
                tv_product1.setText(skuListBean.getGoodsName());
                // Symbol and price are joined with no space, e.g. "$" and 25 give "$25".
                tv_price1.setText(skuListBean.getCurrencySymbol() + skuListBean.getForeignPrice());
                tv_price2.setText("约 " + mContext.getResources().getString(R.string.money_symbol) + " " + skuListBean.getSalePrice());
                Glide.with(helper.itemView.getContext()).load(skuListBean.getImageUrl()).into(imageView1);

                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the SKU's id field, not skuId.
                        ActivityUtils.startActivity(mContext, ProductdetailActivity2.class, "id", skuListBean.getId());
                    }
                });
            }
        }
        ImageView iv_head = helper.getView(R.id.iv_head);
        Glide.with(helper.itemView.getContext()).load(item.getCounterLogoUrl()).into(iv_head);

    }

    private void setCounterTitle(TextView textView, String counterName, String marketName){
        // Plain concatenation when either part is empty; as called from convert, marketName always
        // has its parentheses, so this path is taken only for an empty counter name.
        if (TextUtils.isEmpty(counterName) || TextUtils.isEmpty(marketName)){
            textView.setText(counterName + marketName);
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(counterName + marketName);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF7F7F7F"));
        // With dip true, 11 is read as 11 dp.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(11, true);
        // Both spans start at the end of the counter name and run to the end, e.g. "ABC(Mall)"
        // styles indices 3 to 9, leaving the counter name unstyled.
        spannableStringBuilder.setSpan(foregroundColorSpan, counterName.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(absoluteSizeSpan, counterName.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableStringBuilder);
    }
}
