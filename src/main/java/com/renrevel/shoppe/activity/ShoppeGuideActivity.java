/*
 * Shows a shop-guide screen: a list of floors beside a map view that draws the selected floor's
 * map file and reports taps on individual shops. Each onResume posts a request for the current
 * counterId, and the reply arrives as a GetCounterSvgResponse event on the main thread, which
 * fills the floor list, marks the checked floor and starts its map download through loadImage.
 * Tapping a shop on the map fills the detail card and replaces counterId, so tapping the card
 * opens ShoppeActivity for that shop and the next resume asks for that shop's floors. The paused
 * flag and counterId are the state shared across the lifecycle callbacks.
 */
package com.renrevel.shoppe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.LoadingView;
import com.renrevel.counter.ShoppeApiManager;
import com.renrevel.shoppe.entities.FloorInfo;
import com.renrevel.shoppe.entities.FloorShoppeInfo;
import com.renrevel.shoppe.entities.GetCounterSvgResponse;
import com.renrevel.shoppe.view.ChaneseAllMapView;
import com.renrevel.shoppe.view.ShoppeFloorAdapter;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.ListUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.x;

public class ShoppeGuideActivity extends BaseActivity implements ChaneseAllMapView.OnShoppeClickListener {
    /**
     * Set in onPause and cleared in onResume; replies that arrive while paused are dropped, and a
     * fresh request is sent on the next resume.
     */
    private boolean paused;
    /**
     * Defaults to 0 when the intent has no "counterId" extra; also overwritten by shop taps on the
     * map.
     */
    private long counterId;
    private ShoppeFloorAdapter floorAdapter;
    /**
     * Last floor list received; the same list instance is handed to the adapter.
     */
    private List<FloorInfo> floors;
    private Callback.Cancelable imageTask;

    @Bind(R.id.iv_up)
    ImageView ivUp;
    @Bind(R.id.iv_shoppe)
    ImageView ivShoppe;
    @Bind(R.id.tv_shoppe)
    TextView tvShoppe;
    @Bind(R.id.tv_market)
    TextView tvMarket;
    @Bind(R.id.chaneseAllMapView)
    ChaneseAllMapView mChaneseAllMapView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.ll_floor)
    LinearLayout ll_floor;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.cl_detail)
    ConstraintLayout cl_detail;
    @Bind(R.id.loading_view)
    LoadingView loading_view;

    /**
     * Fetches the map file through the xUtils image loader and hands it to the map view; the
     * loading view is hidden in onFinished, which runs after success, error or cancel alike.
     */
    private void loadImage(String url) {
        if (imageTask != null) {
            imageTask.cancel();
        }
        imageTask = x.image().loadFile(url, null, new Callback.CacheCallback<File>() {
            private boolean failed;

            @Override
            public boolean onCache(File result) {
                if (result != null) {
                    mChaneseAllMapView.loadMap(result);
                }
                // Returning false does not trust the cache, so the request still goes on: a cached
                // file is drawn at once and onSuccess may draw a fresh one again.
                return false;
            }

            @Override
            public void onSuccess(File result) {
                if (result != null) {
                    mChaneseAllMapView.loadMap(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                failed = true;
                loading_view.showFailed();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!failed) {
                    loading_view.hideAll();
                }
            }
        });
    }

    @Override
    public void onShoppeClick(FloorShoppeInfo info) {
        // Guards against map callbacks that arrive after the activity is destroyed, when
        // Glide.with(this) would not accept it.
        if (isDestroyed()) return;
        if (info != null) {
            cl_detail.setVisibility(View.VISIBLE);
            // Replaces the id passed in the intent, so both the detail-card click and the next
            // onResume use the tapped shop.
            counterId = info.getId();
            tvShoppe.setText(info.getCounterName());
            // For example, market "A", branch "B" and floor "3F" give "A  ( B)  3F".
            tvMarket.setText(info.getMarketName() + "  ( " + info.getBranchName() + ")  " + info.getFloor());
            Glide.with(this).load(info.getLogo()).into(ivShoppe);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for this activity's whole life and unregistered in onDestroy, so replies are
        // still received while paused and are filtered by the paused flag.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_shoppe_guide);
        ButterKnife.bind(this);
        counterId = getIntent().getLongExtra("counterId", 0);
        mChaneseAllMapView.setOnShoppeClick(this);
        // Retry from the failed view asks for the floors again, and with them the checked floor's map.
        loading_view.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                ShoppeApiManager.getInstance().getCounterSvg(ShoppeGuideActivity.this, counterId);
            }

            @Override
            public void onBackClickListener() {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        floorAdapter = new ShoppeFloorAdapter();
        recyclerView.setAdapter(floorAdapter);
        floorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                floorAdapter.selectFloor(position);
                // A floor with no image URL shows the empty placeholder and leaves the map as it
                // was; otherwise the placeholder is hidden and the new map is loaded.
                if (TextUtils.isEmpty(floorAdapter.getItem(position).getImageUrl())) {
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    loadImage(floorAdapter.getItem(position).getImageUrl());
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // -1 checks whether the list can still scroll towards its top and +1 towards its
                // bottom; each arrow is hidden when that end is reached. The arrows are updated
                // only when the scroll state changes, not when the list is first filled.
                if (!recyclerView.canScrollVertically(-1)) {
                    ivUp.setVisibility(View.INVISIBLE);
                } else {
                    ivUp.setVisibility(View.VISIBLE);
                }
                if (!recyclerView.canScrollVertically(1)) {
                    ivDown.setVisibility(View.INVISIBLE);
                } else {
                    ivDown.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetCounterSvgResponse svgResponse) {
        if (paused) return;
        // Any status other than 200 shows the failed state and leaves the previous list untouched.
        if (svgResponse.getStatus() == 200) {
            floors = svgResponse.getData();
            if (ListUtils.isNotEmpty(floors)) {
                // Only the first floor with isChecked set is used; checkedPosition is set before
                // setNewData so the adapter draws that row as selected.
                for (int i=0;i<floors.size();i++){
                    if (floors.get(i).isChecked()) {
                        floorAdapter.checkedPosition = i;
                        if (TextUtils.isEmpty(floors.get(i).getImageUrl())) {
                            loading_view.hideAll();
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                            loadImage(floors.get(i).getImageUrl());
                        }
                        break;
                    }
                }
                ll_floor.setVisibility(View.VISIBLE);
                // With three or more floors the list is capped at 120dp and scrolls; shorter lists
                // keep the height from the layout.
                if (floors.size() >= 3) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                    params.height = DensityUtils.dp2px(this, 120);
                    recyclerView.setLayoutParams(params);
                }
                floorAdapter.setNewData(floors);
            } else {
                loading_view.hideAll();
                ll_empty.setVisibility(View.VISIBLE);
            }
        } else {
            loading_view.showFailed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume follows onNewIntent, so the new id is sent to the map view and requested there.
        counterId = intent.getLongExtra("counterId", 0);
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
        // Runs on every resume, so returning from another screen always reloads the floors for the
        // current counterId.
        mChaneseAllMapView.setCounterId(counterId);
        ShoppeApiManager.getInstance().getCounterSvg(this, counterId);
    }

    @OnClick({R.id.iv_up, R.id.cl_detail, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cl_detail:
                ActivityUtils.startActivity(this, ShoppeActivity.class, "counterId", counterId);
                break;
        }
    }
}
