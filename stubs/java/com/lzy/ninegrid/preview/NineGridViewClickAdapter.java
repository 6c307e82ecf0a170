/*
 * Stand-in for NineGridView (com.lzy.ninegrid) used by the app: the adapter the app hands to
 * NineGridView; the library's full-screen preview on tap is not part of this stand-in.
 */
package com.lzy.ninegrid.preview;

import android.content.Context;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {
    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }
}
