/*
 * Inherits everything from OrderGoodsDetailResponse and declares no members of its own.
 */
package com.renrevel.order.entities;

public class OrderOnlineDetail extends OrderGoodsDetailResponse {
}
