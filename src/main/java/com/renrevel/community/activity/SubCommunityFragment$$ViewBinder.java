/*
 * Binds the fragment's six annotated view fields to views in its inflated layout, and clears them
 * again. bind looks up each view by resource id through the finder, then casts it to the field's
 * type. Each lookup is required, so a layout that lacks one of these ids fails at bind time with
 * the quoted field description. unbind sets the same six fields to null so the fragment no longer
 * holds those views. The fragment reaches this binder through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.view.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SubCommunityFragment$$ViewBinder<T extends SubCommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvContentList, "field 'rvContentList'");
    target.rvContentList = finder.castView(view, R.id.rvContentList, "field 'rvContentList'");
    view = finder.findRequiredView(source, R.id.re_personal, "field 'rePersonal'");
    target.rePersonal = finder.castView(view, R.id.re_personal, "field 'rePersonal'");
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'ivTouxiang'");
    target.ivTouxiang = finder.castView(view, R.id.iv_touxiang, "field 'ivTouxiang'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  @Override
  public void unbind(T target) {
    target.rvContentList = null;
    target.rePersonal = null;
    target.ivTouxiang = null;
    target.tvName = null;
    target.swipeRefresh = null;
    target.loadingView = null;
  }
}
