/*
 * Serves as the middle level of the category tree: the expandable list reads its third-level
 * children through getSubItems and records open or closed state with setExpanded. getItemType is
 * fixed at 1 to pick the second-level layout. childCategoryVo is null unless filled, and
 * getSubItems returns that same list object.
 */
package com.renrevel.shoppe.entities;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** A counter's second-level goods category, with its third-level ones (CategoryAdapter item type 1). */
public class CategoryVo2 implements MultiItemEntity, IExpandable<CategoryVo3> {
    private long id;
    private String titleName;
    private List<CategoryVo3> childCategoryVo;
    private boolean expanded;

    public long getId() {
        return id;
    }

    public String getTitleName() {
        return titleName;
    }

    public List<CategoryVo3> getChildCategoryVo() {
        return childCategoryVo;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<CategoryVo3> getSubItems() {
        return childCategoryVo;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
