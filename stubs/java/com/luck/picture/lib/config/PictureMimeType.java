/*
 * Stand-in for the app's fork of PictureSelector (com.luck.picture.lib) used by the app: the kind
 * of media the picker opens with.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
