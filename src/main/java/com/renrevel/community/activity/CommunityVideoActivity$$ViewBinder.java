/*
 * Copies view references from an inflated layout into the fields of a CommunityVideoActivity, and
 * clears them again. bind looks up each id in source through the finder, casts the view to the
 * field's declared type and assigns it, one field at a time in a fixed order. unbind sets the same
 * fields back to null. ButterKnife.bind and ButterKnife.unbind on the activity reach these
 * methods, so the activity's view fields hold views only between those two calls.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

/**
 * The type parameter T lets one binder serve CommunityVideoActivity or any subclass, since it only
 * touches fields reachable through the base type.
 */
public class CommunityVideoActivity$$ViewBinder<T extends com.renrevel.community.activity.CommunityVideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from source, findRequiredView throws, and the
   * quoted string names the field in the message. Fields assigned before the failure stay set, and
   * later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is stored in its field right after it
    // is found.
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    // castView gives the view the type ivBack is declared with, so a layout view of another type
    // makes bind fail here rather than at a later use of the field.
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.plVideoView, "field 'plVideoView'");
    target.plVideoView = finder.castView(view, R.id.plVideoView, "field 'plVideoView'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvSubTitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tvSubTitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.ivAddress, "field 'ivAddress'");
    target.ivAddress = finder.castView(view, R.id.ivAddress, "field 'ivAddress'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ivPraise, "field 'ivPraise'");
    target.ivPraise = finder.castView(view, R.id.ivPraise, "field 'ivPraise'");
    view = finder.findRequiredView(source, R.id.tvPraiseNum, "field 'tvPraiseNum'");
    target.tvPraiseNum = finder.castView(view, R.id.tvPraiseNum, "field 'tvPraiseNum'");
    view = finder.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.tvShareNum, "field 'tvShareNum'");
    target.tvShareNum = finder.castView(view, R.id.tvShareNum, "field 'tvShareNum'");
    view = finder.findRequiredView(source, R.id.ivUserHeader, "field 'ivUserHeader'");
    target.ivUserHeader = finder.castView(view, R.id.ivUserHeader, "field 'ivUserHeader'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.ivFollow, "field 'ivFollow'");
    target.ivFollow = finder.castView(view, R.id.ivFollow, "field 'ivFollow'");
    view = finder.findRequiredView(source, R.id.flCommentWrap, "field 'flCommentWrap'");
    target.flCommentWrap = finder.castView(view, R.id.flCommentWrap, "field 'flCommentWrap'");
    // The comment list and input views are looked up in the same source as the video views, so all
    // of them must be reachable from that one source.
    view = finder.findRequiredView(source, R.id.listComments, "field 'listComments'");
    target.listComments = finder.castView(view, R.id.listComments, "field 'listComments'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.llComment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.llComment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.ivComment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.ivComment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
    // qq, kongjian, weixin and quan are bound like the rest, and each id carries the same name as
    // its field, so the layout id and the field must keep matching.
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.kongjian, "field 'kongjian'");
    target.kongjian = finder.castView(view, R.id.kongjian, "field 'kongjian'");
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.quan, "field 'quan'");
    target.quan = finder.castView(view, R.id.quan, "field 'quan'");
    view = finder.findRequiredView(source, R.id.llShare, "field 'llShare'");
    target.llShare = finder.castView(view, R.id.llShare, "field 'llShare'");
    view = finder.findRequiredView(source, R.id.flShare, "field 'flShare'");
    target.flShare = finder.castView(view, R.id.flShare, "field 'flShare'");
    view = finder.findRequiredView(source, R.id.rlContent, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rlContent, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.llFollow, "field 'llFollow'");
    target.llFollow = finder.castView(view, R.id.llFollow, "field 'llFollow'");
    view = finder.findRequiredView(source, R.id.llAddress, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.llAddress, "field 'llAddress'");
  }

  /**
   * Drops every reference bind set, over the same field list, so the views are no longer reachable
   * from the activity, and any of these fields read after this point is null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.plVideoView = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivAddress = null;
    target.tvAddress = null;
    target.ivPraise = null;
    target.tvPraiseNum = null;
    target.tvCommentNum = null;
    target.tvShareNum = null;
    target.ivUserHeader = null;
    target.tvUserName = null;
    target.ivFollow = null;
    target.flCommentWrap = null;
    target.listComments = null;
    target.etContent = null;
    target.llComment = null;
    target.ivComment = null;
    target.ivShare = null;
    target.qq = null;
    target.kongjian = null;
    target.weixin = null;
    target.quan = null;
    target.llShare = null;
    target.flShare = null;
    target.rlContent = null;
    target.llFollow = null;
    target.llAddress = null;
  }
}
