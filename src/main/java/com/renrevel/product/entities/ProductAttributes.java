package com.renrevel.product.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 商品属性 (e.g. 颜色, 尺码) with its values; select marks an attribute that has a chosen value.
 */
public class ProductAttributes implements Serializable {

    private String attributeName;
    private List<AttributeData> attributeData;
    private boolean select;

    public String getAttributeName() {
        return attributeName;
    }

    public List<AttributeData> getAttributeData() {
        return attributeData;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * 属性值: status "1" in stock, "0" out of stock, "-1" not selectable.
     */
    public static class AttributeData implements Serializable {

        private long id;
        private String attributeValue;
        private String status;
        private boolean select;

        public long getId() {
            return id;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public String getStatus() {
            return status;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

}
