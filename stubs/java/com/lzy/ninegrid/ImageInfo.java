/*
 * Stand-in for NineGridView (com.lzy.ninegrid) used by the app: one image of a NineGridView, its
 * thumbnail URL and its big image URL.
 */
package com.lzy.ninegrid;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
