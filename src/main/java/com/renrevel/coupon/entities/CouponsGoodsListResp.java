package com.renrevel.coupon.entities;

import com.renrevel.base.entities.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * 优惠券可用商品列表
 */
public class CouponsGoodsListResp extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private DiscountInfoBean discountInfo;
        private ShareInfoBean shareInfo;
        private List<CounterSkuListBean> counterSkuList;

        public DiscountInfoBean getDiscountInfo() {
            return discountInfo;
        }

        public void setDiscountInfo(DiscountInfoBean discountInfo) {
            this.discountInfo = discountInfo;
        }

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfoBean shareInfo) {
            this.shareInfo = shareInfo;
        }

        public List<CounterSkuListBean> getCounterSkuList() {
            return counterSkuList;
        }

        public void setCounterSkuList(List<CounterSkuListBean> counterSkuList) {
            this.counterSkuList = counterSkuList;
        }

        public static class DiscountInfoBean {
            private BigDecimal discountAmount;
            private String type;
            private String timeSlice;

            public BigDecimal getDiscountAmount() {
                return discountAmount;
            }

            public void setDiscountAmount(BigDecimal discountAmount) {
                this.discountAmount = discountAmount;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTimeSlice() {
                return timeSlice;
            }

            public void setTimeSlice(String timeSlice) {
                this.timeSlice = timeSlice;
            }
        }

        public static class ShareInfoBean {
            private String title;
            private String text;
            private String image;
            private String link;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        public static class CounterSkuListBean {
            private long id;
            private long counterId;
            private long skuId;
            private String goodsName;
            private String imageUrl;
            private BigDecimal salePrice;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getCounterId() {
                return counterId;
            }

            public void setCounterId(long counterId) {
                this.counterId = counterId;
            }

            public long getSkuId() {
                return skuId;
            }

            public void setSkuId(long skuId) {
                this.skuId = skuId;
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

            public BigDecimal getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(BigDecimal salePrice) {
                this.salePrice = salePrice;
            }
        }
    }
}
