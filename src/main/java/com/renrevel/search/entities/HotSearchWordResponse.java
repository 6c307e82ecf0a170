package com.renrevel.search.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/** The hot search words the search box offers. */
public class HotSearchWordResponse extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
