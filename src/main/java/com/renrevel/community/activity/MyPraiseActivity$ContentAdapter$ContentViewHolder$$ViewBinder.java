/*
 * Fills the seven view fields of a MyPraiseActivity list-cell holder from one inflated item view,
 * and nulls them on unbind. ContentViewHolder's constructor calls ButterKnife.bind(this,
 * itemView), so source is a single item_community_content view. Each id must exist there with the
 * expected type, or creating the holder throws.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.community.view.FullScreenVideoView;

public class MyPraiseActivity$ContentAdapter$ContentViewHolder$$ViewBinder<T extends MyPraiseActivity.ContentAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups search only inside the given item view. An id such as tv_title therefore resolves to
   * this row's own view, even though the same id is also bound in MyCommunityFragment's layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivImage = finder.castView(finder.<ImageView>findRequiredView(source, R.id.ivImage, "field 'ivImage'"), R.id.ivImage, "field 'ivImage'");
    target.videoView = finder.castView(finder.<FullScreenVideoView>findRequiredView(source, R.id.videoView, "field 'videoView'"), R.id.videoView, "field 'videoView'");
    target.tvTitle = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivTouxiang = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_touxiang, "field 'ivTouxiang'"), R.id.iv_touxiang, "field 'ivTouxiang'");
    target.tvNicheng = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_nicheng, "field 'tvNicheng'"), R.id.tv_nicheng, "field 'tvNicheng'");
    target.ivXin = finder.castView(finder.<ImageView>findRequiredView(source, R.id.iv_xin, "field 'ivXin'"), R.id.iv_xin, "field 'ivXin'");
    target.tvLikeCount = finder.castView(finder.<TextView>findRequiredView(source, R.id.tv_likeCount, "field 'tvLikeCount'"), R.id.tv_likeCount, "field 'tvLikeCount'");
  }

  @Override
  public void unbind(T target) {
    target.ivImage = null;
    target.videoView = null;
    target.tvTitle = null;
    target.ivTouxiang = null;
    target.tvNicheng = null;
    target.ivXin = null;
    target.tvLikeCount = null;
  }
}
