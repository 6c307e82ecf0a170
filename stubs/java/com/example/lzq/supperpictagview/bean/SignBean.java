/*
 * Stand-in for the picture tag module (com.example.lzq.supperpictagview) used by the app: one goods
 * tag on a picture - goods id (BrandId), text (Describe), side of the text ("L"/"R") and the
 * point it marks (X, Y as fractions of the picture's width and height).
 */
package com.example.lzq.supperpictagview.bean;

import java.io.Serializable;

public class SignBean implements Serializable {
    private String brandId;
    private String describe;
    private String direction;
    private float x;
    private float y;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
