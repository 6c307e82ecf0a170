/*
 * Shows one group of a team-buy activity: its status, the time left while it is open, the members
 * with a blank place for each one still missing, and the goods, team size, start time and
 * addressee rows. It is opened from a group-buy order (FightGroupDetailActivity) with the group's
 * buyRecordId under the int extra "id". loadDetail asks TeamBuyingApi for the group and the answer
 * arrives on the EventBus as a GroupDetailResponse, which refreshViews draws. While the group is
 * open the countdown runs and, when it ends, the group is loaded again so the new status shows.
 * The bottom button invites friends through the WeChat mini program while the user's group is
 * open, and otherwise opens the list of team-buy goods.
 */
package com.renrevel.activities.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.activities.entities.GroupDetailBean;
import com.renrevel.activities.entities.GroupDetailResponse;
import com.renrevel.activities.view.GroupDetailTextView;
import com.renrevel.activities.view.SplitCountTimeDownView;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.LoadingView;
import com.renrevel.config.PaymentConfig;
import com.renrevel.mine.entities.FightGroupDetail;
import com.renrevel.mine.entities.GroupUserBean;
import com.renrevel.mine.view.GroupAdapter;
import com.renrevel.team.request.TeamBuyingApi;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.CountDownUtils;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.WxMiniProgramUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼团详情
 */
public class GroupDetailActivity extends BaseActivity {

    private TextView tvGroupStatus;
    private LinearLayout llCountDown;
    private SplitCountTimeDownView countDownView;
    private RecyclerView rvPeople;
    private GroupDetailTextView gdGoodsName;
    private GroupDetailTextView gdTeamCount;
    private GroupDetailTextView gdBuyTime;
    private GroupDetailTextView gdAddressee;
    private TextView tvAction;
    private LoadingView loadingView;

    /**
     * The group's buyRecordId from the launching intent.
     */
    private int buyRecordId;
    /**
     * Null until the first successful response.
     */
    private GroupDetailBean groupDetail;
    private IWXAPI wxApi;

    private void loadDetail() {
        new TeamBuyingApi().getTeamBuyingDetail(this, buyRecordId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_group_detail);
        initTitleBar();
        mTvTitle.setText("拼团详情");
        tvGroupStatus = (TextView) findViewById(R.id.tv_group_status);
        llCountDown = (LinearLayout) findViewById(R.id.ll_count_down);
        countDownView = (SplitCountTimeDownView) findViewById(R.id.count_down_view);
        rvPeople = (RecyclerView) findViewById(R.id.rv_people);
        gdGoodsName = (GroupDetailTextView) findViewById(R.id.gd_goods_name);
        gdTeamCount = (GroupDetailTextView) findViewById(R.id.gd_team_count);
        gdBuyTime = (GroupDetailTextView) findViewById(R.id.gd_buy_time);
        gdAddressee = (GroupDetailTextView) findViewById(R.id.gd_addressee);
        tvAction = (TextView) findViewById(R.id.tv_action);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        buyRecordId = getIntent().getIntExtra("id", 0);
        wxApi = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, false);

        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {
                finish();
            }

            @Override
            public void onFailedClickListener() {
                loadingView.showContent();
                loadDetail();
            }
        });
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupDetail == null) {
                    return;
                }
                if ("邀请好友".equals(tvAction.getText().toString())) {
                    WxMiniProgramUtils.shareMiniProgram(wxApi, context, "/subparts/ping/ping/ping?buyRecordId=" + buyRecordId, groupDetail.getTeamBuyingDetail().getGoodsName(), 6);
                } else {
                    ActivityUtils.startActivity(GroupDetailActivity.this, GroupGoodsListActivity.class);
                }
            }
        });
        loadingView.showContent();
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupDetailResponse response) {
        if (isPause) {
            return;
        }
        if (response.getStatus() == 200 && response.getData() != null) {
            loadingView.hideAll();
            groupDetail = response.getData();
            refreshViews();
        } else if (response.getStatus() == 0) {
            loadingView.showFailed();
        } else {
            loadingView.hideAll();
            ToastUtils.showToast(this, response.getMessage());
        }
    }

    private void refreshViews() {
        FightGroupDetail.TeamBuyingDetailBean detail = groupDetail.getTeamBuyingDetail();
        llCountDown.setVisibility(View.GONE);
        if (detail.getActivityStatus() == 0) {
            tvGroupStatus.setText("拼团中，还差" + detail.getSurplusCount() + "人");
            llCountDown.setVisibility(View.VISIBLE);
            countDownView.startCountDown(detail.getSurplusTime() * 1000L, new CountDownUtils.CountDownListener() {
                @Override
                public void onCountdownFinish() {
                    loadDetail();
                }
            });
        } else if (detail.getActivityStatus() == 2) {
            tvGroupStatus.setText("拼团成功");
        } else if (detail.getActivityStatus() == 3) {
            tvGroupStatus.setText("拼团失败");
        }
        gdGoodsName.setRightText(detail.getGoodsName());
        gdTeamCount.setRightText(detail.getTeamCount() + "人团");
        gdBuyTime.setRightText(detail.getBuyTime());
        gdAddressee.setRightText(detail.getAddressee());
        // The joined members first, then one blank place for each member still missing.
        List<GroupUserBean> people = new ArrayList<>();
        if (groupDetail.getList() != null) {
            people.addAll(groupDetail.getList());
        }
        for (int i = 0; i < detail.getSurplusCount(); i++) {
            people.add(new GroupUserBean());
        }
        rvPeople.setLayoutManager(new GridLayoutManager(this, Math.max(1, Math.min(detail.getTeamCount(), 4))));
        rvPeople.setAdapter(new GroupAdapter(people));
        // join 1: the user is in this group and may invite others while it is open
        if (detail.getActivityStatus() == 0 && groupDetail.getJoin() == 1) {
            tvAction.setText("邀请好友");
        } else {
            tvAction.setText("更多拼团");
        }
    }
}
