/*
 * Binds the fragment's recycler view and loading view by id, throwing when a required view is
 * missing from the layout, and clears both references on unbind.
 */
package com.renrevel.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.view.LoadingView;

public class FightGroupFragment$$ViewBinder<T extends FightGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.loadingView = (LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released after unbind.
    target.recyclerView = null;
    target.loadingView = null;
  }
}
