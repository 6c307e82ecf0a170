/*
 * Shows a paged list of bargain records. onCreate registers on EventBus, binds the views, builds
 * the adapter and asks AppUserEditor for page 1, and the reply comes back as a
 * CutPriceListBeanResponse to onEvent. The page counter is shared between the request calls and
 * onEvent, which advances it only after a status 200 reply, so the next load-more asks for the
 * following page. Tapping a row opens CutPriceDetailActivity with that row's originatorId.
 */
package com.renrevel.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.CutPriceListBean;
import com.renrevel.mine.entities.CutPriceListBeanResponse;
import com.renrevel.mine.view.CutPriceAdapter;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ListUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CutPriceRecordActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private CutPriceAdapter cutPriceAdapter;
    private int page = 1;

    private AppUserEditor orderLoader;

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows arrive only through onEvent, and the empty view
        // set next shows until then.
        cutPriceAdapter = new CutPriceAdapter(null);
        recyclerView.setAdapter(cutPriceAdapter);
        cutPriceAdapter.setEmptyView(R.layout.empty_shoppe, recyclerView);
        cutPriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives the tapped row's originatorId as an int extra under
                // the key "originatorId".
                ActivityUtils.startActivityWithInt(CutPriceRecordActivity.this, CutPriceDetailActivity.class, "originatorId", cutPriceAdapter.getItem(position).getOriginatorId());
            }
        });
        // Load-more fires when the list reaches its end and reuses the current page value, which
        // onEvent has already incremented. orderLoader is assigned below, but it is only read when
        // this callback runs, after initView has returned.
        cutPriceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                orderLoader.myBargainGoodsList(CutPriceRecordActivity.this, page);
            }
        }, recyclerView);
        orderLoader = new AppUserEditor();

    }

    //region 系统回调
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the first request so the reply to page 1 cannot arrive
        // unheard; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_cut_price_record);
        ButterKnife.bind(this);
        initView();
        orderLoader.myBargainGoodsList(this, page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //endregion

    //region 事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CutPriceListBeanResponse cutPriceListBeanResponse) {
        // Replies that arrive while isPause is set are dropped without advancing page, so the next
        // load-more asks for the same page again.
        if (isPause) {
            cutPriceAdapter.loadMoreFail();
            return;
        }
        if (cutPriceListBeanResponse.getStatus() == 200) {
            List<CutPriceListBean> cutPriceListBeans = cutPriceListBeanResponse.getData();
            // Page 1 replaces the adapter's data, and later pages are appended in place and
            // followed by a full refresh.
            if (page == 1) {
                cutPriceAdapter.setNewData(cutPriceListBeans);
            } else {
                if (cutPriceListBeans != null) {
                    cutPriceAdapter.getData().addAll(cutPriceListBeans);
                }
                cutPriceAdapter.notifyDataSetChanged();
            }
            //请求数据时的判断
            if (ListUtils.isEmpty(cutPriceListBeans) || cutPriceListBeans.size() < 20) {
                cutPriceAdapter.loadMoreEnd();
            } else {
                cutPriceAdapter.loadMoreComplete();
            }
            // This runs only on status 200; any other status leaves page unchanged.
            page++;
        } else {
            cutPriceAdapter.loadMoreFail();
        }
    }
    //endregion

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
