/*
 * Lists floors as "<n>F" labels with one highlighted entry, tracked by checkedPosition and moved
 * by selectFloor.
 */
package com.renrevel.shoppe.view;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevel.R;
import com.renrevel.shoppe.entities.FloorInfo;
import com.renrevel.utils.ListUtils;

public class ShoppeFloorAdapter extends BaseQuickAdapter<FloorInfo, BaseViewHolder> {

    public ShoppeFloorAdapter() {
        super(R.layout.item_floor_text);
    }

    /**
     * Starts at 0 and is set whenever a checked item is bound, so selectFloor clears the last
     * checked row that was drawn.
     */
    public int checkedPosition;


    @Override
    protected void convert(@NonNull BaseViewHolder helper, FloorInfo item) {
        if (item.isChecked()) {
            checkedPosition = helper.getAdapterPosition();
        }
        // Checked rows swap the theme color and white between background and text.
        helper.setText(R.id.tv_floor, item.getFloor() + "F")
                .setBackgroundColor(R.id.tv_floor, ContextCompat.getColor(mContext, item.isChecked() ? R.color.app_theme_color : R.color.white))
                .setTextColor(R.id.tv_floor, ContextCompat.getColor(mContext, item.isChecked() ? R.color.white : R.color.app_theme_color));
    }

    //选择某个楼层
    public void selectFloor(int postion) {
        // Expects postion inside the data; after the swap every row is rebound.
        if (ListUtils.isNotEmpty(getData())) {
            getData().get(checkedPosition).setChecked(false);
            getData().get(postion).setChecked(true);
            checkedPosition = postion;
            notifyDataSetChanged();
        }
    }
}
