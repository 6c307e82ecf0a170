/*
 * Shows a two-column staggered feed of community posts, paged with pull-to-refresh and load-more.
 * loadData sends a page request through CommunityRequests.findLikeUsers, and the reply is handled
 * as a FindLikeUserCommiunityContentResponse event, so the fragment must be registered on EventBus
 * before any load. The pageNo field is shared by the request side and the reply handler, which
 * rolls it back on failure. Page 1 replaces contentList and later pages append to it, and the
 * adapter renders that same list. Like taps post directly, update the card, then broadcast a
 * CommunityPriaseChangeEvent tagged with this fragment's name, which the fragment's own subscriber
 * ignores.
 */
package com.renrevel.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.view.LoadingView;
import com.renrevel.callback.LoggingCallback;
import com.renrevel.community.CommunityRequests;
import com.renrevel.community.entities.CommunityPriaseChangeEvent;
import com.renrevel.community.entities.CommunityPublishEvent;
import com.renrevel.community.entities.FindLikeUserCommiunityContentRequest;
import com.renrevel.community.entities.FindLikeUserCommiunityContentResponse;
import com.renrevel.community.entities.InsertCommunityContentLikeRequest;
import com.renrevel.community.entities.InsertCommunityContentLikeResponse;
import com.renrevel.community.view.FullScreenVideoView;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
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
 * 关注
 */
public class FollowFragment extends BaseFragment {
    @Bind(R.id.rvContentList)
    RecyclerView rvContentList;
    @Bind(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    @Bind(R.id.empty_layuout)
    LinearLayout empty_layuout;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    ContentAdapter contentAdapter;
    /**
     * 1-based page of the current request. Load-more raises it before requesting, and an offline
     * or failed load lowers it again, so the next attempt asks for the same page.
     */
    int pageNo = 1;
    /**
     * The same list object is the adapter's items. Only onCreateView assigns it, together with a
     * new adapter, and replies clear and refill it in place.
     */
    List<FindLikeUserCommiunityContentResponse.CommunityContent> contentList;
    /**
     * setUserVisibleHint checks this for non-null before loading, because the hint can arrive
     * before onCreateView has built the views.
     */
    CommunityRequests httpHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_follow, container, false);
        ButterKnife.bind(this, root);
        // Registration comes before initView because the feed reply reaches this fragment only
        // through the EventBus subscriber.
        EventBus.getDefault().register(this);

        httpHelper = new CommunityRequests();

        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the manager from moving cards between the two columns to close
        // gaps, so cards stay where they were laid out.
        linearLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvContentList.setLayoutManager(linearLayoutManager);

