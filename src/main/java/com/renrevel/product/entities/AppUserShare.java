package com.renrevel.product.entities;

import java.math.BigDecimal;

/**
 * 分享信息: title, text, link and image of a share card; price and returnAmount (分享赚) for goods.
 */
public class AppUserShare {

    private String title;
    private String text;
    private String link;
    private String image;
    private BigDecimal price;
    private BigDecimal returnAmount;
    private String countryImageUrl;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    public String getCountryImageUrl() {
        return countryImageUrl;
    }
}
