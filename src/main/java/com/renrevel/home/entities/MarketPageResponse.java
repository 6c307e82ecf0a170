/*
 * Response holding a HomePageMode page and a numeric market view id.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;

public class MarketPageResponse extends BaseResponse {
    private HomePageResponse.HomePageMode data;
    private long marketViewId;
}
