/*
 * Response type whose only addition to BaseResponse is one ExchangeRateDiscription payload, which
 * is null until set.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;

public class ExchangeRateDiscriptionResponse extends BaseResponse {
    private ExchangeRateDiscription data;

    public ExchangeRateDiscription getData() {
        return data;
    }

    public void setData(ExchangeRateDiscription data) {
        this.data = data;
    }
}
