/*
 * Shows the posts the current user has commented on, in a two-column staggered grid fetched page
 * by page, and lets the user like or unlike each one. onCreate sets up the views, registers on
 * EventBus and sends the first page request. Pull-to-refresh and load-more change pageNo and
 * request again, and onLoadListCommentCommunity merges each answer into contentList, which the
 * adapter shares by reference. A like tap posts to the server, updates the item and its row, and
 * broadcasts a CommunityPriaseChangeEvent; the same event from other screens is applied to
 * matching items here.
 */
package com.renrevel.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.common.GridSpacingDecoration;
import com.renrevel.callback.LoggingCallback;
import com.renrevel.community.CommunityRequests;
import com.renrevel.community.entities.CommunityPriaseChangeEvent;
import com.renrevel.community.entities.InsertCommunityContentLikeRequest;
import com.renrevel.community.entities.InsertCommunityContentLikeResponse;
import com.renrevel.community.view.FullScreenVideoView;
import com.renrevel.person.api.PersonApi;
import com.renrevel.community.entities.CommunityContentListResponse.CommunityContent;
import com.renrevel.community.entities.CommunityContentListResponse.CommunityContentViewEntity;
import com.renrevel.person.entities.ListCommentCommunityRequest;
import com.renrevel.person.entities.ListCommentCommunityResponse;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * 我评论过的帖子
 */
public class MyCommentActivity extends BaseActivity {

    /**
     * Page currently requested; refresh resets it to 1, load-more raises it, and a failed later
     * page lowers it again so the next load-more asks for the same page.
     */
    int pageNo = 1;//分页开始默认为1

    /**
     * Sends the list request; the page answer is handled in onLoadListCommentCommunity rather than
     * by a callback.
     */
    PersonApi communityRequester;
    CommunityRequests likeRequester;

    @Bind(R.id.rvContentList)
    RecyclerView rvContentList;
    @Bind(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;

    StaggeredGridLayoutManager layoutManager;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.title)
    TextView title;
    /**
     * The same list object is handed to ContentAdapter, so adding to or clearing it here changes
     * what the grid shows once notifyDataSetChanged runs.
     */
    List<CommunityContent> contentList;

    ContentAdapter contentAdapter;

    /**
     * Shows the loading indicator before the first page request; onLoadListCommentCommunity
     * dismisses it when any answer arrives.
     */
    private void initView() {
        loadingprogress.show();
        requestCommentList();
    }
    /**
     * Builds a request holding only the current pageNo, serialises it to JSON with Gson and hands
     * it to RequestUtils; nothing is returned, as the result arrives as an event.
     */
    private void requestCommentList() {
        ListCommentCommunityRequest listCommentCommunity = new ListCommentCommunityRequest();
        listCommentCommunity.setPageNo(pageNo);
        String requestJson = new Gson().toJson(listCommentCommunity);
        RequestParams params = RequestUtils.buildParams(this, "https://api.app.example/personal/listCommentCommunity", requestJson);
        communityRequester.requestListCommentCommunity(params);
    }

