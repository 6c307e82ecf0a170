/*
 * Groups an order record, with its goods lines, and a team record, with a member list, into one
 * mutable holder that has no logic beyond getters and setters. Each getter returns its field
 * exactly as stored and each setter overwrites it, with no validation, no copying and no derived
 * values. Every object field, including each BigDecimal amount and both lists, starts as null
 * until its setter runs, and every int or long starts as 0. Some values appear at more than one
 * level, such as orderCode, orderBatch, the currency fields, afterSaleStatus and isAppraise, and
 * nothing here keeps those copies in agreement.
 */
package com.renrevel.mine.entities;

import java.math.BigDecimal;
import java.util.List;

/**
 * The two parts are independent and either may be null, so code that reads both must check each
 * one separately.
 */
public class FightGroupDetail {
    /**
     * Replacing this through setOrderDetail swaps the whole OrderDetailBean, including its
     * orderGoods list; fields are not merged.
     */
    private OrderDetailBean orderDetail;
    /**
     * Its orderCode and orderBatch are separate copies and are never compared with the order
     * part's values.
     */
    private TeamBuyingDetailBean teamBuyingDetail;

    /**
     * Returns the stored reference, so changes made through the returned bean are seen by every
     * other holder of this FightGroupDetail.
     */
    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    /**
     * Passing null is accepted and clears the order part.
     */
    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * Returns null when no team part has been set.
     */
    public TeamBuyingDetailBean getTeamBuyingDetail() {
        return teamBuyingDetail;
    }

    public void setTeamBuyingDetail(TeamBuyingDetailBean teamBuyingDetail) {
        this.teamBuyingDetail = teamBuyingDetail;
    }

    /**
     * A static nested class, so it can be created with new FightGroupDetail.OrderDetailBean()
     * without an enclosing instance.
     */
    public static class OrderDetailBean {
        private String customerName;
        private String customerContact;
        /**
         * The address is split across province, city, county and customerAddress, and nothing here
         * joins them, so a one-line address must be built by concatenating all four.
         */
        private String customerProvince;
        private String customerCity;
        private String customerCounty;
        private String customerAddress;
        private String orderCode;
        /**
         * afterSaleStatus, status and applyCancel are raw int codes that accept any int; an unset
         * code reads as 0, which cannot be told apart from an explicit 0.
         */
        private int afterSaleStatus;
        private int status;
        private int applyCancel;
        private String payTradeNo;
        private String counterImageUrl;
        /**
         * This orderId is a String, but OrderGoodsBean.orderId is an int, so matching a line to
         * its order needs a conversion such as Integer.parseInt, which throws
         * NumberFormatException on non-numeric text.
         */
        private String orderId;
        /**
         * createDate is a raw long with no unit conversion, while payStatusTime and expressTime
         * stay as unparsed Strings, so the two kinds of time cannot be compared without parsing.
         */
        private long createDate;
        /**
         * payTypeName is stored beside the int payType, and nothing keeps the text in step with
         * the code.
         */
        private String payTypeName;
        private int userId;
        /**
         * Each OrderGoodsBean has its own currencyName and currencySymbol, and nothing forces them
         * to match these order-level values.
         */
        private String currencySymbol;
        private String currencyName;
        /**
         * Amounts use BigDecimal for exact decimals; compare them with compareTo, because equals
         * also compares scale and treats 10.0 and 10.00 as different.
         */
        private BigDecimal payment;
        private int branchId;
        private String counterName;
        private int type;
        private String orderBatch;
        private String branchName;
        private int isAppraise;
        private String branchImageUrl;
        /**
         * transportFee, activityCutDown, totalCost, redPackage and payment are stored separately;
         * no code here derives payment from the others, so updating one leaves the rest unchanged.
         */
        private BigDecimal transportFee;
        /**
         * An int, unlike the BigDecimal amounts around it, so it holds only whole numbers and
         * cannot carry a value such as 0.5.
         */
        private int discount;
        private BigDecimal activityCutDown;
        private BigDecimal totalCost;
        private BigDecimal redPackage;
        /**
         * Like createDate, a raw long that reads as 0 if never set.
         */
        private long statusChangeTime;
        private int counterId;
        private String payStatusTime;
        /**
         * statusName, shippingStatus and payStatus are Strings kept apart from the int status, and
         * nothing here keeps them consistent with one another.
         */
        private String statusName;
        private String osType;
        /**
         * userAddrId is held beside the customer address strings without being resolved to them,
         * so changing one does not update the other.
         */
        private int userAddrId;
        private int payType;
        private String viewName;
        private String expressState;
        /**
         * counterImageUrl and counterLogoUrl are separate fields; neither stands in for the other
         * when it is null.
         */
        private String counterLogoUrl;
        private String expressTime;
        private String shippingStatus;
        private String payStatus;
        /**
         * Stays null until setOrderGoods runs, and an empty list is kept distinct from null, so
         * code that iterates it must check for null first.
         */
        private List<OrderGoodsBean> orderGoods;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerContact() {
            return customerContact;
        }

