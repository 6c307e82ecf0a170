/*
 * List response that holds OrderData entries and a state string.
 */
package com.renrevel.order.entities;

import com.renrevel.base.entities.BaseResponse;
import java.util.List;

public class OrderListAllResponse extends BaseResponse {
    private List<OrderData> data;
    private String state;

    public List<OrderData> getData() {
        return data;
    }

    public String getState() {
        return state;
    }

    /**
     * AppraiseListTask calls this after parsing, which replaces any state value the JSON carried.
     */
    public void setState(String state) {
        this.state = state;
    }
}
