/*
 * Serves as a first-level node for an expandable multi-type list: getSubItems hands over the
 * second-level list, and isExpanded/setExpanded hold the open or closed state between redraws.
 * Item type 0 picks the first-level layout. getSubItems returns the same list object as
 * getChildCategoryVo, which stays null unless filled from data.
 */
package com.renrevel.shoppe.entities;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** A counter's first-level goods category, with its second-level ones (CategoryAdapter item type 0). */
public class CategoryVo1 implements MultiItemEntity, IExpandable<CategoryVo2> {
    private long id;
    private String titleName;
    private List<CategoryVo2> childCategoryVo;
    private boolean expanded;

    public long getId() {
        return id;
    }

    public String getTitleName() {
        return titleName;
    }

    public List<CategoryVo2> getChildCategoryVo() {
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
    public List<CategoryVo2> getSubItems() {
        return childCategoryVo;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
