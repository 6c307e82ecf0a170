/*
 * Adapter built on BaseQuickAdapter: the library inflates item_search_tag for each row and calls
 * convert to bind it.
 */
package com.renrevel.community.lists;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.community.entities.FindCommiunityRelativeGoodsResponse;

import java.util.List;

/**
 * 图片打标签时搜索到的商品列表，一行一个商品名
 */
public class SearchTagAdapter extends BaseQuickAdapter<FindCommiunityRelativeGoodsResponse.RelativeGood, BaseViewHolder> {

    public SearchTagAdapter(Activity activity, List<FindCommiunityRelativeGoodsResponse.RelativeGood> data) {
        super(R.layout.item_search_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindCommiunityRelativeGoodsResponse.RelativeGood item) {
        // Binds only the goods name; this adapter shows no other field of the result.
        helper.setText(R.id.tv_goods_name, item.getGoodsName());
    }
}
