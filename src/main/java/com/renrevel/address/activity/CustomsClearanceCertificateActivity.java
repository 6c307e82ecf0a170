/*
 * Lists the user's real-name identity records and lets the user add one, open one, or, when the
 * screen is started from an order, pick one. The identities list is created once in onCreate and
 * shared with IdentityAdapter, and the list handler refills it in place. Every onResume, and every
 * successful set-default or delete reply, triggers a full reload through a new AddressApi rather
 * than a local edit. Replies arrive on the main thread through EventBus, which is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.renrevel.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.address.adapter.IdentityAdapter;
import com.renrevel.address.entities.DeleteAppuserIdentityResponse;
import com.renrevel.address.entities.ListAppUserIdentityResponse;
import com.renrevel.address.entities.SetDefaultIdentityResponse;
import com.renrevel.address.request.AddressApi;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.LoadingView;
import com.renrevel.utils.ToastUtils;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomsClearanceCertificateActivity extends BaseActivity {
    private RecyclerView certificateList;
    private TextView emptyView;
    private ImageButton addButton;
    /**
     * Set from the launching Intent. When true, tapping a row returns the identity to the caller
     * instead of opening the detail screen.
     */
    private boolean isFromOrder; //是否从订单实名认证页进来
    private IdentityAdapter adapter;
    /**
     * The adapter was built with this same object, so it is refilled with clear and addAll rather
     * than reassigned.
     */
    List<ListAppUserIdentityResponse.Identity> identities; //身份证列表
    private LoadingView loadingView;


    private void initView() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {
                CustomsClearanceCertificateActivity.this.finish();
            }

            @Override
            public void onFailedClickListener() {
                loadingView.showContent();
                loadIdentities(); //重新获取数据
            }
        });
        certificateList = (RecyclerView) findViewById(R.id.certificateList);
        addButton = (ImageButton) findViewById(R.id.certificate_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap that comes too soon after the first is dropped, so one click opens
                // only one authentication screen.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(CustomsClearanceCertificateActivity.this, RealNameAuthenticationActivity.class);
                startActivity(intent);
            }
        });
        //添加关务身份证
        findViewById(R.id.ll_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(CustomsClearanceCertificateActivity.this, RealNameAuthenticationActivity.class);
                startActivity(intent);
            }
        });
        emptyView = (TextView) findViewById(R.id.empty_layuout);
    }

    //获取身份证列表
    private void loadIdentities() {
        // Each reload builds a new AddressApi. The reply is handled by the
        // ListAppUserIdentityResponse subscriber.
        AddressApi requester = new AddressApi();
        requester.listIdentity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.customs_clearance_certificate_layout);
        initView();
        initTitleBar();
        mTvTitle.setText("我的实名认证");
        Intent intent = getIntent();
        isFromOrder = intent.getBooleanExtra("isFromOrder", false); //是否从订单页进入
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        certificateList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        identities = new ArrayList<>();
        adapter = new IdentityAdapter(this, identities);
        adapter.setOnItemActionListener(new IdentityAdapter.OnIdentityActionListener() {
            @Override
            public void onItemAction(int position, boolean isSetDefault) {
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                if (identities != null) {
                    ListAppUserIdentityResponse.Identity identity = identities.get(position);
                    if (isFromOrder && !isSetDefault) { //订单页点击某条列表返回到订单页
                        Intent intent = new Intent();
                        intent.putExtra("identity", identity);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else { //进入详情或编辑页
                        Intent intent = new Intent(CustomsClearanceCertificateActivity.this, RealNameAuthenticationActivity.class);
                        intent.putExtra("identity", identity);
                        startActivity(intent);
                    }
                }
            }
        });
        certificateList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取身份证列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListAppUserIdentityResponse response) {
        // Any status other than 200 shows the retry view and a toast. Empty or null data swaps the
        // list for the empty view.
        int status = response.getStatus();
        if (status == 200) { //获取成功
            loadingView.hideAll();
            List<ListAppUserIdentityResponse.Identity> data = response.getData();
            if (data == null || data.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                certificateList.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                certificateList.setVisibility(View.VISIBLE);
                // Refilled in place, so the positions the adapter passes back index into the
                // current data.
                identities.clear();
                identities.addAll(data);
                adapter.notifyDataSetChanged();
            }
        } else { //获取失败
            loadingView.showFailed();
            ToastUtils.showToast(this, "获取数据失败，请稍后再试");
        }
    }

    @Override
    protected void onResume() {
        // Reloading here also refreshes the list after the user returns from the add or edit
        // screen.
        super.onResume();
        //进入页面就获取身份证列表
        loadIdentities();
    }

    /**
     * 设置默认身份证回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetDefaultIdentityResponse response) {
        // On success the whole list is fetched from the server again, so the adapter shows the new
        // default.
        int status = response.getStatus();
        if (status == 200) {
            ToastUtils.showToast(this, "设置成功");
            //重新获取身份证列表
            loadIdentities();
        } else {
            ToastUtils.showToast(this, "设置失败");
        }
    }

    /**
     * 删除身份证回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteAppuserIdentityResponse response) {
        // After a delete, the list is reloaded from the server's reply rather than having the row
        // removed locally.
        int status = response.getStatus();
        if (status == 200) {
            ToastUtils.showToast(this, "删除成功");
            //重新获取身份证列表
            loadIdentities();
        } else {
            ToastUtils.showToast(this, "删除失败");
        }
    }
}