        public void setCustomerContact(String customerContact) {
            this.customerContact = customerContact;
        }

        public String getCustomerProvince() {
            return customerProvince;
        }

        public void setCustomerProvince(String customerProvince) {
            this.customerProvince = customerProvince;
        }

        public String getCustomerCity() {
            return customerCity;
        }

        public void setCustomerCity(String customerCity) {
            this.customerCity = customerCity;
        }

        public String getCustomerCounty() {
            return customerCounty;
        }

        public void setCustomerCounty(String customerCounty) {
            this.customerCounty = customerCounty;
        }

        public String getCustomerAddress() {
            return customerAddress;
        }

        public void setCustomerAddress(String customerAddress) {
            this.customerAddress = customerAddress;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getAfterSaleStatus() {
            return afterSaleStatus;
        }

        public void setAfterSaleStatus(int afterSaleStatus) {
            this.afterSaleStatus = afterSaleStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getApplyCancel() {
            return applyCancel;
        }

        public void setApplyCancel(int applyCancel) {
            this.applyCancel = applyCancel;
        }

        public String getPayTradeNo() {
            return payTradeNo;
        }

        public void setPayTradeNo(String payTradeNo) {
            this.payTradeNo = payTradeNo;
        }

        public String getCounterImageUrl() {
            return counterImageUrl;
        }

        public void setCounterImageUrl(String counterImageUrl) {
            this.counterImageUrl = counterImageUrl;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public void setPayTypeName(String payTypeName) {
            this.payTypeName = payTypeName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public BigDecimal getPayment() {
            return payment;
        }

        public void setPayment(BigDecimal payment) {
            this.payment = payment;
        }

        public int getBranchId() {
            return branchId;
        }

        public void setBranchId(int branchId) {
            this.branchId = branchId;
        }

        public String getCounterName() {
            return counterName;
        }

        public void setCounterName(String counterName) {
            this.counterName = counterName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOrderBatch() {
            return orderBatch;
        }

        public void setOrderBatch(String orderBatch) {
            this.orderBatch = orderBatch;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public int getIsAppraise() {
            return isAppraise;
        }

        public void setIsAppraise(int isAppraise) {
            this.isAppraise = isAppraise;
        }

        public String getBranchImageUrl() {
            return branchImageUrl;
        }

        public void setBranchImageUrl(String branchImageUrl) {
            this.branchImageUrl = branchImageUrl;
        }

        public BigDecimal getTransportFee() {
            return transportFee;
        }

        public void setTransportFee(BigDecimal transportFee) {
            this.transportFee = transportFee;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public BigDecimal getActivityCutDown() {
            return activityCutDown;
        }

        public void setActivityCutDown(BigDecimal activityCutDown) {
            this.activityCutDown = activityCutDown;
        }

        public BigDecimal getTotalCost() {
            return totalCost;
        }

        public void setTotalCost(BigDecimal totalCost) {
            this.totalCost = totalCost;
        }

        public BigDecimal getRedPackage() {
            return redPackage;
        }

        public void setRedPackage(BigDecimal redPackage) {
            this.redPackage = redPackage;
        }

        public long getStatusChangeTime() {
            return statusChangeTime;
        }

        public void setStatusChangeTime(long statusChangeTime) {
            this.statusChangeTime = statusChangeTime;
        }

        public int getCounterId() {
            return counterId;
        }

        public void setCounterId(int counterId) {
            this.counterId = counterId;
        }

        public String getPayStatusTime() {
            return payStatusTime;
        }

        public void setPayStatusTime(String payStatusTime) {
            this.payStatusTime = payStatusTime;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getOsType() {
            return osType;
        }

        public void setOsType(String osType) {
            this.osType = osType;
        }

        public int getUserAddrId() {
            return userAddrId;
        }

        public void setUserAddrId(int userAddrId) {
            this.userAddrId = userAddrId;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getViewName() {
            return viewName;
        }

        public void setViewName(String viewName) {
            this.viewName = viewName;
        }

        public String getExpressState() {
            return expressState;
        }

        public void setExpressState(String expressState) {
            this.expressState = expressState;
        }

        public String getCounterLogoUrl() {
            return counterLogoUrl;
        }

        public void setCounterLogoUrl(String counterLogoUrl) {
            this.counterLogoUrl = counterLogoUrl;
        }

        public String getExpressTime() {
            return expressTime;
        }

        public void setExpressTime(String expressTime) {
            this.expressTime = expressTime;
        }

        public String getShippingStatus() {
            return shippingStatus;
        }

        public void setShippingStatus(String shippingStatus) {
            this.shippingStatus = shippingStatus;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        /**
         * Returns the stored list itself, so adding or removing elements through it changes this
         * bean's goods lines directly.
         */
        public List<OrderGoodsBean> getOrderGoods() {
            return orderGoods;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes the caller makes
         * to that list show up here.
         */
        public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
            this.orderGoods = orderGoods;
        }

        /**
         * A static nested class for one goods line, carrying its own price, currency, status and
         * identifier fields, some of which repeat order-level fields without being linked to them.
         */
        public static class OrderGoodsBean {

            /**
             * No price field is derived from another, so a line total must be computed by the
             * caller, e.g. goodsPrice 12.50 multiplied by goodsNumber 3 with BigDecimal.multiply
             * gives 37.50.
             */
            private BigDecimal goodsPrice;//售价
            private BigDecimal marketPrice;//市场价
            /**
             * The accessors getSkuMmageUrl and setSkuMmageUrl use this exact spelling, so a rename
             * has to change the field and both accessors together.
             */
            private String skuMmageUrl;//商品图片
            private String goodsName;//商品名字
            /**
             * No lower bound is enforced, so a quantity of 0 or a negative number is stored as
             * given.
             */
            private int goodsNumber;//数量
            private String optionName;//商品属性
            private int goodsId;
            private String currencyName;//货币名称
            private String currencySymbol;//货币符号
            /**
             * An int, reading 0 when unset, unlike the String orderId on the order level.
             */
            private int orderId;
            private int type;
            /**
             * Kept apart from goodsPrice and marketPrice; nothing orders the three, so
             * originalPrice may be higher, lower or null.
             */
            private BigDecimal originalPrice;
            private int counterSkuId;
            private long createDate;
            private int skuId;
            /**
             * foreignGoodsPrice and foreignMarketPrice sit beside goodsPrice and marketPrice with
             * no exchange or conversion applied, and any of them may be null on its own.
             */
            private BigDecimal foreignGoodsPrice;
            private BigDecimal foreignMarketPrice;
            private String brandName;
            /**
             * id is separate from goodsId, skuId and counterSkuId; all four are plain ints that
             * read 0 when unset.
             */
            private int id;
            private String orderCode;

            /**
             * isAppraise and afterSaleStatus here repeat order-level fields of the same name, and
             * the two levels can disagree, e.g. an order with afterSaleStatus 0 holding a line
             * with afterSaleStatus 1.
             */
            private int isAppraise;
            /**
             * An int rather than a boolean, so code testing it must decide which values count as
             * true.
             */
            private int isGift;
            private int afterSaleStatus;

            public BigDecimal getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(BigDecimal goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public BigDecimal getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(BigDecimal marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getSkuMmageUrl() {
                return skuMmageUrl;
            }

            public void setSkuMmageUrl(String skuMmageUrl) {
                this.skuMmageUrl = skuMmageUrl;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getGoodsNumber() {
                return goodsNumber;
            }

            public void setGoodsNumber(int goodsNumber) {
                this.goodsNumber = goodsNumber;
            }

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getCurrencyName() {
                return currencyName;
            }

            public void setCurrencyName(String currencyName) {
                this.currencyName = currencyName;
            }

            public String getCurrencySymbol() {
                return currencySymbol;
            }

            public void setCurrencySymbol(String currencySymbol) {
                this.currencySymbol = currencySymbol;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public BigDecimal getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(BigDecimal originalPrice) {
                this.originalPrice = originalPrice;
            }

            public int getCounterSkuId() {
                return counterSkuId;
            }

            public void setCounterSkuId(int counterSkuId) {
                this.counterSkuId = counterSkuId;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public BigDecimal getForeignGoodsPrice() {
                return foreignGoodsPrice;
            }

            public void setForeignGoodsPrice(BigDecimal foreignGoodsPrice) {
                this.foreignGoodsPrice = foreignGoodsPrice;
            }

            public BigDecimal getForeignMarketPrice() {
                return foreignMarketPrice;
            }

            public void setForeignMarketPrice(BigDecimal foreignMarketPrice) {
                this.foreignMarketPrice = foreignMarketPrice;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public int getIsAppraise() {
                return isAppraise;
            }

            public void setIsAppraise(int isAppraise) {
                this.isAppraise = isAppraise;
            }

            public int getIsGift() {
                return isGift;
            }

            public void setIsGift(int isGift) {
                this.isGift = isGift;
            }

            public int getAfterSaleStatus() {
                return afterSaleStatus;
            }

            public void setAfterSaleStatus(int afterSaleStatus) {
                this.afterSaleStatus = afterSaleStatus;
            }
        }
    }

    /**
     * A static nested class holding counts, a remaining-time value, an addressee and a member
     * list; no field is computed from another.
     */
    public static class TeamBuyingDetailBean {
        private int buyRecordId;
        private String goodsName;
        private String orderCode;
        private String orderBatch;
        /**
         * A raw long that nothing here decrements, so it keeps the value it was last given.
         */
        private long surplusTime;
        /**
         * Kept as an unparsed String, unlike the long surplusTime.
         */
        private String buyTime;
        /**
         * teamCount and surplusCount are independent ints, and nothing ties surplusCount to
         * teamCount or to the size of list; a caller who needs teamCount minus the member count
         * computes it, e.g. 3 minus 2 entries gives 1.
         */
        private int teamCount;
        private int surplusCount;
        /**
         * Separate from the top-level activityStatus on FightGroupResponse, and nothing links the
         * two.
         */
        private int activityStatus;
        /**
         * Stored apart from customerName in OrderDetailBean and never compared with it.
         */
        private String addressee;
        /**
         * Null until setList runs, then stored and returned by reference, as orderGoods is.
         */
        private List<GroupUserBean> list;

        public int getBuyRecordId() {
            return buyRecordId;
        }

        public void setBuyRecordId(int buyRecordId) {
            this.buyRecordId = buyRecordId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderBatch() {
            return orderBatch;
        }

        public void setOrderBatch(String orderBatch) {
            this.orderBatch = orderBatch;
        }

        public long getSurplusTime() {
            return surplusTime;
        }

        public void setSurplusTime(long surplusTime) {
            this.surplusTime = surplusTime;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public int getTeamCount() {
            return teamCount;
        }

        public void setTeamCount(int teamCount) {
            this.teamCount = teamCount;
        }

        public int getSurplusCount() {
            return surplusCount;
        }

        public void setSurplusCount(int surplusCount) {
            this.surplusCount = surplusCount;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        public String getAddressee() {
            return addressee;
        }

        public void setAddressee(String addressee) {
            this.addressee = addressee;
        }

        public List<GroupUserBean> getList() {
            return list;
        }

        public void setList(List<GroupUserBean> list) {
            this.list = list;
        }

    }
}
