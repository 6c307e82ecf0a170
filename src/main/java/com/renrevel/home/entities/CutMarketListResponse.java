/*
 * A response whose data wraps a list of Market items; data and list stay null unless they are
 * filled in.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class CutMarketListResponse extends BaseResponse {
    private CutMarketData data;

    public CutMarketData getData() {
        return data;
    }

    public static class CutMarketData {
        private List<Market> list;

        public List<Market> getList() {
            return list;
        }
    }
}
