/*
 * Holds one coupon as a flat mutable value object with the same coupon fields as
 * CouponsCenterResp.DataBean except the expand flag. It also carries a list of nested
 * CounterSkuListBean rows and a BaseType actionMap. Every method only reads or writes one field,
 * so there is no shared state, no validation and no call order. Instances come from the implicit
 * no-argument constructor and are filled through setters; unset references are null, ints 0 and
 * booleans false.
 */
package com.renrevel.coupon.entities;

import com.renrevel.base.entities.BaseType;

import java.math.BigDecimal;
import java.util.List;

public class CouponsInfo {
    private String batchCode;
    private String discountName;
    private String discountImage;
    /**
     * Times are raw strings with no parsing, so nothing here checks their format or that beginTime
     * comes before endTime.
     */
    private String endTime;
    /**
     * An int, unlike the BigDecimal discountAmount. BigDecimal.valueOf(100) has scale 0, so
     * against 100.00 equals returns false while compareTo returns 0; compare with compareTo.
     */
    private int amountCondition;
    private BigDecimal discountAmount;
    private String descriptionLabel;
    private String description;
    private String titleLabel;
    private String beginTime;
    private int grantTarget;
    private String type;
    /**
     * status, discountType and the other int codes below have no range check; 0 is both the
     * default and a storable value.
     */
    private int status;
    private int discountType;
    private String timeSlice;
    private int showTimeType;
    private String pageTemplate;
    private String typeLabel;
    private int useStatus;
    private int validPeriodType;
    private int useRange;
    private int validPeriodDays;
    /**
     * Uses the same accessor naming as CouponsCenterResp, so the bean property keeps the
     * capitalised name LAY_CHECKED.
     */
    private boolean LAY_CHECKED;
    /**
     * Null until set; the getter returns this same list, so edits made through it change this
     * object.
     */
    private List<CounterSkuListBean> counterSkuList;
    /**
     * BaseType reference stored and returned exactly as given, with no null check.
     */
    private BaseType actionMap;

    public BaseType getActionMap() {
        return actionMap;
    }

    public void setActionMap(BaseType actionMap) {
        this.actionMap = actionMap;
    }

    public boolean isLAY_CHECKED() {
        return LAY_CHECKED;
    }

