/*
 * Stand-in for NineGridView (com.lzy.ninegrid, obfuscated build) used by the app: one image of a
 * NineGridView; a(url) sets the thumbnail URL, b(url) the big image URL.
 */
package com.lzy.ninegrid;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;

    public void a(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void b(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
