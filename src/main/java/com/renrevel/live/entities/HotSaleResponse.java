/*
 * Gson fills data from the reply's data object into three lists. SkuInfo carries only an image
 * URL, LiveInfo a room card with title, subtitle, photo, logo and view count, LiveLabel an id and
 * name.
 */
package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/** live/listlive: the hot goods, the live rooms on now and the live labels (the community's tabs). */
public class HotSaleResponse extends BaseResponse {

    private HotSaleData data;

    public HotSaleData getData() {
        return data;
    }

    public static class HotSaleData {
        private List<SkuInfo> sku;
        private List<LiveInfo> live;
        private List<LiveLabel> liveLabels;

        /**
         * Any of the three getters returns null when the reply omits that list, so callers check
         * before iterating.
         */
        public List<SkuInfo> getSku() {
            return sku;
        }

        public List<LiveInfo> getLive() {
            return live;
        }

        public List<LiveLabel> getLiveLabels() {
            return liveLabels;
        }
    }

    public static class SkuInfo {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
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

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getPhoto() {
            return photo;
        }

        public String getLogo() {
            return logo;
        }

        public int getSeeCount() {
            return seeCount;
        }
    }

    /** Inner: the community tab makes its "推荐" label with new HotSaleResponse().new LiveLabel(). */
    public class LiveLabel {
        /**
         * A label built in code keeps id 0, since only its name can be set.
         */
        private long id;
        private String labelName;

        public long getId() {
            return id;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
