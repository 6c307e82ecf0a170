/*
 * Holds one SKU line of a cart as a mutable bean. It carries cart, counter, branch, goods and SKU
 * ids, price and currency amounts as BigDecimal, purchase count and limit, activity and display
 * settings, and a list of Gift objects. Fields are read and written only through plain accessors,
 * and no setter validates or derives anything, so keeping buyCount, limitBuyNum and
 * inventoryQuantity consistent is up to callers. clone gives the copy its own gift list filled
 * with each Gift's clone, so adding or removing gifts on one object does not affect the other.
 * toString prints a fixed subset of fields for logging.
 */
package com.renrevel.cart.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买sku对象
 */
public class CartSku implements Serializable,Cloneable{

    /**
     * Starts from Object.clone, which copies every field by value. Primitives are duplicated, and
     * references, including the BigDecimal and String fields, are shared; sharing those is
     * harmless because the types are immutable. Only the gift list is rebuilt, since a shared list
     * would let gift changes on one copy show up in the other. The result is typed Object, so
     * callers cast it, as Counters.clone does.
     */
    @Override
    public Object clone() {
        // Stays null only when super.clone fails, and in that case null is what the method
        // returns.
        CartSku skus=null;
        try{
            skus=(CartSku)super.clone();
            // A null gift list stays null on the copy, because super.clone already copied the
            // null. An empty list becomes a new empty list.
            if (this.gift!=null){
                skus.gift=new ArrayList<Gift>();
                for (int i=0;i<this.gift.size();i++){
                    // Each element is copied through Gift's own clone and cast back to Gift. A
                    // null element in the list would throw NullPointerException at this call.
                    skus.gift.add((Gift)this.gift.get(i).clone());
                }
            }
        }catch(CloneNotSupportedException e){
            // Object.clone raises CloneNotSupportedException only for classes that do not
            // implement Cloneable, and this class does. The catch satisfies the checked exception
            // that super.clone declares. On that path the stack trace is printed and null is
            // returned.
            e.printStackTrace();
        }
        return skus;
    }

    /**
     * 柜台专营sku id
     */
    private long counterSkuId;
    /**
     * 购物车id
     */
    private long cartId;
    /**
     * 柜台id
     */
    private long counterId;
    /**
     * 专营id
     */
    private long branchId;
    /**
     * 产品id
     */
    private long goodsNumber;
    /**
     * 库存
     */
    private long inventoryQuantity;
    /**
     * sku名称
     */
    private String skuName;
    /**
     * 币别名称
     */
    private String currencyName;
    /**
     * 币值
     */
    private BigDecimal currencyValue;
    /**
     * 币别符号
     */
    private String currencySymbol;
    /**
     * 属性
     */
    private String attributeValue;
    /**
     * 原价
     */
    private BigDecimal salePrice;
    /**
     * 产品名称
     */
    private String goodsName;
    /**
     * 成本价
     */
    private BigDecimal costPrice;
    /**
     * 购买数量
     */
    private int buyCount;
    /**
     * 赠品
     */
    private List<Gift> gift;
    /**
     * 是否选中
     */
    private int isSelected;
    /**
     * 商品图片
     */
    private String imageUrl;
    /**
     * 商品属性类型
     */
    private String attributeName;
    /**
     * 活动类型
     */
    private int activityType;
    /**
     * 限购数量
     */
    private int limitBuyNum;
    /**
     *下单时间剩余时间
     */
    private long surplusSeconds;
    /**
     *是否可选择属性
     */
    private boolean chooseAttributesFlag;
    /**
     *VIP折扣
     */
    private BigDecimal vipPrice;
    /**
     *警示语
     */
    private String alarmInventoryMessage;
    /**
     * 是否显示警示语
     */
    private int isAlarmInventory;
    /**
     * 是否显示VIP价格
     */
    private boolean showVipPriceFlag;
    /**
     * 定金
     */
    private BigDecimal depositPrice;
    /**
     * 预售价格,用于万能装
     */
    private BigDecimal preSalePrice;
    /**
     * 人民币转化价,用于万能装
     */
    private BigDecimal rmbPrice;
    /**
     * 【购物车专享】温馨提示,用于万能装
     */
    private String cartTip;
    /**
     * 活动标题,用于万能装
     */
    private String activityTitle;
    /**
     * 产品样式  0=>普通 1=>立即抢购 2=>限购 3=>预约 4=>vip专享 5=>预售 6=>万能装_无盒 7=>万能装_带盒
     */
    private int activityStyle;
    /**
     * 活动自编号,用于万能装
     */
    private int activityId;
    /**
     * Has no doc comment. toString prints it next to activityId, and it is set independently of
     * activityTitle.
     */
    private String activityName;

