package com.renrevel.shoppe.entities;

/** A sort a counter offers for its goods: its name, and the key and order the goods request sends. */
public class ListSortVo {
    private String sortName;
    private String sortKey;
    private String sortValue;

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }
}
