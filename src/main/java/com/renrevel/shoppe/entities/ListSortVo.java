package com.renrevel.shoppe.entities;

/** A sort a counter offers for its goods: its name, and the key and order the goods request sends. */
public class ListSortVo {
    private String sortName;
    private String sortKey;
    private String sortValue;

    public String getSortName() {
        return sortName;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getSortValue() {
        return sortValue;
    }
}
