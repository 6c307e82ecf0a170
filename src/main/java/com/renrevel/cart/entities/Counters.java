/*
 * Groups the SKUs bought from one counter with that counter's display data and money figures:
 * total, payment, freight and activity cut-down, plus coupon, discount-code and free-shipping
 * texts. clone copies the whole group, so the copy's SKU list and each CartSku in it, gift lists
 * included, can be changed without touching the original. activitys is the one list the copy still
 * shares. Every other member is a plain accessor that stores or returns values unchanged, and none
 * recomputes totals from skus, so the figures stay right only if they are set together with the
 * list.
 */
package com.renrevel.cart.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买柜台对象
 */
public class Counters  implements Serializable,Cloneable{

    /**
     * super.clone copies the scalar fields and shares every reference. The skus list is then
     * replaced by a new list of per-SKU clones, each made by CartSku.clone, so each SKU's gift
     * list is rebuilt too.
     */
    @Override
    public Object clone() {
        Counters counters=null;
        try{
            counters=(Counters)super.clone();
            // skus must be non-null at this point, because size is called on it unconditionally.
            // Cloning a Counters whose skus was never set throws NullPointerException.
            counters.skus=new ArrayList<CartSku>();
            for (int i=0;i<this.skus.size();i++){
                // CartSku.clone returns Object, hence the cast. It returns null only when its own
                // super.clone fails, and that null would then be added to the list.
                counters.skus.add((CartSku)this.skus.get(i).clone());
            }
        }catch(CloneNotSupportedException e){
            // As in CartSku, the class implements Cloneable, so Object.clone does not raise this
            // exception. If it did, the stack trace would be printed and null returned.
            e.printStackTrace();
        }
        return counters;
    }


    /**
     * 柜台lOGO
     */
    private String counterLogoUrl;
    /**
     * 购买柜台图片
     */
    private String counterImageUrl;
    /**
     * 购买柜台名称
     */
    private String counterName;
    /**
     * 购买专营名称
     */
    private String branchName;
    /**
     * 购买柜台id
     */
    private long counterId;
    /**
     * 购买sku信息
     */
    private List<CartSku> skus;
    /**
     * 可以使用的优惠券
     */
    private String couponUseStr;
    /**
     * 选中数量
     */
    private int selectNumber;
    /**
     * 优惠码
     */
    private String discountCode;
    /**
     * 专营合计
     */
    private BigDecimal totalPrice;
    /**
     * 实付
     */
    private BigDecimal payment;
    /**
     * 是否选中
     * 1=> 表示选中 0=>表示没选中
     */
    private int isSelected;
    /**
     * 柜台名称拼接
     */
    private String viewName;
    /**
     * 是否领取优惠券
     * true=> 有可领的优惠券 false=>没有
     */
    private boolean acquireDiscountFlag;
    /**
     * 专营活动减免
     */
    private BigDecimal activityCutDown;
    /**
     * 满件免邮规则
     */
    private String fullMailView;
    /**
     * 满件免邮是否达标及免邮点差描述
     */
    private String freeShippingView;
    /**
     * 是否满件包邮
     */
    private boolean isFullPiece;
    /**
     * 运费
     */
    private BigDecimal freight;
    /**
     * 柜台国别
     */
    private String counterNameShort;

    /**
     * Has no doc comment. clone does not copy this list, so an original and its clone hold the
     * same Activitys list.
     */
    private List<Activitys> activitys;
    /**
     * 是否为首次下单或 满足首次优惠
     * 0: 否 非首次下单，不满足最低下单额
     * 1: 首次下单，不满足最低下单额
     * 2: 首次下单，满足最低下单额
     */
    private int counterIsIdentification;

    /**
     * 该专营下是否含有万能装
     * 是 1 否 0
     */
    private int isSelectedGoodsNumber;

    public List<Activitys> getActivitys() {
        return activitys;
    }

