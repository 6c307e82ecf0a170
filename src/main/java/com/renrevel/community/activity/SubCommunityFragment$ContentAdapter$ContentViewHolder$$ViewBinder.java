/*
 * Wires the seven view fields of one content-card holder to views found by id in the card's item
 * view, and casts each to its declared type. unbind sets all seven back to null. The holder
 * constructor calls bind once, so a recycled holder keeps these references across every
 * onBindViewHolder call. Each lookup is required, so an item layout missing any of these ids fails
 * when the holder is built, and the failure names the field.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.community.view.FullScreenVideoView;

public class SubCommunityFragment$ContentAdapter$ContentViewHolder$$ViewBinder<T extends SubCommunityFragment.ContentAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'ivTouxiang'");
    target.ivTouxiang = finder.castView(view, R.id.iv_touxiang, "field 'ivTouxiang'");
    view = finder.findRequiredView(source, R.id.tv_nicheng, "field 'tvNicheng'");
    target.tvNicheng = finder.castView(view, R.id.tv_nicheng, "field 'tvNicheng'");
    view = finder.findRequiredView(source, R.id.iv_xin, "field 'ivXin'");
    target.ivXin = finder.castView(view, R.id.iv_xin, "field 'ivXin'");
    view = finder.findRequiredView(source, R.id.tv_likeCount, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_likeCount, "field 'tvLikeCount'");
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
