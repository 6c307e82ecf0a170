/*
 * Holds a list result in three levels. OrderListBean carries an int status, a message string and a
 * list of DataBean records, and each DataBean carries order-level fields plus its own list of
 * OrderGoodsBean line records. Every member is a private field with a plain getter and setter,
 * with no checks, defaults or derived values, so whatever is set is exactly what is read back.
 * Both nested classes are static, so they can be built and filled without an enclosing
 * OrderListBean.
 */
package com.renrevel.community.entities;

import java.util.List;

public class OrderListBean {

    /**
     * This is null until setData is called. The setter stores the given list reference and the
     * getter hands back that same list, so edits made through either side are seen by both.
     */
    private List<DataBean> data;
    private String message;
    /**
     * Because this is a primitive int, an unset status reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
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

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One record of the data list. Fields typed Object accept a value of any type, and their
     * getters return it uncast, so a reader must check the runtime type before casting; a cast to
     * the wrong type throws ClassCastException. Primitive fields read 0 or 0.0 when never set.
     */
    public static class DataBean {
        private int applyCancel;
        private int branchId;
        private String branchImageUrl;
        private String branchName;
        /**
         * cancelTime and shippingStatusTime are Object, while createDate and payStatusTime are
         * long. The Object ones can be null; the long ones read 0 when unset.
         */
        private Object cancelTime;
        private int counterId;
        private String counterImageUrl;
        private String counterLogoUrl;
        private String counterName;
        /**
         * Held as long rather than int, so it holds values past the int limit of 2,147,483,647,
         * such as 1,500,000,000,000.
         */
        private long createDate;
        private String customerAddress;
        private String customerCity;
        private String customerContact;
        private String customerCounty;
        private String customerName;
        private String customerProvince;
        /**
         * discount, payment, totalCost and transportFee are independent doubles; setting one never
         * changes another.
         */
        private double discount;
        /**
         * expressCode, expressName and expressNo are all Object, so each may hold a different
         * runtime type, or null.
         */
        private Object expressCode;
        private Object expressName;
        private Object expressNo;
        private int isAppraise;
        private Object kefuRemark;
        private int marketId;
        private String marketImageUrl;
        private String marketLogoUrl;
        private String marketName;
        private String orderBatch;
        private String orderCode;
        /**
         * This is null until set. The setter keeps the caller's list reference rather than a copy,
         * so adding goods to that list afterwards changes this record.
         */
        private List<OrderGoodsBean> orderGoods;
        /**
         * orderId and orderCode also appear on each OrderGoodsBean. Nothing in these classes keeps
         * the two copies equal, so a caller filling both must set them consistently.
         */
        private int orderId;
        private String payStatus;
        /**
         * Passing an int to the setter widens to long without loss.
         */
        private long payStatusTime;
        private int payType;
        private double payment;
        private Object remark;
        private String shippingStatus;
        private Object shippingStatusTime;
        private int status;
        private double totalCost;
        private double transportFee;
        private int type;
        private int userAddrId;
        /**
         * userId, userAddrId and the other int ids only take values up to 2,147,483,647. Narrowing
         * a larger long with (int) wraps, e.g. 2,147,483,648L becomes -2,147,483,648.
         */
        private int userId;
        /**
         * Unlike the String name fields, this is Object, so a non-string value stored here comes
         * back unchanged and must be cast by the reader.
         */
        private Object userNickname;

        public int getApplyCancel() {
            return applyCancel;
        }

        public int getBranchId() {
            return branchId;
        }

        public String getBranchImageUrl() {
            return branchImageUrl;
        }

        public String getBranchName() {
            return branchName;
        }

        public Object getCancelTime() {
            return cancelTime;
        }

        public int getCounterId() {
            return counterId;
        }

        public String getCounterImageUrl() {
            return counterImageUrl;
        }

        public String getCounterLogoUrl() {
            return counterLogoUrl;
        }

