/*
 * Holds one coupon-list response and its entries as plain mutable beans, with no logic beyond
 * getters and setters. The three coupon fragments each receive this type in onEvent. Each one
 * compares requestStatus with the code it passed to findUserDiscounts (1, 2 or 3), then reads
 * status to choose success, failure or error handling. On success it hands getData() to its
 * adapter. Each DataBean is one coupon row, and its counterSkuList nests CounterSkuListBean goods
 * entries. Nothing here validates values, so nulls and out-of-range numbers pass through
 * unchanged.
 */
package com.renrevel.coupon.entities;

import com.renrevel.base.entities.BaseType;

import java.math.BigDecimal;
import java.util.List;

public class CouponsUnusedResp {

    /**
     * Outcome code read by the fragments: 200 loads the data, 0 shows the failed view, and 500
     * hides the loading view and toasts message. Any other value leaves the screen as it was,
     * apart from ending the refresh.
     */
    private int status;
    /**
     * The fragments display this only when status is 500, as a toast.
     */
    private String message;
    /**
     * Says which list this response answers. Each fragment ignores a response whose value differs
     * from its own code, so a response carrying 2 is handled only by the used-coupons fragment.
     */
    private int requestStatus;
    /**
     * May be null or empty; the fragments treat both cases the same way and attach their empty
     * view.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list are
     * seen in this response too.
     */
    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One coupon entry. Every field is a plain value, and anything never set keeps the Java
     * default: 0, false or null.
     */
    public static class DataBean {

        /**
         * An int, so it holds whole numbers only, while discountAmount is a BigDecimal and can
         * carry fractions.
         */
        private int amountCondition;
        /**
         * Kept as text; nothing in this class parses it or checks it against beginTime.
         */
        private String endTime;
        private int discountType;
        private int grantTarget;
        private String beginTime;
        /**
         * BigDecimal keeps the decimal value exact, so 0.1 plus 0.2 compares equal to 0.3, which
         * double arithmetic would not. It is null if never set.
         */
        private BigDecimal discountAmount;
        private String discountImage;
        /**
         * The unused-coupons fragment passes this as the batchCode extra to
         * CouponsGoodsListActivity when actionMap is null.
         */
        private String batchCode;
        private String discountName;
        private int status;
        private String type;
        private String pageTemplate;
        private String timeSlice;
        private String description;
        private String titleLabel;
        private String typeLabel;
        private String descriptionLabel;
        private int useRange;
        /**
         * Nested goods entries for this coupon; null unless set.
         */
        private List<CounterSkuListBean> counterSkuList;
        /**
         * When this is non-null, the unused-coupons fragment routes the use button through
         * TemplateRouter with it, instead of opening the goods list by batchCode.
         */
        private BaseType actionMap;
        private boolean LAY_CHECKED;
        private boolean expand;

        public BaseType getActionMap() {
            return actionMap;
        }

