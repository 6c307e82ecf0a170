/*
 * Shows one user's profile page: a header with avatar, name, level and follow, fan, like and
 * comment counts, and a two-column staggered grid of that user's community posts with
 * pull-to-refresh and paging. Requests go out through PersonApi, AppUserEditor and
 * CommunityRequests, and their results come back as EventBus events that this activity matches to
 * itself by the user id passed as the request id. pageNo is shared by the refresh, load-more,
 * response and activity-result paths, and communityContents is the same list object the adapter
 * renders. Liking a post posts a CommunityPriaseChangeEvent for other screens to pick up.
 */
package com.renrevel.community.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.common.GridSpacingDecoration;
import com.renrevel.base.view.LoadingView;
import com.renrevel.community.CommunityRequests;
import com.renrevel.community.entities.CommunityPriaseChangeEvent;
import com.renrevel.community.entities.InsertCommunityContentLikeRequest;
import com.renrevel.community.entities.InsertCommunityContentLikeResponse;
import com.renrevel.community.entities.InsertUserFocusRequest;
import com.renrevel.community.entities.InsertUserFocusResponse;
import com.renrevel.community.view.FullScreenVideoView;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.UserAndCount;
import com.renrevel.mine.entities.UserAndCountRequest;
import com.renrevel.mine.entities.UserAndCountResponse;
import com.renrevel.callback.LoggingCallback;
import com.renrevel.person.api.PersonApi;
import com.renrevel.community.entities.CommunityContentListResponse.CommunityContent;
import com.renrevel.community.entities.CommunityContentListRequest;
import com.renrevel.person.entities.CommunityContentListResponse;
import com.renrevel.community.entities.CommunityContentListResponse.CommunityContentViewEntity;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class PersonHomeActivity extends BaseActivity {

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.iv_update)
    ImageView ivUpdate;

    @Bind(R.id.tv_guanzhu)
    TextView tv_guanzhu;

    @Bind(R.id.rvContentList)
    RecyclerView rvContentList;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    @Bind(R.id.empty_layuout)
    LinearLayout empty_layuout;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_signature)
    TextView tvSignature;
    @Bind(R.id.tv_followCount)
    TextView tvFollowCount;
    @Bind(R.id.ln_guanzhu)
    LinearLayout lnGuanzhu;
    @Bind(R.id.tv_fanCount)
    TextView tvFanCount;
    @Bind(R.id.ln_fensi)
    LinearLayout lnFensi;
    @Bind(R.id.tv_likeCount)
    TextView tvLikeCount;
    @Bind(R.id.ln_zan)
    LinearLayout lnZan;
    @Bind(R.id.ln_comment)
    LinearLayout lnComment;
    @Bind(R.id.tv_commentCount)
    TextView tvCommentCount;
    @Bind(R.id.ln_personinfo)
    LinearLayout lnPersoninfo;
    @Bind(R.id.iv_touxiang)
    CircleImageView ivTouxiang;

    /**
     * Kept as a field so the scroll listener can call invalidateSpanAssignments on the same
     * manager the RecyclerView uses.
     */
    StaggeredGridLayoutManager layoutManager;

    ContentAdapter contentAdapter;
    /**
     * Owned by the activity and shared by reference with ContentAdapter, so clearing or appending
     * here followed by notifyDataSetChanged is how the grid is updated.
     */
    List<CommunityContent> communityContents;
    /**
     * 1-based page number of the last requested page; 1 means a fresh load that replaces the list,
     * higher values append.
     */
    int pageNo = 1;

    /**
     * Id of the profile being shown, taken from the "id" extra; it is also the request id that
     * response events must echo back to be accepted.
     */
    String userId;

    PersonApi contentListRequester;
    AppUserEditor userCountRequester;
    CommunityRequests likeFocusHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面
        setContentView(R.layout.activity_personal_home);
        // 绑定控件
        ButterKnife.bind(this);
        // Registration happens before the first request in initView so no response event can be
        // posted before this subscriber exists.
        EventBus.getDefault().register(this);
        //请求数据
        contentListRequester = new PersonApi();
        userCountRequester = new AppUserEditor();
        likeFocusHelper = new CommunityRequests();
        //获取传递过来的userid
        userId = getIntent().getStringExtra("id");

        // The extra must be present, since equals is called on it; when it matches the logged-in
        // user's id (made a string by appending ""), the page shows the edit icon and
        // personal-info row instead of the follow button.
        if (userId.equals(UserInfoUtils.getUserId(this) + "")) {
            ivUpdate.setVisibility(View.VISIBLE);
            lnPersoninfo.setVisibility(View.VISIBLE);
            tv_guanzhu.setVisibility(View.GONE);
        } else {
            tv_guanzhu.setVisibility(View.VISIBLE);
        }

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE plus invalidateSpanAssignments on each scroll-state change makes the
        // grid re-layout items whose heights differ, so the two columns do not keep stale spans.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvContentList.setLayoutManager(layoutManager);
        rvContentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });
        // The 6dp spacing here matches the 6dp subtracted from the half-screen width in
        // onBindViewHolder, so cell width and image width line up.
        rvContentList.addItemDecoration(new GridSpacingDecoration(2, DensityUtils.dp2px(this, 6)));

        communityContents = new ArrayList<>();
        contentAdapter = new ContentAdapter(communityContents);
        rvContentList.setAdapter(contentAdapter);
        // The adapter is attached before initView fires the first requests, so the list-page
        // handler always has an adapter to notify.
        initTitleBar();
        initView();
        setListener();
    }

    private void initView() {
        // The failed-state retry resends both the header request and the current page request,
        // because either handler can switch the loading view to its failed state.
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {
                PersonHomeActivity.this.finish();
            }

            @Override
            public void onFailedClickListener() {
                loadingView.showContent();
                requestUserAndCount();
                requestCommunityContentList();
            }
        });
        // Dismissed by whichever of the list or header responses for this user arrives.
        loadingprogress.show();
        requestUserAndCount();
        requestCommunityContentList();
    }
    /**
     * Wires the header count rows, edit icon, refresh and load-more gestures and the follow
     * button; the follow and fan lists receive this profile's id, while the praised and commented
     * lists are opened without it.
     */
    private void setListener() {
        //关注
        lnGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FocusActivity.class);
                intent.putExtra("id", userId);
                intent.putExtra("title", "关注");
                startActivity(intent);
            }
        });
        //粉丝
        lnFensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FansActivity.class);
                intent.putExtra("id", userId);
                intent.putExtra("title", "粉丝");
                startActivity(intent);
            }
        });
        //赞过
        lnZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MyPraiseActivity.class);
                startActivity(intent);
            }
        });
        //评过
        lnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MyCommentActivity.class);
                startActivity(intent);
            }
        });

        ivUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonHomeActivity.this, UpdateUserInfoActivity.class);
                intent.putExtra("id", userId + "");
                startActivity(intent);

            }
        });

        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1; the response handler then clears the list
                // before adding results.
                pageNo = 1;
                requestCommunityContentList();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; on a 500 response the handler steps it back so
                // the same page can be asked for again.
                pageNo += 1;
                requestCommunityContentList();
            }
        });


        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before sending so repeated taps do not fire duplicate follow requests;
                // the failure branch of onLoadInsertUserFocus turns it back on.
                tv_guanzhu.setClickable(false);
                followUser();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            pageNo = 1;
            requestCommunityContentList();
        }
    }

    /**
     * Builds the JSON body from pageNo and userId; userId is also passed as the request id so
     * onLoadCommunityContentList can ignore responses meant for other profile screens.
     */
    private void requestCommunityContentList() {
        CommunityContentListRequest request = new CommunityContentListRequest();
        request.setPageNo("" + pageNo);
        request.setUserId(userId);
        String json = new Gson().toJson(request);
        RequestParams params = RequestUtils.buildParams(this, "https://api.sample-shop.example/personal/communitycontentlist", json);
        contentListRequester.requestCommunityContentList(params, userId);
    }

    /**
     * Fetches the header data; the answer arrives in onLoadUserAndCount, filtered by the same
     * userId request id.
     */
    private void requestUserAndCount() {
        UserAndCountRequest request = new UserAndCountRequest();
        request.setUserId(userId);
        String json = new Gson().toJson(request);
        RequestParams params = RequestUtils.buildParams(this, "https://api.sample-shop.example/personal/userandcount", json);
        userCountRequester.runSystemTask(params, userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering here stop late response events from touching views of a
        // destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadCommunityContentList(CommunityContentListResponse contentsResponse) {
        if (!TextUtils.equals(contentsResponse.getReqId(), userId))
            return;
        loadingprogress.dismiss();
        // The current pageNo decides which gesture to end: page 1 ends a refresh, a later page
        // ends a load-more.
        if (pageNo == 1) {
            swipeRefresh.finishRefresh();
        } else {
            swipeRefresh.finishLoadMore();
        }
        if (200 == contentsResponse.getStatus()) {
            loadingView.hideAll();
            if (1 == pageNo) {
                communityContents.clear();
            }
            if (ListUtils.isNotEmpty(contentsResponse.getData())) {
                communityContents.addAll(contentsResponse.getData());
            }
            contentAdapter.notifyDataSetChanged();

            // A page shorter than 10 items is taken as the last one; for example 7 items on page 3
            // sets isAllLoaded and disables further load-more. A full page of exactly 10 leaves
            // load-more on, and an empty next page then ends it.
            if (ListUtils.isEmpty(contentsResponse.getData()) || contentsResponse.getData().size() < 10) {
                isAllLoaded = true;
                swipeRefresh.finishLoadMoreWithNoMoreData();
            }
            // Checks the whole accumulated list, not just this page, so an empty later page does
            // not hide already loaded posts.
            if (communityContents.size() == 0) {
                empty_layuout.setVisibility(View.VISIBLE);
                rvContentList.setVisibility(View.GONE);
            } else {
                empty_layuout.setVisibility(View.GONE);
                rvContentList.setVisibility(View.VISIBLE);
            }
        } else if (500 == contentsResponse.getStatus()) {
            // Reverts the load-more increment so the next load-more asks for the failed page
            // again; page 1 is never decremented below 1.
            if (pageNo > 1) {
                pageNo -= 1;
            }
            loadingView.hideAll();
            ToastUtils.showError(this, contentsResponse);
        } else {
            loadingView.showFailed();
        }


    }

    @Subscribe
    public void onLoadCommunityPriaseChangeEvent(CommunityPriaseChangeEvent priaseChangeEvent) {
        if (priaseChangeEvent != null && "PersonHomeActivity".equals(priaseChangeEvent.getFrom())) {
            return;
        }
        if (ListUtils.isNotEmpty(communityContents)) {
            for (CommunityContent content : communityContents) {
                if (content.getId() == priaseChangeEvent.getCommunityContentId()) {
                    content.setLikeFlag(priaseChangeEvent.isPraise() ? 1 : 0);
                    content.setLikeCount(priaseChangeEvent.getPriaseNum());
                    contentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadInsertUserFocus(InsertUserFocusResponse response) {
        if (!TextUtils.equals(response.getReqId(), userId))
            return;

        if (response.getStatus() == 200) {
            tv_guanzhu.setText("已关注");
            tv_guanzhu.setTextColor(Color.GRAY);
            tv_guanzhu.setBackgroundResource(R.drawable.text_select_bg_gray);
            ToastUtils.showToast(this, "关注成功");
        } else {
            tv_guanzhu.setClickable(true);
            ToastUtils.showError(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUserAndCount(UserAndCountResponse contentsResponse) {
        if (!TextUtils.equals(contentsResponse.getReqId(), userId))
            return;
        loadingprogress.dismiss();
        UserAndCount userAndCount = contentsResponse.getData();
        if (200 == contentsResponse.getStatus() && userAndCount != null) {
            loadingView.hideAll();
            // 设置页面信息
            Glide.with(getApplicationContext()).load(userAndCount.getAppUser().getAvatar()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_img_head)).into(ivTouxiang);
            tvName.setText(contentsResponse.getData().getAppUser().getName());
            tvSignature.setText(contentsResponse.getData().getAppUser().getLevelName());
            tvFollowCount.setText(userAndCount.getAppUser().getFollowCount() + "");
            tvFanCount.setText(userAndCount.getAppUser().getFanCount() + "");
            tvLikeCount.setText(userAndCount.getAppUser().getLikeCount() + "");
            tvCommentCount.setText(userAndCount.getAppUser().getCommentCount() + "");
            // 判断是否关注
            if (userAndCount.getAppUser().isFollow()) {
                tv_guanzhu.setText("已关注");
                tv_guanzhu.setEnabled(false);
                tv_guanzhu.setTextColor(Color.parseColor("#a7a8a9"));
                tv_guanzhu.setBackgroundResource(R.drawable.text_select_bg_gray);
            } else {
                tv_guanzhu.setText("+ 关注");
                tv_guanzhu.setEnabled(true);
                tv_guanzhu.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                tv_guanzhu.setBackgroundResource(R.color.app_background_nomal);
            }
        } else if (500 == contentsResponse.getStatus()) {
            loadingView.hideAll();
            ToastUtils.showError(this, contentsResponse);
        } else {
            loadingView.showFailed();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        requestUserAndCount();
    }

    /**
     * Sends a follow request for this profile with follow type "0"; the result comes back as an
     * InsertUserFocusResponse tagged with userId.
     */
    public void followUser() {
        InsertUserFocusRequest request = new InsertUserFocusRequest();
        request.setUserId(userId + "");
        request.setFollowType("0");
        String json = new Gson().toJson(request);
        RequestParams params = RequestUtils.buildParams(this, "https://api.sample-shop.example/communitycontent/insertuserfocus", json);
        new CommunityRequests().insertUserFocus(params, userId);
    }

    /**
     * Renders each post as an image card with title, date and like control; it holds the
     * activity's list by reference and never copies it.
     */
    class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
        private List<CommunityContent> items;

        public ContentAdapter(List<CommunityContent> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_content, parent, false);
            return new ContentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
            final CommunityContent content = items.get(position);
            if (null != content.getCommunityContentViewEntity()) {
                CommunityContentViewEntity viewEntity = content.getCommunityContentViewEntity();
                // Each column is half the screen width minus the 6dp spacing; the height keeps the
                // media's aspect ratio. Example: 1080px screen at density 3 gives 540 - 18 = 522px
                // wide, and an 800x1200 entity gives 522 * 1200 / 800 = 783px high. Multiplying
                // before dividing keeps integer precision; a zero or negative dimension leaves the
                // cell square.
                int width = DensityUtils.getScreenWidth(PersonHomeActivity.this) / 2 - DensityUtils.dp2px(PersonHomeActivity.this, 6);
                int height = width;

                if (viewEntity.getHeight() > 0 && viewEntity.getWidth() > 0) {
                    height = width * viewEntity.getHeight() / viewEntity.getWidth();
                }
                DensityUtils.setViewSize(PersonHomeActivity.this, holder.ivImage, width, height);
                // The placeholder is set before any load because holders are recycled and would
                // otherwise show the previous item's image while the new one loads or when the URL
                // is skipped.
                holder.ivImage.setImageResource(R.drawable.load_default);
                // View type 2 is treated as an image post and other values as a video post; in
                // both cases a URL is only loaded when it is non-blank and starts with "http".
                if (2 == content.getCommunityContentViewEntity().getViewType()) {
                    if (ListUtils.isNotBlank(viewEntity.getViewUrl()) && viewEntity.getViewUrl().startsWith("http")) {
                        ImageLoader.loadImage(holder.ivImage, viewEntity.getViewUrl());
                    }
                    holder.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(holder.ivImage.getContext(), CommunityDetailActivity.class);
                            intent.putExtra("id", "" + content.getId());
                            // Opened for result with request code 1 so onActivityResult can reload
                            // the list afterwards; the video branch below starts its screen
                            // without a result.
                            startActivityForResult(intent, 1);
                        }
                    });
                } else {
                    if (ListUtils.isNotBlank(viewEntity.getVideoUrl()) && viewEntity.getVideoUrl().startsWith("http")) {
                        ImageLoader.loadImage(holder.ivImage, viewEntity.getVideoUrl());
                    }
                    holder.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(holder.ivImage.getContext(), CommunityVideoActivity.class);
                            intent.putExtra("id", "" + content.getId());
                            holder.ivImage.getContext().startActivity(intent);
                        }
                    });
                }
            }
            holder.tvTitle.setText(content.getTitle());
            // The avatar is hidden on every card and the nickname slot shows the creation date,
            // since all posts here belong to the profile owner shown in the header.
            holder.ivTouxiang.setVisibility(View.GONE);
            holder.tvNicheng.setText(content.getCreateDate());
            holder.tvLikeCount.setText("" + content.getLikeCount());
            if (content.getLikeFlag() == 1) {
                holder.ivXin.setImageResource(R.drawable.ic_red_zan);
            } else {
                holder.ivXin.setImageResource(R.drawable.ic_xin);
            }
            holder.ivXin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点赞
                    InsertCommunityContentLikeRequest request = new InsertCommunityContentLikeRequest();
                    request.setCommunityContentId(content.getId() + "");

                    RequestParams insertLikeParams = RequestUtils.buildParams(PersonHomeActivity.this, "https://api.sample-shop.example/communitycontent/insertcommunitycontentlike", new Gson().toJson(request));
                    // The response message "0" means the post is now liked and any other message
                    // means it is now unliked. The count is first reduced by one if the item was
                    // liked, then increased if the result is liked. Example: count 5 with flag 1
                    // and message "1" gives 4 and unliked; count 5 with flag 0 and message "0"
                    // gives 6 and liked.
                    likeFocusHelper.postWithNetworkCheck(PersonHomeActivity.this, insertLikeParams, new LoggingCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            InsertCommunityContentLikeResponse result1 = null;
                            if (ListUtils.isNotBlank(result)) {
                                result1 = new Gson().fromJson(result, InsertCommunityContentLikeResponse.class);
                            }
                            // A blank body, unparsable result or non-200 status shows an error and
                            // leaves the item's flag and count unchanged.
                            if (result1 == null || 200 != result1.getStatus()) {
                                ToastUtils.showError(PersonHomeActivity.this);
                                return;
                            }
                            int likeCount = content.getLikeCount();
                            if (1 == content.getLikeFlag()) {
                                likeCount = content.getLikeCount() - 1;
                            }
                            boolean isAdd;
                            if ("0".equals(result1.getMessage())) {
                                holder.ivXin.setImageResource(R.drawable.ic_red_zan);
                                likeCount++;
                                holder.tvLikeCount.setText(likeCount + "");
                                isAdd = true;
                            } else {
                                holder.ivXin.setImageResource(R.drawable.ic_xin);
                                holder.tvLikeCount.setText(likeCount + "");
                                isAdd = false;
                            }
                            content.setLikeFlag(isAdd ? 1 : 0);
                            content.setLikeCount(likeCount);
                            ContentAdapter.this.notifyDataSetChanged();
                            // Tagged with "PersonHomeActivity" so this activity's own praise
                            // subscriber skips it while other screens showing the same post can
                            // update.
                            EventBus.getDefault().post(new CommunityPriaseChangeEvent(content.getId(), isAdd, likeCount, "PersonHomeActivity"));
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ContentViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.ivImage)
            ImageView ivImage;
            @Bind(R.id.videoView)
            FullScreenVideoView videoView;
            @Bind(R.id.tv_title)
            TextView tvTitle;
            @Bind(R.id.iv_touxiang)
            ImageView ivTouxiang;
            @Bind(R.id.tv_nicheng)
            TextView tvNicheng;
            @Bind(R.id.iv_xin)
            ImageView ivXin;
            @Bind(R.id.tv_likeCount)
            TextView tvLikeCount;

            /**
             * Binds the card's views with ButterKnife against the inflated item layout; every
             * field above must exist in item_community_content or binding fails.
             */
            public ContentViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