    /**
     * Left out of toString. Nothing in this class links it to buyCount or to the gift list.
     */
    private int activitySkuCount;

    //柜台logo,用于国际站
    private String counterLogoUrl;

    //国别logo,用于国际站
    private String countryImageUrl;

    //国别名称,用于国际站
    private String countryName;

    //国别id,用于国际站
    private long countryId;

    //专营logo,用于国际站
    private String branchImageUrl;

    //柜台图片,用于国际站
    private String counterImageUrl;

    //柜台名称,用于国际站
    private String counterName;

    //专营名称,用于国际站
    private String branchName;

    //市场名称,用于国际站
    private String marketName;

    //市场id,用于国际站
    private long marketId;

    /**
     * Stored separately from counterSkuId, and no accessor keeps the two in step. Both are printed
     * by toString.
     */
    private long skuId;

    //国际站市场logo,用于国际站
    private String marketLogoUrl;

    //市场图片,用于国际站
    private String marketImageUrl;


    /**
     * 是否显示删除状态,用于购物车
     */
    private boolean isShowDelete=false;

    /**
     * 当前位置,用于购物车
     */
    private int position;

    public int getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    /**
     * activityType and activityStyle are two separate ints set by separate setters. Only
     * activityType appears in toString.
     */
    public int getActivityType() {
        return activityType;
    }

