/*
 * Event carrying a list of LocalMedia items, each typed with SignBean, from sender to receiver.
 */
package com.renrevel.community.entities;

import com.example.lzq.supperpictagview.bean.SignBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 改变最新的localMediaList event
 */
public class ChangeLocalMediaListEvent {
    public ChangeLocalMediaListEvent(List<LocalMedia<SignBean>> localMediaList) {
        // Keeps the same list object, so later changes by the sender or any receiver are visible
        // to all holders.
        this.localMediaList = localMediaList;
    }

    public List<LocalMedia<SignBean>> getLocalMediaList() {
        return localMediaList;
    }

    public void setLocalMediaList(List<LocalMedia<SignBean>> localMediaList) {
        this.localMediaList = localMediaList;
    }

    List<LocalMedia<SignBean>> localMediaList;
}
