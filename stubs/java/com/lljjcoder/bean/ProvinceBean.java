/*
 * Stand-in for citypickerview (com.lljjcoder) used by the app: one province-level entry of the
 * region picker (also a Gson bean), with its name and code.
 */
package com.lljjcoder.bean;

public class ProvinceBean {
    private String name;
    private String code;

    public ProvinceBean() {
    }

    public ProvinceBean(String code, String name) {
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
