/*
 * Stand-in for the BaseRecyclerViewAdapterHelper 2.x API used by the app: an item of a
 * BaseSectionQuickAdapter, either a section header (isHeader, header) or a content item (t).
 */
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
