/*
 * Renders a three-level expandable category list through BaseMultiItemQuickAdapter, choosing one
 * of three layouts by view type 0, 1 or 2 and casting each item to CategoryVo1, CategoryVo2 or
 * CategoryVo3 to match. On the first two levels, tapping the title text reports that category to
 * the listener, while tapping elsewhere on the row expands or collapses its children, with an
 * arrow turned 180 degrees while open. Third-level rows have no children or arrow handling and
 * report a tap anywhere on the row.
 */
package com.renrevel.shoppe.view;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renrevel.R;
import com.renrevel.shoppe.entities.CategoryVo1;
import com.renrevel.shoppe.entities.CategoryVo2;
import com.renrevel.shoppe.entities.CategoryVo3;
import com.renrevel.utils.ListUtils;

import java.util.List;

public class CategoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Optional callback; every click handler checks it for null before calling it.
     */
    private OnCategoryClickListener listener;

    /**
     * Each item's type value must equal the one registered here for its class, because convert
     * casts by view type and a mismatch throws ClassCastException.
     */
    public CategoryAdapter(List<MultiItemEntity> data, OnCategoryClickListener listener) {
        super(data);
        addItemType(0, R.layout.item_shoppe_category_text);
        addItemType(1, R.layout.item_shoppe_category_text1);
        addItemType(2, R.layout.item_shoppe_category_text2);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Listeners are set again on every bind, so a recycled holder never keeps handlers
        // pointing at a previous item.
        switch (helper.getItemViewType()) {
            case 0:
                final CategoryVo1 vo1 = (CategoryVo1) item;
                helper.setText(R.id.text, vo1.getTitleName());
                ImageView iv_arrow = helper.getView(R.id.iv_arrow);
                // INVISIBLE rather than GONE keeps the arrow's space in the layout even for rows
                // without children.
                iv_arrow.setVisibility(ListUtils.isNotEmpty(vo1.getChildCategoryVo()) ? View.VISIBLE : View.INVISIBLE);
                if (vo1.isExpanded()) {
                    iv_arrow.setRotation(180);
                } else {
                    iv_arrow.setRotation(0);
                }
                // The title view handles its own clicks, so taps on the text report the category
                // instead of reaching the row listener that toggles expansion.
                helper.getView(R.id.text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCategoryClick(vo1.getId(), vo1.getTitleName());
                        }
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows without children ignore row taps entirely, so nothing tries to
                        // expand an empty level.
                        if (ListUtils.isNotEmpty(vo1.getChildCategoryVo())) {
                            // The position is read from the holder at click time rather than
                            // captured while binding, because expanding or collapsing rows above
                            // shifts positions.
                            int pos = helper.getAdapterPosition();
                            if (vo1.isExpanded()) {
                                collapse(pos, false);
                            } else {
                                expand(pos, false);
                            }
                        }
                    }
                });
                break;
            case 1:
                // Second level repeats the level-0 binding: arrow state from the expanded flag,
                // title click to the listener, row click to toggle when children exist.
                final CategoryVo2 vo2 = (CategoryVo2) item;
                helper.setText(R.id.text, vo2.getTitleName());
                ImageView iv_arrow1 = helper.getView(R.id.iv_arrow);
                iv_arrow1.setVisibility(ListUtils.isNotEmpty(vo2.getChildCategoryVo()) ? View.VISIBLE : View.INVISIBLE);
                if (vo2.isExpanded()) {
                    iv_arrow1.setRotation(180);
                } else {
                    iv_arrow1.setRotation(0);
                }

                helper.getView(R.id.text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCategoryClick(vo2.getId(), vo2.getTitleName());
                        }
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ListUtils.isNotEmpty(vo2.getChildCategoryVo())) {
                            int pos = helper.getAdapterPosition();
                            if (vo2.isExpanded()) {
                                collapse(pos, false);
                            } else {
                                expand(pos, false);
                            }
                        }
                    }
                });
                break;
            case 2:
                // Leaf level: no arrow or expansion, so the whole row reports the click.
                final CategoryVo3 vo3 = (CategoryVo3) item;
                helper.setText(R.id.text, vo3.getTitleName());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCategoryClick(vo3.getId(), vo3.getTitleName());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Receives the id and title of the tapped category from any of the three levels.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(long id, String title);
    }

}
