/*
 * Binds the four views of one chat message row in an ImViewHolder of RoomTextMsgAdapter. Each id
 * is looked up in the row view and cast to the holder's field, and unbind nulls the same four
 * fields.
 */
package com.renrevel.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrevel.R;

public class RecommendFragment$RoomTextMsgAdapter$ImViewHolder$$ViewBinder<T extends RecommendFragment.RoomTextMsgAdapter.ImViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // ivUserHeader shares its id name with the fragment's own header view. It is looked up
        // only inside this row's source view, so the two never clash.
        target.ivUserHeader = finder.castView((View) finder.findRequiredView(source, R.id.ivUserHeader, "field 'ivUserHeader'"), R.id.ivUserHeader, "field 'ivUserHeader'");
        target.tvUserName = finder.castView((View) finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'");
        target.tvSendTime = finder.castView((View) finder.findRequiredView(source, R.id.tvSendTime, "field 'tvSendTime'"), R.id.tvSendTime, "field 'tvSendTime'");
        target.tvMessage = finder.castView((View) finder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'"), R.id.tvMessage, "field 'tvMessage'");
    }

    @Override
    public void unbind(T target) {
        target.ivUserHeader = null;
        target.tvUserName = null;
        target.tvSendTime = null;
        target.tvMessage = null;
    }
}
