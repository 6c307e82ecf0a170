/*
 * Reply of topTab/interstBranchList: the markets a new user may follow.
 */
package com.renrevel.login.entities;

import com.renrevel.base.entities.BaseResponse;
import java.util.List;

public class SelectLikeMarketListResponse extends BaseResponse {
    private List<Market> data;

    public List<Market> getData() {
        return data;
    }
}
