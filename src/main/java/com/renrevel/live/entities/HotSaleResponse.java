package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/** live/listlive: the hot goods, the live rooms on now and the live labels (the community's tabs). */
public class HotSaleResponse extends BaseResponse {

    private HotSaleData data;

    public HotSaleData getData() {
        return data;
    }

    public void setData(HotSaleData data) {
        this.data = data;
    }

    public static class HotSaleData {
        private List<SkuInfo> sku;
        private List<LiveInfo> live;
        private List<LiveLabel> liveLabels;

        public List<SkuInfo> getSku() {
            return sku;
        }

        public void setSku(List<SkuInfo> sku) {
            this.sku = sku;
        }

        public List<LiveInfo> getLive() {
            return live;
        }

        public void setLive(List<LiveInfo> live) {
            this.live = live;
        }

        public List<LiveLabel> getLiveLabels() {
            return liveLabels;
        }

        public void setLiveLabels(List<LiveLabel> liveLabels) {
            this.liveLabels = liveLabels;
        }
    }

    public static class SkuInfo {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    public static class LiveInfo {
        private long roomId;
        private String title;
        private String subTitle;
        private String photo;
        private String logo;
        private int seeCount;

        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getSeeCount() {
            return seeCount;
        }

        public void setSeeCount(int seeCount) {
            this.seeCount = seeCount;
        }
    }

    /** Inner: the community tab makes its "推荐" label with new HotSaleResponse().new LiveLabel(). */
    public class LiveLabel {
        private long id;
        private String labelName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
