/*
 * Holds one product counter entry as a mutable bean: identity, BigDecimal amounts, int status and
 * activity codes, display strings, image lists and delivery descriptions. Each value sits in a
 * private field behind a plain getter and setter that do no checking or conversion. The two
 * non-static inner classes, GoodsDeliveryDescribe and ProductImage, are the element types of its
 * delivery and image lists, so their instances are tied to an enclosing ProductCounterList.
 * ProductDetail uses this type for its current counter and for its list of all counters.
 */
package com.renrevel.product.entities;

import com.renrevel.base.entities.BaseType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductCounterList implements Serializable {

    /**
     * Primitive long, so an id that was never set reads as 0 rather than null; branchId and
     * counterSkuId behave the same way.
     */
    private long id;
    private String name;
    private long branchId;
    /**
     * A plain int code with no range check that reads 0 when unset, as do status, activityStatus
     * and counterFullMailNumber.
     */
    private int activityType;
    /**
     * The three BigDecimal amounts stay null until their setters run, so any arithmetic on them
     * must handle null first.
     */
    private BigDecimal foreignPrice;
    private BigDecimal freight;
    private BigDecimal salePrice;
    private String currencySymbol;
    private int status;
    /**
     * Boxed Integer, unlike the other int codes, so it can hold null; unboxing a null value into
     * an int throws NullPointerException.
     */
    private Integer bondedFlag;
    private TeamBuyRules teamBuyRules;
    /**
     * The field carries the is prefix while its accessors are isSelectCheck() and setSelectCheck,
     * so bean-style tools see a property named selectCheck and field-based tools see
     * isSelectCheck.
     */
    private boolean isSelectCheck;
    private int counterFullMailNumber;
    private boolean selectCounter;
    private String counterLabelImage;
    /**
     * Typed as BaseType from the base entities package, not as a java.util.Map.
     */
    private BaseType counterLabelImageLinkMap;
    /**
     * Holds inner ProductImage elements, and each one needs an enclosing instance to be built, as
     * in counter.new ProductImage().
     */
    private List<ProductImage> endImageList;
    private List<ProductImage> topImagesList;
    private List<String> activityNames;
    private String counterNameShort;
    private String counterImageUrl;
    private String goodsDescribesNames;
    /**
     * Kept as a String, apart from the numeric counterSkuId; nothing in this class keeps the two
     * in step.
     */
    private String selectedSku;
    private long counterSkuId;
    private String viewName;
    private String counterLogoUrl;
    private String deliveryInstruction;
    private String goodsDeliveryDescribeNew;

    /**
     * Independent of status; no link between the two ints is enforced here.
     */
    private int activityStatus;
    /**
     * Its elements are inner GoodsDeliveryDescribe objects, held alongside the String
     * goodsDeliveryDescribeNew with no link kept between them.
     */
    private List<GoodsDeliveryDescribe> goodsDeliveryDescribeList;


    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object; the other list getters work the same way.
     */
    public List<String> getActivityNames() {
        return activityNames;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public int getActivityType() {
        return activityType;
    }

    public Integer getBondedFlag() {
        return bondedFlag;
    }

    public long getBranchId() {
        return branchId;
    }

    public int getCounterFullMailNumber() {
        return counterFullMailNumber;
    }

    public String getCounterImageUrl() {
        return counterImageUrl;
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

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDeliveryInstruction() {
        return deliveryInstruction;
    }

    public List<ProductImage> getEndImageList() {
        return endImageList;
    }

    public BigDecimal getForeignPrice() {
        return foreignPrice;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public List<GoodsDeliveryDescribe> getGoodsDeliveryDescribeList() {
        return goodsDeliveryDescribeList;
    }

    public String getGoodsDeliveryDescribeNew() {
        return goodsDeliveryDescribeNew;
    }

    public String getGoodsDescribesNames() {
        return goodsDescribesNames;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public String getSelectedSku() {
        return selectedSku;
    }

    public int getStatus() {
        return status;
    }

    public TeamBuyRules getTeamBuyRules() {
        return teamBuyRules;
    }

    public List<ProductImage> getTopImagesList() {
        return topImagesList;
    }

    public String getViewName() {
        return viewName;
    }

    public boolean isSelectCheck() {
        return isSelectCheck;
    }

    public boolean isSelectCounter() {
        return selectCounter;
    }

    /**
     * Stores the given reference as is, null included, so later changes made through the caller's
     * reference are visible here; every other setter also stores its argument unchecked.
     */
    public void setActivityNames(List<String> activityNames) {
        this.activityNames = activityNames;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * Accepts null, which getBondedFlag then returns unchanged.
     */
    public void setBondedFlag(Integer bondedFlag) {
        this.bondedFlag = bondedFlag;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setCounterFullMailNumber(int counterFullMailNumber) {
        this.counterFullMailNumber = counterFullMailNumber;
    }

    public void setCounterImageUrl(String counterImageUrl) {
        this.counterImageUrl = counterImageUrl;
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

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDeliveryInstruction(String deliveryInstruction) {
        this.deliveryInstruction = deliveryInstruction;
    }

    public void setEndImageList(List<ProductImage> endImageList) {
        this.endImageList = endImageList;
    }

    public void setForeignPrice(BigDecimal foreignPrice) {
        this.foreignPrice = foreignPrice;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public void setGoodsDeliveryDescribeList(List<GoodsDeliveryDescribe> goodsDeliveryDescribeList) {
        this.goodsDeliveryDescribeList = goodsDeliveryDescribeList;
    }

    public void setGoodsDeliveryDescribeNew(String goodsDeliveryDescribeNew) {
        this.goodsDeliveryDescribeNew = goodsDeliveryDescribeNew;
    }

    public void setGoodsDescribesNames(String goodsDescribesNames) {
        this.goodsDescribesNames = goodsDescribesNames;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Needs no this. qualifier because the parameter selectCheck and the field isSelectCheck have
     * different names.
     */
    public void setSelectCheck(boolean selectCheck) {
        isSelectCheck = selectCheck;
    }

    public void setSelectCounter(boolean selectCounter) {
        this.selectCounter = selectCounter;
    }

    public void setSelectedSku(String selectedSku) {
        this.selectedSku = selectedSku;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeamBuyRules(TeamBuyRules teamBuyRules) {
        this.teamBuyRules = teamBuyRules;
    }

    public void setTopImagesList(List<ProductImage> topImagesList) {
        this.topImagesList = topImagesList;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    /**
     * Being a non-static inner class, each instance keeps a reference to its enclosing
     * ProductCounterList, and serializing an instance serializes that enclosing object too.
     */
    public class GoodsDeliveryDescribe implements Serializable {
        /**
         * An int here, while the ids of the outer class and of ProductImage are long.
         */
        private  int id;
        private  String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 活动商品展示图图片
     */
    public class ProductImage implements Serializable {

        /**
         * ProductImage is also non-static, so it is built through an enclosing ProductCounterList
         * and serializes along with it; its id is a long.
         */
        private long id;
        private String imageUrl;
        /**
         * Height and width are plain ints with no check on sign or size, and both read 0 when
         * unset.
         */
        private int height;
        private int width;

        public int getHeight() {
            return height;
        }

        public long getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getWidth() {
            return width;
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

}
