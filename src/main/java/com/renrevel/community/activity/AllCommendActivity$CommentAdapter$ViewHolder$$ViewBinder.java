/*
 * Fills the four row views of a comment item into a CommentAdapter.ViewHolder, and clears them on
 * unbind. Each lookup searches the row view passed as source, not the activity. A required id
 * missing from item_comments fails at bind time, with the field name in the message. The cast
 * gives ivTouxiang its declared CircleImageView type.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class AllCommendActivity$CommentAdapter$ViewHolder$$ViewBinder<T extends com.renrevel.community.activity.AllCommendActivity.CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'ivTouxiang'");
    target.ivTouxiang = finder.castView(view, R.id.iv_touxiang, "field 'ivTouxiang'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  /**
   * Clears the same four fields bind assigned, in the same set.
   */
  @Override public void unbind(T target) {
    target.ivTouxiang = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
