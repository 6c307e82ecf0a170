/*
 * Presents a list of markets on a screen that slides up from the bottom and returns the chosen
 * market's view id to the caller. The caller's current "marketViewId" extra is handed to the
 * adapter, a branch-list request is sent through ClickTracker, and the reply arrives as a
 * CutMarketListResponse EventBus event that fills the adapter. Tapping a row returns RESULT_OK
 * with that row's view id and finishes, while the close icon finishes without setting a result.
 * Enter and exit both use bottom slide animations; the exit one is applied in finish so that every
 * closing path gets it.
 */
package com.renrevel.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.LoadingView;
import com.renrevel.community.view.KeeperTitleView;
import com.renrevel.home.entities.CutMarketListResponse;
import com.renrevel.home.entities.Market;
import com.renrevel.home.view.CutMarketAdapter;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.utils.ListUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CutMarketActivity extends BaseActivity {
    @Bind(R.id.keepter_titler)
    KeeperTitleView keepterTitler;
    @Bind(R.id.rv_country)
    RecyclerView rvCountry;
    @Bind(R.id.rv_market)
    RecyclerView rvMarket;
    @Bind(R.id.loading_view)
    LoadingView loading_view;
    @Bind(R.id.tv_address)
    TextView tv_address;

    private String marketViewId;
    private CutMarketAdapter adapter;
    /**
     * True between onPause and onResume. The latest event that arrives in that window is held and
     * applied in onResume, so a reply received while the screen is in the background is shown on return.
     */
    private boolean paused;
    private CutMarketListResponse pendingResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_cut_market);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.anim_enter_from_bottom, 0);
        marketViewId = getIntent().getStringExtra("marketViewId");
        // initView must come before initListeners and the request, because both use the adapter it
        // creates.
        initView();
        initListeners();
        new ClickTracker().requestBranchList(this);
    }

    private void initView() {
        rvMarket.setHasFixedSize(true);
        rvMarket.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and receives the caller's marketViewId.
        adapter = new CutMarketAdapter(null, marketViewId);
        rvMarket.setAdapter(adapter);

        keepterTitler.setCenterTitle("选择商场");
        keepterTitler.setRightImage(R.drawable.del_close_cancel);
        tv_address.setText("紫东创意园");
    }

    private void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CutMarketActivity.this.adapter.setSelectedPosition(position);
                Intent intent = new Intent();
                // The chosen id is returned under the same "marketViewId" key the caller used to
                // pass the current one.
                intent.putExtra("marketViewId", CutMarketActivity.this.adapter.getItem(position).getViewId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });


        keepterTitler.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the bottom exit animation replaces the default
        // transition.
        overridePendingTransition(0, R.anim.anim_exit_from_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CutMarketListResponse response) {
        if (paused) {
            pendingResponse = response;
            return;
        }
        // The loading view is hidden for any status, but the list is replaced only by a non-empty
        // list from a 200 reply, so a failed or empty reply leaves the current rows in place.
        loading_view.hideAll();
        if (response.getStatus() == 200) {
            List<Market> list = response.getData().getList();
            if (ListUtils.isNotEmpty(list)) {
                adapter.setNewData(list);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (pendingResponse != null) {
            CutMarketListResponse response = pendingResponse;
            pendingResponse = null;
            onEvent(response);
        }
    }
}
