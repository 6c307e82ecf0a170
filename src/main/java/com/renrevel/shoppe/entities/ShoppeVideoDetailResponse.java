/*
 * Response holder extending BaseResponse whose data is a nested ShoppeVideoDetail pairing a list
 * of SkuList entries with a PlaybackVo.
 */
package com.renrevel.shoppe.entities;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.search.entities.SkuList;

import java.util.List;

public class ShoppeVideoDetailResponse extends BaseResponse {

    private ShoppeVideoDetail data;

    public ShoppeVideoDetail getData() {
        return data;
    }

    public void setData(ShoppeVideoDetail data) {
        this.data = data;
    }
    /**
     * Inner, non-static class, so each instance holds a reference to an enclosing response and
     * cannot be created without one.
     */
    public class ShoppeVideoDetail{

        /**
         * Fields are package-private, so classes in this package can read them without the
         * accessors.
         */
        List<SkuList> listDate;
        PlaybackVo playbackVo;

        public List<SkuList> getListDate() {
            return listDate;
        }

        public PlaybackVo getPlaybackVo() {
            return playbackVo;
        }

        public void setListDate(List<SkuList> listDate) {
            this.listDate = listDate;
        }

        public void setPlaybackVo(PlaybackVo playbackVo) {
            this.playbackVo = playbackVo;
        }

    }

}
