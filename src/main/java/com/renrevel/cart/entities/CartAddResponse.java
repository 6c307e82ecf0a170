package com.renrevel.cart.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 加入购物车
 */
public class CartAddResponse extends BaseResponse {

}
