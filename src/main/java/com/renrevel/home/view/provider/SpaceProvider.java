/*
 * Binds a spacer row whose look comes entirely from its layout; convert sets nothing, so every
 * bound item renders the same.
 */
package com.renrevel.home.view.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.renrevel.R;
import com.renrevel.home.entities.BaseMultipleEntity;

public class SpaceProvider extends BaseItemProvider<BaseMultipleEntity, BaseViewHolder> {
    @Override
    public int viewType() {
        // Routing key for spacer items in the multi-type adapter.
        return 1008;
    }

    @Override
    public int layout() {
        return R.layout.item_home_space;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseMultipleEntity data, int position) {

    }
}
