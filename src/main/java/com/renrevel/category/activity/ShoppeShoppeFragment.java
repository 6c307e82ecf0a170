/*
 * Lists counters grouped under first-letter headers in a RecyclerView backed by ShoppeListAdapter.
 * The list is requested through CategoryLoader.loadCounterList when the view is created and when
 * the failure view's retry is tapped. The ShoppeListResponse arrives over EventBus, which is
 * registered in onCreate and unregistered in onDestroy. A response that arrives while paused is
 * held and replayed by onResume. Tapping a row opens ShoppeActivity, and tapping its guide view
 * opens ShoppeGuideActivity, each with the counter's counterId.
 */
package com.renrevel.category.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.view.LoadingView;
import com.renrevel.category.CategoryLoader;
import com.renrevel.category.entities.MySection;
import com.renrevel.category.entities.ShoppeListResponse;
import com.renrevel.category.view.ShoppeListAdapter;
import com.renrevel.shoppe.activity.ShoppeActivity;
import com.renrevel.shoppe.activity.ShoppeGuideActivity;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppeShoppeFragment extends BaseFragment {
    /**
     * Set in onPause and cleared in onResume; while true, onEvent stores responses instead of
     * applying them.
     */
    private boolean paused;
    /**
     * Holds only the newest response received while paused, since each later one overwrites it.
     */
    private ShoppeListResponse pendingResponse;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    private ShoppeListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppe_shoppe, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The adapter starts with no data; onEvent fills it through setNewData.
        adapter = new ShoppeListAdapter(null);
        recyclerView.setAdapter(adapter);
        new CategoryLoader().loadCounterList(getActivity());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MySection mySection = (MySection) adapter.getItem(position);
                // Only items that carry counter data in t open the counter page.
                if (mySection != null && mySection.t != null) {
                    ShoppeListResponse.CounterInfos counterInfos = mySection.t;
                    ActivityUtils.startActivity(getActivity(), ShoppeActivity.class, "counterId", counterInfos.getCounterId());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The guide view is the only child view whose clicks are handled.
                    case R.id.tv_guide:
                        //攻略
                        MySection mySection = (MySection) adapter.getItem(position);
                        ShoppeListResponse.CounterInfos counterInfos = mySection.t;
                        ActivityUtils.startActivity(getActivity(), ShoppeGuideActivity.class, "counterId", counterInfos.getCounterId());
                        break;
                }
            }
        });
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {

            }

            @Override
            public void onFailedClickListener() {
                new CategoryLoader().loadCounterList(getActivity());
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppeListResponse shoppeListResponse) {
        // Deferring the response until onResume means an update that arrives while paused is
        // applied once the fragment is active again.
        if (paused) {
            pendingResponse = shoppeListResponse;
            return;
        }
        // Any non-200 status shows the failure view, whose retry requests the list again.
        if (shoppeListResponse.getStatus() == 200) {
            loadingView.hideAll();
            ShoppeListResponse.CounterInfosList data = shoppeListResponse.getData();
            // With null data or no counters, the loading view is already hidden and the existing
            // list is left as it was.
            if (data == null) {
                return;
            }
            List<ShoppeListResponse.CounterInfos> counterInfos = data.getCounterInfos();
            if (!ListUtils.isNotEmpty(counterInfos)) {
                return;
            }
            // 按首字母分组，每组前插入一个标题
            List<MySection> list = new ArrayList<>();
            list.add(new MySection(true, counterInfos.get(0).getFirstLetter()));
            for (int i = 0; i < counterInfos.size(); i++) {
                list.add(new MySection(counterInfos.get(i)));
                int j = i + 1;
                if (j < counterInfos.size() && !counterInfos.get(i).getFirstLetter().equals(counterInfos.get(j).getFirstLetter())) {
                    list.add(new MySection(true, counterInfos.get(j).getFirstLetter()));
                }
            }
            // setNewData replaces the whole adapter list with the grouped sections.
            adapter.setNewData(list);
        } else {
            loadingView.showFailed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (pendingResponse != null) {
            // The pending response is cleared before it is replayed so that it is applied only
            // once; paused is already false here, so onEvent applies it instead of storing it
            // again.
            ShoppeListResponse response = pendingResponse;
            pendingResponse = null;
            onEvent(response);
        }
    }
}
