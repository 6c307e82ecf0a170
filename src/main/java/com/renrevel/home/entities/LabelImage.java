/*
 * Holds one image string, readable only through its getter.
 */
package com.renrevel.home.entities;

public class LabelImage {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
