/*
 * Gson maps the reply's data into one LivePlaybackVideoGoods holding the replay's video URL and a
 * list of goods entries. Each GoodsLists entry has a counter SKU id, name, image, price and
 * country image URL; nothing has setters, so values come only from parsing.
 */
package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/** A live replay: its video and a page of the goods shown in it. */
public class LivePlaybackVideoGoodsResponse extends BaseResponse {

    private LivePlaybackVideoGoods data;

    public LivePlaybackVideoGoods getData() {
        return data;
    }

    public static class LivePlaybackVideoGoods {
        private LivePlayback livePlayback;
        private List<GoodsLists> goodsLists;

        /**
         * Null when the reply has no livePlayback, which leaves no video URL to read.
         */
        public LivePlayback getLivePlayback() {
            return livePlayback;
        }

        public List<GoodsLists> getGoodsLists() {
            return goodsLists;
        }
    }

    public static class LivePlayback {
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    public static class GoodsLists {
        private long counterSkuId;
        private String goodsName;
        private String imageUrl;
        /**
         * Kept as text exactly as the server sends it, not as a number.
         */
        private String salePrice;
        private String countryImageUrl;

        public long getCounterSkuId() {
            return counterSkuId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getCountryImageUrl() {
            return countryImageUrl;
        }
    }
}
