/*
 * Shows the posts the user has liked in a two-column staggered grid, loaded page by page, and lets
 * the user toggle the like on each one. onCreate binds the views, registers with EventBus, builds
 * the list and requests page 1. Pull-to-refresh resets pageNo to 1, and load-more increments it
 * before asking again. Pages are taken in by onLoadListLikeCommunity on the main thread, where
 * pageNo decides whether the shared likedContents list is replaced or appended to. Like toggles
 * update the item locally and post a CommunityPriaseChangeEvent, and like changes made elsewhere
 * arrive on the same bus to patch matching items.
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
import com.renrevel.base.entities.BaseResponse;
import com.renrevel.callback.LoggingCallback;
import com.renrevel.community.CommunityRequests;
import com.renrevel.community.entities.CommunityPriaseChangeEvent;
import com.renrevel.community.entities.InsertCommunityContentLikeRequest;
import com.renrevel.community.entities.InsertCommunityContentLikeResponse;
import com.renrevel.community.view.FullScreenVideoView;
import com.renrevel.person.api.PersonApi;
import com.renrevel.community.entities.CommunityContentListResponse.CommunityContent;
import com.renrevel.community.entities.CommunityContentListResponse.CommunityContentViewEntity;
import com.renrevel.person.entities.ListLikeCommunityRequest;
import com.renrevel.person.entities.ListLikeCommunityResponse;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ListUtils;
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
 * 集合页：我赞过的帖子
 * 1.展示我赞过的所有的帖子。
 */

public class MyPraiseActivity extends BaseActivity {
    @Bind(R.id.rvContentList)
    RecyclerView rvContentList;

    @Bind(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;

    @Bind(R.id.back)
    Button back;

    @Bind(R.id.title)
    TextView title;

    /**
     * The list request's result is not used at the call site; pages are handled by
     * onLoadListLikeCommunity.
     */
    PersonApi listRequester;
    CommunityRequests likeRequester;

    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * and never reassigned; otherwise the grid would stop reflecting it.
     */
    List<CommunityContent> likedContents;

    /**
     * 1-based number of the page last requested. The response handler reads it to tell a refresh
     * from a load-more.
     */
    int pageNo = 1;

    ContentAdapter adapter;
    StaggeredGridLayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_comment);
        ButterKnife.bind(this);
        // Registered before initView sends the first request, so the subscribers are in place for
        // the reply.
        EventBus.getDefault().register(this);

        listRequester = new PersonApi();
        likeRequester = new CommunityRequests();

