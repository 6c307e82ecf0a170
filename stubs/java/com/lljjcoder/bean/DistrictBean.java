/*
 * Stand-in for citypickerview (com.lljjcoder) used by the app: one district-level entry of the
 * region picker (also a Gson bean), with its name and code.
 */
package com.lljjcoder.bean;

public class DistrictBean {
    private String name;
    private String code;

    public DistrictBean() {
    }

    public DistrictBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }
}
