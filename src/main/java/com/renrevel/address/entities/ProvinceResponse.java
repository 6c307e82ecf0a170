/*
 * Reply whose data key Gson reads into a list of ProvinceBean entries; data stays null if the key
 * is absent.
 */
package com.renrevel.address.entities;

import com.renrevel.base.entities.BaseResponse;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;

public class ProvinceResponse extends BaseResponse {

    private ArrayList<ProvinceBean> data;

    public ArrayList<ProvinceBean> getData() {
        return data;
    }

    public void setData(ArrayList<ProvinceBean> data) {
        this.data = data;
    }
}
