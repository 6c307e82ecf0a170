/*
 * Stand-in for NineGridView (com.lzy.ninegrid) used by the app: the images a NineGridView shows.
 */
package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

public class NineGridViewAdapter {
    final Context context;
    final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }
}
