/*
 * Shows a community feed with three parts: a two-column staggered grid of content cards that
 * supports pull-to-refresh and paged load-more, a horizontal row of recommended users, and the
 * signed-in user's avatar. Requests go through CommunityRequests, and their results arrive as
 * EventBus events. For that reason onCreateView registers the fragment before initView fires the
 * first loads. The subscriber methods then update the contents and recommendUsers lists, which the
 * two adapters read directly. pageNo holds the paging state: refresh paths reset it to 1,
 * load-more raises it, and the content handler uses it to decide between replacing and appending.
 */
package com.renrevel.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.common.GridSpacingDecoration;
import com.renrevel.base.entities.BaseResponse;
import com.renrevel.base.view.LoadingView;
import com.renrevel.callback.LoggingCallback;
import com.renrevel.community.CommunityRequests;
import com.renrevel.community.entities.CommunityContentListRequest;
import com.renrevel.community.entities.CommunityContentListResponse;
import com.renrevel.community.entities.CommunityPriaseChangeEvent;
import com.renrevel.community.entities.CommunityPublishEvent;
import com.renrevel.community.entities.InsertCommunityContentLikeRequest;
import com.renrevel.community.entities.InsertCommunityContentLikeResponse;
import com.renrevel.community.entities.LabelsQueryEvent;
import com.renrevel.community.entities.ListRecommendUserRequest;
import com.renrevel.community.entities.ListRecommendUserResponse;
import com.renrevel.community.view.FullScreenVideoView;
import com.renrevel.utils.ActivityUtils;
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

