/*
 * Base reply plus one state string, kept as text and not parsed.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;

public class GoodsLabelAppRaiselResponse extends BaseResponse {
    private String state;

    public String getState() {
        return state;
    }
}
