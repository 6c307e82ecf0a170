/*
 * Builds a full-width popup whose list starts from the counter's first-level categories in a
 * CategoryAdapter. A category click and the 全部分类 row both go through select, which reports the
 * pick to the OnCategoryListener and then dismisses. The dismiss listener resets the caller's
 * CheckBox and, if a BottomLineOwner is set, restores its line. Because it runs on every
 * dismissal, this happens whether the popup closes by a pick, an outside tap or back. Both
 * listener and owner are read only when a pick or dismissal happens, so they may be set after
 * construction.
 */
package com.renrevel.shoppe.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renrevel.R;
import com.renrevel.shoppe.entities.CategoryVo1;
import com.renrevel.shoppe.entities.CategoryVo3;

import java.util.ArrayList;
import java.util.List;

/**
 * 专柜商品分类: drops from the storefront's sort bar with the counter's categories as an expandable
 * tree (CategoryAdapter); a category picks it, "全部分类" clears the pick. Closing unchecks the bar's
 * 分类 box and gives the bar its line colour back.
 */
public class CategoryPopupWindow extends PopupWindow {

    /**
     * The caller's 分类 box, passed in and only unchecked here.
     */
    private final CheckBox categoryCheck;
    private OnCategoryListener onCategoryListener;
    private BottomLineOwner bottomLineOwner;

    public CategoryPopupWindow(Context context, CheckBox categoryCheck, List<CategoryVo1> categories) {
        super(context);
        this.categoryCheck = categoryCheck;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_shoppe_category, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Semi-transparent black, alpha 0x66, fills the popup's area behind the list.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Outside taps, and back through focusability, close the popup and so also run the dismiss
        // listener.
        setOutsideTouchable(true);
        setFocusable(true);

        // Only first-level nodes are added; lower levels are reached through each node's sub
        // items. A null categories list gives an empty list rather than an error.
        List<MultiItemEntity> data = new ArrayList<>();
        if (categories != null) {
            data.addAll(categories);
        }
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Whatever level the adapter reports, its id and title are wrapped in a new CategoryVo3,
        // the one type the listener takes.
        recyclerView.setAdapter(new CategoryAdapter(data, new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(long id, String title) {
                CategoryVo3 category = new CategoryVo3();
                category.setId(id);
                category.setTitleName(title);
                select(category);
            }
        }));
        contentView.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null stands for no category filter, so the listener must accept null.
                select(null);
            }
        });
        // Runs on every dismissal, including the one select triggers, so the reset lives in one
        // place.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                CategoryPopupWindow.this.categoryCheck.setChecked(false);
                if (bottomLineOwner != null) {
                    bottomLineOwner.setBottomLineColor();
                }
            }
        });
    }

    /**
     * The listener is told before dismiss, so it sees the pick before the dismiss listener
     * unchecks the box.
     */
    private void select(CategoryVo3 category) {
        if (onCategoryListener != null) {
            onCategoryListener.onCategorySelected(category);
        }
        dismiss();
    }

    public void setOnCategoryListener(OnCategoryListener onCategoryListener) {
        this.onCategoryListener = onCategoryListener;
    }

    public void setBottomLineOwner(BottomLineOwner bottomLineOwner) {
        this.bottomLineOwner = bottomLineOwner;
    }

    public interface OnCategoryListener {
        void onCategorySelected(CategoryVo3 categoryVo3);
    }
}
