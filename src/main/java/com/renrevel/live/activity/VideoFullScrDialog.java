/*
 * Shows a video player full screen and rotated to landscape by moving a caller-supplied player
 * view into this dialog, then putting it back on close. The caller sets the anchor and, to restore
 * it, its old parent, index and full-screen button, all before the view is created. onCreateView
 * reparents the anchor, turns its pause button and progress bar 90 degrees and the video 270
 * degrees, and may start playback of videoUrl. The back button and the back key both run
 * dialogDismiss, which reverses each of these steps.
 */
package com.renrevel.live.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renrevel.R;
import com.renrevel.base.view.HomeQnMediaController;
import com.renrevel.utils.DensityUtils;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoFullScrDialog extends DialogFragment {

    private View mContentView;

    /**
     * Supplied by the caller. It is a FrameLayout whose children 0, 1 and 2 must be the video
     * texture view, the cover image and the media controller, in that order.
     */
    private View mAnchor;

    private FrameLayout flVideoParent;

    private ImageView ivBack;

    private String videoUrl;

    private ImageView ivFullScreen;

    /**
     * The parent the anchor returns to on close, at position index. When this is null, the anchor
     * is only detached from the dialog and not put back anywhere.
     */
    private ViewGroup videoViewGroup;

    private int index;

    private LinearLayout ll_progress;

    private ImageButton pause;

    /**
     * Resumes playback, resets the display orientation from 270 to 0 and unrotates the pause
     * button and progress bar. It then detaches the anchor from flVideoParent before adding it to
     * videoViewGroup, since a view that still has a parent cannot be added elsewhere. ivFullScreen
     * must be set whenever videoViewGroup is.
     */
    private void dialogDismiss() {
        PLVideoTextureView plVideoTextureView = (PLVideoTextureView) ((FrameLayout) mAnchor).getChildAt(0);
        plVideoTextureView.start();
        plVideoTextureView.setDisplayOrientation(0);

        pause.setRotation(0);

        ll_progress.animate().rotation(0)
                .translationX(0).translationY(0).setDuration(10);

        ((ViewGroup)mAnchor.getParent()).removeView(mAnchor);
        //小控制条显示
        if (videoViewGroup !=null){
            ivFullScreen.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoViewGroup.addView(mAnchor,index,layoutParams);
        }
        dismiss();
    }

    public VideoFullScrDialog() {

    }

    public static VideoFullScrDialog newInstance() {
        return new VideoFullScrDialog();
    }

    public FrameLayout getFlVideoParent() {
        return flVideoParent;
    }

    public int getIndex() {
        return index;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public ImageView getIvFullScreen() {
        return ivFullScreen;
    }

    public ViewGroup getVideoViewGroup() {
        return videoViewGroup;
    }

    public View getmAnchor() {
        return mAnchor;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature only works before the window has content, which is why it runs ahead of
        // the super call.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.ConfirmDialogStyle,R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The anchor is a view of the screen that opened the dialog; a dialog the system restores has none and closes.
        if (mAnchor == null) {
            dismiss();
            return null;
        }
        mContentView = inflater.inflate(R.layout.media_fullscreen, null);
        ivBack = (ImageView) mContentView.findViewById(R.id.ivBack);
        flVideoParent = (FrameLayout) mContentView.findViewById(R.id.flVideoParent);
        // addView throws if the anchor still has a parent. The caller must detach it from its old
        // group before the dialog's view is created.
        flVideoParent.addView(mAnchor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pause = (ImageButton) mAnchor.findViewById(R.id.pause);

        pause.setRotation(90);

        ll_progress = (LinearLayout) mAnchor.findViewById(R.id.ll_progress);
        // Rotates the progress bar along with the video and shifts it up by half the screen height
        // and left by half the width, less 100. On a 1080 x 1920 screen that gives translationX
        // -440 and translationY -960. The 10 ms duration makes the move nearly instant.
        ll_progress.animate().rotation(90)
                .translationX(-DensityUtils.getScreenWidth(getActivity())/2+100).translationY(-DensityUtils.getScreenHeight(getActivity())/2).setDuration(10);
        final PLVideoTextureView plVideoTextureView = (PLVideoTextureView) ((FrameLayout) mAnchor).getChildAt(0);
        ImageView ivCover = (ImageView) ((FrameLayout) mAnchor).getChildAt(1);
        HomeQnMediaController hqmc = (HomeQnMediaController) ((FrameLayout) mAnchor).getChildAt(2);
        //横屏
        plVideoTextureView.setDisplayOrientation(270);
        //返回监听
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDismiss();
            }
        });

        //对返回键进行监听,点击切换回正屏
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog the same way ivBack does and consumes the key. Menu is
                // consumed and ignored. Every other key returns false and keeps its default
                // handling.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dialogDismiss();
                    return true;
                }else if(keyCode == KeyEvent.KEYCODE_MENU){//屏蔽掉menu键
                    return true;
                }else{
                    return false;
                }
            }
        });

        // Starts videoUrl only when the controller has a player that is not currently playing and
        // a URL has been set. In all other cases the anchor keeps showing whatever it was already
        // showing.
        if (hqmc.getPlayer()!=null && !hqmc.getPlayer().isPlaying() && !TextUtils.isEmpty(videoUrl)){

            ivCover.setVisibility(View.GONE);
            plVideoTextureView.setVideoPath(videoUrl);
            plVideoTextureView.start();

        }
        return mContentView;

    }

    /**
     * Runs after super.onStart, which shows the dialog, so the full-screen size applies to the
     * window once it is on screen. getDialog() returns null when the fragment is not used as a
     * dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public void setFlVideoParent(FrameLayout flVideoParent) {
        this.flVideoParent = flVideoParent;
    }

    /**
     * The position in videoViewGroup where dialogDismiss reinserts the anchor. Passing the
     * anchor's old index puts it back exactly where it was.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setIvBack(ImageView ivBack) {
        this.ivBack = ivBack;
    }

    public void setIvFullScreen(ImageView ivFullScreen) {
        this.ivFullScreen = ivFullScreen;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoViewGroup(ViewGroup videoViewGroup) {
        this.videoViewGroup = videoViewGroup;
    }

    /**
     * Must be called before the dialog is shown, because onCreateView dismisses the dialog when no
     * anchor is set.
     */
    public void setmAnchor(View mAnchor) {
        this.mAnchor = mAnchor;
    }
}
