/*
 * Connects CutPriceRecordActivity to its layout for ButterKnife. bind looks up the recyclerView
 * and back views in source, stores the first in the target's field and routes clicks on the second
 * to onViewClicked; unbind clears the stored field.
 */
package com.renrevel.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;

public class CutPriceRecordActivity$$ViewBinder<T extends com.renrevel.mine.activity.CutPriceRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat taps, so finish is not triggered twice in a
        // row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
