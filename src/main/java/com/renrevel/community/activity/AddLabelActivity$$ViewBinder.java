/*
 * Connects AddLabelActivity's eight annotated fields to views in its layout. Each one is looked up
 * with findRequiredView and then cast to the field's declared type, in a fixed order. No click
 * handlers are set here, because the activity attaches its own listeners in setListener. unbind
 * sets the same eight fields back to null.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class AddLabelActivity$$ViewBinder<T extends AddLabelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ivBack is declared as a Button, so the view with this id must be a Button, or the cast
        // fails.
        view = finder.findRequiredView(source, R.id.ivBack, "field \'ivBack\'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field \'ivBack\'");
        view = finder.findRequiredView(source, R.id.title, "field \'title\'");
        target.title = finder.castView(view, R.id.title, "field \'title\'");
        view = finder.findRequiredView(source, R.id.tvFinish, "field \'tvFinish\'");
        target.tvFinish = finder.castView(view, R.id.tvFinish, "field \'tvFinish\'");
        view = finder.findRequiredView(source, R.id.img_recyclerView, "field \'imgRecyclerView\'");
        target.imgRecyclerView = finder.castView(view, R.id.img_recyclerView, "field \'imgRecyclerView\'");
        view = finder.findRequiredView(source, R.id.edtTxt_text, "field \'edtTxtText\'");
        target.edtTxtText = finder.castView(view, R.id.edtTxt_text, "field \'edtTxtText\'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field \'tvSubmit\'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field \'tvSubmit\'");
        // The labels id is cast to LabelsView, the custom view whose selection state the activity
        // controls.
        view = finder.findRequiredView(source, R.id.labels, "field \'labels\'");
        target.labels = finder.castView(view, R.id.labels, "field \'labels\'");
        view = finder.findRequiredView(source, R.id.activity_main, "field \'activityMain\'");
        target.activityMain = finder.castView(view, R.id.activity_main, "field \'activityMain\'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.title = null;
        target.tvFinish = null;
        target.imgRecyclerView = null;
        target.edtTxtText = null;
        target.tvSubmit = null;
        target.labels = null;
        target.activityMain = null;
    }
}
