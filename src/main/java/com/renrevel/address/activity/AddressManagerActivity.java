/*
 * Shows the user's saved addresses in a vertical list and keeps that list in step with server
 * replies delivered through EventBus. Every onResume asks AddressApi for the full list again, so
 * an address added in AddressAddActivity appears when the user returns. When the screen is started
 * with isSelect set, tapping a row returns that address to the caller as the selectAddress result.
 * Replies to set-default and delete edit the cached addresses list in place and refresh the
 * adapter instead of reloading.
 */
package com.renrevel.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.R;
import com.renrevel.address.adapter.AddressAdapter;
import com.renrevel.address.entities.AddressData;
import com.renrevel.address.entities.AddressDeleteResponse;
import com.renrevel.address.entities.AddressListResponse;
import com.renrevel.address.entities.AddressSetDefaultResponse;
import com.renrevel.address.request.AddressApi;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.LoadingView;
import com.renrevel.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManagerActivity extends BaseActivity {
    private ImageButton addButton;
    private AddressApi request;
    private AddressAdapter adapter;
    private RecyclerView addressList;
    private TextView emptyView;
    /**
     * This is the same list object given to the adapter, so in-place edits by the default and
     * delete handlers show up after notifyDataSetChanged. It stays null until a non-empty list
     * arrives.
     */
    private List<AddressData> addresses; //所有地址列表
    /**
     * Read once from the launching Intent. Only in this mode does tapping a row finish the screen
     * with a result.
     */
    private boolean isSelectMode = false; //是否是选择模式
    private LoadingView loadingView;


    private void initView() {
        loadingView = findViewById(R.id.loading_view);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {
                AddressManagerActivity.this.finish();
            }

            // Retry shows the content again and resends the list request; the outcome comes back
            // through the AddressListResponse handler.
            @Override
            public void onFailedClickListener() {
                loadingView.showContent();
                getRequest().listAddress(AddressManagerActivity.this);
            }
        });
        addressList = findViewById(R.id.loction_lv);
        addButton = findViewById(R.id.adress_add);
        emptyView = findViewById(R.id.empty_address_layuout);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the add screen without the isUpdate extra, so it opens in insert mode.
                Intent intent = new Intent(AddressManagerActivity.this, AddressAddActivity.class);
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        addressList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
    }

    private AddressApi getRequest() {
        if (request == null) {
            request = new AddressApi();
        }
        return request;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.loction_manager_layout);
        Intent intent = getIntent();
        isSelectMode = intent.getBooleanExtra("isSelect", false); //判断是否是选择模式
        initView();
        initTitleBar();
        mTvTitle.setText(getResources().getString(R.string.address_used));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Status 200 rebuilds the adapter from the new data, 500 shows the server's message, and 0
     * switches the loading view to its failed state with retry. Any other status leaves the screen
     * as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressListResponse response) {
        int status = response.getStatus();
        switch (status) {
            case 200:
                loadingView.hideAll(); //隐藏进度条
                List<AddressData> data = response.getData();
                if (data != null && data.size() > 0) { //有地址数据
                    emptyView.setVisibility(View.GONE);
                    addressList.setVisibility(View.VISIBLE);
                    addresses = data;
                    // A new adapter is built on every successful load, so the click listener is
                    // attached again each time and reads from this response's data.
                    adapter = new AddressAdapter(this, data);
                    if (isSelectMode) { //选择模式下，监听地址点击
                        adapter.setOnItemClickListener(new AddressAdapter.OnAddressItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (isSelectMode) {
                                    // The chosen AddressData goes into the result Intent as a
                                    // Serializable extra for the caller to read.
                                    AddressData addressData = data.get(position);
                                    Intent intent = new Intent();
                                    intent.putExtra("selectAddress", addressData);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        });
                    }
                    addressList.setAdapter(adapter);
                } else { //没有地址
                    emptyView.setVisibility(View.VISIBLE);
                    addressList.setVisibility(View.GONE);
                }
                break;
            case 500:
                ToastUtils.showToast(this, response.getMessage());
                loadingView.hideAll(); //隐藏进度条
                break;
            case 0:
                loadingView.showFailed();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Reloads every time the screen returns to the foreground, not only when it is first
        // created.
        super.onResume();
        getRequest().listAddress(this);
    }

    /**
     * 设置默认地址回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressSetDefaultResponse response) {
        int status = response.getStatus();
        if (status == 200) {
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
            // Exactly one entry ends up marked as default: the one whose id matches the reply,
            // with all others cleared. Ids are compared as strings, so numbers of different types
            // still match; for example, 42 and 42L both become "42".
            for (int i = 0; i < addresses.size(); i++) {
                AddressData address = addresses.get(i);
                if (TextUtils.equals("" + response.getId(), "" + address.getId())) {
                    address.setDefaultAddress(1);
                } else {
                    address.setDefaultAddress(0);
                }
            }
        } else {
            Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show();
        }
        // Also runs on failure, which redraws the rows from the unchanged list.
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除地址回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressDeleteResponse response) {
        int status = response.getStatus();
        if (status == 200) {
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            boolean needSetNewDefault = false; //删除默认地址，标记需要再次设置默认地址
            // Removes the first entry with the reply's id and stops there. For example, deleting A
            // from [A (default), B, C] leaves [B, C], and because A was the default, B is promoted
            // to default locally without another request.
            for (int i = 0; i < addresses.size(); i++) {
                AddressData address = addresses.get(i);
                if (TextUtils.equals("" + response.getId(), "" + address.getId())) {
                    if (addresses.get(i).getDefaultAddress() == 1) { //被删除的是默认地址，需要重新设置新的默认地址
                        needSetNewDefault = true;
                    }
                    addresses.remove(i);
                    break;
                }
            }
            if (needSetNewDefault && addresses.size() > 0) {
                AddressData addressData = addresses.get(0);
                addressData.setDefaultAddress(1);
            }
            adapter.notifyDataSetChanged();
            // When the last address is removed, the empty view replaces the list, matching the
            // empty case of the list handler.
            if (addresses.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                addressList.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
