package com.renrevel.search.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/** The words suggested for what is typed in the search box. */
public class AssociationalWordResponse extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
