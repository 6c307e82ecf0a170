package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/** A live replay: its video and a page of the goods shown in it. */
public class LivePlaybackVideoGoodsResponse extends BaseResponse {

    private LivePlaybackVideoGoods data;

    public LivePlaybackVideoGoods getData() {
        return data;
    }

    public void setData(LivePlaybackVideoGoods data) {
        this.data = data;
    }

    public static class LivePlaybackVideoGoods {
        private LivePlayback livePlayback;
        private List<GoodsLists> goodsLists;

        public LivePlayback getLivePlayback() {
            return livePlayback;
        }

        public void setLivePlayback(LivePlayback livePlayback) {
            this.livePlayback = livePlayback;
        }

        public List<GoodsLists> getGoodsLists() {
            return goodsLists;
        }

        public void setGoodsLists(List<GoodsLists> goodsLists) {
            this.goodsLists = goodsLists;
        }
    }

    public static class LivePlayback {
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    public static class GoodsLists {
        private long counterSkuId;
        private String goodsName;
        private String imageUrl;
        private String salePrice;
        private String countryImageUrl;

        public long getCounterSkuId() {
            return counterSkuId;
        }

        public void setCounterSkuId(long counterSkuId) {
            this.counterSkuId = counterSkuId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getCountryImageUrl() {
            return countryImageUrl;
        }

        public void setCountryImageUrl(String countryImageUrl) {
            this.countryImageUrl = countryImageUrl;
        }
    }
}
