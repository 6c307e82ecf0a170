/*
 * Shows the fan screen as four tabbed fragments and fills the first three tab titles with counts
 * from one fan-list request. onCreate registers for EventBus events, builds the tabs and then
 * sends the request. The reply arrives as a ListFanUsersResponse event, handled on the main
 * thread, and FansCounterFragment subscribes to the same event. Registration lasts until
 * onDestroy.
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
import com.renrevel.person.api.PersonApi;
import com.renrevel.person.entities.ListFanUsersRequest;
import com.renrevel.person.entities.ListFanUsersResponse;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class FansActivity extends BaseActivity{

    @Bind(R.id.hvpContent)
    HorizontalTabPagerView hvpContent;

    List<BaseFragment> fragments;

    PersonApi fansRequester;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        ButterKnife.bind(this);
        // Registration comes before loadFanUsers, so the activity is already listening when the
        // reply is posted.
        EventBus.getDefault().register(this);
        fansRequester = new PersonApi();
        // Each title is a count, a newline, then a label. The counts start at 0, and the order
        // must match the fragments list below, tab by tab.
        List<String> titles = new ArrayList<>();
        titles.add("0\n综合");
        titles.add("0\n用户");
        titles.add("0\n专柜");
        titles.add("0\n商场");
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new FansMultiFragment());
        fragments.add(new FansUserFragment());
        fragments.add(new FansCounterFragment());
        fragments.add(new FocusShopFragment());

        hvpContent.setTabAdapter(titles, new TabPagerAdapter(getSupportFragmentManager(),fragments),3);

        initTitleBar();

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void initView(){
        loadFanUsers();
    }

    public void loadFanUsers(){
        ListFanUsersRequest request = new ListFanUsersRequest();
        String requestJson = new Gson().toJson(request);
        RequestParams params = RequestUtils.buildParams(getApplication(), "https://api.app.example/personal/listFanUsers", requestJson);
        fansRequester.requestListFanUsers(params);
    }


    /**
     * Being sticky, this also runs at registration if a ListFanUsersResponse was posted sticky
     * earlier. A null or empty list counts as 0, so with 3 users and 2 counters the titles become
     * 5, 3 and 2. getData() is read without a status check, and the fourth tab's title is not
     * touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoadListFanUsers(ListFanUsersResponse response){
        int coutercount =  ListUtils.isEmpty(response.getData().getCounterList()) ? 0 : response.getData().getCounterList().size();
        int usercount = ListUtils.isEmpty(response.getData().getUserList()) ? 0 : response.getData().getUserList().size();
        int sumcount =  usercount + coutercount;
        hvpContent.setTabText(0, sumcount + "\n综合");
        hvpContent.setTabText(1, usercount + "\n用户");
        hvpContent.setTabText(2, coutercount + "\n专柜");
    }
}
