/*
 * Connects seventeen view fields of PublishContentActivity to views found by ID under source, and
 * nulls them again in unbind. bind runs its lookups top to bottom, and each one is required and
 * cast to the field's declared type. The first missing ID or mismatched type therefore stops
 * binding with an exception that names that field. unbind lists the same seventeen fields, so a
 * field added to one list must be added to the other.
 */
package com.renrevel.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class PublishContentActivity$$ViewBinder<T extends PublishContentActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Here each ID is spelled like its field, so the quoted description matches both. Renaming a
     * field also requires updating its description, or error messages will name the old field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView returns the view with this ID under source, or throws. The cast on the
        // next line never receives null.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tvPublish, "field 'tvPublish'");
        target.tvPublish = finder.castView(view, R.id.tvPublish, "field 'tvPublish'");
        // etContentTitle and etContent are cast to whatever type those fields declare. If the
        // layout switches to another widget type, the failure shows up here at bind time instead
        // of later.
        view = finder.findRequiredView(source, R.id.etContentTitle, "field 'etContentTitle'");
        target.etContentTitle = finder.castView(view, R.id.etContentTitle, "field 'etContentTitle'");
        view = finder.findRequiredView(source, R.id.tvTitleNum, "field 'tvTitleNum'");
        target.tvTitleNum = finder.castView(view, R.id.tvTitleNum, "field 'tvTitleNum'");
        view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
        view = finder.findRequiredView(source, R.id.tvContentNum, "field 'tvContentNum'");
        target.tvContentNum = finder.castView(view, R.id.tvContentNum, "field 'tvContentNum'");
        view = finder.findRequiredView(source, R.id.ivAddress, "field 'ivAddress'");
        target.ivAddress = finder.castView(view, R.id.ivAddress, "field 'ivAddress'");
        view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.rlAddress, "field 'rlAddress'");
        target.rlAddress = finder.castView(view, R.id.rlAddress, "field 'rlAddress'");
        view = finder.findRequiredView(source, R.id.rvNineImg, "field 'rvNineImg'");
        target.rvNineImg = finder.castView(view, R.id.rvNineImg, "field 'rvNineImg'");
        view = finder.findRequiredView(source, R.id.flexLabels, "field 'flexLabels'");
        target.flexLabels = finder.castView(view, R.id.flexLabels, "field 'flexLabels'");
        view = finder.findRequiredView(source, R.id.lnLabel, "field 'lnLabel'");
        target.lnLabel = finder.castView(view, R.id.lnLabel, "field 'lnLabel'");
        view = finder.findRequiredView(source, R.id.lvShop, "field 'lvShop'");
        target.lvShop = finder.castView(view, R.id.lvShop, "field 'lvShop'");
        view = finder.findRequiredView(source, R.id.ivGuaZi, "field 'ivGuaZi'");
        target.ivGuaZi = finder.castView(view, R.id.ivGuaZi, "field 'ivGuaZi'");
        view = finder.findRequiredView(source, R.id.tvGuaZi, "field 'tvGuaZi'");
        target.tvGuaZi = finder.castView(view, R.id.tvGuaZi, "field 'tvGuaZi'");
        view = finder.findRequiredView(source, R.id.tvGuaZiNum, "field 'tvGuaZiNum'");
        target.tvGuaZiNum = finder.castView(view, R.id.tvGuaZiNum, "field 'tvGuaZiNum'");
        view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    }

    /**
     * Releases all seventeen view references so the activity no longer holds its views. Reads of
     * these fields after this return null.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvPublish = null;
        target.etContentTitle = null;
        target.tvTitleNum = null;
        target.etContent = null;
        target.tvContentNum = null;
        target.ivAddress = null;
        target.tvAddress = null;
        target.rlAddress = null;
        target.rvNineImg = null;
        target.flexLabels = null;
        target.lnLabel = null;
        target.lvShop = null;
        target.ivGuaZi = null;
        target.tvGuaZi = null;
        target.tvGuaZiNum = null;
        target.ivRight = null;
    }
}