        // Adds 5dp spacing between the two columns; the false argument leaves out spacing at the
        // outer edges.
        rvContentList.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(getActivity(), 5.0F), false));

        contentList = new ArrayList<>();
        contentAdapter = new ContentAdapter(contentList);
        rvContentList.setAdapter(contentAdapter);

        // initView issues the first load only for a logged-in user, and the refresh and retry
        // listeners are attached afterwards.
        initView();
        setupListeners();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and unregistering right after stops later replies from
        // reaching handlers that use those fields.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * 点赞状态变化
     */
    @Subscribe
    public void onLoadCommunityPriaseChangeEvent(CommunityPriaseChangeEvent communityPriaseChangeEvent) {
        // Skips events this fragment posted from its own like callback, since that callback
        // already updated the item and its card.
        if(communityPriaseChangeEvent!=null && "FollowFragment".equals(communityPriaseChangeEvent.getFrom())){
            return;
        }
        if (ListUtils.isNotEmpty(contentList)) {
            // Matches cards by content id, sets the flag to 1 or 0 and copies the count from the
            // event. Example: id 42, praise true, count 7 makes item 42 liked with 7 likes.
            for (FindLikeUserCommiunityContentResponse.CommunityContent content : contentList) {
                if (content.getId() == communityPriaseChangeEvent.getCommunityContentId()) {
                    content.setLikeFlag(communityPriaseChangeEvent.isPraise() ? 1 : 0);
                    content.setLikeCount(communityPriaseChangeEvent.getPriaseNum());
                    contentAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * 发布视频或者文章
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadCommunityPublishEvent(CommunityPublishEvent communityPublishEvent) {
        // A new post resets paging so the feed reloads from the top, with the offline check of
        // loadData(true).
        pageNo = 1;
        loadData(true);
    }

    /**
     * 初始化和同步数据
     */
    private void initView() {
        if (ActivityUtils.isLogin(getActivity())) {
            // Logged-out users get no request, so the list stays empty until a later trigger loads
            // it.
            loadData(false);
        }
    }


    /**
     * Builds the page request and hands it to httpHelper; results arrive later in
     * onLoadFindLikeUserCommiunityContent. showDialog is true for user-driven loads and here only
     * turns on the offline check.
     */
    private void loadData(boolean showDialog) {
        if (showDialog && !ActivityUtils.isNetworkAvailable(getActivity())) {
            // Offline: undo a load-more's page step and stop both indicators so they don't keep
            // spinning; page 1 stays at 1.
            if (pageNo > 1) pageNo--;
            swipeRefresh.finishRefresh();
            swipeRefresh.finishLoadMore();
            return;
        }
        FindLikeUserCommiunityContentRequest request = new FindLikeUserCommiunityContentRequest();
        request.setPageNo(String.valueOf(pageNo));
        RequestParams params = RequestUtils.buildParams(getActivity(), "https://api.shop.example/communitycontent/findLikeUserCommiunityContent",
                new Gson().toJson(request));
        httpHelper.findLikeUsers(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFindLikeUserCommiunityContent(FindLikeUserCommiunityContentResponse response) {
        swipeRefresh.finishRefresh();
        swipeRefresh.finishLoadMore();
        // A failed load-more steps back, e.g. a failed page 3 leaves pageNo at 2, so the next
        // load-more asks for page 3 again.
        if (200 != response.getStatus() && pageNo > 1) pageNo--;
        if (200 == response.getStatus()) {
            loadingView.hideAll();
            if (1 == pageNo) {
                // Page 1 replaces the list; any later page is appended after the existing items.
                contentList.clear();
            }
            if (ListUtils.isNotEmpty(response.getData())) {
                contentList.addAll(response.getData());
            }
            contentAdapter.notifyDataSetChanged();
            // Fewer than 15 items, or none, is taken as the last page and turns load-more off.
            // Example: 9 items ends paging, while exactly 15 leaves it on until a later short or
            // empty page.
            if (ListUtils.isEmpty(response.getData()) || response.getData().size()<15){
                isAllLoaded = true;
                swipeRefresh.finishLoadMoreWithNoMoreData();
            }
            // With no items at all, the empty layout is shown and the list hidden; otherwise the
            // reverse.
            if(contentList.size()==0){
               empty_layuout.setVisibility(View.VISIBLE);
            }
            if(contentList.size()==0){
                rvContentList.setVisibility(View.GONE);
            }else{
                empty_layuout.setVisibility(View.GONE);
                rvContentList.setVisibility(View.VISIBLE);
            }
        } else if (500 == response.getStatus()) {
            ToastUtils.showError(getActivity());
            loadingView.hideAll();
        } else {
            loadingView.showFailed();
        }
    }

    /**
     * Renders the fragment's contentList directly, so the fragment's changes appear after
     * notifyDataSetChanged.
     */
    class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
        private List<FindLikeUserCommiunityContentResponse.CommunityContent> items;

        public ContentAdapter(List<FindLikeUserCommiunityContentResponse.CommunityContent> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_content, parent, false);
            return new ContentViewHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull ContentAdapter.ContentViewHolder holder, int position) {
            FindLikeUserCommiunityContentResponse.CommunityContent item = items.get(position);
            if (item.getCommunityContentViewEntity() != null) {
                FindLikeUserCommiunityContentResponse.CommunityContentViewEntity contentViewEntity = item.getCommunityContentViewEntity();
                // Card width is half the screen minus 6dp, and height keeps the media's aspect
                // ratio, or is square if either dimension is not positive. Example: width 522px
                // and media 800x1200 give 522*1200/800 = 783; multiplying first keeps integer
                // precision.
                int width = DensityUtils.getScreenWidth(getActivity()) / 2 - DensityUtils.dp2px(getActivity(), 6.0F);
                int height = width;
                if(contentViewEntity.getHeight() > 0 && contentViewEntity.getWidth() > 0) {
                    height = width * contentViewEntity.getHeight() / contentViewEntity.getWidth();
                }
                DensityUtils.setViewSize(getActivity(), holder.ivImage, width, height);
                // The placeholder goes in first, so a recycled holder does not keep showing the
                // previous item's image when the new URL is unusable.
                holder.ivImage.setImageResource(R.drawable.load_default);
                // viewType 2 with a non-empty viewUrl is an article opening
                // CommunityDetailActivity. Every other case, including type 2 without a URL, takes
                // its image from videoUrl and opens CommunityVideoActivity.
                if (2 == item.getCommunityContentViewEntity().getViewType()  && !TextUtils.isEmpty(item.getCommunityContentViewEntity().getViewUrl())) {
                    // Only URLs starting with "http" are loaded; any other value leaves the
                    // placeholder.
                    if(ListUtils.isNotBlank(contentViewEntity.getViewUrl()) && contentViewEntity.getViewUrl().startsWith("http")) {
                        ImageLoader.loadImage(holder.ivImage, contentViewEntity.getViewUrl());
                    }
                    holder.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(holder.ivImage.getContext(), CommunityDetailActivity.class);
                            // The content id goes to the detail screen as a string extra under
                            // "id".
                            intent.putExtra("id",""+item.getId());
                            holder.ivImage.getContext().startActivity(intent);
                        }
                    });
                } else {
                    if(ListUtils.isNotBlank(contentViewEntity.getVideoUrl()) && contentViewEntity.getVideoUrl().startsWith("http")) {
                        ImageLoader.loadImage(holder.ivImage, contentViewEntity.getVideoUrl());
                    }
                    holder.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(holder.ivImage.getContext(), CommunityVideoActivity.class);
                            intent.putExtra("id",""+item.getId());
                            holder.ivImage.getContext().startActivity(intent);
                        }
                    });
                }
            }
            holder.tvTitle.setText(item.getTitle());
            ImageLoader.loadCircleImage(holder.ivTouxiang, item.getAvatar(),true);
            holder.tvNicheng.setText(item.getUserName());
            holder.tvLikeCount.setText(""+item.getLikeCount());
            // A flag of 1 shows the red liked icon; any other value shows the outline icon.
            if(item.getLikeFlag()==1){
                holder.ivXin.setImageResource(R.drawable.ic_red_zan);
            }else{
                holder.ivXin.setImageResource(R.drawable.ic_xin);
            }
            holder.ivXin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap sends the same request. The callback reads message "0" as now
                    // liked and any other message as not liked, so repeated taps toggle the state.
                    InsertCommunityContentLikeRequest request = new InsertCommunityContentLikeRequest();
                    request.setCommunityContentId(""+item.getId());
                    RequestParams requestParams = RequestUtils.buildParams(getActivity(), "https://api.shop.example/communitycontent/insertcommunitycontentlike", new Gson().toJson(request));
                    httpHelper.postWithNetworkCheck(getActivity(), requestParams, new LoggingCallback<String>() {
                        @Override
                        public void onSuccess(String resp) {
                            InsertCommunityContentLikeResponse response = null;
                            if (ListUtils.isNotBlank(resp)) {
                                response = new Gson().fromJson(resp, InsertCommunityContentLikeResponse.class);
                            }
                            if (null != response && 200 == response.getStatus()) {
                                // The base count excludes this user's like, so one is taken off if
                                // the item was liked. Example: liked at 10 gives base 9, which
                                // becomes 10 on "0" and stays 9 otherwise.
                                int likeCount = item.getLikeCount();
                                boolean isPraise = true;
                                if(1==item.getLikeFlag()){
                                    likeCount = item.getLikeCount()-1;
                                }
                                if("0".equals(response.getMessage())){
                                    holder.ivXin.setImageResource(R.drawable.ic_red_zan);
                                    likeCount++;
                                    holder.tvLikeCount.setText("" + likeCount);
                                }else{
                                    isPraise = false;
                                    holder.ivXin.setImageResource(R.drawable.ic_xin);
                                    holder.tvLikeCount.setText("" + (likeCount));
                                }
                                // The item is updated as well as the views, so a later rebind
                                // shows the same state.
                                item.setLikeFlag(isPraise ? 1 : 0);
                                item.setLikeCount(likeCount);
                                ContentAdapter.this.notifyDataSetChanged();
                                //发出点赞的通知
                                CommunityPriaseChangeEvent communityPriaseChangeEvent = new CommunityPriaseChangeEvent(item.getId(), isPraise, likeCount,"FollowFragment");
                                EventBus.getDefault().post(communityPriaseChangeEvent);
                            } else {
                                // An empty or non-200 reply shows a toast and leaves the flag,
                                // count and icons unchanged.
                                ToastUtils.showError(getActivity());
                                return;
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * ButterKnife fills these fields in the constructor, so they are set as soon as the holder
         * exists.
         */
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
                ButterKnife.bind(this, itemView);
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 each time the fragment becomes visible to a logged-in user once its views
        // exist; this load skips the offline check.
        if (isVisibleToUser && httpHelper != null && ActivityUtils.isLogin(getActivity())) {
            pageNo = 1;
            loadData(false);
        }
    }


    /**
     * 设置监听
     */
    private void setupListeners() {
        swipeRefresh.a(true);
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                // Pull-to-refresh restarts at page 1, and the reply then replaces the list.
                pageNo = 1;
                loadData(true);
            }
        });
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                // Raised before the request; the offline branch and the reply handler lower it
                // again if the load fails.
                pageNo++;
                loadData(true);
            }
        });


        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                // Retry from the failed state shows the content area again and reloads from page
                // 1.
                loadingView.showContent();
                pageNo = 1;
                loadData(true);
            }

            @Override
            public void onBackClickListener() {

            }
        });

    }
}
