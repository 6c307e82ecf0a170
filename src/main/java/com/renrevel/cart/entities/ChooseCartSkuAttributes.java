/*
 * Carries the attribute-selection data for one SKU as a plain bean: an attribute list, the
 * selected SKU as a string, the nested checkAttr map, a status int, and a map from string keys to
 * ProductSkuRelationMap. Nothing here builds, copies or checks these collections. Each accessor
 * stores or returns the exact reference given, so changes made through a returned map or list
 * change this object.
 */
package com.renrevel.cart.entities;

import com.renrevel.product.entities.ProductAttributes;
import com.renrevel.product.entities.ProductSkuRelationMap;

import java.util.List;
import java.util.Map;

/**
 * web端查询某一sku的属性
 */
public class ChooseCartSkuAttributes {

    /**
     * 属性服的数据
     */
    private List<ProductAttributes> attributes;
    /**
     * 所选的sku
     */
    private String selectedSku;
    /**
     * 是否有库存
     */
    private Map<String,Map<String,Integer>> checkAttr;
    /**
     * 状态
     */
    private int status;
    /**
     * 所有sku的id和属性之间的对的关系
     */
    private Map<String,ProductSkuRelationMap> skuRelationMap;

    public List<ProductAttributes> getAttributes() {
        return attributes;
    }

    /**
     * A two-level lookup: an outer string key, then an inner string key, leads to an Integer. A
     * missing key at either level makes Map.get return null.
     */
    public Map<String, Map<String, Integer>> getCheckAttr() {
        return checkAttr;
    }

    public String getSelectedSku() {
        return selectedSku;
    }

    public Map<String, ProductSkuRelationMap> getSkuRelationMap() {
        return skuRelationMap;
    }

    public int getStatus() {
        return status;
    }

    public void setAttributes(List<ProductAttributes> attributes) {
        this.attributes = attributes;
    }

    public void setCheckAttr(Map<String, Map<String, Integer>> checkAttr) {
        this.checkAttr = checkAttr;
    }

    public void setSelectedSku(String selectedSku) {
        this.selectedSku = selectedSku;
    }

    public void setSkuRelationMap(Map<String, ProductSkuRelationMap> skuRelationMap) {
        this.skuRelationMap = skuRelationMap;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
