/*
 * Stand-in for citypickerview (com.lljjcoder) used by the app: one city-level entry of the
 * region picker (also a Gson bean), with its name and code.
 */
package com.lljjcoder.bean;

public class CityBean {
    private String name;
    private String code;

    public CityBean() {
    }

    public CityBean(String code, String name) {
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
