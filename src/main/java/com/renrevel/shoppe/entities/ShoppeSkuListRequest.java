package com.renrevel.shoppe.entities;

/** The body of a storefront's goods request: the counter, the page, and the category, name and sort to filter by. */
public class ShoppeSkuListRequest {
    private long counterId;
    private int pageNo;
    private String categoryId;
    private String skuName;
    private String sortKey;
    private String sortValue;

    public long getCounterId() {
        return counterId;
    }

    public void setCounterId(long counterId) {
        this.counterId = counterId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }
}
