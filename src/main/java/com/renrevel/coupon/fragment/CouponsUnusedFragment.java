/*
 * Shows the user's unused coupons in a pull-to-refresh list, with a use button and an instructions
 * link on each row. lazyLoad and both retry paths call findUserDiscounts(1), and onEvent handles
 * only responses whose requestStatus is 1. dataList serves two roles: it is the list given to the
 * adapter, and the click handler uses it to look up the tapped row. initView must run before
 * onEvent, because onEvent uses adapter without a null check.
 */
package com.renrevel.coupon.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.LazyLoadFragment;
import com.renrevel.base.entities.BaseType;
import com.renrevel.base.view.LoadingView;
import com.renrevel.coupon.activity.CouponsGoodsListActivity;
import com.renrevel.coupon.adapter.CouponsUnusedAdapter;
import com.renrevel.coupon.entities.CouponsUnusedResp;
import com.renrevel.coupon.task.CouponManager;
import com.renrevel.coupon.view.EdgeSpaceItemDecoration;
import com.renrevel.home.activity.BrowserActivity;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.TemplateRouter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponsUnusedFragment extends LazyLoadFragment {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.super_swipe_refresh)
    SmartRefreshLayout superSwipeRefresh;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    private List<CouponsUnusedResp.DataBean> dataList;
    private CouponsUnusedAdapter adapter;


    @Override
    protected void initView() {
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                loadingView.showContent();
                // Failed-view retry: shows the content state, then repeats the request that
                // lazyLoad makes.
                CouponManager.getInstance().withContext(context).findUserDiscounts(1);
            }

            @Override
            public void onBackClickListener() {

            }
        });
        // Load-more is off; a refresh re-requests the whole list with code 1.
        superSwipeRefresh.setEnableLoadMore(false);
        superSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                CouponManager.getInstance().withContext(context).findUserDiscounts(1);
            }
        });
        // dataList is still null on first creation; rows arrive later through setNewData in
        // onEvent.
        adapter = new CouponsUnusedAdapter(R.layout.fragment_coupons_un_used_item, dataList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.use_btn:
                        // A tap that DoubleUtils reports as a fast repeat is dropped, so one press
                        // opens at most one screen.
                        if (DoubleUtils.isFastDoubleClick()){
                            return;
                        }
                        // position indexes dataList, which onEvent sets to the same list it passes
                        // to setNewData, so adapter rows and list positions match.
                        BaseType actionMap = dataList.get(position).getActionMap();
                        // actionMap takes priority. The goods list is opened by batchCode only
                        // when the coupon carries no actionMap.
                        if (actionMap != null) {
                            TemplateRouter.openTemplate(context, actionMap);
                        } else {
                            startActivity(new Intent(context, CouponsGoodsListActivity.class)
                                    .putExtra("batchCode", dataList.get(position).getBatchCode()));
                        }
                        break;
                    case R.id.instructions_tv:
                        // Opens BrowserActivity with a fixed title and the fanguaDiscount flag set
                        // to true. It starts from context rather than from the fragment's own
                        // startActivity.
                        Intent intent = new Intent(context, BrowserActivity.class);
                        intent.putExtra("title", "优惠券使用规则");
                        intent.putExtra("fanguaDiscount", true);
                        context.startActivity(intent);
                        break;
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Row spacing of 10 dp converted to pixels, for example 20 px on a screen with density 2.
        recyclerView.addItemDecoration(new EdgeSpaceItemDecoration(ScreenUtils.dip2px(context, 10)));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponsUnusedResp resp) {
        // This runs before the requestStatus check, so responses for the used or expired tabs also
        // end this tab's refresh animation.
        superSwipeRefresh.finishRefresh();
        // request type 1: unused coupons
        if (resp.getRequestStatus() == 1) {
            if (resp.getStatus() == 200) {
                dataList = resp.getData();
                // Null and empty data both attach extraView as the empty view, then the rows are
                // replaced.
                if (dataList == null || dataList.size() == 0) {
                    adapter.setEmptyView(extraView);
                    adapter.setNewData(dataList);
                } else {
                    adapter.setNewData(dataList);
                }
                loadingView.hideAll();
            } else if (resp.getStatus() == 0) {
                // Status 0 shows the retry view; statuses other than 200, 0 and 500 change nothing
                // besides ending the refresh.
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
        CouponManager.getInstance().withContext(context).findUserDiscounts(1);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupons_un_used;
    }



    @Override
    protected int getExtraLayoutId() {
        return R.layout.layout_coupons_empty;
    }

}
