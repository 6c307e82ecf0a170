package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 批量收藏商品
 */
public class CartBatchCollectionGoodsResponse extends BaseResponse {
}
