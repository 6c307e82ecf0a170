/*
 * Gathers the data for one product detail in a mutable bean: agent info, the selected SKU string
 * and SKU object, the current counter and all counters as ProductCounterList values, goods
 * details, attributes, a nested attribute map, SKU attribute combinations and a SKU relation map.
 * Every field is set and read through plain accessors with no checks. The inner SkuAttributes
 * class is the element type of skuAttributes.
 */
package com.renrevel.product.entities;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ProductDetail implements Serializable {

    private AgentInfo agentInfo;
    /**
     * Kept apart from the sku object, and ProductCounterList has its own selectedSku field;
     * nothing here links the three.
     */
    private String selectedSku;
    private ProductSku sku;
    /**
     * Nothing here requires currentCounter to be one of the elements of allCounters.
     */
    private ProductCounterList currentCounter;
    private List<ProductCounterList> allCounters;
    private List<GoodsDetail> goodsDetail;
    private List<ProductAttributes> attributes;
    /**
     * A two-level map from a String key to a map of String to Integer; both levels are stored and
     * returned by reference.
     */
    private Map<String,Map<String,Integer>> checkAttr;
    private List<SkuAttributes> skuAttributes;
    /**
     * Keyed by String, like the outer level of checkAttr.
     */
    private Map<String, ProductSkuRelationMap> skuRelationMap;

    public void setAgentInfo(AgentInfo agentInfo) {
        this.agentInfo = agentInfo;
    }

    public void setSelectedSku(String selectedSku) {
        this.selectedSku = selectedSku;
    }

    public void setSku(ProductSku sku) {
        this.sku = sku;
    }

    public void setCurrentCounter(ProductCounterList currentCounter) {
        this.currentCounter = currentCounter;
    }

    public void setAllCounters(List<ProductCounterList> allCounters) {
        this.allCounters = allCounters;
    }

    public void setGoodsDetail(List<GoodsDetail> goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public void setAttributes(List<ProductAttributes> attributes) {
        this.attributes = attributes;
    }

    public void setCheckAttr(Map<String, Map<String, Integer>> checkAttr) {
        this.checkAttr = checkAttr;
    }

    public void setSkuAttributes(List<SkuAttributes> skuAttributes) {
        this.skuAttributes = skuAttributes;
    }

    public void setSkuRelationMap(Map<String, ProductSkuRelationMap> skuRelationMap) {
        this.skuRelationMap = skuRelationMap;
    }

    public AgentInfo getAgentInfo() {
        return agentInfo;
    }

    public String getSelectedSku() {
        return selectedSku;
    }

    public ProductSku getSku() {
        return sku;
    }

    public ProductCounterList getCurrentCounter() {
        return currentCounter;
    }

    public List<ProductCounterList> getAllCounters() {
        return allCounters;
    }

    public List<GoodsDetail> getGoodsDetail() {
        return goodsDetail;
    }

    public List<ProductAttributes> getAttributes() {
        return attributes;
    }

    /**
     * Returns the stored nested map itself, so edits made by the caller change this object.
     */
    public Map<String, Map<String, Integer>> getCheckAttr() {
        return checkAttr;
    }

    public List<SkuAttributes> getSkuAttributes() {
        return skuAttributes;
    }

    public Map<String, ProductSkuRelationMap> getSkuRelationMap() {
        return skuRelationMap;
    }

    /**
     * 规格组合
     */
    public class SkuAttributes implements Serializable{

        /**
         * Each SkuAttributes needs an enclosing ProductDetail, created as detail.new
         * SkuAttributes(), and serializing it serializes that ProductDetail as well; skuId reads 0
         * when unset.
         */
        private long skuId;
        private String imageUrl;
        private String attributeValue;

        public String getAttributeValue() {
            return attributeValue;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }
    }

}
