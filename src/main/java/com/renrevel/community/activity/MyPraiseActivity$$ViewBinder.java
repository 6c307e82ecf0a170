/*
 * Binds the four views MyPraiseActivity reads (its content list, refresh layout, back button and
 * title) by finding each id in the source, casting it to the field type and assigning it. unbind
 * nulls all four. The activity calls ButterKnife.bind right after setContentView and
 * ButterKnife.unbind in onDestroy.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renrevel.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPraiseActivity$$ViewBinder<T extends MyPraiseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rvContentList = finder.castView(finder.<RecyclerView>findRequiredView(source, R.id.rvContentList, "field 'rvContentList'"), R.id.rvContentList, "field 'rvContentList'");
    target.swipeRefresh = finder.castView(finder.<SmartRefreshLayout>findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'"), R.id.swipeRefresh, "field 'swipeRefresh'");
    target.back = finder.castView(finder.<Button>findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.title = finder.castView(finder.<TextView>findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.rvContentList = null;
    target.swipeRefresh = null;
    target.back = null;
    target.title = null;
  }
}
