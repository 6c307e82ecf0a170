/*
 * Reply whose data holds one advert URL; the live room shows it only for status 200 and a
 * non-empty URL.
 */
package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 直播间广告图
 */
public class LiveAdvertImageInfoResp extends BaseResponse {

    private AdvertImage data;

    public AdvertImage getData() {
        return data;
    }

    public static class AdvertImage {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
