/*
 * Plays a community video full screen and lets the user like it, comment on it, share it and
 * follow its author. initViews reads the stored secret and token, takes one timestamp, requests
 * the content detail and starts the video from the intent's URL. The detail response fills in the
 * title, text, location, like count, author id and follow state. Each network method builds a JSON
 * param, signs it with an MD5 of secret, timestamp and param, posts it through the shared service,
 * and reports failure with a toast or a log line. click routes the bound buttons to these methods
 * or to the comment and share popups.
 */
package com.renrevel.community.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renrevel.R;
import com.renrevel.community.base.CommonBaseActivity;
import com.renrevel.base.entities.BaseResponse;
import com.renrevel.community.entities.DetailCommunityContentResponse;
import com.renrevel.community.view.BothLineProgress;
import com.renrevel.community.view.CommentPopupWindow;
import com.renrevel.community.view.SharePopupWindow;
import com.renrevel.network.ServiceFactory;
import com.renrevel.utils.AppUtil;
import com.renrevel.utils.CryptoUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.Calendar;

public class VideoPlayActivity extends CommonBaseActivity {


    /**
     * Handles the six bound buttons. tv_share has no break, so it falls through into the iv_more
     * branch.
     */
    @OnClick({R.id.tv_like, R.id.tv_comment, R.id.tv_share, R.id.iv_add, R.id.iv_more, R.id.iv_back})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_like://点赞

                // Only the label changes after a like, never likeCount itself, so repeated taps
                // show either the loaded count or one more than it.
                likeContent(communityContentId);
                break;

            case R.id.tv_comment://评论

                // A new popup is created on every tap and kept in commentDialog, so that
                // sendComment's success callback can reload its list.
                commentDialog = new CommentPopupWindow(this);

                commentDialog.loadComments(1, "" + communityContentId);

