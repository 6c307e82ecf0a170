/*
 * Displays one community post and lets the user react to it: media header, author, text, labels,
 * comments, like and follow, red packet, related goods, related posts, sharing and deletion. Every
 * network call goes through CommunityRequests (or ProductApi for sharing) and is tagged with
 * contentId. Each result comes back as an EventBus event handled on the main thread, and a handler
 * ignores the event unless its id field equals contentId, so several open detail screens do not
 * react to each other's results. The detail response fills the shared lists and counters, which
 * the other handlers later update; it also starts the follow-up loads of related posts and related
 * goods. Sharing first fetches share data from the server, then hands it to WeChat or QQ according
 * to shareType.
 */
package com.renrevel.community.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.common.GridSpacingDecoration;
import com.renrevel.base.view.HomeQnMediaController;
import com.renrevel.base.view.LoadingView;
import com.renrevel.cart.entities.CartAddResponse;
import com.renrevel.community.CommunityRequests;
import com.renrevel.community.entities.AquireRedPackageRequest;
import com.renrevel.community.entities.AquireRedPackageResponse;
import com.renrevel.community.entities.CommunityContentListRequest;
import com.renrevel.community.entities.CommunityContentListResponse;
import com.renrevel.community.entities.CommunityPriaseChangeEvent;
import com.renrevel.community.entities.DeleteCommunityContentResponse;
import com.renrevel.community.entities.DetailCommunityContentRequest;
import com.renrevel.community.entities.DetailCommunityContentResponse;
import com.renrevel.community.entities.FindCommiunityRelativeGoodsRequest;
import com.renrevel.community.entities.FindCommiunityRelativeGoodsResponse;
import com.renrevel.community.entities.FindCommunityContentCommentRequest;
import com.renrevel.community.entities.FindCommunityContentCommentResponse;
import com.renrevel.community.entities.InsertCommunityContentCommentRequest;
import com.renrevel.community.entities.InsertCommunityContentCommentResponse;
import com.renrevel.community.entities.InsertCommunityContentLikeRequest;
import com.renrevel.community.entities.InsertCommunityContentLikeResponse;
import com.renrevel.community.entities.InsertUserFocusRequest;
import com.renrevel.community.entities.InsertUserFocusResponse;
import com.renrevel.community.entities.LoadCommunityContentListEvent;
import com.renrevel.community.view.CommentAdapter;
import com.renrevel.community.view.CommunityBannerHolder;
import com.renrevel.community.view.ContentAdapter;
import com.renrevel.community.view.LabelAdapter;
import com.renrevel.community.view.RelativeGoodsAdapter;
import com.renrevel.config.PaymentConfig;
import com.renrevel.fetch.ProductApi;
import com.renrevel.product.entities.AppUserShare;
import com.renrevel.product.entities.AppUserShareResponse;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.ListViewUtils;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ShareUtils;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.UserInfoUtils;
import com.renrevel.utils.KeyboardUtils;
import com.google.gson.Gson;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class CommunityDetailActivity extends BaseActivity {
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.list_comments)
    ListView listComments;
    @Bind(R.id.ln_title)
    RelativeLayout lnTitle;
    @Bind(R.id.label_recyclerView)
    RecyclerView labelRecyclerView;
    @Bind(R.id.sc_comment)
    ScrollView scComment;
    @Bind(R.id.cbHeader)
    ConvenientBanner cbHeader;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.ln_likeCount)
    LinearLayout lnLikeCount;
    @Bind(R.id.ln_commentCount)
    LinearLayout lnCommentCount;
    @Bind(R.id.ln_shopCount)
    LinearLayout lnShopCount;
    @Bind(R.id.recylerview)
    RecyclerView recylerview;
    @Bind(R.id.rl_dingwei)
    RelativeLayout rlDingwei;
    @Bind(R.id.iv_dingwei)
    ImageView ivDingwei;
    @Bind(R.id.tv_adress)
    TextView tvAdress;
    @Bind(R.id.rl_pinglun)
    RelativeLayout rlPinglun;
    @Bind(R.id.tv_comment_num2)
    TextView tvCommentNum2;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.iv_xin)
    ImageView ivXin;
    @Bind(R.id.tv_likeCount)
    TextView tvLikeCount;
    @Bind(R.id.tv_commentCount)
    TextView tvCommentCount;
    @Bind(R.id.tv_shopCount)
    TextView tvShopCount;
    @Bind(R.id.iv_touxiang)
    ImageView ivTouxiang;
    @Bind(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.etContent)
    EditText etContent;
    @Bind(R.id.iv_my_touxiang)
    ImageView ivMyTouxiang;
    @Bind(R.id.iv_tou)
    CircleImageView ivTou;
    @Bind(R.id.flCommentWrap)
    FrameLayout flCommentWrap;
    @Bind(R.id.rl_mycomment)
    RelativeLayout rlMycomment;
    @Bind(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @Bind(R.id.lvRelativeGoods)
    ListView lvRelativeGoods;
    @Bind(R.id.flRelativeGoods)
    FrameLayout flRelativeGoods;
    @Bind(R.id.line)
    TextView line;
    @Bind(R.id.tv_hongbao)
    TextView tvHongbao;
    @Bind(R.id.iv_hongbao)
    ImageView ivHongbao;
    @Bind(R.id.rl_comment)
    RelativeLayout rlComment;
    @Bind(R.id.delete)
    LinearLayout communityDelete;
    @Bind(R.id.llShare)
    LinearLayout llShare;
    @Bind(R.id.flShare)
    FrameLayout flShare;
    @Bind(R.id.tv_biji)
    TextView tvBiji;
    @Bind(R.id.llComment)
    LinearLayout llComment;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.weixin)
    LinearLayout weixin;
    @Bind(R.id.quan)
    LinearLayout quan;
    @Bind(R.id.qq)
    LinearLayout qq;
    @Bind(R.id.plVideoView)
    PLVideoTextureView plVideoView;
    @Bind(R.id.loading_view)
    LoadingView mLoadingView;
    @Bind(R.id.qnMediaController)
    HomeQnMediaController qnMediaController;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.bootm)
    LinearLayout bootm;
    @Bind(R.id.rlScrollContent)
    RelativeLayout rlScrollContent;
    @Bind(R.id.tv_line)
    TextView tvLine;
    @Bind(R.id.flVideo)
    FrameLayout flVideo;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.report)
    LinearLayout communityReport;

    /**
     * Post id taken from the "id" intent extra. It is sent with every request and compared with
     * every response's id, so it must be set before loadDetail runs; like, related-post and
     * comment responses also parse it as a long.
     */
    private String contentId;
    /**
     * True between onPause and onResume; cart-add results are not toasted while this screen is in
     * the background.
     */
    boolean paused;
    CommunityRequests communityService;
    /**
     * Code tiles the user has tapped in the red-packet verification dialog, in tap order; the
     * click handler keeps it at four entries or fewer, and it is cleared each time a new dialog
     * opens.
     */
    List<TextView> selectedCodeViews;
    LinearLayout titleLayout;
    ImageView fullScreenButton;
    /**
     * Banner data list handed to cbHeader in onCreate; the detail handler refills and sorts this
     * same instance and then notifies the banner, so it must never be replaced with a new list.
     */
    List<DetailCommunityContentResponse.CommunityContentViewList> bannerItems;
    List<DetailCommunityContentResponse.CommunityContentLabels> labels;
    LabelAdapter labelAdapter;
    List<CommunityContentListResponse.CommunityContent> contents;
    ContentAdapter contentAdapter;
    List<FindCommunityContentCommentResponse.Comment> comments;
    CommentAdapter commentAdapter;
    List<FindCommiunityRelativeGoodsResponse.RelativeGood> relativeGoods;
    RelativeGoodsAdapter relativeGoodsAdapter;
    /**
     * Related goods count from the detail response; the goods button opens the goods panel only
     * when it is above zero.
     */
    int relevantGoodsCount = 0;
    /**
     * Like count as loaded with the detail; the like-response handler always derives its display
     * count from this value and isPraised, neither of which changes afterwards.
     */
    int likeCount = 0;
    /**
     * Comment total from the detail, increased by one after each successful comment and shown
     * again when the comment list reloads.
     */
    int commentCount = 0;
    /**
     * Author id from the detail response; 0 until it arrives, and used for the profile link and
     * the follow request.
     */
    int userId = 0;
    /**
     * Page requested for related posts; reset to 1 before each related-post load, and page 1
     * replaces the list instead of appending.
     */
    int pageNo = 1;
    /**
     * Comment page requested by loadComments; reset to 1 after posting a comment so the reload
     * replaces the list.
     */
    int commentPageNo = 1;
    /**
     * Whether the viewer had liked the post when the detail loaded; used only as the base for
     * like-count math.
     */
    boolean isPraised;
    /**
     * Code the user picked correctly in the verification dialog; requestRedPacket sends it once
     * and then empties it.
     */
    String verifyCode;
    /**
     * Banner height in pixels, measured once after the first layout; the scroll listener does
     * nothing while it is below 5.
     */
    int bannerHeight;
    IWXAPI wxApi;
    /**
     * Share channel chosen by the user: 0 WeChat chat, 1 WeChat timeline, 2 QQ. sendShare and
     * share branch on it.
     */
    private int shareType;
    private Tencent tencent;

    /**
     * Asks the server for this post's share data, passing the constant 3; the result arrives as
     * AppUserShareResponse in onEvent, which calls share.
     */
    private void appUsershare() {
        ProductApi service = new ProductApi();
        service.shareAppUser(CommunityDetailActivity.this, contentId, 3);
    }

    /**
     * 初始化视图，隐藏全屏按钮并加载详情
     */
    private void initView() {
        // Both views belong to the media controller's own layout, so they are looked up inside it;
        // the full-screen button is hidden on this screen.
        titleLayout = qnMediaController.findViewById(R.id.titleLayout);
        fullScreenButton = qnMediaController.findViewById(R.id.ivFullScreen);
        fullScreenButton.setVisibility(View.GONE);

        // The loading indicator is hidden after two seconds even if the detail never arrives;
        // onLoadDetailCommunityContent hides it sooner when the response comes first.
        showLoading();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hideLoading();
            }
        }, 2000);

        loadDetail();
    }

    /**
     * Sends a WeChat webpage message. With an image it attaches a 150x150 JPEG thumbnail; without
     * one the message goes out with no thumbnail. The scene is read from shareType at send time: 1
     * posts to the timeline and any other value to a chat.
     */
    private void sendShare(WXMediaMessage msg, Bitmap briefImage) {
        if (briefImage != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(briefImage, 150, 150, true);
            msg.thumbData = ShareUtils.toJpegBytes(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtils.withTimestamp("webpage");
        req.message = msg;
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private void setListener() {
        // Every play-state change hides the controller's title bar, so it never shows over the
        // looping header video.
        qnMediaController.setmOnPlayListener(new HomeQnMediaController.PlayListener() {
            @Override
            public void onPlayStateChanged(boolean play) {
                titleLayout.setVisibility(View.GONE);
            }
        });

        ivTouxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author id is passed as a string; before the detail loads it is "0".
                Intent intent = new Intent(CommunityDetailActivity.this, PersonHomeActivity.class);
                intent.putExtra("id", userId + "");
                startActivity(intent);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 隐藏输入框
        flCommentWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dim area around the input closes it: hide the wrapper, drop focus,
                // then hide the keyboard.
                flCommentWrap.setVisibility(View.GONE);
                etContent.clearFocus();
                KeyboardUtils.hideKeyboard(CommunityDetailActivity.this);
            }
        });

        // The banner's height is known only after layout, so it is read in the first global-layout
        // pass and the listener removes itself to run only once. Later resizes by onPageSelected
        // or the detail handler do not update bannerHeight.
        cbHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cbHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bannerHeight = cbHeader.getHeight();
            }
        });

        // Fades the title bar in as the page scrolls over the banner. At 5 px or less it is
        // transparent; up to the banner height its alpha is scrollY / bannerHeight * 255
        // (bannerHeight 750, scrollY 375 gives alpha 127); past the banner it is opaque and the
        // small avatar and name appear.
        scComment.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Skips work until the banner has been measured; this also keeps the division
                // below from using a zero height.
                if (bannerHeight < 5) {
                    return;
                }
                float scaleY = scComment.getScrollY();
                if (scaleY <= 5) {
                    lnTitle.setBackgroundColor(Color.TRANSPARENT);
                    ivTou.setVisibility(View.GONE);
                    tvUserName.setVisibility(View.GONE);
                } else if (scaleY > 5 && scaleY <= bannerHeight) {
                    float scale = scaleY / bannerHeight;
                    float alpha = scale * 255;
                    lnTitle.setBackgroundColor(Color.argb((int) alpha, 247, 248, 249));
                    ivTou.setVisibility(View.GONE);
                    tvUserName.setVisibility(View.GONE);
                } else {
                    lnTitle.setBackgroundColor(Color.rgb(247, 248, 249));
                    ivTou.setVisibility(View.VISIBLE);
                    tvUserName.setVisibility(View.VISIBLE);
                }
            }
        });

        cbHeader.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Resizes the banner to the selected image's aspect ratio at full screen width,
                // and falls back to a square when the size is missing. Example: screen 1080 px
                // wide, image 800x1000, giving 1080 * 1000 / 800 = 1350 px. The multiplication
                // runs first so integer division does not lose the fraction.
                if (bannerItems.size() > i) {
                    //设置banner高度
                    int newBannerHeight = DensityUtils.getScreenWidth(CommunityDetailActivity.this);
                    DetailCommunityContentResponse.CommunityContentViewList communityContentViewList = bannerItems.get(i);
                    if (communityContentViewList.getHeight() > 0 && communityContentViewList.getWidth() > 0) {
                        newBannerHeight = DensityUtils.getScreenWidth(CommunityDetailActivity.this) * communityContentViewList.getHeight() / communityContentViewList.getWidth();
                    }
                    DensityUtils.setViewHeight(CommunityDetailActivity.this, cbHeader, newBannerHeight);
                    // Page counter is 1-based, e.g. index 2 of 5 reads "3/5".
                    num.setText((i + 1) + "/" + bannerItems.size());
                    LogUtils.e("Commdet", "#######onPageSelected 比例 index + 1 =" + (i + 1) + ",index=" + i);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tvGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the follow response arrives; onLoadInsertUserFocus re-enables it
                // only on failure, so repeated taps cannot send duplicate requests.
                tvGuanzhu.setClickable(false);
                followUser();
            }
        });

        ivHongbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRedPacket();
            }
        });

        lnLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes and unlikes use the same request; the response message tells which state
                // the post is now in.
                likeContent();
            }
        });

        lnCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment input: show the panel, focus the field, show the wrapper that
                // catches outside taps, then raise the keyboard.
                llComment.setVisibility(View.VISIBLE);
                etContent.requestFocus();
                flCommentWrap.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(etContent);
            }
        });

        rlMycomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnCommentCount.callOnClick();
            }
        });

        // Detects the keyboard being dismissed by the system. If the panel's top moves down by
        // more than 500 px between two layouts, the keyboard has gone and the panel is hidden.
        // Example: top 900 with the keyboard up and 1700 after it closes gives a gap of 800.
        // lastTop starts at 0, so the first layout only records a position.
        llComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            int lastTop;

            @Override
            public void onGlobalLayout() {
                if (llComment != null) {
                    if (lastTop > 0) {
                        int currentTop = llComment.getTop();
                        int gap = currentTop - lastTop;
                        if (gap > 500) {
                            //键盘隐藏了
                            llComment.setVisibility(View.GONE);
                        }
                    }

                    lastTop = llComment.getTop();
                }
            }
        });

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action posts a comment; other actions return false so the
                // default handling still runs.
                if (actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                String content = etContent.getText().toString();
                // Empty input shows a toast and returns false, which leaves the keyboard and input
                // open.
                if (ListUtils.isEmpty(content)) {
                    ToastUtils.showToast(getApplicationContext(), "请输入评论内容");
                    return false;
                }
                KeyboardUtils.hideKeyboard(CommunityDetailActivity.this);
                flCommentWrap.setVisibility(View.GONE);
                // sendComment reads the field again; the field is cleared only when the server
                // accepts the comment.
                sendComment();

                return true;
            }
        });

        rlPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看全部评论
                ActivityUtils.startActivity(CommunityDetailActivity.this, AllCommendActivity.class, "id", contentId);
            }
        });

        tvCommentNum2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPinglun.callOnClick();
            }
        });

        lnShopCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count comes from the detail response; the list itself is filled by
                // loadRelativeGoods, which runs only when this count is above zero.
                if (relevantGoodsCount > 0) {
                    showRelativeGoods();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "暂无相关商品");
                }
            }
        });

        flRelativeGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRelativeGoods();
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareMenu();
            }
        });
        flShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShareMenu();
            }
        });


        // Each share button checks login first, records the channel in shareType and requests
        // share data; the actual share runs when AppUserShareResponse arrives.
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ActivityUtils.checkLogin(CommunityDetailActivity.this)) {
                    return;
                }
                shareType = 0;
                appUsershare();
            }
        });
        quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ActivityUtils.checkLogin(CommunityDetailActivity.this)) {
                    return;
                }
                shareType = 1;
                appUsershare();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ActivityUtils.checkLogin(CommunityDetailActivity.this)) {
                    return;
                }
                shareType = 2;
                appUsershare();
            }
        });

        communityDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the delete request; the outcome is handled in
                // onEvent(DeleteCommunityContentResponse).
                communityService.deleteCommunityContent(CommunityDetailActivity.this, contentId);
            }
        });

        communityReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ActivityUtils.checkLogin(CommunityDetailActivity.this)){
                    return;
                }
                //仅提示“举报成功”
                ToastUtils.showToast(CommunityDetailActivity.this, "举报成功");

            }
        });
    }

    /**
     * Sends the server-provided share data to the channel in shareType. The WeChat cases load the
     * share image with Glide at 150x150 (disk-cached) and send the message when loading ends, with
     * the bitmap or without it on failure. Case 2 passes title, link, summary and image URL to QQ.
     * Any other value does nothing.
     */
    private void share(AppUserShare appUserShare) {
        switch (shareType){
            case 0:
            case 1:
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = appUserShare.getLink();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = appUserShare.getTitle();
                msg.description = appUserShare.getText();
                String imageUrl = appUserShare.getImage();

                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                // The channel is captured here and written back before sending, because the image
                // loads asynchronously and sendShare reads shareType at the moment it runs.
                final int channel = shareType;
                Glide.with(this).asBitmap().load(imageUrl).apply(options).into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        shareType = channel;
                        sendShare(msg, null);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        shareType = channel;
                        sendShare(msg, resource);
                    }
                });

                break;
            case 2:
                Bundle params = new Bundle();
                params.putString(QQShare.SHARE_TO_QQ_TITLE, appUserShare.getTitle());
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, appUserShare.getLink());
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, appUserShare.getText());
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, appUserShare.getImage());
                tencent.shareToQQ(this, params, qqListener);
                break;
            default:
        }

    }

    /**
     * QQ share callbacks: completion toasts the returned object's text, cancellation shows a
     * cancel toast, and errors produce no message.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            ToastUtils.showToast(CommunityDetailActivity.this, o.toString());
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(CommunityDetailActivity.this, "取消分享");
        }
    };

    /**
     * Builds the detail request as JSON and sends it tagged with contentId;
     * onLoadDetailCommunityContent handles the result.
     */
    private void loadDetail() {
        DetailCommunityContentRequest detailCommunityContentRequest = new DetailCommunityContentRequest();
        detailCommunityContentRequest.setCommunityContentId(contentId);
        RequestParams params = RequestUtils.buildParams(this, "https://api.app.example/communitycontent/detailcommunitycontent", new Gson().toJson(detailCommunityContentRequest));
        communityService.detailCommunityContent(params, contentId);
    }

    /**
     * Converts the loaded labels' ids to strings for the related-post request; returns an empty
     * list when there are no labels.
     */
    private List<String> getLabelIds() {
        List<String> labelIds = new ArrayList<>();
        if (ListUtils.isNotEmpty(labels)) {
            for (DetailCommunityContentResponse.CommunityContentLabels label : labels) {
                labelIds.add(label.getLabelId() + "");
            }
        }

        return labelIds;
    }

    private void initPlayer() {
        // 1 -> hw codec enable, 0 -> disable
        int codec = 0;
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        // 1 -> live, 0 -> vod
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", codec);
        options.setInteger("log-level", 5);
        options.setInteger("start-position", 0);

        // The header video plays muted and loops, with the controller attached so it can show play
        // state.
        plVideoView.setVolume(0f, 0f);
        plVideoView.setMediaController(qnMediaController);
        qnMediaController.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        qnMediaController.setManager(fm);
        plVideoView.setLooping(true);
        plVideoView.setAVOptions(options);
        plVideoView.setVisibility(View.VISIBLE);
        plVideoView.setDisplayAspectRatio(2);
    }


    /**
     * 发布评论
     */
    public void sendComment() {
        InsertCommunityContentCommentRequest insertCommunityContentCommentRequest = new InsertCommunityContentCommentRequest();
        insertCommunityContentCommentRequest.setCommunityContentId(contentId);
        // The comment text is sent exactly as typed; the editor handler has already rejected empty
        // input.
        insertCommunityContentCommentRequest.setComment(etContent.getText().toString());
        RequestParams params = RequestUtils.buildParams(this, "https://api.app.example/communitycontent/insertcommunitycontentcomment", new Gson().toJson(insertCommunityContentCommentRequest));
        communityService.insertContentComment(params, contentId);
    }

    /**
     * 点赞
     */
    public void likeContent() {
        InsertCommunityContentLikeRequest insertCommunityContentLikeRequest = new InsertCommunityContentLikeRequest();
        insertCommunityContentLikeRequest.setCommunityContentId(contentId);
        RequestParams params = RequestUtils.buildParams(this, "https://api.app.example/communitycontent/insertcommunitycontentlike", new Gson().toJson(insertCommunityContentLikeRequest));
        communityService.insertContentLike(params, contentId);
    }

    /**
     * 关注用户
     */
    public void followUser() {
        InsertUserFocusRequest insertUserFocusRequest = new InsertUserFocusRequest();
        // Follows the post's author, which needs the detail to have loaded userId first. The
        // request is tagged with contentId, not the user id, so the response matches this screen's
        // filter.
        insertUserFocusRequest.setUserId(userId + "");
        insertUserFocusRequest.setFollowType("0");
        RequestParams params = RequestUtils.buildParams(this, "https://api.app.example/communitycontent/insertuserfocus", new Gson().toJson(insertUserFocusRequest));
        communityService.insertUserFocus(params, contentId);
    }

    /**
     * 显示相关商品
     */
    public void showRelativeGoods() {
        // Shows the overlay, then slides the goods list up from its own height (Y delta 1) to its
        // resting place over 300 ms.
        flRelativeGoods.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        lvRelativeGoods.startAnimation(animation);
        lvRelativeGoods.setVisibility(View.VISIBLE);
    }

    /**
     * 显示分享选择层
     */
    public void showShareMenu() {
        // Same slide-up as the goods panel, applied to the share panel inside its overlay.
        flShare.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        llShare.startAnimation(animation);
        llShare.setVisibility(View.VISIBLE);
    }

    /**
     * 加载内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void communityContentList(LoadCommunityContentListEvent loadCommunityContentListEvent) {
        // Runs when any LoadCommunityContentListEvent is posted, which happens after a detail with
        // labels loads. Every registered instance of this activity receives it and requests with
        // its own contentId and pageNo. The request asks for content type "0" matching this post's
        // label ids and carries this post's id as a long, so contentId must be numeric or
        // parseLong throws.
        CommunityContentListRequest communityContentListRequest = new CommunityContentListRequest();
        communityContentListRequest.setPageNo(pageNo + "");
        communityContentListRequest.setContentType("0");
        communityContentListRequest.setLabelIds(getLabelIds());
        communityContentListRequest.setMyCommunityContentId(Long.parseLong(contentId));
        RequestParams params = RequestUtils.buildParams(this, "https://api.app.example/communitycontent/communityContentList", new Gson().toJson(communityContentListRequest));
        communityService.listCommunityContent(params, contentId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before use, EventBus is registered before any request
        // goes out so no response is missed, and contentId is read before initView sends the
        // detail request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        contentId = getIntent().getStringExtra("id");
        communityService = new CommunityRequests();
        selectedCodeViews = new ArrayList<>();

        bannerItems = new ArrayList<DetailCommunityContentResponse.CommunityContentViewList>();
        // The banner does not loop, and it renders bannerItems by reference, so later in-place
        // edits show after notifyDataSetChanged.
        cbHeader.setCanLoop(false);
        cbHeader.setPages(new CBViewHolderCreator<CommunityBannerHolder>() {
            @Override
            public CommunityBannerHolder createHolder() {
                return new CommunityBannerHolder();
            }
        }, bannerItems);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        labelRecyclerView.setLayoutManager(layoutManager);
        labelRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10 dp gap to the right of each label chip in the horizontal row.
                outRect.right = DensityUtils.dp2px(getApplicationContext(), 10);
            }
        });
        labels = new ArrayList<>();
        labelAdapter = new LabelAdapter(this, labels);
        labelRecyclerView.setAdapter(labelAdapter);


        // Related posts use a two-column staggered grid with 6 dp spacing; nested scrolling is off
        // so the grid scrolls with the outer ScrollView and does not scroll by itself.
        StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recylerview.setLayoutManager(layoutManager1);
        recylerview.setNestedScrollingEnabled(false);
        recylerview.setHasFixedSize(true);
        recylerview.setFocusable(false);
        recylerview.addItemDecoration(new GridSpacingDecoration(2, DensityUtils.dp2px(this, 6)));
        contents = new ArrayList<>();
        contentAdapter = new ContentAdapter(this, contents);
        recylerview.setAdapter(contentAdapter);

        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, comments);
        listComments.setAdapter(commentAdapter);

        checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // Top padding of half the screen height keeps the goods list in the lower half of its
        // overlay; the padded area is the tap target that closes it.
        flRelativeGoods.setPadding(0, DensityUtils.getScreenHeight(this) / 2, 0, 0);

        relativeGoods = new ArrayList<>();
        relativeGoodsAdapter = new RelativeGoodsAdapter(this, relativeGoods);
        lvRelativeGoods.setAdapter(relativeGoodsAdapter);


        // Every list and adapter above must exist before initView, because initView sends the
        // detail request whose handler fills them. initView also sets titleLayout, which the play
        // listener added in setListener uses.
        initView();
        initPlayer();
        setListener();

        //微信初始化
        wxApi = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, false);

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before teardown. EventBus is unregistered afterwards, so responses
        // that arrive later do not reach this destroyed screen.
        if (plVideoView != null) {
            plVideoView.stopPlayback();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 已经加入购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartAddResponse cartAddResponse) {
        if (paused) {
            return;
        }
        if (cartAddResponse.getStatus() == 200) {
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "添加失败:" + cartAddResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 领取红包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadAquireRedPackage(AquireRedPackageResponse aquireRedPackageResponse) {
        if (!TextUtils.equals(aquireRedPackageResponse.getReqId(), contentId)) {
            return;
        }
        if (200 == aquireRedPackageResponse.getStatus()) {
            Dialog dialog = new Dialog(this);
            dialog.setCancelable(true);
            View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_money, null);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            ImageView iv_cancle = (ImageView) view.findViewById(R.id.iv_cancle);
            TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);
            tv_num.setText(aquireRedPackageResponse.getData().getDiscountAmount() + "");
            iv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.openRedPacketPage(CommunityDetailActivity.this);
                }
            });
            dialog.setContentView(view);
            dialog.show();
            // The window exists only after show, so its background is made transparent here;
            // ColorDrawable(0) is fully transparent.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } else if (108 == aquireRedPackageResponse.getCode() && aquireRedPackageResponse.getData() != null
                && ListUtils.isNotEmpty(aquireRedPackageResponse.getData().getVerifyCode())) {
            //需要输入验证码
            String verifyCode = aquireRedPackageResponse.getData().getVerifyCode();
            String fullCode = aquireRedPackageResponse.getData().getFullCode();
            // The dialog works with exactly four target characters and needs a non-empty pool to
            // pick from; any other response only shows a toast.
            if (verifyCode.length() != 4 || ListUtils.isEmpty(fullCode)) {
                ToastUtils.showToast(this, "verifyCode不正确");
                return;
            }
            Dialog dialog = new Dialog(this);
            // The dialog cannot be cancelled, so it closes only when the user picks the correct
            // four characters.
            dialog.setCancelable(false);
            // Clears picks from any earlier dialog, since the list is a field shared across
            // dialogs.
            selectedCodeViews.clear();
            View contentView = LayoutInflater.from(this).inflate(R.layout.item_redpack_verifycode, null);
            ImageView colorLine1 = contentView.findViewById(R.id.colorLine1);
            ImageView colorLine2 = contentView.findViewById(R.id.colorLine2);
            ImageView colorLine3 = contentView.findViewById(R.id.colorLine3);
            ImageView colorLine4 = contentView.findViewById(R.id.colorLine4);
            // Each decorative line gets a random rotation between 0 and 180 degrees.
            colorLine1.setRotation(new Random().nextFloat() * 180);
            colorLine2.setRotation(new Random().nextFloat() * 180);
            colorLine3.setRotation(new Random().nextFloat() * 180);
            colorLine4.setRotation(new Random().nextFloat() * 180);
            TextView tvCodeResult1 = contentView.findViewById(R.id.tvCodeResult1);
            TextView tvCodeResult2 = contentView.findViewById(R.id.tvCodeResult2);
            TextView tvCodeResult3 = contentView.findViewById(R.id.tvCodeResult3);
            TextView tvCodeResult4 = contentView.findViewById(R.id.tvCodeResult4);
            // Shows the four target characters the user must pick, in order.
            tvCodeResult1.setText(verifyCode.charAt(0) + "");
            tvCodeResult2.setText(verifyCode.charAt(1) + "");
            tvCodeResult3.setText(verifyCode.charAt(2) + "");
            tvCodeResult4.setText(verifyCode.charAt(3) + "");
            FrameLayout flCodeBtns = contentView.findViewById(R.id.flCodeBtns);
            // Usable width is the screen minus 70 dp of dialog insets; tiles are 30 dp squares
            // inside a 115 dp tall area.
            int screenWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 70);
            int leftMargin = 60;
            int contentHeight = DensityUtils.dp2px(this, 115);
            int codeSize = DensityUtils.dp2px(this, 30);
            TextView codeView;
            // Places one tile per character of fullCode. The left margin spreads tiles evenly: 60
            // + (width - 180) * i / (n - 1). Example: width 870 px, n = 6 and i = 2 give 60 + 690
            // * 2 / 5 = 336. fullCode therefore needs at least two characters, because the divisor
            // is its length minus one.
            for (int i = 0; i < fullCode.length(); i++) {
                codeView = new TextView(this);
                codeView.setText(fullCode.charAt(i) + "");
                codeView.setTextColor(Color.parseColor("#ff3a39"));
                codeView.setGravity(Gravity.CENTER);
                flCodeBtns.addView(codeView, codeSize, codeSize);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) codeView.getLayoutParams();
                layoutParams.leftMargin = leftMargin + ((screenWidth - leftMargin * 3) * i / (fullCode.length() - 1));
                // Random top offset in the range [20, contentHeight - codeSize - 20) px, so tiles
                // scatter vertically without touching the edges.
                layoutParams.topMargin = new Random().nextInt(contentHeight - codeSize - 40) + 20;
                final TextView finalCodeView = codeView;
                codeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picks are tracked by view, not by character, so two tiles with the same
                        // letter are separate picks. Tapping a picked tile unpicks it and restores
                        // its style.
                        if (ListUtils.isNotEmpty(selectedCodeViews) && selectedCodeViews.contains(finalCodeView)) {
                            //取消
                            selectedCodeViews.remove(finalCodeView);
                            finalCodeView.setTextColor(Color.parseColor("#ff3a39"));
                            finalCodeView.setBackgroundColor(Color.TRANSPARENT);
                        } else {
                            // A fifth pick is refused; the user must unpick a tile first.
                            if (4 == selectedCodeViews.size()) {
                                ToastUtils.showToast(CommunityDetailActivity.this, "最多选中4个");
                                return;
                            }
                            finalCodeView.setTextColor(Color.WHITE);
                            finalCodeView.setBackground(ContextCompat.getDrawable(CommunityDetailActivity.this, R.drawable.shape_verifycode_checked));
                            selectedCodeViews.add(finalCodeView);
                            // On the fourth pick, the texts are joined in tap order and compared
                            // with verifyCode. A wrong order shows a failure toast and keeps all
                            // four picks.
                            if (4 == selectedCodeViews.size()) {
                                StringBuffer selectCode = new StringBuffer();
                                selectCode.append(selectedCodeViews.get(0).getText().toString())
                                        .append(selectedCodeViews.get(1).getText().toString())
                                        .append(selectedCodeViews.get(2).getText().toString())
                                        .append(selectedCodeViews.get(3).getText().toString());
                                if (verifyCode.equals(selectCode.toString())) {
                                    // The local verifyCode hides the field, so the field is
                                    // written through the outer instance; requestRedPacket then
                                    // sends it and clears it.
                                    CommunityDetailActivity.this.verifyCode = verifyCode;
                                    requestRedPacket();
                                    dialog.dismiss();
                                } else {
                                    ToastUtils.showToast(CommunityDetailActivity.this, "校验失败");
                                }
                            }
                        }
                    }
                });
            }

            dialog.setContentView(contentView);
            dialog.show();
        } else {
            ToastUtils.showError(this, aquireRedPackageResponse);
        }
    }

    /**
     * 内容返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadCommunityContentList(CommunityContentListResponse communityContentListResponse) {
        // Related-post responses carry the post id in their keyword field, and that field is used
        // as the filter.
        if (!TextUtils.equals(communityContentListResponse.getKeyword(), contentId)) {
            return;
        }

        if (200 == communityContentListResponse.getStatus()) {
            // Page 1 replaces the grid's data and later pages append; a successful response with
            // no data still refreshes the adapter.
            if (pageNo == 1) {
                contents.clear();
            }
            if (ListUtils.isNotEmpty(communityContentListResponse.getData())) {
                contents.addAll(communityContentListResponse.getData());
            }
            contentAdapter.notifyDataSetChanged();

            if (!ListUtils.isEmpty(communityContentListResponse.getData())) {
                int count = communityContentListResponse.getData().size();
            }
        } else {
            ToastUtils.showError(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadDetailCommunityContent(DetailCommunityContentResponse detailCommunityContentResponse) {
        // Every branch below reads through getData(), so a 200 response is expected to have data,
        // an app user and content info.
        if (!TextUtils.equals(detailCommunityContentResponse.getId(), contentId)) {
            return;
        }
        // Both the layout's loading view and the base activity's loading state are cleared,
        // whatever the status.
        mLoadingView.hideAll();
        hideLoading();
        if (200 == detailCommunityContentResponse.getStatus()) {
            userId = detailCommunityContentResponse.getData().getAppUser().getId();
            // Ids are compared as strings; the owner sees delete and everyone else sees report.
            if (TextUtils.equals(userId + "", UserInfoUtils.getUserId(this) + "")) {
                communityDelete.setVisibility(View.VISIBLE);
                communityReport.setVisibility(View.GONE);
            } else {
                communityDelete.setVisibility(View.GONE);
                communityReport.setVisibility(View.VISIBLE);
            }
            //头部图片和视频
            List<DetailCommunityContentResponse.CommunityContentViewList> communityContentViewLists = detailCommunityContentResponse.getData().getCommunityContentInfo().getCommunityContentViewList();
            if (ListUtils.isNotEmpty(communityContentViewLists)) {
                // The first media item decides the header: an empty video URL means an image
                // banner, otherwise the video player is used.
                String videoUrl = communityContentViewLists.get(0).getVideoUrl();
                if (TextUtils.isEmpty(videoUrl)) {
                    //图片
                    flVideo.setVisibility(View.GONE);
                    cbHeader.setVisibility(View.VISIBLE);
                    bannerItems.clear();
                    bannerItems.addAll(communityContentViewLists);
                    // Sorts in place by ascending sortNum. Null entries compare as equal, and the
                    // banner is notified afterwards because it holds this same list.
                    Collections.sort(bannerItems, new Comparator<DetailCommunityContentResponse.CommunityContentViewList>() {
                        @Override
                        public int compare(DetailCommunityContentResponse.CommunityContentViewList cal1, DetailCommunityContentResponse.CommunityContentViewList cal2) {

                            if (cal1 == null || cal2 == null) {
                                return 0;
                            }
                            return cal1.getSortNum() - cal2.getSortNum();
                        }
                    });
                    cbHeader.notifyDataSetChanged();
                    // The initial banner size follows the first sorted image, using the same ratio
                    // rule as onPageSelected, and the counter starts at "1/n".
                    if (ListUtils.isNotEmpty(bannerItems)) {
                        int newBannerHeight = DensityUtils.getScreenWidth(this);
                        DetailCommunityContentResponse.CommunityContentViewList communityContentViewList = bannerItems.get(0);
                        if (communityContentViewList.getHeight() > 0 && communityContentViewList.getWidth() > 0) {
                            newBannerHeight = DensityUtils.getScreenWidth(this) * communityContentViewList.getHeight() / communityContentViewList.getWidth();
                        }
                        DensityUtils.setViewSize(this, cbHeader, DensityUtils.getScreenWidth(this), newBannerHeight);
                        num.setText("1/" + bannerItems.size());
                    }

                } else {
                    //视频
                    flVideo.setVisibility(View.VISIBLE);
                    cbHeader.setVisibility(View.GONE);
                    int newBannerHeight = DensityUtils.getScreenWidth(this);

                    DetailCommunityContentResponse.CommunityContentViewList communityContentViewList = communityContentViewLists.get(0);
                    if (communityContentViewList.getHeight() > 0 && communityContentViewList.getWidth() > 0) {
                        newBannerHeight = DensityUtils.getScreenWidth(this) * communityContentViewList.getHeight() / communityContentViewList.getWidth();
                    }

                    // The video frame gets the first item's aspect ratio at full screen width, or
                    // a square when the size is missing.
                    DensityUtils.setViewSize(this, flVideo, DensityUtils.getScreenWidth(this), newBannerHeight);
                    showVideo(videoUrl);
                }

            }


            //标签
            if (ListUtils.isNotEmpty(detailCommunityContentResponse.getData().getCommunityContentLabels())) {
                labels.clear();
                labels.addAll(detailCommunityContentResponse.getData().getCommunityContentLabels());
                labelAdapter.notifyDataSetChanged();

                // Related posts depend on label ids, so they load only when labels exist. The
                // posted event comes back into communityContentList on the main thread after
                // pageNo is reset.
                pageNo = 1;
                EventBus.getDefault().post(new LoadCommunityContentListEvent());
            }
            //评论
            if (ListUtils.isNotEmpty(detailCommunityContentResponse.getData().getCommunityContentComments())) {
                comments.clear();
                comments.addAll(detailCommunityContentResponse.getData().getCommunityContentComments());
                commentAdapter.notifyDataSetChanged();
                // The comment list sits inside a ScrollView, so its height is set from its
                // children plus 10 dp; otherwise it would show a single row.
                ListViewUtils.setListViewHeightByChildrenWithExtra(listComments, dp2px(10));
            }

            //用户信息
            ImageLoader.loadCircleImage(ivMyTouxiang, UserInfoUtils.getAvatar(getApplicationContext()), true);
            ImageLoader.loadCircleImage(ivTouxiang, detailCommunityContentResponse.getData().getAppUser().getAvatar(), true);
            Glide.with(this).load(detailCommunityContentResponse.getData().getAppUser().getAvatar()).into(ivTou);
            tvUserName.setText(detailCommunityContentResponse.getData().getCommunityContentInfo().getUserName());

            tvName.setText(detailCommunityContentResponse.getData().getCommunityContentInfo().getUserName());
            // A followed author gets a disabled grey button; otherwise the purple button stays
            // tappable.
            if (detailCommunityContentResponse.getData().getAppUser().getIsFollow()) {
                tvGuanzhu.setText("已关注");
                tvGuanzhu.setClickable(false);
                tvGuanzhu.setTextColor(Color.parseColor("#a7a8a9"));
                tvGuanzhu.setBackgroundResource(R.drawable.text_select_bg_gray);
            } else {
                tvGuanzhu.setText("+ 关注");
                tvGuanzhu.setClickable(true);
                tvGuanzhu.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                tvGuanzhu.setBackgroundResource(R.drawable.text_select_bg_purple);
            }

            // The viewer's own post hides the follow button, overriding the state just set.
            if (detailCommunityContentResponse.getData().getAppUser().getId() == UserInfoUtils.getUserId(this)) {
                tvGuanzhu.setVisibility(View.GONE);
            }

            //是否有优惠
            if (detailCommunityContentResponse.getData().getIf_discount()) {
                ivHongbao.setVisibility(View.VISIBLE);
            } else {
                ivHongbao.setVisibility(View.GONE);
            }

            tvTitle.setText(detailCommunityContentResponse.getData().getCommunityContentInfo().getTitle());
            tvContent.setText(detailCommunityContentResponse.getData().getCommunityContentInfo().getContent());
            tvTime.setText(detailCommunityContentResponse.getData().getCommunityContentInfo().getCreateDate());
            // Stored as bases for the like and comment handlers; the labels are filled here
            // directly from the response.
            likeCount = detailCommunityContentResponse.getData().getCountCommunityContentLike();
            commentCount = detailCommunityContentResponse.getData().getCountCommunityContentComment();
            tvCommentNum.setText("共" + detailCommunityContentResponse.getData().getCountCommunityContentComment() + "条评论");

            tvCommentNum2.setText("查看全部" + detailCommunityContentResponse.getData().getCountCommunityContentComment() + "条评论");
            isPraised = detailCommunityContentResponse.getData().getIf_praise();
            if (detailCommunityContentResponse.getData().getIf_praise()) {
                ivXin.setImageResource(R.drawable.ic_red_zan);
            } else {
                ivXin.setImageResource(R.drawable.ic_xin);
            }

            tvLikeCount.setText("" + detailCommunityContentResponse.getData().getCountCommunityContentLike());
            tvCommentCount.setText("" + detailCommunityContentResponse.getData().getCountCommunityContentComment());
            // Goods are fetched only when the count is positive; otherwise the list stays empty
            // and tapping the goods button shows a toast.
            relevantGoodsCount = detailCommunityContentResponse.getData().getRelevantGoods();
            tvShopCount.setText("" + relevantGoodsCount);
            if (relevantGoodsCount > 0) {
                loadRelativeGoods();
            }

            //坐标位置
            if (ListUtils.isNotEmpty(detailCommunityContentResponse.getData().getCommunityContentInfo().getLocation())) {
                rlDingwei.setVisibility(View.VISIBLE);
                tvAdress.setText(detailCommunityContentResponse.getData().getCommunityContentInfo().getLocation());
            } else {
                rlDingwei.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showError(this);
        }
    }

    /**
     * 相关商品
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFindCommiunityRelativeGoods(FindCommiunityRelativeGoodsResponse findCommiunityRelativeGoodsResponse) {
        // On success the goods list is always replaced, and emptied when the server returns no
        // data.
        if (!TextUtils.equals(findCommiunityRelativeGoodsResponse.getId(), contentId)) {
            return;
        }
        if (200 == findCommiunityRelativeGoodsResponse.getStatus()) {
            relativeGoods.clear();
            if (ListUtils.isNotEmpty(findCommiunityRelativeGoodsResponse.getData())) {
                relativeGoods.addAll(findCommiunityRelativeGoodsResponse.getData());
            }
            relativeGoodsAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showError(this);
        }
    }

    /**
     * 查询评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFindCommunityContentComment(FindCommunityContentCommentResponse findCommunityContentCommentResponse) {
        if (!TextUtils.equals(findCommunityContentCommentResponse.getReqId(), contentId)) {
            return;
        }
        if (200 == findCommunityContentCommentResponse.getStatus()) {
            // Page 1 replaces the comments. The count labels are refreshed from commentCount,
            // already increased by the insert handler, and only when data came back.
            if (commentPageNo == 1) {
                comments.clear();
            }
            if (ListUtils.isNotEmpty(findCommunityContentCommentResponse.getData())) {
                comments.addAll(findCommunityContentCommentResponse.getData());
                tvCommentNum.setText("共" + commentCount + "条评论");
                tvCommentNum2.setText("查看全部" + commentCount + "条评论");
                tvCommentCount.setText("" + commentCount);
            }
            commentAdapter.notifyDataSetChanged();
            // Height is recalculated after the data changes, here without the 10 dp extra used by
            // the detail handler and onResume.
            ListViewUtils.setListViewHeightByChildren(listComments);
        } else {
            ToastUtils.showError(this);
        }
    }

    /**
     * 评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadInsertCommunityContentComment(InsertCommunityContentCommentResponse insertCommunityContentCommentResponse) {
        if (!TextUtils.equals(insertCommunityContentCommentResponse.getReqId(), contentId)) {
            return;
        }
        // On success the input is cleared, the local total is increased and page 1 is reloaded;
        // the updated labels appear when that reload returns.
        if (200 == insertCommunityContentCommentResponse.getStatus()) {
            etContent.setText("");
            commentCount++;
            commentPageNo = 1;
            loadComments();
        } else {
            ToastUtils.showError(this);
        }
    }

    /**
     * 点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadInsertCommunityContentLike(InsertCommunityContentLikeResponse insertCommunityContentLikeResponse) {
        if (!TextUtils.equals(insertCommunityContentLikeResponse.getReqId(), contentId)) {
            return;
        }

        if (insertCommunityContentLikeResponse.getStatus() == 200) {
            // Starts from the loaded count, minus one if the viewer had already liked it, giving
            // the count without this viewer. Message "0" means now liked and adds one back.
            // Example: loaded 10 with isPraised true gives base 9, so liked shows 10 and unliked
            // shows 9, however many times the user toggles.
            int newCount = likeCount;
            if (isPraised) {
                newCount = newCount - 1;
            }
            boolean praised = false;
            if ("0".equals(insertCommunityContentLikeResponse.getMessage())) {
                //点赞
                ivXin.setImageResource(R.drawable.ic_red_zan);
                tvLikeCount.setText("" + (newCount + 1));
                newCount = newCount + 1;
                praised = true;
            } else {
                ivXin.setImageResource(R.drawable.ic_xin);
                tvLikeCount.setText("" + newCount);
            }
            long communityContentId = Long.parseLong(contentId);
            // Broadcasts the new like state and count with the post id as a long; this class's
            // simple name marks the sender.
            EventBus.getDefault().post(new CommunityPriaseChangeEvent(communityContentId, praised, newCount, CommunityDetailActivity.class.getSimpleName()));
        } else {
            ToastUtils.showError(this);
        }
    }

    /**
     * 关注用户
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadInsertUserFocus(InsertUserFocusResponse insertUserFocusResponse) {
        if (!TextUtils.equals(insertUserFocusResponse.getReqId(), contentId)) {
            return;
        }
        if (insertUserFocusResponse.getStatus() == 200) {
            // Success keeps the button disabled and shows the followed style; failure re-enables
            // the button that the click handler disabled.
            tvGuanzhu.setClickable(false);
            tvGuanzhu.setText("已关注");
            tvGuanzhu.setTextColor(Color.GRAY);
            tvGuanzhu.setBackgroundResource(R.drawable.text_select_bg_gray);
            ToastUtils.showToast(this, "关注成功");
        } else {
            tvGuanzhu.setClickable(true);
            ToastUtils.showError(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read by the cart-add handler to suppress toasts while the screen is not in front.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Remeasures the comment list's height, with the 10 dp extra, each time the screen comes
        // back.
        ListViewUtils.setListViewHeightByChildrenWithExtra(listComments, dp2px(10));
        paused = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 领取红包
     */
    public void requestRedPacket() {
        AquireRedPackageRequest aquireRedPackageRequest = new AquireRedPackageRequest();
        aquireRedPackageRequest.setCommunityContentId(contentId);
        // The first request from the red-packet icon carries no code; a 108 reply opens the
        // verification dialog, which calls back here with verifyCode set.
        if (ListUtils.isNotEmpty(verifyCode)) {
            aquireRedPackageRequest.setVerifyCode(verifyCode);
        }
        RequestParams params = RequestUtils.buildParams(this, "https://api.app.example/discount/aquireredpackage", new Gson().toJson(aquireRedPackageRequest));
        communityService.aquireRedPackage(params, contentId);
        // Cleared after every request, so a picked code is sent only once.
        verifyCode = "";
    }

    public void showVideo(String videoPath) {
        // An empty URL leaves the player idle; otherwise playback starts at once and the
        // controller's title bar is hidden.
        if (ListUtils.isEmpty(videoPath)) {
            return;
        }
        plVideoView.setVideoPath(videoPath);
        plVideoView.start();
        titleLayout.setVisibility(View.GONE);
    }

    public void loadRelativeGoods() {
        // Fetches the goods linked to this post, tagged with contentId;
        // onLoadFindCommiunityRelativeGoods fills the list.
        FindCommiunityRelativeGoodsRequest findCommiunityRelativeGoodsRequest = new FindCommiunityRelativeGoodsRequest();
        findCommiunityRelativeGoodsRequest.setCommunityContentId(contentId);
        RequestParams params = RequestUtils.buildParams(this, "https://api.app.example/communitycontent/findCommiunityRelativeGoods", new Gson().toJson(findCommiunityRelativeGoodsRequest));
        communityService.findRelativeGoods(params, contentId);
    }

    public void loadComments() {
        // Requests page commentPageNo of this post's comments; the response handler clears the
        // list on page 1.
        FindCommunityContentCommentRequest findCommunityContentCommentRequest = new FindCommunityContentCommentRequest();
        findCommunityContentCommentRequest.setId(contentId);
        findCommunityContentCommentRequest.setPageNo(commentPageNo + "");
        RequestParams params = RequestUtils.buildParams(this, "https://api.app.example/communitycontent/findcommunitycontentcomment", new Gson().toJson(findCommunityContentCommentRequest));
        communityService.findContentComments(params, contentId);
    }

    /**
     * 隐藏相关商品
     */
    public void hideRelativeGoods() {
        // Hides the overlay at once and runs a 300 ms slide from the list's resting place down by
        // its own height, the reverse of showRelativeGoods.
        flRelativeGoods.setVisibility(View.GONE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);

        lvRelativeGoods.startAnimation(animation);
        lvRelativeGoods.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏分享选择层
     */
    public void hideShareMenu() {
        // Hides the share overlay immediately and plays the reverse 300 ms slide on the share
        // panel.
        flShare.setVisibility(View.GONE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        llShare.startAnimation(animation);
        llShare.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserShareResponse appUserShareResponse) {
        if(!TextUtils.equals(appUserShareResponse.getShareId(),contentId)){
            return;
        }
        // The share panel is closed after every response for this post, whether sharing started or
        // failed.
        if(appUserShareResponse.getStatus()==200){
            share(appUserShareResponse.getData());
        }else{
            ToastUtils.showToast(this, "分享失败");
        }
        hideShareMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteCommunityContentResponse deleteCommunityContentResponse) {
        if(!TextUtils.equals(deleteCommunityContentResponse.getReqId(),contentId)){
            return;
        }
        // The server message is shown whatever the status. On success the screen reports RESULT_OK
        // to the activity that started it and closes.
        ToastUtils.showToast(this,deleteCommunityContentResponse.getMessage());
        if(deleteCommunityContentResponse.getStatus()==200){
            //删除成功
            setResult(Activity.RESULT_OK);
            finish();

        }
    }
}