    public void setLAY_CHECKED(boolean LAY_CHECKED) {
        this.LAY_CHECKED = LAY_CHECKED;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getDiscountImage() {
        return discountImage;
    }

    public void setDiscountImage(String discountImage) {
        this.discountImage = discountImage;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAmountCondition() {
        return amountCondition;
    }

    public void setAmountCondition(int amountCondition) {
        this.amountCondition = amountCondition;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getDescriptionLabel() {
        return descriptionLabel;
    }

    public void setDescriptionLabel(String descriptionLabel) {
        this.descriptionLabel = descriptionLabel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitleLabel() {
        return titleLabel;
    }

    public void setTitleLabel(String titleLabel) {
        this.titleLabel = titleLabel;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getGrantTarget() {
        return grantTarget;
    }

    public void setGrantTarget(int grantTarget) {
        this.grantTarget = grantTarget;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getShowTimeType() {
        return showTimeType;
    }

    public void setShowTimeType(int showTimeType) {
        this.showTimeType = showTimeType;
    }

    public String getPageTemplate() {
        return pageTemplate;
    }

    public void setPageTemplate(String pageTemplate) {
        this.pageTemplate = pageTemplate;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public int getValidPeriodType() {
        return validPeriodType;
    }

    public void setValidPeriodType(int validPeriodType) {
        this.validPeriodType = validPeriodType;
    }

    public int getUseRange() {
        return useRange;
    }

    public void setUseRange(int useRange) {
        this.useRange = useRange;
    }

    public int getValidPeriodDays() {
        return validPeriodDays;
    }

    public void setValidPeriodDays(int validPeriodDays) {
        this.validPeriodDays = validPeriodDays;
    }

    public String getTimeSlice() {
        return timeSlice;
    }

    public void setTimeSlice(String timeSlice) {
        this.timeSlice = timeSlice;
    }

    public List<CounterSkuListBean> getCounterSkuList() {
        return counterSkuList;
    }

    public void setCounterSkuList(List<CounterSkuListBean> counterSkuList) {
        this.counterSkuList = counterSkuList;
    }

    /**
     * SKU row with the same fields as CouponsCenterResp.DataBean.CounterSkuListBean, but with int
     * instead of long for id, counterId and skuId.
     */
    public static class CounterSkuListBean {
        /**
         * An int holds at most 2147483647. Casting a long id from the other SKU class with (int)
         * 2147483648L yields -2147483648, so values beyond that range change sign or wrap.
         */
        private int id;
        private int counterId;
        private int skuId;
        private int skuType;
        private String goodsName;
        private String imageUrl;
        /**
         * Prices are BigDecimal and may each be null. equals also compares scale, so 9.9 and 9.90
         * differ under equals but match under compareTo.
         */
        private BigDecimal costPrice;
        private BigDecimal clearanceCostPrice;
        private BigDecimal salePrice;
        private BigDecimal linePrice;
        /**
         * String value with no check on what it contains.
         */
        private String isNewActivity;

        /**
         * These accessors sit above the declarations of currencySymbol and the fields after it;
         * the order of members in a class does not affect access, so moving them changes nothing.
         */
        public BigDecimal getClearanceCostPrice() {
            return clearanceCostPrice;
        }

        public void setClearanceCostPrice(BigDecimal clearanceCostPrice) {
            this.clearanceCostPrice = clearanceCostPrice;
        }

        private String currencySymbol;

        /**
         * List<?> accepts a list of any element type through the setter, and elements can only be
         * read as Object.
         */
        private List<?> presellSku;

        private List<?> sellingSku;
        private int displayStatus;
        /**
         * Both alarm flags start false and change only through their setters.
         */
        private boolean inventoryAlarmFlag;

        private boolean priceAlarmFlag;
        /**
         * Separate from the outer CouponsInfo's LAY_CHECKED; each SKU row keeps its own value.
         */
        private boolean LAY_CHECKED;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCounterId() {
            return counterId;
        }

        public void setCounterId(int counterId) {
            this.counterId = counterId;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public int getSkuType() {
            return skuType;
        }

        public void setSkuType(int skuType) {
            this.skuType = skuType;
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

        public BigDecimal getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(BigDecimal costPrice) {
            this.costPrice = costPrice;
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

        public String getIsNewActivity() {
            return isNewActivity;
        }

        public void setIsNewActivity(String isNewActivity) {
            this.isNewActivity = isNewActivity;
        }


        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        /**
         * Returns the stored list itself, or null if it was never set.
         */
        public List<?> getPresellSku() {
            return presellSku;
        }

        public void setPresellSku(List<?> presellSku) {
            this.presellSku = presellSku;
        }

        public List<?> getSellingSku() {
            return sellingSku;
        }

        public void setSellingSku(List<?> sellingSku) {
            this.sellingSku = sellingSku;
        }

        public int getDisplayStatus() {
            return displayStatus;
        }

        public void setDisplayStatus(int displayStatus) {
            this.displayStatus = displayStatus;
        }

        public boolean isInventoryAlarmFlag() {
            return inventoryAlarmFlag;
        }

        public void setInventoryAlarmFlag(boolean inventoryAlarmFlag) {
            this.inventoryAlarmFlag = inventoryAlarmFlag;
        }

        public boolean isPriceAlarmFlag() {
            return priceAlarmFlag;
        }

        public void setPriceAlarmFlag(boolean priceAlarmFlag) {
            this.priceAlarmFlag = priceAlarmFlag;
        }

        public boolean isLAY_CHECKED() {
            return LAY_CHECKED;
        }

        /**
         * Stores the flag as given; no other field in the row depends on it.
         */
        public void setLAY_CHECKED(boolean LAY_CHECKED) {
            this.LAY_CHECKED = LAY_CHECKED;
        }
    }
}
