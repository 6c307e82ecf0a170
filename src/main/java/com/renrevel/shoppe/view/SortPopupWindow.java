/*
 * Builds a full-width popup with one inflated TextView row per ListSortVo. A tap colours that row,
 * writes its name onto the caller's CheckBox, reports the sort to the OnSortListener and
 * dismisses. On any dismissal the dismiss listener unchecks the box and asks the BottomLineOwner,
 * if set, to restore its line. The rows are built once in the constructor, so a reused instance
 * shows the previously marked row when it opens again.
 */
package com.renrevel.shoppe.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renrevel.R;
import com.renrevel.shoppe.entities.ListSortVo;

import java.util.List;

/**
 * 专柜商品排序: drops from the storefront's sort bar with the sorts the counter offers; the chosen one
 * is named on the bar's 排序 box and marked in the list. Closing unchecks the box and gives the bar its
 * line colour back.
 */
public class SortPopupWindow extends PopupWindow {

    private final CheckBox sortCheck;
    private final LinearLayout sortLayout;
    private OnSortListener onSortListener;
    private BottomLineOwner bottomLineOwner;

    public SortPopupWindow(Context context, CheckBox sortCheck, List<ListSortVo> sorts) {
        super(context);
        this.sortCheck = sortCheck;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_shoppe_sort, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        setFocusable(true);

        sortLayout = contentView.findViewById(R.id.ll_sort);
        LayoutInflater inflater = LayoutInflater.from(context);
        // sorts must be non-null because the loop reads it directly; an empty list gives a popup
        // with no rows.
        for (final ListSortVo sort : sorts) {
            // Inflated against sortLayout so the row's layout params apply, but not attached;
            // addView below attaches it.
            TextView item = (TextView) inflater.inflate(R.layout.item_shoppe_sort, sortLayout, false);
            item.setText(sort.getSortName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The colour is set first, so the marked row is already right if this instance
                    // is shown again.
                    markChosen(v);
                    // The box keeps the chosen sort's name after dismissal unchecks it.
                    SortPopupWindow.this.sortCheck.setText(sort.getSortName());
                    if (onSortListener != null) {
                        onSortListener.onSortSelected(sort);
                    }
                    dismiss();
                }
            });
            sortLayout.addView(item);
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                SortPopupWindow.this.sortCheck.setChecked(false);
                if (bottomLineOwner != null) {
                    bottomLineOwner.setBottomLineColor();
                }
            }
        });
    }

    /**
     * Compares every row to the tapped view by identity, giving that row the theme colour and
     * every other row black, so exactly one row is marked. Every child must be a TextView or the
     * cast fails.
     */
    private void markChosen(View chosen) {
        for (int i = 0; i < sortLayout.getChildCount(); i++) {
            TextView item = (TextView) sortLayout.getChildAt(i);
            item.setTextColor(ContextCompat.getColor(item.getContext(), item == chosen ? R.color.app_theme_color : R.color.app_black));
        }
    }

    public void setOnSortListener(OnSortListener onSortListener) {
        this.onSortListener = onSortListener;
    }

    public void setBottomLineOwner(BottomLineOwner bottomLineOwner) {
        this.bottomLineOwner = bottomLineOwner;
    }

    public interface OnSortListener {
        void onSortSelected(ListSortVo sort);
    }
}
