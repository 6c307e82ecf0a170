/*
 * Adds no fields; its own class lets EventBus subscribers tell delete results apart.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

public class OrderDeleteResponse extends BaseResponse {
}