public class SubCommunityFragment extends BaseFragment {
    @Bind(R.id.rvContentList)
    RecyclerView rvContentList;
    @Bind(R.id.re_personal)
    RecyclerView rePersonal;
    @Bind(R.id.iv_touxiang)
    CircleImageView ivTouxiang;
    @Bind(R.id.tv_name)
    TextView tvName;
    /**
     * Backing list for contentAdapter, shared by reference. Handlers change it in place and then
     * notify the adapter, so it must not be reassigned after onCreateView.
     */
    List<CommunityContentListResponse.CommunityContent> contents;
    ContentAdapter contentAdapter;
    /**
     * Backing list for userAdapter, shared by reference the same way as contents.
     */
    List<ListRecommendUserResponse.UserInfo> recommendUsers;
    UserAdapter userAdapter;
    CommunityRequests requester;
    @Bind(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    /**
     * One-based page of the content list last requested. Every refresh path resets it to 1,
     * load-more raises it, and a later page that fails with status 500 lowers it again.
     */
    int pageNo = 1;
    /**
     * Label filter sent with every content request. onLoadLabelsQueryEvent changes it in place,
     * and an empty list goes out as is when no labels are chosen.
     */
    List<String> labelIds;
    /**
     * Kept as a field so the scroll listener can call invalidateSpanAssignments on it.
     */
    StaggeredGridLayoutManager layoutManager;

    /**
     * Loads the avatar only when one is stored, then starts both network loads. It needs
     * requester, labelIds and both adapters to exist already, so it must run after they are set up
     * in onCreateView.
     */
    private void initView() {
        if (!android.text.TextUtils.isEmpty(UserInfoUtils.getAvatar(getActivity()))) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default_img_head)
                    .error(R.drawable.ic_default_img_head);
            Glide.with(getActivity()).load(UserInfoUtils.getAvatar(getActivity())).apply(options).into(ivTouxiang);
        }
        loadRecommendUsers();
        loadContentList();
    }

    private void loadContentList() {
        CommunityContentListRequest contentListRequest = new CommunityContentListRequest();
        // The page goes out as a string. For example, a refresh followed by three load-mores sends
        // "4".
        contentListRequest.setPageNo(String.valueOf(pageNo));
        contentListRequest.setLabelIds(labelIds);

        RequestParams requestParams = RequestUtils.buildParams(getActivity(),
                "https://api.community.example/communitycontent/communityContentList", new Gson().toJson(contentListRequest));
        // onLoadCommunityContentList accepts only responses whose keyword equals this key, which
        // keeps content-list responses for other callers out of this list.
        requester.listCommunityContent(requestParams, "SubCommunityFragment");
    }

    private void loadRecommendUsers() {
        ListRecommendUserRequest userRequest = new ListRecommendUserRequest();
        // Only the first page of recommended users is ever requested. This row has no paging.
        userRequest.setPageNo("1");

        RequestParams requestParams = RequestUtils.buildParams(getActivity(),
                "https://api.community.example/communitycontent/listRecommendUser", new Gson().toJson(userRequest));
        // No key is passed here, so onLoadListRecommendUser handles every
        // ListRecommendUserResponse it receives.
        requester.listRecommendUsers(requestParams);
    }

    private void setListeners() {
        ivTouxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ActivityUtils.checkLogin(getActivity())) {
                    return;
                }

                int userId = UserInfoUtils.getUserId(getActivity());
                // The id goes as a string extra named "id", the same form UserAdapter uses to open
                // other users' home pages.
                ActivityUtils.startActivity(getActivity(), PersonHomeActivity.class, "id", "" + userId);
            }
        });
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting pageNo to 1 makes the response handler clear contents and finish the
                // refresh animation rather than the load-more one.
                pageNo = 1;
                isAllLoaded = false;
                loadContentList();
            }
        });

        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is raised before the request so that the handler appends. If that page
                // fails with status 500, the handler lowers it again so the next load-more asks
                // for the same page.
                pageNo++;
                loadContentList();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any OK result reloads from page 1, including the one from CommunityDetailActivity, which
        // a card opens with request code 1. requestCode itself is not checked.
        if (Activity.RESULT_OK == resultCode) {
            pageNo = 1;
            isAllLoaded = false;
            loadContentList();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subcommunity, container, false);
        ButterKnife.bind(this, view);

        // Registration comes before initView starts the requests, so their response events have a
        // subscriber. onDestroyView unregisters, which ties the subscription to this view's
        // lifetime.
        EventBus.getDefault().register(this);

        requester = new CommunityRequests();

        labelIds = new ArrayList<>();

        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // spans on its own, and the listener below re-evaluates span assignments each time the
        // scroll state changes.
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
        // The 6 dp spacing is converted to pixels for the decoration. ContentAdapter subtracts the
        // same 6 dp from half the screen width when it sizes each card.
        int spacingLeftAndRight = 6;
        rvContentList.addItemDecoration(new GridSpacingDecoration(2, DensityUtils.dp2px(getActivity(), spacingLeftAndRight)));

        contents = new ArrayList<>();
        contentAdapter = new ContentAdapter(contents);
        rvContentList.setAdapter(contentAdapter);

        rePersonal.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recommendUsers = new ArrayList<>();
        userAdapter = new UserAdapter(recommendUsers);
        rePersonal.setAdapter(userAdapter);

        // Retry after a failure repeats initView's steps. It shows the content again, reloads the
        // avatar, and requests the users and the current pageNo of content without resetting it.
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                loadingView.showContent();
                if (!android.text.TextUtils.isEmpty(UserInfoUtils.getAvatar(getActivity()))) {
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default_img_head)
                            .error(R.drawable.ic_default_img_head);
                    Glide.with(getActivity()).load(UserInfoUtils.getAvatar(getActivity())).apply(options).into(ivTouxiang);
                }
                loadRecommendUsers();
                loadContentList();
                MyCommunityFragment parentFragment = (MyCommunityFragment) getParentFragment();

            }

            @Override
            public void onBackClickListener() {
            }
        });
        initView();
        setListeners();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the binder's unbind. Unregistering right after stops
        // later response events from reaching handlers that use those fields.
        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadCommunityContentList(CommunityContentListResponse response) {
        // Responses for other keywords are ignored. getKeyword must not return null, since equals
        // is called on it.
        if (!response.getKeyword().equals("SubCommunityFragment")) {
            return;
        }
        // pageNo shows which gesture started the request: page 1 comes from a refresh or the first
        // load, and any later page comes from load-more.
        if (pageNo == 1) {
            swipeRefresh.finishRefresh();
        } else {
            swipeRefresh.finishLoadMore();
        }

        // With status 200, page 1 replaces the list and later pages append to it. An empty page,
        // or one with fewer than 10 items (say 7), marks the list as fully loaded and turns off
        // further load-more.
        if (200 == response.getStatus()) {
            loadingView.hideAll();
            if (1 == pageNo) {
                contents.clear();
            }
            if (ListUtils.isNotEmpty(response.getData())) {
                contents.addAll(response.getData());
            }

            contentAdapter.notifyDataSetChanged();

            if (ListUtils.isEmpty(response.getData()) || response.getData().size() < 10) {
                isAllLoaded = true;
                swipeRefresh.finishLoadMoreWithNoMoreData();
            }
        } else if (500 == response.getStatus()) {
            if (pageNo > 1) {
                pageNo--;
            }
            ToastUtils.showError(getActivity());
            loadingView.hideAll();
        } else {
            loadingView.showFailed();
        }
    }

    /**
     * Events posted by this fragment's own like handler are skipped, because that handler has
     * already updated the card. Other events set the flag and count on the card with the matching
     * id.
     */
    @Subscribe
    public void onLoadCommunityPriaseChangeEvent(CommunityPriaseChangeEvent event) {
        if (event != null && "SubCommunityFragment".equals(event.getFrom())) {
            return;
        }

        if (ListUtils.isNotEmpty(contents)) {
            for (CommunityContentListResponse.CommunityContent content : contents) {
                // Ids are compared with ==, and the adapter is notified on every match, so each
                // card with a duplicate id is updated.
                if (content.getId() == event.getCommunityContentId()) {
                    content.setLikeFlag(event.isPraise() ? 1 : 0);
                    content.setLikeCount(event.getPriaseNum());
                    contentAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Subscribe
    public void onLoadCommunityPublishEvent(CommunityPublishEvent event) {
        // Any publish event reloads from page 1 using the current labels.
        refreshList();
    }

    @Subscribe
    public void onLoadLabelsQueryEvent(LabelsQueryEvent event) {
        // The list is emptied first, so an event with no labels clears the filter. It is changed
        // in place because each request reads this same object.
        labelIds.clear();
        if (ListUtils.isNotEmpty(event.getLabelIds())) {
            labelIds.addAll(event.getLabelIds());
        }

        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadListRecommendUser(ListRecommendUserResponse response) {
        // A non-200 status keeps the existing users and only shows an error toast.
        if (200 == response.getStatus()) {
            recommendUsers.clear();
            if (ListUtils.isNotEmpty(response.getData())) {
                recommendUsers.addAll(response.getData());
            }

            userAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showError(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the avatar load on every resume, so a newly stored avatar appears when the
        // fragment comes back to the foreground.
        if (!android.text.TextUtils.isEmpty(UserInfoUtils.getAvatar(getActivity()))) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default_img_head)
                    .error(R.drawable.ic_default_img_head);
            Glide.with(getActivity()).load(UserInfoUtils.getAvatar(getActivity())).apply(options).into(ivTouxiang);
        }
    }

    /**
     * Restarts paging from page 1. The publish and label events go through here, and it is public
     * so other code can call it too.
     */
    public void refreshList() {
        pageNo = 1;
        isAllLoaded = false;
        loadContentList();
    }

    /**
     * Adapter for the horizontal row. It reads the fragment's recommendUsers list by reference, so
     * it shows changes only after the fragment notifies it.
     */
    class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {
        List<ListRecommendUserResponse.UserInfo> users;

        public UserAdapter(List<ListRecommendUserResponse.UserInfo> users) {
            this.users = users;
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            final ListRecommendUserResponse.UserInfo user = users.get(position);
            Glide.with(holder.ivImg.getContext()).load(user.getAvatar()).apply(
                    new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_img_head)).into(holder.ivImg);

            holder.tvName.setText(user.getName());
            // The listener is replaced on each bind, so a recycled holder opens the user now at
            // this position.
            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ActivityUtils.checkLogin(getActivity())) {
                        return;
                    }

                    int id = user.getId();
                    ActivityUtils.startActivity(getActivity(), PersonHomeActivity.class, "id", "" + id);
                }
            });
        }

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_user, parent, false);
            return new UserViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        public class UserViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.iv_img)
            CircleImageView ivImg;
            @Bind(R.id.tv_name)
            TextView tvName;

            public UserViewHolder(@NonNull View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Grid adapter over the fragment's contents list, shared by reference. Binding sizes each
     * cover, wires clicks to the detail or video page, and sends like toggles through the
     * fragment's requester.
     */
    class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
        private List<CommunityContentListResponse.CommunityContent> contents;

        public ContentAdapter(List<CommunityContentListResponse.CommunityContent> contents) {
            this.contents = contents;
        }

        @Override
        public void onBindViewHolder(@NonNull final ContentViewHolder holder, int position) {
            final CommunityContentListResponse.CommunityContent content = contents.get(position);
            if (null != content.getCommunityContentViewEntity()) {
                CommunityContentListResponse.CommunityContentViewEntity communityContentViewEntity = content.getCommunityContentViewEntity();
                // Each card is half the screen width minus 6 dp. For example, a 1080 px screen at
                // 3x density gives 540 - 18 = 522 px.
                int layoutParamsWidth = DensityUtils.getScreenWidth(getActivity()) / 2 - DensityUtils.dp2px(getActivity(), 6);
                int layoutParamsHeight;
                // The height keeps the media's aspect ratio using integer math: width 522 with
                // 800x600 media gives 522*600/800 = 391. A missing or zero size falls back to a
                // square card.
                if (communityContentViewEntity.getHeight() > 0 && communityContentViewEntity.getWidth() > 0) {
                    layoutParamsHeight = (layoutParamsWidth * communityContentViewEntity.getHeight()) / communityContentViewEntity.getWidth();
                } else {
                    layoutParamsHeight = layoutParamsWidth;
                }
                DensityUtils.setViewSize(getActivity(), holder.ivImage, layoutParamsWidth, layoutParamsHeight);

                // The placeholder is set first so that a recycled holder does not keep the
                // previous card's image while the new one loads, or when the URL is skipped.
                holder.ivImage.setImageResource(R.drawable.load_default);
                // Type 2 loads getViewUrl and opens CommunityDetailActivity for a result. Every
                // other type loads getVideoUrl as the cover and opens CommunityVideoActivity.
                if(2 == content.getCommunityContentViewEntity().getViewType()) {
                    // Only URLs starting with "http" are loaded; any other URL leaves the
                    // placeholder in place.
                    if (ListUtils.isNotBlank(communityContentViewEntity.getViewUrl()) && communityContentViewEntity.getViewUrl().startsWith("http")) {
                        ImageLoader.loadImage(holder.ivImage, communityContentViewEntity.getViewUrl());
                    }
                    holder.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(holder.ivImage.getContext(), CommunityDetailActivity.class);
                            intent.putExtra("id", "" + content.getId());
                            // Started for a result with request code 1, so an OK result reloads
                            // the list in onActivityResult.
                            startActivityForResult(intent, 1);
                        }
                    });

                } else {
                    if(ListUtils.isNotBlank(communityContentViewEntity.getVideoUrl()) && communityContentViewEntity.getVideoUrl().startsWith("http")){
                        ImageLoader.loadImage(holder.ivImage, communityContentViewEntity.getVideoUrl());
                    }

                    holder.ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(holder.ivImage.getContext(), CommunityVideoActivity.class);
                            intent.putExtra("id", "" + content.getId());
                            // Started without a result, so coming back from this page never
                            // reloads the list.
                            holder.ivImage.getContext().startActivity(intent);
                        }
                    });
                }
            }
            holder.tvTitle.setText(content.getTitle());
            if (ListUtils.isNotBlank(content.getAvatar())) {
                ImageLoader.loadCircleImage(holder.ivTouxiang, content.getAvatar(), true);
            }
            String userName = content.getUserName();
            if (!android.text.TextUtils.isEmpty(userName)) {
                holder.tvNicheng.setText(userName.trim());
            }
            holder.tvLikeCount.setText("" + content.getLikeCount());
            // Flag 1 shows the filled icon, and any other value shows the outline icon.
            if (1 == content.getLikeFlag()) {
                holder.ivXin.setImageResource(R.drawable.ic_red_zan);
            } else {
                holder.ivXin.setImageResource(R.drawable.ic_xin);
            }
            holder.ivXin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same request is sent whether the card is liked or not. The state in the
                    // reply decides the new icon and count.
                    InsertCommunityContentLikeRequest likeRequest = new InsertCommunityContentLikeRequest();
                    likeRequest.setCommunityContentId("" + content.getId());
                    RequestParams requestParams = RequestUtils.buildParams(getActivity(),
                            "https://api.community.example/communitycontent/insertcommunitycontentlike",
                            new Gson().toJson(likeRequest));
                    requester.postWithNetworkCheck(getActivity(), requestParams, new LoggingCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            BaseResponse response = null;
                            if (ListUtils.isNotBlank(result)) {
                                response = new Gson().fromJson(result, InsertCommunityContentLikeResponse.class);
                            }

                            if (null != response && 200 == response.getStatus()) {
                                // count starts as the total without this user's like. A liked card
                                // at 5 drops to 4, then returns to 5 if the reply says liked or
                                // stays at 4 otherwise. An unliked card at 5 becomes 6 or stays 5.
                                int count = content.getLikeCount();
                                if (1 == content.getLikeFlag()) {
                                    count = content.getLikeCount() - 1;
                                }
                                boolean isPraise;
                                // message "0" means the content is now liked
                                if("0".equals(response.getMessage())) {
                                    holder.ivXin.setImageResource(R.drawable.ic_red_zan);
                                    count++;
                                    holder.tvLikeCount.setText("" + count);
                                    isPraise = true;
                                } else {
                                    holder.ivXin.setImageResource(R.drawable.ic_xin);
                                    holder.tvLikeCount.setText("" + count);
                                    isPraise = false;
                                }
                                // The model is updated so that a rebind shows the new state. The
                                // event carries this fragment's tag, so
                                // onLoadCommunityPriaseChangeEvent here skips it.
                                content.setLikeFlag(isPraise ? 1 : 0);
                                content.setLikeCount(count);
                                EventBus.getDefault().post(new CommunityPriaseChangeEvent(content.getId(), isPraise,
                                        count, "SubCommunityFragment"));
                            } else {
                                ToastUtils.showError(getActivity());
                            }
                        }
                    });
                }
            });
            holder.tvLikeCount.setText("" + content.getLikeCount());
        }

        @NonNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_content, parent, false);
            return new ContentViewHolder(view);
        }

        @Override
        public int getItemCount() {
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

                ButterKnife.bind(this, itemView);
            }
        }
    }
}
