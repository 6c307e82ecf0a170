/*
 * Shows the user's follows in a four-tab pager (综合, 用户, 专柜, 商场) and requests the full follow list
 * on creation and again whenever a RefreshFocusEvent arrives. No callback is passed to
 * requestListAllFollows; the tab counts are rewritten when a ListAllFollowsResponse is delivered
 * on the event bus, and FocusCounterFragment subscribes to the same response to fill its list. Bus
 * registration happens in onCreate and is undone in onDestroy.
 */
package com.renrevel.community.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.view.HorizontalTabPagerView;
import com.renrevel.adapter.TabPagerAdapter;
import com.renrevel.community.entities.RefreshFocusEvent;
import com.renrevel.person.api.PersonApi;
import com.renrevel.person.entities.ListAllFollowsRequest;
import com.renrevel.person.entities.ListAllFollowsResponse;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * 关注列表
 */
public class FocusActivity extends BaseActivity {

    @Bind(R.id.hvpContent)
    HorizontalTabPagerView hvpContent;

    List<BaseFragment> fragments;
    PersonApi requestManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        requestManager = new PersonApi();

        List<String> tabItems = new ArrayList<>();
        // Each label is a count, a newline, then the tab name; every tab starts at 0 until a
        // response arrives, and setTabText later rewrites it in the same format.
        tabItems.add("0\n综合");
        tabItems.add("0\n用户");
        tabItems.add("0\n专柜");
        // The fourth tab's count is never rewritten in onLoadListAllFollows, so it keeps its
        // initial 0.
        tabItems.add("0\n商场");
        fragments = new ArrayList<>();
        // Fragment order must match tabItems, because setTabText addresses tabs by the same index.
        fragments.add(new FocusMultiFragment());
        fragments.add(new FocusUserFragment());
        fragments.add(new FocusCounterFragment());
        fragments.add(new FocusShopFragment());
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        hvpContent.setTabAdapter(tabItems, pagerAdapter, 3);

        initTitleBar();
        initView();
    }

    /**
     * 加载关注数据
     */
    private void initView() {
        loadFollows();
    }

    private void loadFollows() {
        ListAllFollowsRequest request = new ListAllFollowsRequest();
        // An empty request object is serialized to JSON with Gson and wrapped into xUtils
        // RequestParams for the list endpoint.
        RequestParams params = RequestUtils.buildParams(getApplication(), "https://api.app.example/personal/listAllFollows", new Gson().toJson(request));
        requestManager.requestListAllFollows(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unregistering stops a destroyed activity from receiving events and from being held by
        // the bus.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so it can touch the tab views, and as a sticky subscriber it also
     * gets a response posted before registration. Example: 3 counters and 2 users give "5\n综合",
     * "2\n用户" and "3\n专柜"; a list that ListUtils.isEmpty reports as empty contributes 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoadListAllFollows(ListAllFollowsResponse listAllFollowsResponse) {
        int userCount = 0;
        int counterCount = 0;

        int total = ListUtils.isEmpty(listAllFollowsResponse.getData().getCounterList()) ? 0 :
                listAllFollowsResponse.getData().getCounterList().size();
        counterCount += total;
        total = ListUtils.isEmpty(listAllFollowsResponse.getData().getUserList()) ? 0 :
                listAllFollowsResponse.getData().getUserList().size();
        userCount += total;

        total = userCount + counterCount;
        hvpContent.setTabText(0, total+"\n综合");
        hvpContent.setTabText(1, userCount+"\n用户");
        hvpContent.setTabText(2, counterCount+"\n专柜");
    }

    /**
     * Uses the default thread mode, so it runs on whichever thread posts the event, such as the
     * unfollow callback in FocusCounterFragment.
     */
    @Subscribe
    public void onLoadRefreshFocusEvent(RefreshFocusEvent refreshFocusEvent) {
        //刷新关注数据
        loadFollows();
    }
}