    /**
     * Refresh and load-more both reuse requestCommentList and differ only in how they set pageNo
     * first.
     */
    private void setListener() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the response handler clear the old items before
                // adding the new ones.
                pageNo = 1;
                requestCommentList();
            }
        });
        // 加载更多
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                requestCommentList();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_comment);
        // Views must be bound before any of them is configured below; until then the fields are
        // null.
        ButterKnife.bind(this);
        // Registered before initView sends the first request, so the page answer has a subscriber
        // to reach; onDestroy undoes this.
        EventBus.getDefault().register(this);

        communityRequester = new PersonApi();
        likeRequester = new CommunityRequests();

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, items keep the spans they were given; the scroll listener below
        // invalidates those assignments so the two columns are laid out again when the scroll
        // state changes.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvContentList.setLayoutManager(layoutManager);
        rvContentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });
        //分割线
        int spanCount = 2;
        // Six density-independent pixels in pixels for this screen, e.g. 18 px at a density of 3;
        // the same 6 dp is taken off each cell width in onBindViewHolder.
        int spacing = DensityUtils.dp2px(this, 6);
        rvContentList.addItemDecoration(new GridSpacingDecoration(spanCount, spacing));

        contentList = new ArrayList<>();
        contentAdapter = new ContentAdapter(contentList);
        rvContentList.setAdapter(contentAdapter);

        initTitleBar();
        title.setText("我评论过的帖子");
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields, so anything reaching them afterwards sees null.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoadCommunityPriaseChangeEvent(CommunityPriaseChangeEvent event) {
        // Events this screen posted itself carry the tag MyCommentActivity and are skipped, as the
        // tapped row was already updated; those from other screens are applied to every item with
        // the same id.
        if (event == null || !"MyCommentActivity".equals(event.getFrom())) {
            if (ListUtils.isNotEmpty(contentList)) {
                for (CommunityContent item : contentList) {
                    if (item.getId() == event.getCommunityContentId()) {
                        item.setLikeFlag(event.isPraise() ? 1 : 0);
                        item.setLikeCount(event.getPriaseNum());
                        // Each match redraws the whole list rather than one row.
                        contentAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread because it touches views. The loading, refresh and load-more
     * indicators are closed first, whatever the status, so a failed answer does not leave them
     * spinning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadListCommentCommunity(ListCommentCommunityResponse response) {
        loadingprogress.dismiss();
        swipeRefresh.finishLoadMore();//关闭加载更多
        swipeRefresh.finishRefresh();//关闭刷新
        if (200 == response.getStatus()) {
            // Page 1 means a first load or a refresh, so the previous items are replaced instead
            // of appended.
            if (1 == pageNo) {
                contentList.clear();
            }
            if (ListUtils.isNotEmpty(response.getData())) {
                contentList.addAll(response.getData());
            }
            contentAdapter.notifyDataSetChanged();
            // A page with fewer than 10 items is taken as the last one: 7 items ends loading,
            // while exactly 10 leaves load-more on, and the next page, if empty, ends it then.
            if (ListUtils.isEmpty(response.getData()) || response.getData().size() < 10) {
                isAllLoaded = true;
                swipeRefresh.finishLoadMoreWithNoMoreData();//显示没有更多数据
            }
        } else {
            // Rolls pageNo back after a failed later page so the next load-more retries it; page 1
            // stays at 1.
            if (pageNo > 1) {
                pageNo--;
            }
            ToastUtils.showError(this, response);
        }
    }

    /**
     * Renders each CommunityContent as a card with a sized cover image, title, author avatar and
     * name, and a like toggle; it reads from the list it was given and does not copy it.
     */
    class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
        private List<CommunityContent> contents;

        public ContentAdapter(List<CommunityContent> contents) {
            this.contents = contents;
        }

        @NonNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_community_content, viewGroup, false);

            return new ContentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ContentViewHolder holder, int i) {
            CommunityContent content = contents.get(i);
            if (content.getCommunityContentViewEntity() != null) {
                CommunityContentViewEntity contentViewDto = content.getCommunityContentViewEntity();
                // Cell width is half the screen minus 6 dp, and height keeps the cover's aspect
                // ratio. E.g. a 1080 px screen with 6 dp = 18 px gives wx = 522, and a cover 800
                // wide and 600 high gives hy = 600 * 522 / 800 = 391 after integer division.
                // Unless both sizes are positive the cell stays square.
                int wx = DensityUtils.getScreenWidth(MyCommentActivity.this) / 2 - DensityUtils.dp2px(MyCommentActivity.this, 6f);
                int hy = wx;
                if (contentViewDto.getHeight() > 0 && contentViewDto.getWidth() > 0) {
                    hy = contentViewDto.getHeight() * wx / contentViewDto.getWidth();
                }
                DensityUtils.setViewSize(MyCommentActivity.this, holder.ivImage, wx, hy);
                // Holders are reused, so the placeholder is set first; otherwise a card whose URL
                // is skipped below would keep the previous post's picture.
                holder.ivImage.setImageResource(R.drawable.load_default);
                // View type 2 is shown as a picture post that opens CommunityDetailActivity; any
                // other type loads its cover from the video URL and opens CommunityVideoActivity.
                if (2 == content.getCommunityContentViewEntity().getViewType()) {
                    // Only non-blank values starting with http are loaded; anything else leaves
                    // the placeholder.
                    if (ListUtils.isNotBlank(contentViewDto.getViewUrl()) && contentViewDto.getViewUrl().startsWith("http")) {
                        ImageLoader.loadImage(holder.ivImage, contentViewDto.getViewUrl());
                    }
                    holder.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(holder.ivImage.getContext(), CommunityDetailActivity.class);
                            intent.putExtra("id", content.getId() + "");
                            holder.ivImage.getContext().startActivity(intent);
                        }
                    });

                } else {
                    if (ListUtils.isNotBlank(contentViewDto.getVideoUrl()) && contentViewDto.getVideoUrl().startsWith("http")) {
                        ImageLoader.loadImage(holder.ivImage, contentViewDto.getVideoUrl());
                    }
                    holder.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(holder.ivImage.getContext(), CommunityVideoActivity.class);
                            intent.putExtra("id", content.getId() + "");
                            holder.ivImage.getContext().startActivity(intent);
                        }
                    });
                }
            }

            holder.tvTitle.setText(content.getTitle());
            ImageLoader.loadCircleImage(holder.ivTouxiang, content.getAvatar(), true);
            holder.tvNicheng.setText(content.getUserName());
            holder.tvLikeCount.setText(content.getLikeCount() + "");
            // A like flag of 1 shows ic_red_zan; any other value shows ic_xin.
            if (content.getLikeFlag() == 1) {
                holder.ivXin.setImageResource(R.drawable.ic_red_zan);
            } else {
                holder.ivXin.setImageResource(R.drawable.ic_xin);
            }
            // Each tap sends the same like request for this post id; the reply message, not the
            // current flag, decides whether the post is now liked.
            holder.ivXin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InsertCommunityContentLikeRequest likeRequest = new InsertCommunityContentLikeRequest();
                    likeRequest.setCommunityContentId(content.getId() + "");
                    String requestJson = new Gson().toJson(likeRequest);
                    RequestParams likeParams = RequestUtils.buildParams(MyCommentActivity.this, "https://api.app.example/communitycontent/insertcommunitycontentlike", requestJson);
                    // The raw reply arrives as a string; a blank reply or a status other than 200
                    // only shows an error toast and leaves the row unchanged.
                    likeRequester.postWithNetworkCheck(MyCommentActivity.this, likeParams, new LoggingCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            InsertCommunityContentLikeResponse likeResponse = null;
                            if (ListUtils.isNotBlank(result)) {
                                likeResponse = new Gson().fromJson(result, InsertCommunityContentLikeResponse.class);
                            }
                            if (likeResponse != null && 200 == likeResponse.getStatus()) {
                                // The new count starts from the old flag: a liked post first loses
                                // its own like, then gains one back if the message is "0". E.g.
                                // count 5 with flag 1 gives 5 when still liked or 4 when unliked;
                                // count 5 with flag 0 gives 6 or 5.
                                int likeCount = content.getLikeCount();
                                boolean isPraise = true;
                                if (1 == content.getLikeFlag()) {
                                    likeCount = content.getLikeCount() - 1;
                                }
                                if ("0".equals(likeResponse.getMessage())) {
                                    holder.ivXin.setImageResource(R.drawable.ic_red_zan);
                                    likeCount++;
                                    holder.tvLikeCount.setText(likeCount + "");
                                    isPraise = true;
                                } else {
                                    holder.ivXin.setImageResource(R.drawable.ic_xin);
                                    holder.tvLikeCount.setText(likeCount + "");
                                    isPraise = false;
                                }
                                // The model is updated after the views so the next bind shows the
                                // same state; notifyDataSetChanged then redraws all rows.
                                content.setLikeFlag(isPraise ? 1 : 0);
                                content.setLikeCount(likeCount);
                                ContentAdapter.this.notifyDataSetChanged();
                                // Tagged with this screen's name so its own subscriber ignores it
                                // while other screens can update their copies.
                                EventBus.getDefault().post(new CommunityPriaseChangeEvent(content.getId(), isPraise, likeCount, "MyCommentActivity"));
                            } else {
                                ToastUtils.showError(MyCommentActivity.this);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count follows contentList directly.
            return contents.size();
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

            public ContentViewHolder(@NonNull View itemView) {
                super(itemView);
                // Binds the seven fields from this item's own view; binding fails here if any id
                // is missing from the item layout.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
