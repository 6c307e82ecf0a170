/*
 * Connects the twenty view fields of PersonHomeActivity to views found by resource ID under
 * source, and clears them again. bind looks each ID up through the finder and casts the view to
 * the field's declared type, working top to bottom. unbind nulls the same twenty fields, so the
 * two lists have to change together. A field that is bound but not cleared would keep holding its
 * view after unbinding.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class PersonHomeActivity$$ViewBinder<T extends PersonHomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. If source has no view with an ID, findRequiredView throws an
     * exception whose message carries the quoted field description. Binding stops at that field,
     * and the fields after it stay unset.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView casts to the declared type of target.back. A view of another type in the layout
        // makes the cast fail, and the error names the field.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // The quoted description names the Java field (ivTouxiang), not the resource ID
        // (iv_touxiang), so error messages point at the field to fix.
        view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'ivTouxiang'");
        target.ivTouxiang = finder.castView(view, R.id.iv_touxiang, "field 'ivTouxiang'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.iv_update, "field 'ivUpdate'");
        target.ivUpdate = finder.castView(view, R.id.iv_update, "field 'ivUpdate'");
        view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
        target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
        view = finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu'");
        target.tv_guanzhu = finder.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'");
        view = finder.findRequiredView(source, R.id.tv_followCount, "field 'tvFollowCount'");
        target.tvFollowCount = finder.castView(view, R.id.tv_followCount, "field 'tvFollowCount'");
        view = finder.findRequiredView(source, R.id.ln_guanzhu, "field 'lnGuanzhu'");
        target.lnGuanzhu = finder.castView(view, R.id.ln_guanzhu, "field 'lnGuanzhu'");
        view = finder.findRequiredView(source, R.id.tv_fanCount, "field 'tvFanCount'");
        target.tvFanCount = finder.castView(view, R.id.tv_fanCount, "field 'tvFanCount'");
        view = finder.findRequiredView(source, R.id.ln_fensi, "field 'lnFensi'");
        target.lnFensi = finder.castView(view, R.id.ln_fensi, "field 'lnFensi'");
        view = finder.findRequiredView(source, R.id.tv_likeCount, "field 'tvLikeCount'");
        target.tvLikeCount = finder.castView(view, R.id.tv_likeCount, "field 'tvLikeCount'");
        view = finder.findRequiredView(source, R.id.ln_zan, "field 'lnZan'");
        target.lnZan = finder.castView(view, R.id.ln_zan, "field 'lnZan'");
        view = finder.findRequiredView(source, R.id.tv_commentCount, "field 'tvCommentCount'");
        target.tvCommentCount = finder.castView(view, R.id.tv_commentCount, "field 'tvCommentCount'");
        view = finder.findRequiredView(source, R.id.ln_comment, "field 'lnComment'");
        target.lnComment = finder.castView(view, R.id.ln_comment, "field 'lnComment'");
        view = finder.findRequiredView(source, R.id.ln_personinfo, "field 'lnPersoninfo'");
        target.lnPersoninfo = finder.castView(view, R.id.ln_personinfo, "field 'lnPersoninfo'");
        view = finder.findRequiredView(source, R.id.rvContentList, "field 'rvContentList'");
        target.rvContentList = finder.castView(view, R.id.rvContentList, "field 'rvContentList'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
        // The field and the resource ID share the spelling empty_layuout. Renaming either one
        // means editing this pair of lines.
        view = finder.findRequiredView(source, R.id.empty_layuout, "field 'empty_layuout'");
        target.empty_layuout = finder.castView(view, R.id.empty_layuout, "field 'empty_layuout'");
        view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    }

    /**
     * Drops every reference that bind set, so target no longer holds its views. Code that reads
     * these fields afterwards sees null.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.title = null;
        target.ivTouxiang = null;
        target.tvName = null;
        target.ivUpdate = null;
        target.tvSignature = null;
        target.tv_guanzhu = null;
        target.tvFollowCount = null;
        target.lnGuanzhu = null;
        target.tvFanCount = null;
        target.lnFensi = null;
        target.tvLikeCount = null;
        target.lnZan = null;
        target.tvCommentCount = null;
        target.lnComment = null;
        target.lnPersoninfo = null;
        target.rvContentList = null;
        target.swipeRefresh = null;
        target.empty_layuout = null;
        target.loadingView = null;
    }
}
