/*
 * Shows the user's expired coupons in a pull-to-refresh list. lazyLoad and both retry paths call
 * findUserDiscounts(3). Results arrive as CouponsUnusedResp events on the main thread in onEvent,
 * which drops any response whose requestStatus is not 3. dataList holds the last successful result
 * and is fed to the adapter built in initView. initView must therefore run before onEvent, or
 * adapter is still null.
 */
package com.renrevel.coupon.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.renrevel.R;
import com.renrevel.base.activity.LazyLoadFragment;
import com.renrevel.base.view.LoadingView;
import com.renrevel.coupon.adapter.CouponsExpiredAdapter;
import com.renrevel.coupon.entities.CouponsUnusedResp;
import com.renrevel.coupon.task.CouponManager;
import com.renrevel.coupon.view.EdgeSpaceItemDecoration;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.LogUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponsExpiredFragment extends LazyLoadFragment {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.super_swipe_refresh)
    SmartRefreshLayout superSwipeRefresh;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    private List<CouponsUnusedResp.DataBean> dataList;
    private CouponsExpiredAdapter adapter;



    @Override
    protected void initView() {
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                loadingView.showContent();
                // Failed-view retry: shows the content state first, then repeats the same request
                // that lazyLoad makes.
                CouponManager.getInstance().withContext(context).findUserDiscounts(3);
            }

            @Override
            public void onBackClickListener() {

            }
        });
        // Load-more is off; a refresh asks again for the whole list with code 3.
        superSwipeRefresh.setEnableLoadMore(false);
        superSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                CouponManager.getInstance().withContext(context).findUserDiscounts(3);
            }
        });
        // dataList is assigned only in onEvent, so on first creation it is still null here, and
        // the rows arrive later through setNewData.
        adapter = new CouponsExpiredAdapter(R.layout.fragment_coupons_expired_used_item, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Row spacing of 10 dp converted to pixels, for example 30 px on a screen with density 3.
        recyclerView.addItemDecoration(new EdgeSpaceItemDecoration(ScreenUtils.dip2px(context, 10)));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponsUnusedResp resp) {
        // This runs before the requestStatus check, so a response meant for another coupon tab
        // still ends this tab's refresh animation.
        superSwipeRefresh.finishRefresh();
        LogUtils.e("CouponsCenterListRunnable", "result=" + resp.getStatus());
        // request type 3: expired coupons
        if (resp.getRequestStatus() == 3) {
            if (resp.getStatus() == 200) {
                dataList = resp.getData();
                // Null and empty data both attach extraView as the empty view before the rows are
                // replaced.
                if (dataList == null || dataList.size() == 0) {
                    adapter.setEmptyView(extraView);
                    adapter.setNewData(dataList);
                } else {
                    adapter.setNewData(dataList);
                }
                loadingView.hideAll();
            } else if (resp.getStatus() == 0) {
                // Shows the retry view whose click handler is set in initView.
                loadingView.showFailed();
            } else if (resp.getStatus() == 500) {
                loadingView.hideAll();
                ToastUtils.showToast(context, resp.getMessage());
            }
        }
    }

    @Override
    protected void lazyLoad() {
        loadingView.showContent();
        CouponManager.getInstance().withContext(context).findUserDiscounts(3);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupons_expired_used;
    }



    @Override
    protected int getExtraLayoutId() {
        return R.layout.layout_coupons_empty;
    }


}
