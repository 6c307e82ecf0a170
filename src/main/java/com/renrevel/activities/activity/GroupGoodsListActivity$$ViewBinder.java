/*
 * Fills the activity's @Bind fields: bind looks up each required view by id in the source and
 * casts it to the field's type, and unbind sets both fields back to null. A missing id or a view
 * of the wrong type fails here rather than later at first use.
 */
package com.renrevel.activities.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renrevel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupGoodsListActivity$$ViewBinder<T extends com.renrevel.activities.activity.GroupGoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = (SmartRefreshLayout) finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefresh = null;
  }
}
