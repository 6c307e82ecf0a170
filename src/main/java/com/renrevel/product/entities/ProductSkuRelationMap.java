/*
 * Holds the display and purchase values for one SKU as a plain bean: each field has a getter and
 * setter that read or assign it directly, with no validation, defaults or derived values. Two
 * nested classes, ProductImage and SaleLabels, are the element types of its image and label lists.
 * Nothing is computed here, so whatever fills an instance decides which of the many price,
 * activity, counter and inventory fields carry values.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseType;
import com.renrevel.cart.entities.Gift;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Java serialization writes every non-transient field reachable from here. Any non-null value
 * stored in an object field, including list elements and Gift, BaseType or PrdDetailActivityInfo
 * instances, must therefore be serializable for writeObject to succeed.
 */
public class ProductSkuRelationMap implements Serializable {

    /**
     * Object-typed fields like this one are null until their setter runs, and no getter
     * substitutes a default, so callers must check before dereferencing.
     */
    private PrdDetailActivityInfo activityInfo;
    private String activityName;
    /**
     * Lists are stored and returned by reference. A setter keeps the caller's list and the getter
     * hands back that same object, so a change made through either side shows up in this bean.
     */
    private List<String> activityNames;
    /**
     * Amounts are BigDecimal so they keep exact decimal scale. Compare them with compareTo rather
     * than equals, since equals treats 1.0 and 1.00 as different values.
     */
    private BigDecimal activityPrice;
    /**
     * Kept as raw text. Nothing here parses it or checks its format, so any date handling happens
     * in the caller.
     */
    private String activityStartTime;
    /**
     * Status and type codes are plain ints with no enum or range check here. An unset code reads
     * 0, which cannot be told apart from a code that was set to 0.
     */
    private int activityStatus;
    private int activityType;
    private String activityTypeName;
    /**
     * This amount is typed String, unlike the BigDecimal returnAmount below, so any arithmetic on
     * it needs parsing first.
     */
    private String agentReturnAmount; //	string	分销赚金, 价格前缀
    private String alarmInventoryMessage;
    private String attributeValue;
    private BigDecimal bargainPrice;
    /**
     * Ids are primitive longs, so an id that was never set reads 0 rather than null.
     * teamBuyActivityId, counterId, branchId, id, skuId and roomId behave the same way.
     */
    private long bargainActivityId;
    private BigDecimal cutDownPrice;
    private long branchId;
    private String branchImageUrl;
    private String branchName;
    private int buyCount;
    private long counterId;
    private String counterLabelImage;
    private BaseType counterLabelImageLinkMap;
    private String counterLogoUrl; //柜台logoUrl
    private String counterNameShort;
    /**
     * counterSkuId and skuId are separate values set independently; nothing here keeps them
     * consistent.
     */
    private long counterSkuId;
    private String countryImageUrl;
    /**
     * 外币价格专用
     */
    private int currencyId;
    /**
     * currencySymbol and currencyValue are set independently of currencyId and foreignPrice.
     * Nothing here converts between currencies or checks that these values agree.
     */
    private String currencySymbol;
    private BigDecimal currencyValue;
    private String deliveryInstruction;
    /**
     * endImageList and topImagesList hold the same nested ProductImage element type in two
     * separate lists. Their order is whatever order the list passed to the setter has.
     */
    private List<ProductImage> endImageList;
    /**
     * Stored as given, not derived from linePrice and salePrice; no method here subtracts one
     * price from another.
     */
    private BigDecimal expecteSaved;
    private BigDecimal foreignPrice;
    private BigDecimal freight;
    private List<Gift> giftGroup;
    private String goodsDescribesNames;
    private long id;
    private String imageUrl;
    /**
     * Accepts any int, including zero or negative values. Nothing here compares it with buyCount,
     * purchaseCount or limitBuyNum.
     */
    private int inventoryQuantity;
    /**
     * An int, unlike the boolean selected below. Any value is accepted, so the caller decides
     * which numbers count as in the cart.
     */
    private int isCart;
    private int limitBuyNum;
    private BigDecimal linePrice;
    private String marketImageUrl;
    private String marketLogoUrl;
    private String marketName;
    private String name;
    /**
     * Kept apart from buyCount. The two counters are set independently and never combined here.
     */
    private int purchaseCount; // specilal/team 已购买
    private BigDecimal returnAmount; // agent
    /**
     * Each element is the nested SaleLabels type, which pairs an image URL with a label name.
     */
    private List<SaleLabels> saleLabels;
    /**
     * Several alternative prices sit side by side: activityPrice, bargainPrice, cutDownPrice,
     * foreignPrice, linePrice, salePrice, teamBuyPrice and vipPrice. The bean never picks one of
     * them, so choosing which price to show or charge is left to the caller.
     */
    private BigDecimal salePrice;
    /**
     * Defaults to false, so a freshly built bean starts unselected until setSelected(true) runs.
     */
    private boolean selected; //是否选择(购物车)
    private boolean shareProfitFlag;
    private String skuCode;
    private long skuId;
    private int status;
    /**
     * A plain long with no countdown logic. The value stays fixed once set and does not shrink as
     * time passes.
     */
    private long surplusSeconds;
    private long teamBuyActivityId;
    private BigDecimal teamBuyPrice;
    private List<ProductImage> topImagesList;
    private String viewName;
    private BigDecimal vipPrice;
    private String vipSlogan;
    private String taxation;
    private long roomId;