    public BigDecimal getActivityCutDown() {
        return activityCutDown;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public String getBranchName() {
        return branchName;
    }

    public long getCounterId() {
        return counterId;
    }

    public String getCounterImageUrl() {
        return counterImageUrl;
    }

    /**
     * Returns the raw int; values outside the three listed on the field are not rejected.
     */
    public int getCounterIsIdentification() {
        return counterIsIdentification;
    }

    public String getCounterLogoUrl() {
        return counterLogoUrl;
    }

    public String getCounterName() {
        return counterName;
    }

    public String getCounterNameShort() {
        return counterNameShort;
    }

    public String getCouponUseStr() {
        return couponUseStr;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getFreeShippingView() {
        return freeShippingView;
    }

    public String getFullMailView() {
        return fullMailView;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public int getIsSelectedGoodsNumber() {
        return isSelectedGoodsNumber;
    }

    /**
     * Not derived here from totalPrice, freight or activityCutDown; each of these is set on its
     * own.
     */
    public BigDecimal getPayment() {
        return payment;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    /**
     * Returns the stored list itself, so edits made through it change this counter and are picked
     * up by a later clone.
     */
    public List<CartSku> getSkus() {
        return skus;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public String getViewName() {
        return viewName;
    }

    public boolean isAcquireDiscountFlag() {
        return acquireDiscountFlag;
    }

    public boolean isFullPiece() {
        return isFullPiece;
    }

    public void setAcquireDiscountFlag(boolean acquireDiscountFlag) {
        this.acquireDiscountFlag = acquireDiscountFlag;
    }

    public void setActivitys(List<Activitys> activitys) {
        this.activitys = activitys;
    }

    public void setActivityCutDown(BigDecimal activityCutDown) {
        this.activityCutDown = activityCutDown;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public void setCounterImageUrl(String counterImageUrl) {
        this.counterImageUrl = counterImageUrl;
    }

    public void setCounterIsIdentification(int counterIsIdentification) {
        this.counterIsIdentification = counterIsIdentification;
    }

    public void setCounterLogoUrl(String counterLogoUrl) {
        this.counterLogoUrl = counterLogoUrl;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public void setCounterNameShort(String counterNameShort) {
        this.counterNameShort = counterNameShort;
    }

    public void setCouponUseStr(String couponUseStr) {
        this.couponUseStr = couponUseStr;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public void setFreeShippingView(String freeShippingView) {
        this.freeShippingView = freeShippingView;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public void setFullMailView(String fullMailView) {
        this.fullMailView = fullMailView;
    }

    /**
     * The bean property for this setter and for isFullPiece is fullPiece, even though the field is
     * isFullPiece.
     */
    public void setFullPiece(boolean fullPiece) {
        isFullPiece = fullPiece;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setIsSelectedGoodsNumber(int isSelectedGoodsNumber) {
        this.isSelectedGoodsNumber = isSelectedGoodsNumber;
    }

    public void setPayment(BigDecimal payment) {
        this.payment = payment;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    /**
     * Stores the list by reference. clone later requires it to be non-null.
     */
    public void setSkus(List<CartSku> skus) {
        this.skus = skus;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    /**
     * Leaves out activitys, activityCutDown, isFullPiece, counterIsIdentification and
     * isSelectedGoodsNumber. skus is rendered through List.toString, which calls CartSku.toString
     * for each entry.
     */
    @Override
    public String toString() {
        return "Counters{" +
                "fullMailView='" + fullMailView + '\'' +
                ", freeShippingView='" + freeShippingView + '\'' +
                ", counterNameShort='" + counterNameShort + '\'' +
                ", counterName='" + counterName + '\'' +
                ", counterId=" + counterId +
                ", counterImageUrl='" + counterImageUrl + '\'' +
                ", counterLogoUrl='" + counterLogoUrl + '\'' +
                ", branchName='" + branchName + '\'' +
                ", skus=" + skus +
                ", couponUseStr='" + couponUseStr + '\'' +
                ", selectNumber=" + selectNumber +
                ", discountCode='" + discountCode + '\'' +
                ", payment=" + payment +
                ", totalPrice=" + totalPrice +
                ", isSelected=" + isSelected +
                ", viewName='" + viewName +
                ", acquireDiscountFlag=" + acquireDiscountFlag +
                ", freight=" + freight +
                '\'' +
                '}';
    }
}
