/*
 * Holds one page of counter videos parsed from a reply: data holds ShoppeVideo items, and each
 * carries its counter's name, logo, market and address plus a Goods list shown beside it. The two
 * ids at the top level are not read here; they have setters so the caller can stamp the page after
 * it is built. Getters return the parsed lists as they are, and any list left out of the data
 * stays null.
 */
package com.renrevel.shoppe.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * A page of counter videos (status 0 a recording, else a live room) with the goods shown in each;
 * counterId and liveLabelId are set locally from the request, so that each list takes its own reply.
 */
public class ShoppeVideoListResponse extends BaseResponse {
    private List<ShoppeVideo> data;
    /**
     * Defaults to 0 until setCounterId runs.
     */
    private long counterId;
    private long liveLabelId;

    public List<ShoppeVideo> getData() {
        return data;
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

    /**
     * One video card; status picks between a recording and a live room.
     */
    public static class ShoppeVideo {
        private long id;
        private int status;
        private String title;
        private String imageUrl;
        /**
         * The counter this video belongs to, separate from the response-level counterId, which
         * names the list that asked.
         */
        private long counterId;
        private String name;
        private String logoUrl;
        private String marketName;
        private String branchAddress;
        private int seeCount;
        /**
         * Goods featured in this video; it is never initialised here, so it may be null.
         */
        private List<Goods> list;

        public long getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getCounterId() {
            return counterId;
        }

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getMarketName() {
            return marketName;
        }

        public String getBranchAddress() {
            return branchAddress;
        }

        public int getSeeCount() {
            return seeCount;
        }

        public List<Goods> getList() {
            return list;
        }

        public static class Goods {
            private String skuTitle;
            private String imageUrl;
            private String currencySymbol;
            /**
             * Price kept as text beside currencySymbol; nothing here parses or converts it.
             */
            private String foreignPrice;

            public String getSkuTitle() {
                return skuTitle;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getCurrencySymbol() {
                return currencySymbol;
            }

            public String getForeignPrice() {
                return foreignPrice;
            }
        }
    }
}
