/*
 * ListView adapter over a list of related goods. Each row inflates item_relative_goods, loads the
 * image with Glide and fills in the name and price. Every bind attaches fresh click listeners to
 * the row and to its add-to-cart button. They capture that row's good, so a recycled row acts on
 * the item it now shows.
 */
package com.renrevel.community.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrevel.R;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.community.entities.FindCommiunityRelativeGoodsResponse;
import com.renrevel.product.activity.ProductdetailActivity2;

import java.util.List;

/**
 * 社区内容详情的相关商品列表：点击行打开商品详情，点击加入购物车按钮加购一件
 */
public class RelativeGoodsAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<FindCommiunityRelativeGoodsResponse.RelativeGood> goods;

    public RelativeGoodsAdapter(Activity activity, List<FindCommiunityRelativeGoodsResponse.RelativeGood> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // Precondition: goods is non-null, because its size is read directly.
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled but no holder is cached, so all four view lookups run on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_relative_goods, parent, false);
        }
        final FindCommiunityRelativeGoodsResponse.RelativeGood good = goods.get(position);
        ImageView ivGoods = convertView.findViewById(R.id.iv_goods);
        TextView tvName = convertView.findViewById(R.id.tv_goods_name);
        TextView tvPrice = convertView.findViewById(R.id.tv_price);
        TextView tvAddCart = convertView.findViewById(R.id.tv_add_cart);
        Glide.with(activity).load(good.getImageUrl()).into(ivGoods);
        tvName.setText(good.getGoodsName());
        // A null currency symbol falls back to ¥, and a null price shows no digits. toPlainString
        // avoids exponent form, so 1E+2 prints as 100.
        tvPrice.setText((good.getCurrencySymbol() == null ? "¥" : good.getCurrencySymbol())
                + (good.getSalePrice() == null ? "" : good.getSalePrice().toPlainString()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ProductdetailActivity2.class);
                intent.putExtra("id", good.getId());
                activity.startActivity(intent);
            }
        });
        tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds exactly one unit, identified by the good's counter id and sku id.
                CartRequestManager.getInstance().addToCart(activity, good.getCounterId(), good.getSkuId(), 1);
            }
        });
        return convertView;
    }
}
