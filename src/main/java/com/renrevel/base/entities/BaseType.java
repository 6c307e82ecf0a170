/*
 * The action a tapped module, banner or popup carries: templateType says which screen opens
 * (TemplateRouter), and the other fields are that screen's data: an id, a title, H5 links, share
 * text and image, a mini-program name and path, an order to pay, a size. Screens pass it on in
 * Intent extras, hence Serializable.
 */
package com.renrevel.base.entities;

import com.renrevel.order.entities.OrderJs;

import java.io.Serializable;

public class BaseType implements Serializable {
    private String code;
    private String directLink;
    private String goodsId;
    private int height;
    private long id;
    private String image;
    private int layoutType;
    private String link;
    private String livename;
    private String livepath;
    private int openShare;
    private OrderJs order;
    private String receiveSkuId;
    private long templateId;
    private String templateLink;
    private int templateType;
    private String text;
    private String title;
    private int width;

    public String getCode() {
        return code;
    }

    public String getDirectLink() {
        return directLink;
    }

    public void setDirectLink(String directLink) {
        this.directLink = directLink;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getLink() {
        return link;
    }

    public String getLivename() {
        return livename;
    }

    public String getLivepath() {
        return livepath;
    }

    public int getOpenShare() {
        return openShare;
    }

    public void setOpenShare(int openShare) {
        this.openShare = openShare;
    }

    public OrderJs getOrder() {
        return order;
    }

    public String getReceiveSkuId() {
        return receiveSkuId;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public String getTemplateLink() {
        return templateLink;
    }

    public void setTemplateLink(String templateLink) {
        this.templateLink = templateLink;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }
}
