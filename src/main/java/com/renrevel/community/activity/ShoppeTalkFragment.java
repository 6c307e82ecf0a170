/*
 * Shows the community posts of one live label in a two-column staggered grid, 20 per page. Pages
 * are requested through the ShoppeApiManager singleton and are applied when
 * ShoppeExploreListResponse events reach onEvent on the main thread. onEvent filters them by label
 * and either replaces the list (page 1) or appends to it. pageNum is shared state: refresh resets
 * it to 1, onEvent advances it after a full page, and load-more reuses it. Like toggles are posted
 * directly and patched into the row, and like changes reported from elsewhere are applied through
 * clickedPosition. While the fragment is paused, a matching response is parked and replayed on
 * resume.
 */
package com.renrevel.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.counter.ShoppeApiManager;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.view.LoadingView;
import com.renrevel.callback.LoggingCallback;
import com.renrevel.community.CommunityRequests;
import com.renrevel.community.entities.CommunityPriaseChangeEvent;
import com.renrevel.community.entities.InsertCommunityContentLikeRequest;
import com.renrevel.community.entities.InsertCommunityContentLikeResponse;
import com.renrevel.community.entities.RefreshMyCommunityFragment;
import com.renrevel.community.view.ShoppeTalkAdapter;
import com.renrevel.shoppe.entities.ShoppeExploreListResponse;
import com.renrevel.shoppe.entities.ShoppePost;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class ShoppeTalkFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefresh)
    SmartRefreshLayout mHomeRefreshLayout;
    @Bind(R.id.loading_view)
    LoadingView mLoadingView;
    private ShoppeTalkAdapter adapter;
    /**
     * Row of the last opened post; onLoadCommunityPriaseChangeEvent uses it to find the row that
     * an incoming like change refers to.
     */
    private int clickedPosition;
    /**
     * Created in onCreateView before setupListeners, so the like listener always has it.
     */
    private CommunityRequests likeHelper;
    /**
     * Label whose posts this instance shows. It is sent with every page request and compared
     * against each response's label, and it stays 0 when no arguments were set.
     */
    private long liveLabelId;
    /**
     * True between onPause and onResume; while it is set, onEvent parks or drops responses instead
     * of touching the list.
     */
    private boolean paused;
    /**
     * Holds at most one response parked while paused; a newer matching response overwrites it, and
     * onResume consumes and clears it.
     */
    private ShoppeExploreListResponse pendingResponse;


    /**
     * Next page to request, starting at 1; onEvent increments it only after a full page, so a
     * short or failed page leaves it unchanged.
     */
    int pageNum = 1;
    /**
     * Only used to compare against each response: a page with fewer items than this ends
     * load-more. The request itself does not send it.
     */
    int pageSize = 20;
    private boolean refreshEnabled;

    /**
     * Returns nothing; the page comes back through onEvent, which receives
     * ShoppeExploreListResponse events.
     */
    private void loadData() {
        ShoppeApiManager.getInstance().requestExploreList(getActivity(), pageNum, 0L, liveLabelId);
    }

    /**
     * These argument keys must match the ones read in onCreate, where refreshEnable defaults to
     * false.
     */
    public static ShoppeTalkFragment newInstance(long liveLabelId, boolean refreshEnable) {
        ShoppeTalkFragment fragment = new ShoppeTalkFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshEnable",refreshEnable);
        bundle.putLong("liveLabelId", liveLabelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupListeners() {
        // Load-more reuses the current pageNum, which onEvent has already moved past the last full
        // page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that a like change reported back from the detail screen can be
                // applied to this row.
                clickedPosition = position;
                ShoppePost shoppePost= (ShoppePost) adapter.getItem(position);
                Intent intent_cc = new Intent(getActivity(), CommunityDetailActivity.class);
                // The post id is passed as a String extra.
                intent_cc.putExtra("id",shoppePost.getId()+"");
                startActivity(intent_cc);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                // Only the ll_right child toggles the like; other child clicks do nothing.
                if (i == R.id.ll_right) {
                    // Without a logged-in user no request is sent.
                    if (!ActivityUtils.checkLogin((getActivity()))) {
                        return;
                    }

                    ShoppePost shoppePost = ShoppeTalkFragment.this.adapter.getItem(position);
                    if(shoppePost==null){
                        return;
                    }

                    InsertCommunityContentLikeRequest insertCommunityContentLikeRequest = new InsertCommunityContentLikeRequest();
                    insertCommunityContentLikeRequest.setCommunityContentId(shoppePost.getId()+"");
                    String jsonStr = new Gson().toJson(insertCommunityContentLikeRequest);
                    RequestParams params = RequestUtils.buildParams(getActivity(), "https://api.community.example/communitycontent/insertcommunitycontentlike", jsonStr);

                    likeHelper.postWithNetworkCheck(getActivity(), params, new LoggingCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            InsertCommunityContentLikeResponse insertCommunityContentLikeResponse=null;
                            if (ListUtils.isNotBlank(result)) {
                                insertCommunityContentLikeResponse = new Gson().fromJson(result, InsertCommunityContentLikeResponse.class);
                            }
                            // A blank body leaves the response null, and that case is shown as an
                            // error in the same way as any status other than 200.
                            if (insertCommunityContentLikeResponse == null || 200 != insertCommunityContentLikeResponse.getStatus()) {
                                ToastUtils.showError(getActivity());
                                return;
                            }
                            // The item is read again at the captured position once the reply
                            // arrives.
                            ShoppePost shoppePost1= ShoppeTalkFragment.this.adapter.getItem(position);
                            // A message of "0" means the post is now liked: flag 1 and count plus
                            // one. Any other message unlikes it. Example: a count of 5 becomes 6
                            // on like and 4 on unlike, and an unlike at 0 stays at 0 because of
                            // the clamp below.
                            if("0".equals(insertCommunityContentLikeResponse.getMessage())){
                                shoppePost1.setLikeFlag(1);
                                shoppePost1.setLikeCount(shoppePost1.getLikeCount()+1);
                            }else{
                                shoppePost1.setLikeFlag(0);
                                int zan=shoppePost1.getLikeCount()-1>=0?shoppePost1.getLikeCount()-1:0;
                                shoppePost1.setLikeCount(zan);
                            }
                            // Rebinds only this row instead of reloading the page.
                            ShoppeTalkFragment.this.adapter.notifyItemChanged(position);
                        }
                    });


                }
            }
        });

        //刷新监听
        mHomeRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh follows the refreshEnable argument. Load-more stays off at the layout
        // level because paging is driven by the adapter's load-more listener.
        mHomeRefreshLayout.setEnableRefresh(refreshEnabled);
        mHomeRefreshLayout.a(true);
        // A pull reloads page 1 and then posts RefreshMyCommunityFragment for its subscribers.
        mHomeRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refresh();
                EventBus.getDefault().post(new RefreshMyCommunityFragment());
            }
        });
        // Tapping the failed state retries in the same way as a pull; the back action does nothing
        // here.
        mLoadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                refresh();
                EventBus.getDefault().post(new RefreshMyCommunityFragment());
            }
            @Override
            public void onBackClickListener() {
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered until onDestroy, so events can still arrive after
        // onDestroyView has cleared the view fields.
        EventBus.getDefault().register(this);

        // Arguments are optional; without them liveLabelId stays 0 and pull-to-refresh stays
        // disabled.
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveLabelId = bundle.getLong("liveLabelId");
            refreshEnabled = bundle.getBoolean("refreshEnable", false);
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppe_talk, container, false);
        // Fills the three @Bind fields, which everything below needs to be non-null.
        ButterKnife.bind(this, view);

        //第一个参数是展示几列
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //不做间隙处理
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //设置给RecyclerView
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; the page-1 response from refresh fills it.
        adapter = new ShoppeTalkAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_shoppe, mRecyclerView);
        likeHelper = new CommunityRequests();
        // The listeners need the adapter, likeHelper and the bound views, which is why they are
        // set up here; refresh then requests page 1.
        setupListeners();
        refresh();
        return view;
    }


    /**
     * 防止内存泄漏（内存回收了还占用内存）
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields, while the EventBus subscription stays active until onDestroy.
        ButterKnife.unbind(this);
    }

    /**
     * 加载Community返回数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppeExploreListResponse response) {
        // finishRefresh runs before the pause and label checks, so a reply for another label also
        // ends a pull. The null check covers a reply that arrives after the views are unbound.
        if (mHomeRefreshLayout != null) {
            //加载完毕
            mHomeRefreshLayout.finishRefresh(true);
        }
        // 被切走了不更新，本标签的回复留到onResume
        if (paused) {
            // Only a response for this label with counter id 0 is parked; a later matching
            // response replaces it.
            if (liveLabelId == response.getLiveLabelId() && response.getCounterId() == 0) {
                pendingResponse = response;
            }
            return;
        }

        // Responses for other labels are dropped.
        if(liveLabelId!=response.getLiveLabelId()){
            return;
        }

        if (response.getStatus() == 200) {
            mLoadingView.hideAll();
            // Page 1 comes from refresh and replaces the list; later pages are appended, and an
            // empty later page adds nothing.
            if (pageNum == 1) {
                adapter.setNewData(response.getData());
            } else if (ListUtils.isNotEmpty(response.getData())) {
                adapter.addData(response.getData());
            }
            // Example with pageSize 20: a page of 20 items advances pageNum from 1 to 2 and keeps
            // load-more open, while a following page of 7 items is appended and ends load-more,
            // leaving pageNum at 2.
            if (ListUtils.isEmpty(response.getData()) || response.getData().size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                pageNum++;
                adapter.loadMoreComplete();
            }
        } else {
            // A non-200 status fails the load-more and shows the failed view, whose retry calls
            // refresh.
            adapter.loadMoreFail();
            mLoadingView.showFailed();
        }
    }


    /**
     * 社区内容点赞状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadCommunityPriaseChangeEvent(CommunityPriaseChangeEvent response) {
        if(response==null){
            return;
        }

        // The event is applied only if clickedPosition is still within the list and the row there
        // has the event's content id; otherwise it is ignored.
        if(adapter!=null&& ListUtils.getSize(adapter.getData())>clickedPosition&&adapter.getItem(clickedPosition).getId()==response.getCommunityContentId()){
            ShoppePost shoppePost = adapter.getItem(clickedPosition);
            // The event's count is used as given rather than adjusted by one.
            shoppePost.setLikeFlag(response.isPraise()?1 :0);
            shoppePost.setLikeCount(response.getPriaseNum());
            adapter.notifyItemChanged(clickedPosition);
        }
    }

    /**
     * Called when the Fragment is no longer resumed.  This is generally
     * tied to {@link Activity#onPause() Activity.onPause} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        // From here on, onEvent parks or drops responses.
        paused = true;
    }

    /**
     * Called when the Fragment is visible to the user.  This is generally
     * tied to {@link Activity#onStart() Activity.onStart} of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Clears the parked response before replaying it through onEvent, so it is applied once
        // now that paused is false.
        if (pendingResponse != null) {
            ShoppeExploreListResponse response = pendingResponse;
            pendingResponse = null;
            onEvent(response);
        }
    }

    /**
     * Requires the view to be bound. A recreated view takes the value from the arguments again.
     */
    public void setRefreshEnabled(boolean refreshEnable) {
        mHomeRefreshLayout.setEnableRefresh(refreshEnable);
    }

    /**
     * Going back to page 1 makes the next response replace the list instead of appending to it.
     */
    public void refresh() {
        pageNum=1;
        loadData();
    }
}
