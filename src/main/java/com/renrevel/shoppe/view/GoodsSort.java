/*
 * A bar of check boxes above a goods list; checking the category or sort box opens the matching
 * popup below the bar, and picks made in a popup come back through the listener interfaces and go
 * on to the SearchListener. Nothing reacts until setSortData supplies the lists the popups are
 * built from on first use. Checking one box unchecks the others, whose calls back into
 * onCheckedChanged dismiss their own popups.
 */
package com.renrevel.shoppe.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrevel.R;
import com.renrevel.shoppe.entities.CategoryVo3;
import com.renrevel.shoppe.entities.ExpandAppBarLayout;
import com.renrevel.shoppe.entities.ListSortVo;
import com.renrevel.shoppe.entities.ShoppeBean;
import com.renrevel.utils.ListUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 市集商品排序筛选view
 */
public class GoodsSort extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener, CategoryPopupWindow.OnCategoryListener, SortPopupWindow.OnSortListener, BottomLineOwner {

    private CheckBox categoryCheck;
    private CheckBox sortCheck;
    private CheckBox filterCheck;

    private CategoryPopupWindow categoryPopup;

    private SortPopupWindow sortPopup;

    private SearchListener searchListener;

    private View contentView;

    private ShoppeBean sortData;

    private View bottomLine;

    public GoodsSort(Context context) {
        this(context, null);
    }

    public GoodsSort(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsSort(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With this view as root the layout is attached and the call returns this view, so the
        // background goes on the bar itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_goods_sort, this);
        contentView.setBackgroundColor(context.getResources().getColor(R.color.app_white));
        categoryCheck = contentView.findViewById(R.id.cb_category);
        sortCheck = contentView.findViewById(R.id.cb_sort);
        filterCheck = contentView.findViewById(R.id.cb_filter);
        bottomLine = contentView.findViewById(R.id.line_bottom);
        categoryCheck.setOnCheckedChangeListener(this);
        sortCheck.setOnCheckedChangeListener(this);
        filterCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onSortSelected(ListSortVo sort) {
        if (searchListener != null) {
            // Sort picks are sent with a null category and category picks with a null sort, so the
            // receiver gets one change at a time.
            searchListener.onSearch(null, sort);
        }
    }

    @Override
    public void setBottomLineColor() {
        // Restores the resting bottom line color; both popups are given this view as their
        // BottomLineOwner.
        bottomLine.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
    }

    @Override
    public void onCategorySelected(CategoryVo3 categoryVo3) {
        if (searchListener != null) {
            searchListener.onSearch(categoryVo3, null);
            // A null category resets the label to the default text; the label only changes when a
            // SearchListener is set.
            categoryCheck.setText(categoryVo3 == null ? "分类" : categoryVo3.getTitleName());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Clicks before setSortData do nothing, since the popups are built from its lists.
        if (sortData == null) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.cb_category:
                if (isChecked) {
                    // Built once and reused, so data passed to setSortData later does not reach an
                    // existing popup.
                    if (categoryPopup == null) {
                        categoryPopup = new CategoryPopupWindow(getContext(), categoryCheck, sortData.getListCategoryVo());
                        categoryPopup.setOnCategoryListener(this);
                        categoryPopup.setBottomLineOwner(this);
                    }
                    // Asks over EventBus for the app bar to be expanded before the popup is
                    // placed.
                    EventBus.getDefault().post(new ExpandAppBarLayout());
                    // The popup is shown 10 ms later; then the line takes the active color and the
                    // other boxes are unchecked, which dismisses their popups through this same
                    // method.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            categoryPopup.showAsDropDown(GoodsSort.this);
                            bottomLine.setBackgroundColor(Color.parseColor("#FFE1D2F5"));
                            sortCheck.setChecked(false);
                            filterCheck.setChecked(false);
                        }
                    }, 10);
                } else if (categoryPopup != null && categoryPopup.isShowing()) {
                    categoryPopup.dismiss();
                }
                break;
            case R.id.cb_sort:
                // An empty sort list leaves the box checked without opening anything.
                if (ListUtils.isEmpty(sortData.getListSortVo())) {
                    return;
                }
                if (isChecked) {
                    if (sortPopup == null) {
                        sortPopup = new SortPopupWindow(getContext(), sortCheck, sortData.getListSortVo());
                        sortPopup.setOnSortListener(this);
                        sortPopup.setBottomLineOwner(this);
                    }
                    EventBus.getDefault().post(new ExpandAppBarLayout());
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomLine.setBackgroundColor(Color.parseColor("#FFE1D2F5"));
                            sortPopup.showAsDropDown(GoodsSort.this);
                            categoryCheck.setChecked(false);
                            filterCheck.setChecked(false);
                        }
                    }, 10);
                } else if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                }
                break;
            default:
                break;
        }

    }

    public void setOnSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    public void setSortData(ShoppeBean data) {
        this.sortData = data;
    }

    public interface SearchListener {
        void onSearch(CategoryVo3 categoryVo3, ListSortVo listSortVo);
    }
}
