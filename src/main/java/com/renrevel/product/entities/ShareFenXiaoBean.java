/*
 * Read-only share data with getters only. All seven fields are strings, so the values are shown as
 * given rather than computed.
 */
package com.renrevel.product.entities;

/**
 * 分销分享: the mini program card (appId, link page, title, image) and the poster data.
 */
public class ShareFenXiaoBean {

    private String appId;
    private String link;
    private String title;
    private String image;
    /**
     * Both prices are strings here, unlike the BigDecimal prices in SkuListFromCartResp, so any
     * formatting has to be in them already.
     */
    private String salePrice;
    private String linePrice;
    private String qrCodeUrl;

    public String getAppId() {
        return appId;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getLinePrice() {
        return linePrice;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
