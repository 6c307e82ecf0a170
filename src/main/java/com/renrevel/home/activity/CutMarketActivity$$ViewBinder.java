/*
 * Binds and releases the view fields of CutMarketActivity for ButterKnife. bind looks up each
 * required view by id in the source and casts it to the field's type; the description strings name
 * the field in the error raised when a view is missing or has the wrong type. unbind clears the
 * same five fields in the same order.
 */
package com.renrevel.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.view.LoadingView;
import com.renrevel.community.view.KeeperTitleView;

public class CutMarketActivity$$ViewBinder<T extends CutMarketActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.keepterTitler = (KeeperTitleView) finder.castView((View) finder.findRequiredView(source, R.id.keepter_titler, "field 'keepterTitler'"), R.id.keepter_titler, "field 'keepterTitler'");
        target.rvCountry = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_country, "field 'rvCountry'"), R.id.rv_country, "field 'rvCountry'");
        target.rvMarket = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_market, "field 'rvMarket'"), R.id.rv_market, "field 'rvMarket'");
        target.loading_view = (LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'"), R.id.loading_view, "field 'loading_view'");
        target.tv_address = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the activity's references to its views.
        target.keepterTitler = null;
        target.rvCountry = null;
        target.rvMarket = null;
        target.loading_view = null;
        target.tv_address = null;
    }
}
