/*
 * Binds the four views of one comment row to a CommentAdapter.ViewHolder and clears them on
 * unbind, using the same required lookup-then-cast steps as the other binders.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class CommunityVideoActivity$CommentAdapter$ViewHolder$$ViewBinder<T extends com.renrevel.community.activity.CommunityVideoActivity.CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Layout ids use underscores (iv_touxiang) while fields use camel case (ivTouxiang). The
    // quoted description carries the field name, so an error points at the Java field.
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'ivTouxiang'");
    target.ivTouxiang = finder.castView(view, R.id.iv_touxiang, "field 'ivTouxiang'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.ivTouxiang = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
