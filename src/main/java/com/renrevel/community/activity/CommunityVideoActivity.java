/*
 * Plays one community post's video full screen and lays its details, like, comment, follow and
 * share controls over it. onCreate binds the views, registers with EventBus, sizes the player once
 * layout is done and starts loadDetail. Each network call goes through CommunityRequests with
 * contentId as a tag. Results come back as EventBus events handled on the main thread, and each
 * handler ignores any response whose id differs from contentId. The detail response seeds
 * praiseCount, isPraised and commentCount, which the like and comment handlers later read. Sharing
 * takes two round trips: a share request whose response event starts the thumbnail load and then
 * the WeChat send.
 */
package com.renrevel.community.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.adapter.BaseListAdapter;
import com.renrevel.common.callback.AnimationEndListener;
import com.renrevel.community.entities.CommunityPriaseChangeEvent;
import com.renrevel.community.entities.DetailCommunityContentRequest;
import com.renrevel.community.entities.DetailCommunityContentResponse;
import com.renrevel.community.entities.FindCommunityContentCommentRequest;
import com.renrevel.community.entities.FindCommunityContentCommentResponse;
import com.renrevel.community.entities.InsertCommunityContentCommentRequest;
import com.renrevel.community.entities.InsertCommunityContentCommentResponse;
import com.renrevel.community.entities.InsertCommunityContentLikeRequest;
import com.renrevel.community.entities.InsertCommunityContentLikeResponse;
import com.renrevel.community.entities.InsertUserFocusRequest;
import com.renrevel.community.entities.InsertUserFocusResponse;
import com.renrevel.config.PaymentConfig;
import com.renrevel.community.CommunityRequests;
import com.renrevel.product.entities.AppUserShare;
import com.renrevel.product.entities.AppUserShareResponse;
import com.renrevel.fetch.ProductApi;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.KeyboardUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ShareUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class CommunityVideoActivity extends BaseActivity {
    @Bind(R.id.plVideoView)
    PLVideoTextureView plVideoView;
    @Bind(R.id.rlContent)
    RelativeLayout rlContent;
    @Bind(R.id.ivAddress)
    ImageView ivAddress;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.llAddress)
    LinearLayout llAddress;
    @Bind(R.id.ivPraise)
    ImageView ivPraise;
    @Bind(R.id.tvPraiseNum)
    TextView tvPraiseNum;
    @Bind(R.id.llComment)
    LinearLayout llComment;
    @Bind(R.id.ivShare)
    ImageView ivShare;
    CommunityRequests presenter;
    /**
     * Taken from the "id" intent extra and used both as the request payload and as the tag every
     * response is matched against; the like handler parses it as a long, so it must be numeric
     * there.
     */
    String contentId;
    /**
     * Like count from the detail response; it is never updated after a like toggle, so the like
     * handler recomputes the displayed count from it and isPraised each time.
     */
    int praiseCount;
    /**
     * Seeded from the detail response, incremented on each successful comment insert, and shown
     * only when a comment page with data arrives.
     */
    int commentCount;
    /**
     * Whether the viewer had liked the post when the detail loaded; used to remove the viewer's
     * own like from praiseCount before applying the new state.
     */
    boolean isPraised;
    @Bind(R.id.flCommentWrap)
    FrameLayout flCommentWrap;
    @Bind(R.id.etContent)
    EditText etContent;
    @Bind(R.id.listComments)
    ListView listComments;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvSubTitle)
    TextView tvSubTitle;
    @Bind(R.id.ivUserHeader)
    CircleImageView ivUserHeader;
    /**
     * Same list instance the adapter displays, so handlers mutate it in place and then call
     * notifyDataSetChanged.
     */
    List<FindCommunityContentCommentResponse.Comment> comments;
    CommentAdapter commentAdapter;
    @Bind(R.id.ivFollow)
    ImageView ivFollow;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.ivComment)
    ImageView ivComment;
    @Bind(R.id.tvCommentNum)
    TextView tvCommentNum;
    @Bind(R.id.tvShareNum)
    TextView tvShareNum;
    /**
     * Starts at 0 and is set to 1 only after a successful comment insert; page 1 clears the list
     * before new comments are appended.
     */
    private int pageNo;

    /**
     * Author of the post, filled from the detail response; until that arrives it is 0 and
     * followUser would send "0".
     */
    private int authorId;
    @Bind(R.id.llFollow)
    LinearLayout llFollow;

    @Bind(R.id.llShare)
    LinearLayout llShare;

    @Bind(R.id.flShare)
    FrameLayout flShare;

    @Bind(R.id.qq)
    LinearLayout qq;
    @Bind(R.id.kongjian)
    LinearLayout kongjian;
    @Bind(R.id.quan)
    LinearLayout quan;
    @Bind(R.id.weixin)
    LinearLayout weixin;

    /**
     * Set by the share button that was tapped before appUsershare runs, because sendShare reads it
     * later: true posts to the timeline scene, false to a chat session.
     */
    boolean shareToTimeline;
    private IWXAPI wxApi;
    /**
     * Set when a share starts and cleared by the thumbnail failure path, so a failed image load
     * sends the message at most once.
     */
    boolean sharePending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_video);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        contentId = getIntent().getStringExtra("id");
        presenter = new CommunityRequests();
        // Posted so it runs after the first layout pass. It sizes the player to the screen width
        // and to the screen height minus the status bar height, which is read from the system
        // dimen and stays 0 if the resource is absent; for a 1080x1920 screen with a 63 px bar the
        // player becomes 1080x1857.
        rlContent.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = 0;
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
                int width = DensityUtils.getScreenWidth(CommunityVideoActivity.this);
                int height = DensityUtils.getScreenHeight(CommunityVideoActivity.this) - statusBarHeight;
                DensityUtils.setViewSize(CommunityVideoActivity.this, plVideoView, width, height);
            }
        });
        // Player options: a 10 s timeout given in milliseconds, a non-live source and playback
        // from position 0; with looping on, the video repeats until the screen is destroyed.
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 0);
        options.setInteger("log-level", 5);
        options.setInteger("start-position", 0);
        plVideoView.setLooping(true);
        plVideoView.setAVOptions(options);
        plVideoView.setVisibility(View.VISIBLE);
        // Paved-parent aspect ratio fills the whole view, cropping the video rather than
        // letterboxing it.
        plVideoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, comments);
        listComments.setAdapter(commentAdapter);
        // The adapter must be set before initView, because the detail response may fill comments
        // and call notifyDataSetChanged.
        initView();
        setListener();

        // The WeChat API handle is used only by sendShare, which can run only after a share
        // response event, so creating it last in onCreate is enough.
        wxApi = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, false);
    }


    /**
     * Asks the server for share data for this post with share type 3; the reply arrives as an
     * AppUserShareResponse handled in onEvent, which then calls share.
     */
    private void appUsershare() {

        ProductApi api = new ProductApi();
        api.shareAppUser(this, contentId, 3);
        }

    /**
     * Shows the loading indicator and hides it after 2 seconds whatever happens; the detail
     * handler also hides it, so whichever comes first wins.
     */
    private void initView() {
        showLoading();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 2 * 1000);
        loadDetail();
    }

    /**
     * Serialises the request to JSON and posts it through the presenter tagged with contentId; the
     * result is handled in onLoadDetailCommunityContent.
     */
    private void loadDetail() {
        DetailCommunityContentRequest request = new DetailCommunityContentRequest();
        request.setCommunityContentId(contentId);
        RequestParams params = RequestUtils.buildParams(this, "https://api.appserver.example/communitycontent/detailcommunitycontent", new Gson().toJson(request));
        presenter.detailCommunityContent(params, contentId);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeContent();
            }
        });
        // Opens the comment sheet: the backdrop and input row appear at once, while the list
        // slides up from one of its own heights below its place over 300 ms.
        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flCommentWrap.setVisibility(View.VISIBLE);
                llComment.setVisibility(View.VISIBLE);
                TranslateAnimation animation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 1f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(300);
                listComments.startAnimation(animation);
                listComments.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the backdrop closes the sheet. It hides the input, clears focus and hides the
        // keyboard, then slides the list down. The list stays VISIBLE while it animates and is set
        // GONE only when the animation ends, so the slide can be seen.
        flCommentWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flCommentWrap.setVisibility(View.GONE);
                llComment.setVisibility(View.GONE);
                etContent.clearFocus();
                KeyboardUtils.hideKeyboard(CommunityVideoActivity.this);
                TranslateAnimation animation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 1f);
                animation.setDuration(300);
                animation.setAnimationListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        listComments.setVisibility(View.GONE);
                    }
                });
                listComments.startAnimation(animation);
                listComments.setVisibility(View.VISIBLE);
            }
        });
        // On the IME send action a blank input shows a toast and returns false. Otherwise the
        // keyboard is hidden, submitComment runs and true consumes the action; any other action
        // returns false.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        if (ListUtils.isBlank(etContent.getText().toString())) {
                            ToastUtils.showToast(getApplicationContext(), "请输入评论内容");
                            return false;
                        }
                        KeyboardUtils.hideKeyboard(CommunityVideoActivity.this);
                        submitComment();
                        return true;
                    default:
                }
                return false;
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePanel();
            }
        });
        flShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSharePanel();
            }
        });

        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so repeated taps cannot send duplicate follows;
                // onLoadInsertUserFocus re-enables it only on failure.
                ivFollow.setClickable(false);
                followUser();
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToTimeline = false;
                appUsershare();
            }
        });
        quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToTimeline = true;
                appUsershare();
            }
        });
        // A landscape stream is rotated 270 degrees to fill the portrait screen: 1920x1080 is
        // rotated, while 720x1280 and square sizes are left as they are.
        plVideoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
                                                      @Override
                                                      public void onVideoSizeChanged(int width, int height) {
                                                          if (width > height) {
                                                              plVideoView.setDisplayOrientation(270);
                                                          }
                                                      }
                                                  }
        );
    }

    /**
     * Builds a WeChat webpage message from the server's link, title and text, then loads the
     * thumbnail before sending. The timeline choice is copied to a final local and written back
     * before each send, so the scene picked for this share is the one used even if the field
     * changes during the load.
     */
    private void share(AppUserShare appUserShare) {
        sharePending = true;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = appUserShare.getLink();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = appUserShare.getTitle();
        msg.description = appUserShare.getText();

        String thumbUrl = appUserShare.getImage();
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        final boolean timeline = shareToTimeline;
        Glide.with(this).asBitmap()
                .load(thumbUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (sharePending) {
                            sharePending = false;
                            shareToTimeline = timeline;
                            sendShare(msg, null);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        shareToTimeline = timeline;
                        sendShare(msg, resource);
                    }
                });
    }

    /**
     * With a bitmap, it is scaled to 150x150 and stored as JPEG bytes; with null the message goes
     * without thumbData. The transaction is the label "webpage" passed through
     * ShareUtils.withTimestamp, and the scene follows shareToTimeline.
     */
    private void sendShare(WXMediaMessage msg, @Nullable Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            msg.thumbData = ShareUtils.toJpegBytes(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtils.withTimestamp("webpage");
        req.message = msg;
        req.scene = shareToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy, while the bound view is still referenced,
        // and the EventBus registration made in onCreate is removed afterwards.
        plVideoView.stopPlayback();
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to share responses for this post. Status 200 starts the WeChat share, any other
     * status shows a failure toast, and the share panel is hidden either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserShareResponse response) {
        if (!TextUtils.equals(response.getShareId(), contentId)) {
            return;
        }
        if (response.getStatus() == 200) {
            share(response.getData());
        } else {
            ToastUtils.showToast(this, "分享失败");
        }
        hideSharePanel();
    }

    /**
     * Fills the overlay from the detail response. A blank location makes the address row
     * INVISIBLE, so it keeps its space. The heart icon and the three counters come from the
     * response, and the like state is cached for the like handler. Tapping the avatar opens
     * PersonHomeActivity with the author id as the "id" extra. Only the first entry of the view
     * list supplies the video URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadDetailCommunityContent(DetailCommunityContentResponse response) {
        if (!TextUtils.equals(contentId, response.getId())) {
            return;
        }
        hideLoading();
        if (200 == response.getStatus()) {
            DetailCommunityContentResponse.Data data = response.getData();
            final DetailCommunityContentResponse.CommunityContentInfo info = response.getData().getCommunityContentInfo();
            final DetailCommunityContentResponse.AppUser appUser = response.getData().getAppUser();
            tvTitle.setText(info.getTitle());
            tvSubTitle.setText(info.getContent());
            if (ListUtils.isBlank(info.getLocation())) {
                llAddress.setVisibility(View.INVISIBLE);
            } else {
                tvAddress.setText(info.getLocation());
            }

            if (data.getIf_praise()) {
                ivPraise.setImageResource(R.drawable.heart_red_icon);
            } else {
                ivPraise.setImageResource(R.drawable.heart_icon);
            }
            praiseCount = data.getCountCommunityContentLike();
            isPraised = data.getIf_praise();
            commentCount = data.getCountCommunityContentComment();
            tvPraiseNum.setText(data.getCountCommunityContentLike() + "");
            tvCommentNum.setText(data.getCountCommunityContentComment() + "");
            tvShareNum.setText(data.getCountCommunityContentShare() + "");
            authorId = appUser.getId();

            tvUserName.setText(appUser.getName());
            if (appUser != null && ListUtils.isNotBlank(appUser.getAvatar())) {
                Glide.with(this).load(appUser.getAvatar()).into(ivUserHeader);
            }
            ivUserHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(CommunityVideoActivity.this, PersonHomeActivity.class, "id", appUser.getId() + "");
                }
            });

            if (ListUtils.isNotEmpty(info.getCommunityContentViewList())) {
                showVideo(info.getCommunityContentViewList().get(0).getVideoUrl());
            }

            // An author the viewer already follows hides the follow row; otherwise the row is
            // shown and the same follow listener as in setListener is set again.
            if (appUser.getIsFollow()) {
                llFollow.setVisibility(View.GONE);
            } else {
                llFollow.setVisibility(View.VISIBLE);
                ivFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivFollow.setClickable(false);
                        followUser();
                    }
                });
            }

            // The comment list is replaced only when the response carries comments; an empty or
            // missing list leaves the current items in place.
            if (ListUtils.isNotEmpty(response.getData().getCommunityContentComments())) {
                comments.clear();
                comments.addAll(response.getData().getCommunityContentComments());
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showError(this);
        }

    }

    /**
     * Handles a page of comments: page 1 clears the list first, later pages append. The comment
     * count text is refreshed only when the page has data, while the adapter is always notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFindCommunityContentComment(FindCommunityContentCommentResponse response) {
        if (!TextUtils.equals(contentId, response.getReqId())) {
            return;
        }
        if (200 == response.getStatus()) {
            if (1 == pageNo) {
                comments.clear();
            }
            if (ListUtils.isNotEmpty(response.getData())) {
                comments.addAll(response.getData());
                tvCommentNum.setText(commentCount + "");
            }
            commentAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showError(this);
        }
    }

    /**
     * After a successful insert the input is emptied, the local count goes up by one and page 1 is
     * reloaded, so the new comment appears through onLoadFindCommunityContentComment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadInsertCommunityContentComment(InsertCommunityContentCommentResponse response) {
        if (!TextUtils.equals(response.getReqId(), contentId)) {
            return;
        }
        if (200 == response.getStatus()) {
            etContent.setText("");
            commentCount++;
            pageNo = 1;
            loadComments();
        } else {
            ToastUtils.showError(this);
        }
    }

    /**
     * The same endpoint toggles the like, and a message of "0" means the post is now liked. The
     * base count leaves out the viewer's original like: with praiseCount 10 and isPraised true the
     * base is 9, so "0" shows and posts 10 while any other message shows 9. The change is
     * broadcast with the post id, state, count and this screen's name so other screens can update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadInsertCommunityContentLike(InsertCommunityContentLikeResponse response) {
        if (!TextUtils.equals(contentId, response.getReqId())) {
            return;
        }
        if (200 == response.getStatus()) {
            int count = praiseCount;
            if (isPraised) {
                count--;
            }
            boolean praised;
            if ("0".equals(response.getMessage())) {
                ivPraise.setImageResource(R.drawable.heart_red_icon);
                tvPraiseNum.setText((count + 1) + "");
                praised = true;
                count++;
            } else {
                ivPraise.setImageResource(R.drawable.heart_icon);
                tvPraiseNum.setText(count + "");
                praised = false;
            }
            long cid = Long.parseLong(contentId);
            EventBus.getDefault().post(new CommunityPriaseChangeEvent(cid, praised, count, "CommunityVideoActivity"));
        } else {
            ToastUtils.showError(this);
        }
    }

    /**
     * Success hides the whole follow row and shows a toast; failure makes the button tappable
     * again and shows the server error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadInsertUserFocus(InsertUserFocusResponse response) {
        if (!TextUtils.equals(contentId, response.getReqId())) {
            return;
        }
        if (200 == response.getStatus()) {
            llFollow.setVisibility(View.GONE);
            ToastUtils.showToast(this, "关注成功");
        } else {
            ivFollow.setClickable(true);
            ToastUtils.showError(this, response);
        }
    }

    /**
     * Binds each comment to an item_comments row, reusing recycled rows through a ViewHolder
     * stored in the view tag.
     */
    static class CommentAdapter extends BaseListAdapter<FindCommunityContentCommentResponse.Comment> {
        public CommentAdapter(Context context, List<FindCommunityContentCommentResponse.Comment> datas) {
            super(context, datas);
        }

        @Override
        public View getConvertView(int position, View convertView, LayoutInflater inflater, FindCommunityContentCommentResponse.Comment data) {
            // A newly inflated row gets its holder and a transparent background once; recycled
            // rows already carry both, so the holder is always read back from the tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_comments, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
                convertView.setBackgroundColor(0);
            }
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.tvContent.setText(data.getComment());
            viewHolder.tvName.setText(data.getUserEntity().getName());
            viewHolder.tvTime.setText(data.getCreateDate());
            // The avatar is loaded through Glide with the adapter's context each time a row is
            // bound, so a recycled row gets the image for its current comment.
            Glide.with(aContext).load(data.getUserEntity().getAvatar()).into(viewHolder.ivTouxiang);
            return convertView;
        }

        static class ViewHolder {
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.tv_content)
            TextView tvContent;
            @Bind(R.id.iv_touxiang)
            CircleImageView ivTouxiang;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Requests the comment page given by pageNo, sent as a string; the reply is handled in
     * onLoadFindCommunityContentComment.
     */
    public void loadComments() {
        FindCommunityContentCommentRequest request = new FindCommunityContentCommentRequest();
        request.setId(contentId);
        request.setPageNo(pageNo + "");
        RequestParams params = RequestUtils.buildParams(this, "https://api.appserver.example/communitycontent/findcommunitycontentcomment", new Gson().toJson(request));
        presenter.findContentComments(params, contentId);
    }

    /**
     * 隐藏分享选项,向底部滑出动画
     */
    public void hideSharePanel() {
        // The backdrop disappears at once while the panel slides from its place down by its own
        // height over 300 ms.
        flShare.setVisibility(View.GONE);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        llShare.startAnimation(animation);
        llShare.setVisibility(View.VISIBLE);
    }

    /**
     * A blank URL leaves the player idle; otherwise the path is set and playback starts, looping
     * as configured in onCreate.
     */
    public void showVideo(String url) {
        if (ListUtils.isBlank(url)) return;
        plVideoView.setVideoPath(url);
        plVideoView.start();
    }

    /**
     * Sends the input text exactly as typed; the blank check happens only in the editor listener
     * that calls this.
     */
    public void submitComment() {
        InsertCommunityContentCommentRequest request = new InsertCommunityContentCommentRequest();
        request.setCommunityContentId(contentId);
        request.setComment(etContent.getText().toString());
        RequestParams params = RequestUtils.buildParams(this, "https://api.appserver.example/communitycontent/insertcommunitycontentcomment", new Gson().toJson(request));
        presenter.insertContentComment(params, contentId);
    }

    public void likeContent() {
        InsertCommunityContentLikeRequest request = new InsertCommunityContentLikeRequest();
        request.setCommunityContentId(contentId);
        RequestParams params = RequestUtils.buildParams(this, "https://api.appserver.example/communitycontent/insertcommunitycontentlike", new Gson().toJson(request));
        presenter.insertContentLike(params, contentId);
    }

    /**
     * Follows the post's author with follow type "0", but tags the request with contentId, so the
     * response is matched by post rather than by user.
     */
    public void followUser() {
        InsertUserFocusRequest request = new InsertUserFocusRequest();
        request.setUserId(authorId + "");
        request.setFollowType("0");
        RequestParams params = RequestUtils.buildParams(this, "https://api.appserver.example/communitycontent/insertuserfocus", new Gson().toJson(request));
        presenter.insertUserFocus(params, contentId);
    }

    /**
     * 显示分享选项,底部弹出动画
     */
    public void showSharePanel() {
        // The backdrop appears at once while the panel slides up from one of its own heights below
        // over 300 ms; tapping the backdrop calls hideSharePanel.
        flShare.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        llShare.startAnimation(animation);
        llShare.setVisibility(View.VISIBLE);
    }

}
