/*
 * Binds the four view fields of MyCommentActivity from its layout and clears them again. bind
 * looks up each id with findRequiredView, which fails with the quoted field description if the
 * view is absent, then casts it to the field's type. unbind sets the same four fields to null so
 * the activity stops holding its views.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renrevel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCommentActivity$$ViewBinder<T extends MyCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rvContentList, "field 'rvContentList'");
        target.rvContentList = (RecyclerView) finder.castView(view, R.id.rvContentList, "field 'rvContentList'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
        target.swipeRefresh = (SmartRefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (Button) finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    }

    /**
     * The activity calls ButterKnife.unbind in onDestroy, which ends here; after it the fields are
     * null, so nothing may touch them.
     */
    @Override
    public void unbind(T target) {
        target.rvContentList = null;
        target.swipeRefresh = null;
        target.back = null;
        target.title = null;
    }
}