        public String getCounterName() {
            return counterName;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getCustomerAddress() {
            return customerAddress;
        }

        public String getCustomerCity() {
            return customerCity;
        }

        public String getCustomerContact() {
            return customerContact;
        }

        public String getCustomerCounty() {
            return customerCounty;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerProvince() {
            return customerProvince;
        }

        public double getDiscount() {
            return discount;
        }

        public Object getExpressCode() {
            return expressCode;
        }

        public Object getExpressName() {
            return expressName;
        }

        public Object getExpressNo() {
            return expressNo;
        }

        public int getIsAppraise() {
            return isAppraise;
        }

        public Object getKefuRemark() {
            return kefuRemark;
        }

        public int getMarketId() {
            return marketId;
        }

        public String getMarketImageUrl() {
            return marketImageUrl;
        }

        public String getMarketLogoUrl() {
            return marketLogoUrl;
        }

        public String getMarketName() {
            return marketName;
        }

        public String getOrderBatch() {
            return orderBatch;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public List<OrderGoodsBean> getOrderGoods() {
            return orderGoods;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public long getPayStatusTime() {
            return payStatusTime;
        }

        public int getPayType() {
            return payType;
        }

        public double getPayment() {
            return payment;
        }

        public Object getRemark() {
            return remark;
        }

        public String getShippingStatus() {
            return shippingStatus;
        }

        public Object getShippingStatusTime() {
            return shippingStatusTime;
        }

        public int getStatus() {
            return status;
        }

        public double getTotalCost() {
            return totalCost;
        }

        public double getTransportFee() {
            return transportFee;
        }

        public int getType() {
            return type;
        }

        public int getUserAddrId() {
            return userAddrId;
        }

        public int getUserId() {
            return userId;
        }

        public Object getUserNickname() {
            return userNickname;
        }

        /**
         * Setters assign the argument directly with no range check, so negative or zero values are
         * stored as given.
         */
        public void setApplyCancel(int applyCancel) {
            this.applyCancel = applyCancel;
        }

        public void setBranchId(int branchId) {
            this.branchId = branchId;
        }

        public void setBranchImageUrl(String branchImageUrl) {
            this.branchImageUrl = branchImageUrl;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public void setCancelTime(Object cancelTime) {
            this.cancelTime = cancelTime;
        }

        public void setCounterId(int counterId) {
            this.counterId = counterId;
        }

        public void setCounterImageUrl(String counterImageUrl) {
            this.counterImageUrl = counterImageUrl;
        }

        public void setCounterLogoUrl(String counterLogoUrl) {
            this.counterLogoUrl = counterLogoUrl;
        }

        public void setCounterName(String counterName) {
            this.counterName = counterName;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setCustomerAddress(String customerAddress) {
            this.customerAddress = customerAddress;
        }

        public void setCustomerCity(String customerCity) {
            this.customerCity = customerCity;
        }

        public void setCustomerContact(String customerContact) {
            this.customerContact = customerContact;
        }

        public void setCustomerCounty(String customerCounty) {
            this.customerCounty = customerCounty;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setCustomerProvince(String customerProvince) {
            this.customerProvince = customerProvince;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setExpressCode(Object expressCode) {
            this.expressCode = expressCode;
        }

        public void setExpressName(Object expressName) {
            this.expressName = expressName;
        }

        public void setExpressNo(Object expressNo) {
            this.expressNo = expressNo;
        }

        public void setIsAppraise(int isAppraise) {
            this.isAppraise = isAppraise;
        }

        public void setKefuRemark(Object kefuRemark) {
            this.kefuRemark = kefuRemark;
        }

        public void setMarketId(int marketId) {
            this.marketId = marketId;
        }

        public void setMarketImageUrl(String marketImageUrl) {
            this.marketImageUrl = marketImageUrl;
        }

        public void setMarketLogoUrl(String marketLogoUrl) {
            this.marketLogoUrl = marketLogoUrl;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public void setOrderBatch(String orderBatch) {
            this.orderBatch = orderBatch;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        /**
         * Replaces the whole list reference; the previous list is no longer reachable through this
         * record.
         */
        public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
            this.orderGoods = orderGoods;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setPayStatusTime(long payStatusTime) {
            this.payStatusTime = payStatusTime;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setPayment(double payment) {
            this.payment = payment;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setShippingStatus(String shippingStatus) {
            this.shippingStatus = shippingStatus;
        }

        public void setShippingStatusTime(Object shippingStatusTime) {
            this.shippingStatusTime = shippingStatusTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotalCost(double totalCost) {
            this.totalCost = totalCost;
        }

        public void setTransportFee(double transportFee) {
            this.transportFee = transportFee;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserAddrId(int userAddrId) {
            this.userAddrId = userAddrId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserNickname(Object userNickname) {
            this.userNickname = userNickname;
        }

        /**
         * One goods line inside DataBean.orderGoods, with the same plain accessors. Being static
         * inside the static DataBean, it is created as new OrderListBean.DataBean.OrderGoodsBean()
         * with no outer instance.
         */
        public static class OrderGoodsBean {
            private Object billImg;
            /**
             * This is int here, while InsertCommunityContentRequest.ContentSku keeps counterSkuId
             * as long, so copying from that class into this one needs a narrowing cast.
             */
            private int counterSkuId;
            private long createDate;
            /**
             * foreignGoodsPrice is double but foreignMarketPrice is Object, so the former reads
             * 0.0 when unset while the latter reads null.
             */
            private double foreignGoodsPrice;
            private Object foreignMarketPrice;
            private int goodsId;
            private String goodsName;
            /**
             * This int count has no lower bound enforced; the setter stores 0 or negative values
             * as given.
             */
            private int goodsNumber;
            /**
             * goodsPrice and marketPrice are independent doubles. Nothing multiplies goodsPrice by
             * goodsNumber, so a line total is left to the reader, e.g. 3 items at 2.5 give 7.5
             * only if the caller computes it.
             */
            private double goodsPrice;
            private int id;
            /**
             * Separate from DataBean.isAppraise; setting one does not touch the other.
             */
            private int isAppraise;
            private double marketPrice;
            private Object optionCode;
            private String orderCode;
            private int orderId;
            private int skuId;
            /**
             * The field and its accessors spell skuMmageUrl, which under JavaBeans naming is the
             * property name. Renaming the field or accessors changes the name seen by any code
             * that maps properties by name.
             */
            private String skuMmageUrl;
            /**
             * Unlike goodsName, which is String, this is Object, so a reader must check its type
             * before use.
             */
            private Object skuName;
            private int type;

            public Object getBillImg() {
                return billImg;
            }

            public int getCounterSkuId() {
                return counterSkuId;
            }

            public long getCreateDate() {
                return createDate;
            }

            public double getForeignGoodsPrice() {
                return foreignGoodsPrice;
            }

            public Object getForeignMarketPrice() {
                return foreignMarketPrice;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsNumber() {
                return goodsNumber;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public int getId() {
                return id;
            }

            public int getIsAppraise() {
                return isAppraise;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public Object getOptionCode() {
                return optionCode;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public int getOrderId() {
                return orderId;
            }

            public int getSkuId() {
                return skuId;
            }

            public String getSkuMmageUrl() {
                return skuMmageUrl;
            }

            public Object getSkuName() {
                return skuName;
            }

            public int getType() {
                return type;
            }

            public void setBillImg(Object billImg) {
                this.billImg = billImg;
            }

            public void setCounterSkuId(int counterSkuId) {
                this.counterSkuId = counterSkuId;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public void setForeignGoodsPrice(double foreignGoodsPrice) {
                this.foreignGoodsPrice = foreignGoodsPrice;
            }

            public void setForeignMarketPrice(Object foreignMarketPrice) {
                this.foreignMarketPrice = foreignMarketPrice;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsNumber(int goodsNumber) {
                this.goodsNumber = goodsNumber;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsAppraise(int isAppraise) {
                this.isAppraise = isAppraise;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public void setOptionCode(Object optionCode) {
                this.optionCode = optionCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public void setSkuMmageUrl(String skuMmageUrl) {
                this.skuMmageUrl = skuMmageUrl;
            }

            public void setSkuName(Object skuName) {
                this.skuName = skuName;
            }

            /**
             * Separate from DataBean.type; the two ints are never compared with or copied into
             * each other.
             */
            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
