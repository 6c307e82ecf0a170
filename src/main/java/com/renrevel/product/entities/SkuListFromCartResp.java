package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseResponse;
import java.math.BigDecimal;
import java.util.List;

/**
 * 凑单商品列表返回体: one page of a counter's goods and the free-shipping hint.
 */
public class SkuListFromCartResp extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<SkusBean> skus;
        private String fullMailObjectiveView;

        public List<SkusBean> getSkus() {
            return skus;
        }

        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        public String getFullMailObjectiveView() {
            return fullMailObjectiveView;
        }

        public void setFullMailObjectiveView(String fullMailObjectiveView) {
            this.fullMailObjectiveView = fullMailObjectiveView;
        }

        public static class SkusBean {

            private long id;
            private int skuId;
            private int counterId;
            private String goodsName;
            private String imageUrl;
            private BigDecimal salePrice;
            private BigDecimal linePrice;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public int getCounterId() {
                return counterId;
            }

            public void setCounterId(int counterId) {
                this.counterId = counterId;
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

            public BigDecimal getLinePrice() {
                return linePrice;
            }

            public void setLinePrice(BigDecimal linePrice) {
                this.linePrice = linePrice;
            }
        }
    }

}
