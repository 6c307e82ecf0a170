/*
 * Lets a new user choose markets to follow from a three-column grid, then opens the main screen.
 * On creation it asks the login service for the interest list. That reply arrives as an EventBus
 * event, fills the adapter and preselects every returned market. Selection changes from the
 * adapter keep selectedMarkets and the go button label in step. Both the go button and the title's
 * right action send the user ids of the selected markets, and the follow reply leads to the main
 * screen. Events that arrive while the activity is paused are dropped, not replayed.
 */
package com.renrevel.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.LoadingView;
import com.renrevel.community.view.KeeperTitleView;
import com.renrevel.home.activity.MainActivity;
import com.renrevel.login.api.LoginService;
import com.renrevel.login.entities.Market;
import com.renrevel.login.entities.SelectLikeMarketListResponse;
import com.renrevel.login.entities.SelectLikeMarketResponse;
import com.renrevel.login.view.SelectLikeMarketAdapter;
import com.renrevel.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectLikeMarketActivity extends BaseActivity {

    @Bind(R.id.keepter_titler)
    KeeperTitleView keepterTitler;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.btn_go)
    Button btnGo;

    @Bind(R.id.loading_view)
    LoadingView mLoadingView;

    private SelectLikeMarketAdapter adapter;
    /**
     * Set in onPause and cleared in onResume; both event handlers return early while it is true.
     */
    private boolean paused;
    private LoginService loginService;
    /**
     * Holds the markets currently marked selected; its size drives the go button label.
     */
    private List<Market> selectedMarkets;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_select_like_market);
        ButterKnife.bind(this);
        selectedMarkets = new ArrayList<>();
        initView();
        bindListeners();

        loginService = new LoginService();
        loginService.requestInterestBranchList(SelectLikeMarketActivity.this);

    }

    private void initView() {
        keepterTitler.setCenterTitle("选择感兴趣的商场");
        keepterTitler.setRightText("跳过");
        keepterTitler.setRightTextColor("#FF9A68DD");

        adapter = new SelectLikeMarketAdapter(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners(){
        adapter.setOnMarketSelectListener(new SelectLikeMarketAdapter.MarketSelectListener() {
            @Override
            public void onMarketSelected(Market t) {

                // The flag on the market tells whether to add it or drop it. An empty list
                // restores the plain label; otherwise the label shows the count, e.g. 3 for three
                // markets.
                if(t.isSelect()){
                    selectedMarkets.add(t);
                }else{
                    selectedMarkets.remove(t);
                }

                if(selectedMarkets.size()==0){
                    btnGo.setText("开始逛");
                }else{
                    btnGo.setText("已喜欢"+selectedMarkets.size()+"个 开始逛");
                }
            }
        });

        // The title bar's right-hand action also submits, using whatever is currently selected.
        keepterTitler.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLikes();
            }
        });
    }

    private void submitLikes() {


        List<Long> userIds = new ArrayList<>();
        // Markets with user id 0 are skipped, so ids 5, 0 and 9 send [5, 9]. An empty selection
        // still sends an empty list.
        for(Market market : selectedMarkets){
            if(0!=market.getUserId())
            userIds.add(market.getUserId());
        }
        loginService.followUsers(SelectLikeMarketActivity.this, userIds);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectLikeMarketListResponse mSelectLikeMarketResponse){

        if(paused){
            return;
        }

      // The loading view is hidden for any status. A failed status leaves the grid as it was.
      mLoadingView.hideAll();
        if(mSelectLikeMarketResponse.getStatus()==200){

            if(ListUtils.isNotEmpty(mSelectLikeMarketResponse.getData())) {
                // Replaces any earlier selection with every returned market, each marked selected,
                // so 4 markets give a count of 4. The adapter receives these same Market objects.
                selectedMarkets.clear();
                selectedMarkets.addAll(mSelectLikeMarketResponse.getData());

                for(Market market : selectedMarkets){
                    market.setSelect(true);
                }

                btnGo.setText("已喜欢"+selectedMarkets.size()+"个 开始逛");
            }

            adapter.setNewData(mSelectLikeMarketResponse.getData());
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
    }

    @OnClick(R.id.btn_go)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.btn_go:
                submitLikes();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectLikeMarketResponse mSelectLikeMarketResponse){

        if(paused){
            return;
        }

        // Opens the main screen whatever the status; the status only decides the log line.
        // CLEAR_TOP with SINGLE_TOP reuses an existing main activity and removes the screens above
        // it.
        Intent intent = new Intent(SelectLikeMarketActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();


        if(mSelectLikeMarketResponse.getStatus()==200){
            Log.e("===","成功");
        }
    }
}