        public int getAmountCondition() {
            return amountCondition;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getDiscountType() {
            return discountType;
        }

        public int getGrantTarget() {
            return grantTarget;
        }

        public String getBeginTime() {
            return beginTime;
        }

        /**
         * Returns the stored instance; BigDecimal is immutable, so sharing it cannot change this
         * entry.
         */
        public BigDecimal getDiscountAmount() {
            return discountAmount;
        }

        public String getDiscountImage() {
            return discountImage;
        }

        public String getBatchCode() {
            return batchCode;
        }

        public String getDiscountName() {
            return discountName;
        }

        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getPageTemplate() {
            return pageTemplate;
        }

        public String getTimeSlice() {
            return timeSlice;
        }

        public String getDescription() {
            return description;
        }

        public String getTitleLabel() {
            return titleLabel;
        }

        public String getTypeLabel() {
            return typeLabel;
        }

        public String getDescriptionLabel() {
            return descriptionLabel;
        }

        public int getUseRange() {
            return useRange;
        }

        public boolean isLAY_CHECKED() {
            return LAY_CHECKED;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public void setActionMap(BaseType actionMap) {
            this.actionMap = actionMap;
        }

        public void setLAY_CHECKED(boolean LAY_CHECKED) {
            this.LAY_CHECKED = LAY_CHECKED;
        }

        public void setAmountCondition(int amountCondition) {
            this.amountCondition = amountCondition;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setDiscountType(int discountType) {
            this.discountType = discountType;
        }

        public void setGrantTarget(int grantTarget) {
            this.grantTarget = grantTarget;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setDiscountAmount(BigDecimal discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setDiscountImage(String discountImage) {
            this.discountImage = discountImage;
        }

        public void setBatchCode(String batchCode) {
            this.batchCode = batchCode;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPageTemplate(String pageTemplate) {
            this.pageTemplate = pageTemplate;
        }

        public void setTimeSlice(String timeSlice) {
            this.timeSlice = timeSlice;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTitleLabel(String titleLabel) {
            this.titleLabel = titleLabel;
        }

        public void setTypeLabel(String typeLabel) {
            this.typeLabel = typeLabel;
        }

        public void setDescriptionLabel(String descriptionLabel) {
            this.descriptionLabel = descriptionLabel;
        }

        public void setUseRange(int useRange) {
            this.useRange = useRange;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<CounterSkuListBean> getCounterSkuList() {
            return counterSkuList;
        }

        public void setCounterSkuList(List<CounterSkuListBean> counterSkuList) {
            this.counterSkuList = counterSkuList;
        }

        /**
         * One goods entry tied to a coupon, with prices held as BigDecimal and ids as long.
         */
        public static class CounterSkuListBean {

            /**
             * The three ids are long, so values above the int limit of 2,147,483,647 fit without
             * overflow.
             */
            private long counterId;
            private long skuId;
            private long id;
            /**
             * salePrice, costPrice, linePrice and clearanceCostPrice are separate values. Nothing
             * here relates them to each other or applies currencySymbol to them.
             */
            private BigDecimal salePrice;
            private String currencySymbol;

            private BigDecimal costPrice;
            private BigDecimal linePrice;
            private BigDecimal clearanceCostPrice;
            private boolean priceAlarmFlag;
            private boolean inventoryAlarmFlag;
            /**
             * Wildcard lists: elements come back as Object, so any reader must cast them, and the
             * setters accept a list of any element type.
             */
            private List<?> sellingSku;
            private List<?> presellSku;
            private int skuType;
            private String imageUrl;
            /**
             * Held as a String; getIsNewActivity returns that text unchanged rather than a
             * boolean.
             */
            private String isNewActivity;
            private String goodsName;
            private int displayStatus;

            private boolean LAY_CHECKED;

            public BigDecimal getClearanceCostPrice() {
                return clearanceCostPrice;
            }

            public BigDecimal getCostPrice() {
                return costPrice;
            }

            public long getCounterId() {
                return counterId;
            }

            public String getCurrencySymbol() {
                return currencySymbol;
            }

            public int getDisplayStatus() {
                return displayStatus;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public long getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getIsNewActivity() {
                return isNewActivity;
            }

            public boolean isInventoryAlarmFlag() {
                return inventoryAlarmFlag;
            }

            public boolean isLAY_CHECKED() {
                return LAY_CHECKED;
            }

            public BigDecimal getLinePrice() {
                return linePrice;
            }

            public List<?> getPresellSku() {
                return presellSku;
            }

            public boolean isPriceAlarmFlag() {
                return priceAlarmFlag;
            }

            public BigDecimal getSalePrice() {
                return salePrice;
            }

            public List<?> getSellingSku() {
                return sellingSku;
            }

            public long getSkuId() {
                return skuId;
            }

            public int getSkuType() {
                return skuType;
            }

            public void setClearanceCostPrice(BigDecimal clearanceCostPrice) {
                this.clearanceCostPrice = clearanceCostPrice;
            }

            public void setCostPrice(BigDecimal costPrice) {
                this.costPrice = costPrice;
            }

            public void setCounterId(long counterId) {
                this.counterId = counterId;
            }

            public void setCurrencySymbol(String currencySymbol) {
                this.currencySymbol = currencySymbol;
            }

            public void setDisplayStatus(int displayStatus) {
                this.displayStatus = displayStatus;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setInventoryAlarmFlag(boolean inventoryAlarmFlag) {
                this.inventoryAlarmFlag = inventoryAlarmFlag;
            }

            public void setIsNewActivity(String isNewActivity) {
                this.isNewActivity = isNewActivity;
            }

            public void setLAY_CHECKED(boolean LAY_CHECKED) {
                this.LAY_CHECKED = LAY_CHECKED;
            }

            public void setLinePrice(BigDecimal linePrice) {
                this.linePrice = linePrice;
            }

            public void setPresellSku(List<?> presellSku) {
                this.presellSku = presellSku;
            }

            public void setPriceAlarmFlag(boolean priceAlarmFlag) {
                this.priceAlarmFlag = priceAlarmFlag;
            }

            public void setSalePrice(BigDecimal salePrice) {
                this.salePrice = salePrice;
            }

            public void setSellingSku(List<?> sellingSku) {
                this.sellingSku = sellingSku;
            }

            public void setSkuId(long skuId) {
                this.skuId = skuId;
            }

            public void setSkuType(int skuType) {
                this.skuType = skuType;
            }
        }
    }
}
