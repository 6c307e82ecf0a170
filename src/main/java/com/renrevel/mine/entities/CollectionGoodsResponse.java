package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 收藏/取消收藏返回体; checked is set by the task to the state that was asked for.
 */
public class CollectionGoodsResponse extends BaseResponse {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
