package com.renrevel.shoppe.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * A page of counter videos (status 0 a recording, else a live room) with the goods shown in each;
 * counterId and liveLabelId are set locally from the request, so that each list takes its own reply.
 */
public class ShoppeVideoListResponse extends BaseResponse {
    private List<ShoppeVideo> data;
    private long counterId;
    private long liveLabelId;

    public List<ShoppeVideo> getData() {
        return data;
    }

    public void setData(List<ShoppeVideo> data) {
        this.data = data;
    }

    public long getCounterId() {
        return counterId;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public long getLiveLabelId() {
        return liveLabelId;
    }

    public void setLiveLabelId(long liveLabelId) {
        this.liveLabelId = liveLabelId;
    }

    public static class ShoppeVideo {
        private long id;
        private int status;
        private String title;
        private String imageUrl;
        private long counterId;
        private String name;
        private String logoUrl;
        private String marketName;
        private String branchAddress;
        private int seeCount;
        private List<Goods> list;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public long getCounterId() {
            return counterId;
        }

        public void setCounterId(long counterId) {
            this.counterId = counterId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getMarketName() {
            return marketName;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public String getBranchAddress() {
            return branchAddress;
        }

        public void setBranchAddress(String branchAddress) {
            this.branchAddress = branchAddress;
        }

        public int getSeeCount() {
            return seeCount;
        }

        public void setSeeCount(int seeCount) {
            this.seeCount = seeCount;
        }

        public List<Goods> getList() {
            return list;
        }

        public void setList(List<Goods> list) {
            this.list = list;
        }

        public static class Goods {
            private String skuTitle;
            private String imageUrl;
            private String currencySymbol;
            private String foreignPrice;

            public String getSkuTitle() {
                return skuTitle;
            }

            public void setSkuTitle(String skuTitle) {
                this.skuTitle = skuTitle;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getCurrencySymbol() {
                return currencySymbol;
            }

            public void setCurrencySymbol(String currencySymbol) {
                this.currencySymbol = currencySymbol;
            }

            public String getForeignPrice() {
                return foreignPrice;
            }

            public void setForeignPrice(String foreignPrice) {
                this.foreignPrice = foreignPrice;
            }
        }
    }
}
