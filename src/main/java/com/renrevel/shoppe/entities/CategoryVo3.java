package com.renrevel.shoppe.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A counter's third-level goods category (CategoryAdapter item type 2); also the category a storefront search filters by. */
public class CategoryVo3 implements MultiItemEntity {
    private long id;
    private String titleName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
