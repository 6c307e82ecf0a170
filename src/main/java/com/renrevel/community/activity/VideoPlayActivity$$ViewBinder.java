/*
 * Connects each view of the video player screen to its field on the activity, and sends clicks on
 * six of those views to the activity's click method. bind looks up each id in the source through
 * the finder, casts the view to the field's type and stores it. A required view that is absent
 * stops binding with an error that quotes the description string. unbind sets the same thirteen
 * fields back to null, so it should only follow a bind on the same activity.
 */
package com.renrevel.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrevel.R;
import com.renrevel.community.view.BothLineProgress;

/**
 * T is bounded by VideoPlayActivity so bind can write the activity's package-level fields and call
 * its click method directly, which is why this class sits in the same package.
 */
public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup, and each lookup is cast into its field right away, so a
        // type mismatch is reported against the id just found.
        View view;
        // The description names both the field and the click method because this view feeds both.
        // It is only used in the error text when the view is missing.
        view = finder.findRequiredView(source, R.id.tv_like, "field 'tv_like' and method 'click'");
        target.tv_like = finder.castView(view, R.id.tv_like, "field 'tv_like'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    // doClick hands the clicked view to click, which switches on its id. The
                    // debouncing parent drops repeated taps that arrive before the first tap has
                    // been handled.
                    @Override
                    public void doClick(View p0) {
                        target.click(p0);
                    }
                });
        // Comment, share, add, more and back follow the same pattern as like. All six forward to
        // the one click method.
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'click'");
        target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'click'");
        target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.click(p0);
                    }
                });
        // Title and content have no click handler, so only the field is set.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'click'");
        target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'click'");
        target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'click'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.click(p0);
                    }
                });
        // The id video_view fills the field videoView, and the message quotes the Java field name
        // rather than the id.
        view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.img_play, "field 'img_play'");
        target.img_play = finder.castView(view, R.id.img_play, "field 'img_play'");
        // mybp is stored in the field bp, typed as the custom progress bar. castView checks that
        // the found view can be assigned to that type.
        view = finder.findRequiredView(source, R.id.mybp, "field 'bp'");
        target.bp = finder.castView(view, R.id.mybp, "field 'bp'");
        view = finder.findRequiredView(source, R.id.ln_adress, "field 'ln_adress'");
        target.ln_adress = finder.castView(view, R.id.ln_adress, "field 'ln_adress'");
        view = finder.findRequiredView(source, R.id.tv_loc, "field 'tv_loc'");
        target.tv_loc = finder.castView(view, R.id.tv_loc, "field 'tv_loc'");
    }

    /**
     * Only the field references are cleared. The click listeners set in bind stay attached to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.tv_like = null;
        target.tv_comment = null;
        target.tv_share = null;
        target.tv_title = null;
        target.tv_content = null;
        target.iv_add = null;
        target.iv_more = null;
        target.iv_back = null;
        target.videoView = null;
        target.img_play = null;
        target.bp = null;
        target.ln_adress = null;
        target.tv_loc = null;
    }
}
