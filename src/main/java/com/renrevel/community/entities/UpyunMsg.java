/*
 * Getters only, so this code never sets the path string or the integer width and height itself.
 */
package com.renrevel.community.entities;

/**
 * 又拍云表单上传的返回：保存路径和图片宽高
 */
public class UpyunMsg {
    private String url;
    private int imagewidth;
    private int imageheight;

    public String getUrl() {
        return url;
    }

    public int getImagewidth() {
        return imagewidth;
    }

    public int getImageheight() {
        return imageheight;
    }
}