    public String getAlarmInventoryMessage() {
        return alarmInventoryMessage;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeValue() {
        return attributeValue;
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

    /**
     * Nothing in this class checks this value against limitBuyNum or inventoryQuantity.
     */
    public int getBuyCount() {
        return buyCount;
    }

    public long getCartId() {
        return cartId;
    }

    public String getCartTip() {
        return cartTip;
    }

    public BigDecimal getCostPrice() {
        return costPrice;
    }

    public long getCounterId() {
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

    public long getCounterSkuId() {
        return counterSkuId;
    }

    public long getCountryId() {
        return countryId;
    }

    public String getCountryImageUrl() {
        return countryImageUrl;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public BigDecimal getCurrencyValue() {
        return currencyValue;
    }

    public BigDecimal getDepositPrice() {
        return depositPrice;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object; only clone
     * produces a separate list. Returns null if setGift was never called.
     */
    public List<Gift> getGift() {
        return gift;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public long getGoodsNumber() {
        return goodsNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getInventoryQuantity() {
        return inventoryQuantity;
    }

    public int getIsAlarmInventory() {
        return isAlarmInventory;
    }

    /**
     * An int rather than a boolean; this class gives no meaning to particular values.
     */
    public int getIsSelected() {
        return isSelected;
    }

    public int getLimitBuyNum() {
        return limitBuyNum;
    }

    public long getMarketId() {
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

    /**
     * Not printed by toString, and nothing here assigns it automatically.
     */
    public int getPosition() {
        return position;
    }

    public BigDecimal getPreSalePrice() {
        return preSalePrice;
    }

    public BigDecimal getRmbPrice() {
        return rmbPrice;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public long getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public long getSurplusSeconds() {
        return surplusSeconds;
    }

    public BigDecimal getVipPrice() {
        return vipPrice;
    }

    public boolean isChooseAttributesFlag() {
        return chooseAttributesFlag;
    }

    /**
     * The field is named isShowDelete, but JavaBeans introspection of this getter and
     * setShowDelete derives the property name showDelete.
     */
    public boolean isShowDelete() {
        return isShowDelete;
    }

    public boolean isShowVipPriceFlag() {
        return showVipPriceFlag;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Returns whatever was last set. setActivityStyle accepts any int, not only the values listed
     * on the field.
     */
    public int getActivityStyle() {
        return activityStyle;
    }

    public int getActivitySkuCount() {
        return activitySkuCount;
    }

    public void setActivityStyle(int activityStyle) {
        this.activityStyle = activityStyle;
    }

    public void setActivitySkuCount(int activitySkuCount) {
        this.activitySkuCount = activitySkuCount;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setAlarmInventoryMessage(String alarmInventoryMessage) {
        this.alarmInventoryMessage = alarmInventoryMessage;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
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

    /**
     * Stores zero or negative counts unchanged.
     */
    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public void setCartTip(String cartTip) {
        this.cartTip = cartTip;
    }

    public void setChooseAttributesFlag(boolean chooseAttributesFlag) {
        this.chooseAttributesFlag = chooseAttributesFlag;
    }

    public void setCostPrice(BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    public void setCounterId(long counterId) {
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

    public void setCounterSkuId(long counterSkuId) {
        this.counterSkuId = counterSkuId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public void setCountryImageUrl(String countryImageUrl) {
        this.countryImageUrl = countryImageUrl;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setCurrencyValue(BigDecimal currencyValue) {
        this.currencyValue = currencyValue;
    }

    public void setDepositPrice(BigDecimal depositPrice) {
        this.depositPrice = depositPrice;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list are
     * visible here.
     */
    public void setGift(List<Gift> gift) {
        this.gift = gift;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNumber(long goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInventoryQuantity(long inventoryQuantity) {
        this.inventoryQuantity = inventoryQuantity;
    }

    public void setIsAlarmInventory(int isAlarmInventory) {
        this.isAlarmInventory = isAlarmInventory;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setLimitBuyNum(int limitBuyNum) {
        this.limitBuyNum = limitBuyNum;
    }

    public void setMarketId(long marketId) {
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

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPreSalePrice(BigDecimal preSalePrice) {
        this.preSalePrice = preSalePrice;
    }

    public void setRmbPrice(BigDecimal rmbPrice) {
        this.rmbPrice = rmbPrice;
    }

    /**
     * A null value is stored as is, and toString then prints salePrice=null.
     */
    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Writes isShowDelete. Until the first call the value is false, from the field initializer.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public void setShowVipPriceFlag(boolean showVipPriceFlag) {
        this.showVipPriceFlag = showVipPriceFlag;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    /**
     * Stores a fixed number; nothing here counts it down as time passes.
     */
    public void setSurplusSeconds(long surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public void setVipPrice(BigDecimal vipPrice) {
        this.vipPrice = vipPrice;
    }
    /**
     * Prints every field except buyCount, alarmInventoryMessage, isAlarmInventory,
     * showVipPriceFlag, depositPrice, preSalePrice, rmbPrice, cartTip, activityTitle,
     * activityStyle, activitySkuCount, isShowDelete and position.
     */
    @Override
    public String toString() {
        // gift is rendered through List.toString, which calls each Gift's toString, and null
        // fields print as null. String fields are wrapped in single quotes, except activityName.
        return "CartSku{" +
                "counterImageUrl='" + counterImageUrl + '\'' +
                ", countryName='" + countryName + '\'' +
                ", marketImageUrl='" + marketImageUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", counterSkuId=" + counterSkuId +
                ", cartId=" + cartId +
                ", counterId=" + counterId +
                ", currencyName='" + currencyName + '\'' +
                ", marketName='" + marketName + '\'' +
                ", branchId=" + branchId +
                ", skuId=" + skuId +
                ", counterName='" + counterName + '\'' +
                ", marketId=" + marketId +
                ", countryId=" + countryId +
                ", marketLogoUrl='" + marketLogoUrl + '\'' +
                ", counterLogoUrl='" + counterLogoUrl + '\'' +
                ", goodsNumber=" + goodsNumber +
                ", inventoryQuantity=" + inventoryQuantity +
                ", skuName='" + skuName + '\'' +
                ", currencyValue=" + currencyValue +
                ", countryImageUrl='" + countryImageUrl + '\'' +
                ", currencySymbol='" + currencySymbol + '\'' +
                ", attributeValue='" + attributeValue + '\'' +
                ", branchImageUrl='" + branchImageUrl + '\'' +
                ", branchName='" + branchName + '\'' +
                ", salePrice=" + salePrice +
                ", goodsName='" + goodsName + '\'' +
                ", costPrice=" + costPrice +
                ", gift=" + gift +
                ", isSelected=" + isSelected +
                ", attributeName='" + attributeName + '\'' +
                ", activityType=" + activityType +
                ", surplusSeconds=" + surplusSeconds +
                ", chooseAttributesFlag=" + chooseAttributesFlag +
                ", limitBuyNum=" + limitBuyNum +
                ", vipPrice=" + vipPrice +
                ", activityId=" + activityId +
                ", activityName="+activityName+
                '}';
    }
}