    public PrdDetailActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public String getActivityName() {
        return activityName;
    }

    public List<String> getActivityNames() {
        return activityNames;
    }

    public BigDecimal getActivityPrice() {
        return activityPrice;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public String getAgentReturnAmount() {
        return agentReturnAmount;
    }


    public String getAlarmInventoryMessage() {
        return alarmInventoryMessage;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public long getBargainActivityId() {
        return bargainActivityId;
    }

    public BigDecimal getBargainPrice() {
        return bargainPrice;
    }

    public long getBranchId() {
        return branchId;
    }

    public String getBranchImageUrl() {
        return branchImageUrl;
    }

    public String getBranchName() {
        return branchName;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public long getCounterId() {
        return counterId;
    }

    public String getCounterLabelImage() {
        return counterLabelImage;
    }

    public BaseType getCounterLabelImageLinkMap() {
        return counterLabelImageLinkMap;
    }

    public String getCounterLogoUrl() {
        return counterLogoUrl;
    }

    public String getCounterNameShort() {
        return counterNameShort;
    }

    public long getCounterSkuId() {
        return counterSkuId;
    }

    public String getCountryImageUrl() {
        return countryImageUrl;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public BigDecimal getCurrencyValue() {
        return currencyValue;
    }

    public BigDecimal getCutDownPrice() {
        return cutDownPrice;
    }

    public String getDeliveryInstruction() {
        return deliveryInstruction;
    }

    public List<ProductImage> getEndImageList() {
        return endImageList;
    }

    public BigDecimal getExpecteSaved() {
        return expecteSaved;
    }

    public BigDecimal getForeignPrice() {
        return foreignPrice;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public List<Gift> getGiftGroup() {
        return giftGroup;
    }

    public String getGoodsDescribesNames() {
        return goodsDescribesNames;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInventoryQuantity() {
        return inventoryQuantity;
    }

    public int getIsCart() {
        return isCart;
    }

    public int getLimitBuyNum() {
        return limitBuyNum;
    }

    public BigDecimal getLinePrice() {
        return linePrice;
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

    public String getName() {
        return name;
    }

    public int getPurchaseCount() {
        return purchaseCount;
    }

    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    public long getRoomId() {
        return roomId;
    }

    public List<SaleLabels> getSaleLabels() {
        return saleLabels;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getStatus() {
        return status;
    }

    public long getSurplusSeconds() {
        return surplusSeconds;
    }

    public String getTaxation() {
        return taxation;
    }

    public long getTeamBuyActivityId() {
        return teamBuyActivityId;
    }

    public BigDecimal getTeamBuyPrice() {
        return teamBuyPrice;
    }

    public List<ProductImage> getTopImagesList() {
        return topImagesList;
    }

    public String getViewName() {
        return viewName;
    }

    public BigDecimal getVipPrice() {
        return vipPrice;
    }

    public String getVipSlogan() {
        return vipSlogan;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShareProfitFlag() {
        return shareProfitFlag;
    }

    /**
     * Setters assign directly with no null or range check, so passing null clears a stored object
     * value.
     */
    public void setActivityInfo(PrdDetailActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityNames(List<String> activityNames) {
        this.activityNames = activityNames;
    }

    public void setActivityPrice(BigDecimal activityPrice) {
        this.activityPrice = activityPrice;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public void setAgentReturnAmount(String agentReturnAmount) {
        this.agentReturnAmount = agentReturnAmount;
    }


    public void setAlarmInventoryMessage(String alarmInventoryMessage) {
        this.alarmInventoryMessage = alarmInventoryMessage;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setBargainActivityId(long bargainActivityId) {
        this.bargainActivityId = bargainActivityId;
    }

    public void setBargainPrice(BigDecimal bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setBranchImageUrl(String branchImageUrl) {
        this.branchImageUrl = branchImageUrl;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public void setCounterLabelImage(String counterLabelImage) {
        this.counterLabelImage = counterLabelImage;
    }

    public void setCounterLabelImageLinkMap(BaseType counterLabelImageLinkMap) {
        this.counterLabelImageLinkMap = counterLabelImageLinkMap;
    }

    public void setCounterLogoUrl(String counterLogoUrl) {
        this.counterLogoUrl = counterLogoUrl;
    }

    public void setCounterNameShort(String counterNameShort) {
        this.counterNameShort = counterNameShort;
    }

    public void setCounterSkuId(long counterSkuId) {
        this.counterSkuId = counterSkuId;
    }

    public void setCountryImageUrl(String countryImageUrl) {
        this.countryImageUrl = countryImageUrl;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setCurrencyValue(BigDecimal currencyValue) {
        this.currencyValue = currencyValue;
    }

    public void setCutDownPrice(BigDecimal cutDownPrice) {
        this.cutDownPrice = cutDownPrice;
    }

    public void setDeliveryInstruction(String deliveryInstruction) {
        this.deliveryInstruction = deliveryInstruction;
    }

    public void setEndImageList(List<ProductImage> endImageList) {
        this.endImageList = endImageList;
    }

    public void setExpecteSaved(BigDecimal expecteSaved) {
        this.expecteSaved = expecteSaved;
    }

    public void setForeignPrice(BigDecimal foreignPrice) {
        this.foreignPrice = foreignPrice;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public void setGiftGroup(List<Gift> giftGroup) {
        this.giftGroup = giftGroup;
    }

    public void setGoodsDescribesNames(String goodsDescribesNames) {
        this.goodsDescribesNames = goodsDescribesNames;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInventoryQuantity(int inventoryQuantity) {
        this.inventoryQuantity = inventoryQuantity;
    }

    public void setIsCart(int isCart) {
        this.isCart = isCart;
    }

    public void setLimitBuyNum(int limitBuyNum) {
        this.limitBuyNum = limitBuyNum;
    }

    public void setLinePrice(BigDecimal linePrice) {
        this.linePrice = linePrice;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setPurchaseCount(int purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public void setReturnAmount(BigDecimal returnAmount) {
        this.returnAmount = returnAmount;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSaleLabels(List<SaleLabels> saleLabels) {
        this.saleLabels = saleLabels;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShareProfitFlag(boolean shareProfitFlag) {
        this.shareProfitFlag = shareProfitFlag;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurplusSeconds(long surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public void setTaxation(String taxation) {
        this.taxation = taxation;
    }

    public void setTeamBuyActivityId(long teamBuyActivityId) {
        this.teamBuyActivityId = teamBuyActivityId;
    }

    public void setTeamBuyPrice(BigDecimal teamBuyPrice) {
        this.teamBuyPrice = teamBuyPrice;
    }

    public void setTopImagesList(List<ProductImage> topImagesList) {
        this.topImagesList = topImagesList;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public void setVipPrice(BigDecimal vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setVipSlogan(String vipSlogan) {
        this.vipSlogan = vipSlogan;
    }

    /**
     * Declared as a non-static inner class, so each instance holds a hidden reference to an
     * enclosing ProductSkuRelationMap and must be built as outer.new ProductImage(). Serializing
     * an image also writes that enclosing object.
     */
    public class ProductImage implements Serializable {
        /**
         * height and width are ints that default to 0, so an image whose size was never set reads
         * 0 by 0.
         */
        private int height;
        private long id;
        private String imageUrl;
        private int width;

        /**
         * Explicit no-argument constructor; the fields start at 0 or null until the setters run.
         */
        public ProductImage() {
        }

        public int getHeight() {
            return this.height;
        }

        public long getId() {
            return this.id;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public int getWidth() {
            return this.width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Also a non-static inner class, with only the implicit constructor, so the same
     * enclosing-instance rule as ProductImage applies.
     */
    public class SaleLabels implements Serializable {
        private String imageUrl;
        private String labelName;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }
}
