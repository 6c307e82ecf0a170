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

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public List<AttributeData> getAttributeData() {
        return attributeData;
    }

    public void setAttributeData(List<AttributeData> attributeData) {
        this.attributeData = attributeData;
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

        public void setId(long id) {
            this.id = id;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

}
