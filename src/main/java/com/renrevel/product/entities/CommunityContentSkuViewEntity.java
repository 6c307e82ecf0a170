/*
 * Serializable holder for a long media id, a position kept as a String rather than a number, and a
 * SKU name. Being Serializable, it can be put into an Intent or Bundle.
 */
package com.renrevel.product.entities;

import java.io.Serializable;

public class CommunityContentSkuViewEntity implements Serializable {

    private long mediaId;
    private String position;
    private String skuName;

    public long getMediaId() {
        return mediaId;
    }

    public String getPosition() {
        return position;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
