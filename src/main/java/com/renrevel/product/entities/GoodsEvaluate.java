/*
 * Adds nothing to BaseResponse, so it carries only the inherited fields.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;

public class GoodsEvaluate extends BaseResponse {
}
