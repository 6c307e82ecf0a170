/*
 * Supplies the row for view type 0 in a multi-item list adapter: it inflates item_home_empty and
 * binds no data to it.
 */
package com.renrevel.home.view.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.home.entities.BaseMultipleEntity;

public class EmptyProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {

    /**
     * Binds nothing, so every item of this type shows the inflated layout unchanged.
     */
    @Override
    public void convert(BaseViewHolder helper, BaseMultipleEntity item, int position) {
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_home_empty;
    }

}
