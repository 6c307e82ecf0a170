/*
 * Response holder extending BaseResponse that carries a list of ShoppePost entries together with
 * two long identifiers, counterId and liveLabelId.
 */
package com.renrevel.shoppe.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class ShoppeExploreListResponse extends BaseResponse {

    /**
     * Both long fields are primitives, so they read as 0 rather than null when never set.
     */
    private long counterId;
    private List<ShoppePost> data;
    private long liveLabelId;

    public long getCounterId() {
        return counterId;
    }

    public List<ShoppePost> getData() {
        return data;
    }

    public long getLiveLabelId() {
        return liveLabelId;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public void setData(List<ShoppePost> data) {
        this.data = data;
    }

    public void setLiveLabelId(long liveLabelId) {
        this.liveLabelId = liveLabelId;
    }



}