        // With GAP_HANDLING_NONE the manager does not reshuffle items between columns on its own.
        // The listener below calls invalidateSpanAssignments on each scroll-state change so that
        // spans can be recomputed.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvContentList.setLayoutManager(layoutManager);
        rvContentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                layoutManager.invalidateSpanAssignments();
            }
        });
        // The 6dp spacing matches the 6dp subtracted from each cell's width in onBindViewHolder.
        GridSpacingDecoration decoration = new GridSpacingDecoration(2, DensityUtils.dp2px(this, 6.0F));
        rvContentList.addItemDecoration(decoration);

        likedContents = new ArrayList<>();
        adapter = new ContentAdapter(likedContents);
        rvContentList.setAdapter(adapter);
        //初始化标题栏
        initTitleBar();
        title.setText("我赞过的帖子");
        initView();
        setListener();
    }

    private void initView() {
        // The indicator is shown only for the first load; onLoadListLikeCommunity dismisses it on
        // every response.
        loadingprogress.show();
        requestLikedContents();

    }

    /**
     * Sends the current pageNo as JSON to the listLikeCommunity endpoint, so callers must set
     * pageNo first.
     */
    private void requestLikedContents() {
        ListLikeCommunityRequest request = new ListLikeCommunityRequest();
        request.setPageNo(pageNo);
        RequestParams params = RequestUtils.buildParams(this, "https://api.appserver.example/personal/listLikeCommunity", new Gson().toJson(request));
        listRequester.requestListLikeCommunity(params);
    }

    private void setListener() {
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the response replace the list instead of appending to
                // it.
                pageNo = 1;
                requestLikedContents();
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is advanced before the request. If that page fails,
                // onLoadListLikeCommunity steps it back so the next load-more asks for the same
                // page.
                pageNo++;
                requestLikedContents();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors onCreate: it clears the bound view fields and stops bus delivery to this
        // activity's subscribers.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Renders likedContents as grid cells. It keeps the list it was given, so the activity's
     * changes to that list show after notifyDataSetChanged.
     */
    class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
        private List<CommunityContent> items;

        public ContentAdapter(List<CommunityContent> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
            CommunityContent item = items.get(position);
            if (item.getCommunityContentViewEntity() != null) {
                CommunityContentViewEntity communityContentViewEntity = item.getCommunityContentViewEntity();
                // Cell width is half the screen minus the 6dp spacing. Height keeps the post's
                // aspect ratio when both dimensions are positive, and is square otherwise.
                // Example: on a 1080px screen where 6dp is 18px, width is 540 - 18 = 522, and an
                // 800x1200 post gets 522 * 1200 / 800 = 783px, multiplying before the integer
                // division.
                int imageWidth = DensityUtils.getScreenWidth(MyPraiseActivity.this) / 2 - DensityUtils.dp2px(MyPraiseActivity.this, 6.0F);
                int imageHeight = imageWidth;
                if (communityContentViewEntity.getHeight() > 0 && communityContentViewEntity.getWidth() > 0) {
                    imageHeight = imageWidth * communityContentViewEntity.getHeight() / communityContentViewEntity.getWidth();
                }
                DensityUtils.setViewSize(MyPraiseActivity.this, holder.ivImage, imageWidth, imageHeight);
                // The placeholder goes in first so a recycled holder never keeps the previous
                // post's picture when no new image loads.
                holder.ivImage.setImageResource(R.drawable.load_default);
                // View type 2 is pictured by its viewUrl and opens CommunityDetailActivity. Every
                // other type is pictured by videoUrl and opens CommunityVideoActivity. Both pass
                // the post id as the String extra "id".
                if (2 == item.getCommunityContentViewEntity().getViewType()) {
                    // Only URLs starting with "http" are loaded; anything else leaves the
                    // placeholder.
                    if (ListUtils.isNotEmpty(communityContentViewEntity.getViewUrl()) && communityContentViewEntity.getViewUrl().startsWith("http")) {
                        ImageLoader.loadImage(holder.ivImage, item.getCommunityContentViewEntity().getViewUrl());
                    }
                    holder.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(holder.ivImage.getContext(), CommunityDetailActivity.class);
                            intent.putExtra("id", "" + item.getId());
                            holder.ivImage.getContext().startActivity(intent);
                        }
                    });
                } else {
                    if (ListUtils.isNotEmpty(communityContentViewEntity.getVideoUrl()) && communityContentViewEntity.getVideoUrl().startsWith("http")) {
                        ImageLoader.loadImage(holder.ivImage, item.getCommunityContentViewEntity().getVideoUrl());
                    }
                    holder.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(holder.ivImage.getContext(), CommunityVideoActivity.class);
                            intent.putExtra("id", "" + item.getId());
                            holder.ivImage.getContext().startActivity(intent);
                        }
                    });
                }
            }
            holder.tvTitle.setText(item.getTitle());
            ImageLoader.loadCircleImage(holder.ivTouxiang, item.getAvatar(), true);//显示头像
            holder.tvNicheng.setText(item.getUserName());//展示昵称
            holder.tvLikeCount.setText("" + item.getLikeCount());
            if (item.getLikeFlag() == 1) {//判断当前帖子是否被点过赞
                holder.ivXin.setImageResource(R.drawable.ic_red_zan);//已赞
            } else {
                holder.ivXin.setImageResource(R.drawable.ic_xin);
            }
            // A fresh listener is set on every bind so that it captures this position's item and
            // holder.
            holder.ivXin.setOnClickListener(new View.OnClickListener() {
                @Override//点赞或取消赞
                public void onClick(View view) {
                    // One endpoint serves both like and unlike; the server's message says which
                    // one happened.
                    InsertCommunityContentLikeRequest request = new InsertCommunityContentLikeRequest();
                    request.setCommunityContentId("" + item.getId());
                    RequestParams requestParams = RequestUtils.buildParams(MyPraiseActivity.this, "https://api.appserver.example/communitycontent/insertcommunitycontentlike", new Gson().toJson(request));
                    likeRequester.postWithNetworkCheck(MyPraiseActivity.this, requestParams, new LoggingCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // An empty body leaves response null, which is handled like any status
                            // other than 200.
                            BaseResponse response = null;
                            if (ListUtils.isNotEmpty(result)) {
                                response = new Gson().fromJson(result, InsertCommunityContentLikeResponse.class);
                            }
                            if (response != null && 200 == response.getStatus()) {
                                // count starts from the stored count, minus one if the item was
                                // liked, and a "0" reply (a like) then adds one. For example,
                                // unliked at 5 with a "0" reply gives 6, and liked at 5 with any
                                // other reply gives 4.
                                int count = item.getLikeCount();
                                if (1 == item.getLikeFlag()) {//已经赞了，再次点此表示减1，未赞，点击+1
                                    count = item.getLikeCount() - 1;
                                }
                                boolean isPraise = true;
                                // The reply is asynchronous, so the holder may since have been
                                // recycled for another post. Views change only if the holder is
                                // still at a valid position showing this same item, while the
                                // item's data is updated either way.
                                int holderPos = holder.getAdapterPosition();
                                boolean bound = holderPos != RecyclerView.NO_POSITION && holderPos < items.size() && items.get(holderPos) == item;
                                if ("0".equals(response.getMessage())) {//点赞
                                    count++;
                                    if (bound) {
                                        holder.ivXin.setImageResource(R.drawable.ic_red_zan);
                                        holder.tvLikeCount.setText("" + count);//在原来基础上+1
                                    }
                                } else {//取消赞
                                    isPraise = false;
                                    if (bound) {
                                        holder.ivXin.setImageResource(R.drawable.ic_xin);
                                        holder.tvLikeCount.setText("" + count);
                                    }
                                }
                                item.setLikeFlag(isPraise ? 1 : 0);
                                item.setLikeCount(count);
                                // The "MyPraiseActivity" tag makes this activity's own subscriber
                                // skip the event, since the item is already updated.
                                EventBus.getDefault().post(new CommunityPriaseChangeEvent(item.getId(), isPraise, count, "MyPraiseActivity"));

                            } else {
                                ToastUtils.showError(MyPraiseActivity.this);
                            }
                        }
                    });
                }
            });

        }

        @NonNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_content, parent, false);
            // Inflated without attaching to the parent, as RecyclerView requires. The holder binds
            // its views in its constructor.
            return new ContentAdapter.ContentViewHolder(view);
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

            public ContentViewHolder(@NonNull View itemView) {
                super(itemView);
                // Every id bound in this holder must exist in item_community_content, or
                // constructing the holder throws.
                ButterKnife.bind(this, itemView);
            }
        }
    }



    /**
     * With no threadMode set, this handler runs on whichever thread posted the event.
     */
    @Subscribe
    public void onLoadCommunityPriaseChangeEvent(CommunityPriaseChangeEvent event) {
        //来自当前页的点赞变化不做处理
        if (event != null && "MyPraiseActivity".equals(event.getFrom())) {
            return;
        }
        // Matching is by id. Each matching item takes the event's flag and count, and every match
        // triggers a full redraw of the grid.
        if (ListUtils.isNotEmpty(likedContents)) {
            for (CommunityContent content : likedContents) {
                if (content.getId() == event.getCommunityContentId()) {
                    content.setLikeFlag(event.isPraise() ? 1 : 0);
                    content.setLikeCount(event.getPriaseNum());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Runs on the main thread, so the refresh layout and adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadListLikeCommunity(ListLikeCommunityResponse response) {
        loadingprogress.dismiss();
        // pageNo tells which indicator is active: the refresh one for page 1, the load-more one
        // otherwise.
        if (1 == pageNo) {
            swipeRefresh.finishRefresh();
        } else {
            swipeRefresh.finishLoadMore();
        }
        if (200 == response.getStatus()) {
            // Page 1 replaces the list, and later pages are appended to it.
            if (1 == pageNo) {
                likedContents.clear();
            }
            if (ListUtils.isNotEmpty(response.getData())) {
                likedContents.addAll(response.getData());
            }
            adapter.notifyDataSetChanged();

            // A page of fewer than 10 items, including an empty page, is taken as the last.
            // Load-more then switches to its no-more-data state and isAllLoaded is set.
            if (ListUtils.isEmpty(response.getData()) || response.getData().size() < 10) {
                isAllLoaded = true;
                swipeRefresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Undoes the increment made in onLoadMore so a retry asks for the failed page again.
            // pageNo never drops below 1.
            if (pageNo > 1) {
                pageNo--;
            }
            ToastUtils.showError(MyPraiseActivity.this, response);
        }
    }

}
