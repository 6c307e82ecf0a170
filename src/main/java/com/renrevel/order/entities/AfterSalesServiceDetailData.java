/*
 * Holds one OrderServiceDetail, which AfterSalesServiceDetailResponse carries as its data field.
 */
package com.renrevel.order.entities;

import java.io.Serializable;

public class AfterSalesServiceDetailData implements Serializable {

    private OrderServiceDetail detail;

    public OrderServiceDetail getDetail() {
        return detail;
    }

    public void setDetail(OrderServiceDetail detail) {
        this.detail = detail;
    }
}