                // tv_like serves only as the anchor that gives the popup a window; the gravity
                // places it at the bottom centre.
                commentDialog.showAtLocation(tv_like, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                commentDialog.getCommentInput().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        // Only the keyboard's send action posts the comment and consumes the
                        // event. Other actions return false so their default handling still runs.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            // The string id is parsed to int because sendComment takes a number.
                            // An id that is not numeric throws NumberFormatException on this tap.
                            sendComment(Integer.parseInt(communityContentId), commentDialog.getCommentContent());
                            return true;
                        }
                        return false;
                    }
                });
                break;
            case R.id.tv_share://转发

            // Reached from tv_share as well, so both buttons open the same share popup.
            case R.id.iv_more://更多分享

                // shareClickListener dismisses shareDialog, so this field must be set before any
                // share item can be clicked.
                shareDialog = new SharePopupWindow(VideoPlayActivity.this, shareClickListener);

                shareDialog.showAtLocation(tv_like, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_add://关注

                // A tap only ever follows. When isFollowed is true it does nothing, and a
                // successful follow hides the button rather than changing isFollowed.
                if (!isFollowed) {
                    // authorId keeps its default 0 until loadDetail's response arrives; followType
                    // 0 is passed as it stands.
                    followUser(authorId, 0);
                }

                break;
            case R.id.iv_back://离开

                finish();
                break;
        }
    }


    @Bind(R.id.tv_like)
    TextView tv_like;
    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @Bind(R.id.tv_share)
    TextView tv_share;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.iv_more)
    ImageView iv_more;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.video_view)
    VideoView videoView;

    @Bind(R.id.img_play)
    ImageView img_play;


    @Bind(R.id.mybp)
    BothLineProgress bp;

    @Bind(R.id.ln_adress)
    LinearLayout ln_adress;
    @Bind(R.id.tv_loc)
    TextView tv_loc;


    /**
     * Both popups are recreated on each open, and these fields hold the latest instance for the
     * callbacks to reach.
     */
    CommentPopupWindow commentDialog;
    SharePopupWindow shareDialog;

    /**
     * secret and token are filled from the user preferences in initViews. timestamp is taken once
     * there and reused by every signed request on this screen.
     */
    String secret = "";
    String token = "";
    long timestamp = 0l;

    /**
     * Kept as the string from the intent; sendComment needs it parsed to an int.
     */
    String communityContentId = "";
    /**
     * Like count from the detail response. likeContent shows either this value or one more,
     * depending on the server's reply.
     */
    int likeCount = 0;
    int authorId;
    boolean isFollowed;
    /**
     * Stays false until the player reports its first rendered frame; while it is false the
     * progress bar keeps restarting.
     */
    boolean isFirstFrameRendered;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initViews() {

        // Reads the saved credentials from the private user preferences file, with missing entries
        // defaulting to empty strings.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
        secret = sharedPreferences.getString("secret", "");
        token = sharedPreferences.getString("token", "");
        // One timestamp serves the whole life of the activity, so every later request signs with
        // this same value.
        timestamp = Calendar.getInstance().getTimeInMillis();

        // The extra key is spelt with a lower-case final i. A sender using any other spelling
        // leaves the id null.
        communityContentId = getIntent().getStringExtra("communityContentid");

        // Runs before playback starts; its result arrives asynchronously and fills the text views
        // and the follow state.
        loadDetail(communityContentId);

        // start is called straight away, and the video begins once the player has prepared the URL
        // from the videoUrl extra.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        videoView.start();
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.e("==>", what + "***701");
                // keep the loading bar running until the first frame is rendered
                if (!isFirstFrameRendered && what != MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // Each info event before the first frame restarts the bar with the same
                    // arguments and re-registers its finish listener. That listener restarts the
                    // bar again while no frame has rendered, so the bar loops.
                    bp.startProgress(500, 1, 1);
                    bp.setOnBothLineProgressFinishListener(new BothLineProgress.OnProgressFinishListener() {
                        @Override
                        public void onFinished() {
                            if (!isFirstFrameRendered) {
                                bp.startProgress(500, 1, 1);
                            }
                        }
                    });
                }
                // After the first-frame event the flag blocks both restart paths, so the bar stays
                // stopped.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    isFirstFrameRendered = true;
                    bp.stopProgress();
                }
                Log.e("videoplay", "onInfo");
                // Looping is set again on every info event, so the video repeats instead of
                // ending.
                mp.setLooping(true);
                // Returning false marks the event as not handled here.
                return false;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("videoplay", "onPrepared");
            }
        });
        // Tapping the overlay toggles playback: the icon fades in when the video pauses and fades
        // out when it resumes.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    img_play.animate().alpha(1).start();
                    videoView.pause();
                } else {
                    img_play.animate().alpha(0).start();
                    videoView.start();
                }
            }
        });
    }


    /**
     * Each share item first closes the popup, then shows a toast naming the chosen target. An
     * unknown id only closes the popup.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareDialog.dismiss();
            switch (v.getId()) {
                case R.id.weixin://微信

                    Toast.makeText(getBaseContext(), "微信", Toast.LENGTH_SHORT).show();
                    break;

                case R.id.quan://朋友圈

                    Toast.makeText(getBaseContext(), "微信朋友圈", Toast.LENGTH_SHORT).show();
                    break;

                case R.id.qq://QQ

                    Toast.makeText(getBaseContext(), "QQ", Toast.LENGTH_SHORT).show();
                    break;

                case R.id.kongjian://QQ空间

                    Toast.makeText(getBaseContext(), "QQ空间", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    public void loadDetail(String contentId) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityContentId", contentId);

        // For example, with secret s, timestamp 1000 and id "7", the signed text is
        // s1000{"communityContentId":"7"}. The id is added as a string, so it is quoted in the
        // JSON.
        String sign = CryptoUtils.md5(secret + timestamp + jsonObject.toString());

        // The JSON is appended without URL encoding, and the param sent is the same string that
        // was signed.
        String params = "token=" + token + "&timestamp=" + timestamp + "&sign=" + sign + "&param=" + jsonObject.toString();

        ServiceFactory.getService()
                .getCommunityContentDetail(createJsonBody(params))
                .subscribe(new Consumer<DetailCommunityContentResponse>() {
                    @Override
                    public void accept(DetailCommunityContentResponse detailcommunitycontent) throws Exception {

                        // Only status 200 counts as success. Any other status dismisses the base
                        // screen's loadingProgress and shows a load-failed toast.
                        if (detailcommunitycontent.getStatus() == 200) {
                            isFollowed = detailcommunitycontent.getData().getAppUser().getIsFollow();
                            authorId = detailcommunitycontent.getData().getAppUser().getId();

                            // The add button is hidden when the author is already followed and
                            // shown otherwise.
                            if (isFollowed) {
                                iv_add.setVisibility(View.INVISIBLE);
                            } else {
                                iv_add.setVisibility(View.VISIBLE);
                            }

                            likeCount = detailcommunitycontent.getData().getCountCommunityContentLike();

                            tv_title.setText(detailcommunitycontent.getData().getCommunityContentInfo().getTitle());
                            tv_content.setText(detailcommunitycontent.getData().getCommunityContentInfo().getContent());

                            // The location row is shown only when the location is not the empty
                            // string; otherwise it keeps its layout visibility. A null location
                            // also passes this check.
                            if (!"".equals(detailcommunitycontent.getData().getCommunityContentInfo().getLocation())) {
                                ln_adress.setVisibility(View.VISIBLE);
                                tv_loc.setText(detailcommunitycontent.getData().getCommunityContentInfo().getLocation());
                            }

                        } else {
                            loadingProgress.dismiss();
                            ToastUtils.showToast(getApplicationContext(), "社区详情加载失败");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingProgress.dismiss();
                        ToastUtils.showToast(getApplicationContext(), "网络错误");
                    }
                });
    }

    /**
     * 评论社区内容
     */
    public void sendComment(final int communityContentId, String comment) {
        // Here communityContentId is the int parameter, so the JSON carries a number, whereas
        // loadDetail and likeContent send a quoted string.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityContentId", communityContentId);
        jsonObject.addProperty("comment", comment);

        String sign = CryptoUtils.md5(secret + timestamp + jsonObject.toString());

        // Unlike the other requests, this one also sends osType and the app's version name.
        String params = "token=" + token + "&timestamp=" + timestamp + "&sign=" + sign + "&osType=android&softVersion=" + AppUtil.getVersionName(VideoPlayActivity.this) + "&param=" + jsonObject.toString();

        ServiceFactory.getService()
                .commentCommunityContent(createJsonBody(params))
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseBean) throws Exception {
                        if (baseBean.getStatus() == 200) {
                            // The parameter shadows the field, so the field is named explicitly to
                            // reload the first page of comments into the open popup.
                            commentDialog.loadComments(1, "" + VideoPlayActivity.this.communityContentId);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "评论失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showToast(getApplicationContext(), "网络错误");
                    }
                });
    }

    /**
     * 关注会员
     */
    public void followUser(int userId, int followType) {
        // followType is sent as given, and click always passes 0.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("followType", followType);

        String sign = CryptoUtils.md5(secret + timestamp + jsonObject.toString());

        String params = "token=" + token + "&timestamp=" + timestamp + "&sign=" + sign + "&param=" + jsonObject.toString();

        ServiceFactory.getService()
                .followUser(createJsonBody(params))
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseBean) throws Exception {
                        if (baseBean.getStatus() == 200) {
                            // Success hides the add button but leaves isFollowed as it was loaded.
                            iv_add.setVisibility(View.INVISIBLE);
                            ToastUtils.showToast(getApplicationContext(), "关注成功");

                        } else {
                            ToastUtils.showToast(getApplicationContext(), "关注失败");

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        ToastUtils.showToast(getApplicationContext(), "网络错误");
                    }
                });
    }


    /**
     * 内容点赞/取消点赞
     */
    private void likeContent(String communityContentId) {
        // One request toggles the like, and the server's message tells which state resulted.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityContentId", communityContentId);

        String sign = CryptoUtils.md5(secret + timestamp + jsonObject.toString());

        String params = "token=" + token + "&timestamp=" + timestamp + "&sign=" + sign + "&param=" + jsonObject.toString();

        ServiceFactory.getService()
                .likeCommunityContent(createJsonBody(params))
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseBean) throws Exception {
                        if (baseBean.getStatus() == 200) {
                            Log.i("==>", "getMessage=" + baseBean.getMessage());
                            // Message "0" is shown as liked, with a red heart and likeCount + 1;
                            // any other message shows the plain heart and likeCount. With
                            // likeCount 5, a like shows 6 and an unlike shows 5 again.
                            if ("0".equals(baseBean.getMessage())) {
                                Drawable drawable = getResources().getDrawable(R.drawable.heart_red_icon);

                                // setCompoundDrawables draws nothing without bounds, so the
                                // drawable is sized to its minimum width and height before it is
                                // placed above the text.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                                tv_like.setCompoundDrawables(null, drawable, null, null);

                                // The numbers are added before the empty string turns the sum into
                                // text, so 5 becomes "6", not "51".
                                tv_like.setText(likeCount + 1 + "");
                            } else {

                                Drawable drawable = getResources().getDrawable(R.drawable.heart_icon);

                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                                tv_like.setCompoundDrawables(null, drawable, null, null);

                                tv_like.setText(likeCount + "");
                            }
                        } else {
                            // A non-200 status is only logged, and the user sees no toast.
                            Log.i("==>", "社区点赞失败=" + baseBean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("==>", "网络错误=", throwable);
                        ToastUtils.showToast(getApplicationContext(), "网络错误");
                    }
                });
    }
}
