/*
 * Serializable, cloneable description of one gift: name, SKU name, image, quantity and sale price,
 * with getters only. A clone gives callers their own Gift object with the same values.
 */
package com.renrevel.cart.entities;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 赠品
 */
public class Gift implements Serializable, Cloneable {

    /**
     * 赠品名称
     */
    private String goodsName;
    /**
     * 赠品sku名称
     */
    private String skuName;
    /**
     * 赠品图片
     */
    private String imageUrl;
    /**
     * 赠品数量
     */
    private int inventoryQuantity;
    /**
     * 价格
     */
    private BigDecimal salePrice;

    /**
     * Makes a field-by-field copy with Object.clone. The class implements Cloneable, so the catch
     * branch is not reached in practice. The copy shares the same String and BigDecimal instances,
     * which are immutable.
     */
    @Override
    public Object clone() {
        Gift gift = null;
        try {
            gift = (Gift) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return gift;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInventoryQuantity() {
        return inventoryQuantity;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }
}
