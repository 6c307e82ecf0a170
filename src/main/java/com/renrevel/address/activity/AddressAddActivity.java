/*
 * Lets the user enter a delivery address, either a new one or an existing one passed in through
 * the launching Intent, and submits it to the server as JSON. onCreate reads the isUpdate flag
 * and, for an edit, copies the stored names and region codes into the fields. The region picker
 * overwrites province, city and county together with their codes. saveAddress validates everything
 * and sends an insert or an update through the lazily created AddressApi. The screen closes only
 * when an AddressSaveResponse or AddressUpdateResponse with status 200 arrives on the main thread
 * through EventBus.
 */
package com.renrevel.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.address.entities.AddressData;
import com.renrevel.address.entities.AddressSaveResponse;
import com.renrevel.address.entities.AddressUpdateResponse;
import com.renrevel.address.entities.ProvinceResponse;
import com.renrevel.address.request.AddressApi;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.home.activity.BrowserActivity;
import com.renrevel.utils.ListUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private TextView saveButton;
    private RelativeLayout askLayout;
    private RelativeLayout locationSelectLayout;
    private AddressApi request;
    private TextView locationText;
    /**
     * Each region code is paired with a display name below, and both are written together, either
     * by the picker callback or by onCreate; saveAddress sends both.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    CityPickerView cityPicker = new CityPickerView();
    /**
     * On a new address these start empty rather than null, so the TextUtils.isEmpty checks in
     * saveAddress treat a region that was never picked as missing.
     */
    private String province = "";
    private String city = "";
    private String county = "";
    /**
     * Set once in onCreate from the launching Intent; it decides both the title and whether
     * saveAddress sends an update or an insert.
     */
    private boolean isUpdate = false;
    /**
     * The record being edited. On save only its id is reused; every other value is read from the
     * widgets and the region fields.
     */
    private AddressData address;

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name, then phone
     * format, then province and city, then the street detail. County is optional, so an area
     * picked only down to city level still saves, and in that case a new address leaves the county
     * keys out of the JSON while an edit sends them empty, so the old county is not kept.
     */
    private void saveAddress(boolean isUpdate) {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String ads = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("姓名不能为空");
            return;
        }
        if (!ListUtils.isMobileNumber(phone)) {
            showToast("请正确输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            showToast("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(ads)) {
            showToast("详细地址不能为空");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // Only an edit includes the id; a new address is sent without one.
            if (isUpdate && address != null) {
                object.put("id", address.getId());
            }
            object.put("customerName", name);
            object.put("customerContact", phone);
            object.put("customerAddress", ads);
            object.put("customerProvince", province);
            object.put("provinceCode", provinceCode);
            object.put("customerCity", city);
            object.put("cityCode", cityCode);
            if (isUpdate || !TextUtils.isEmpty(county)) {
                object.put("customerCounty", county);
                object.put("countyCode", countyCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing else happens here. The form stays as filled until a matching response event is
        // posted to the subscribers below.
        if (isUpdate) {
            getRequest().updateAddress(this, object.toString());
        } else {
            getRequest().insertAddress(this, object.toString());
        }

    }

    /**
     * Builds a fresh config on every call, opening on a fixed default province, city and district
     * with the custom wheel item layout. It then re-initialises the shared picker with this
     * Activity before showing it.
     */
    private void showCityPicker() {
        CityConfig cityConfig = new CityConfig.Builder().title("选择城市").province("北京市").city("北京市").district("东城区")
                .setCustomItemLayout(R.layout.wheel_view_item).setCustomItemTextViewId(R.id.tv).build();


        cityPicker.init(this);
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                if (province != null) {
                    AddressAddActivity.this.province = province.getName();
                    AddressAddActivity.this.provinceCode = province.getCode();
                }
                if (city != null) {
                    AddressAddActivity.this.city = city.getName();
                    AddressAddActivity.this.cityCode = city.getCode();
                }
                if (district != null) {
                    AddressAddActivity.this.county = district.getName();
                    AddressAddActivity.this.countyCode = district.getCode();
                } else {
                    AddressAddActivity.this.county = "";
                    AddressAddActivity.this.countyCode = "";
                }
                locationText.setText(AddressAddActivity.this.province + " " + AddressAddActivity.this.city + " " + AddressAddActivity.this.county);
            }

            @Override
            public void onCancel() {

            }
        });

        cityPicker.showCityPicker();
    }

    private void initView() {
        nameEdit = findViewById(R.id.name_edt);
        phoneEdit = findViewById(R.id.phone_num_edt);
        addressEdit = findViewById(R.id.address_edt);
        saveButton = findViewById(R.id.address_save);
        saveButton.setOnClickListener(this);
        askLayout = findViewById(R.id.address_ask_layout);
        locationSelectLayout = findViewById(R.id.loction_select_layout);
        askLayout.setOnClickListener(this);
        locationSelectLayout.setOnClickListener(this);
        locationText = findViewById(R.id.loction_tv);
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Created on first use and then reused, so inserts and updates go through the same AddressApi
     * instance.
     */
    private AddressApi getRequest() {
        if (request == null) {
            request = new AddressApi();
        }
        return request;
    }

    /**
     * A window token identifies the whole window, so phoneEdit's token dismisses the keyboard
     * whichever field has focus. This clears the keyboard away before the picker opens.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0); //隐藏键盘
    }

    @Override
    public void onClick(View v) {
        // Save passes the flag set in onCreate, so the same button inserts or updates depending on
        // how the screen was opened.
        switch (v.getId()) {
            case R.id.address_save:
                saveAddress(isUpdate); //保存地址
                break;
            case R.id.address_ask_layout:
                // Opens the browser screen with only a title extra; no address is added here.
                Intent toAsk = new Intent(AddressAddActivity.this, BrowserActivity.class);
                toAsk.putExtra("title", getResources().getString(R.string.purchase2));
                startActivity(toAsk);
                break;
            case R.id.loction_select_layout:
                hideKeyboard(); //隐藏键盘
                showCityPicker(); //调起省市区选择面板
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request can be sent and unregistered in onDestroy. Response events
        // therefore reach this screen for its whole life, including while it is in the background.
        EventBus.getDefault().register(this);
        setContentView(R.layout.address_add_layout);
        initView();
        initTitleBar();
        Intent intent = getIntent();
        isUpdate = intent.getBooleanExtra("isUpdate", false); //判断是添加还是更新地址
        if (isUpdate) {
            mTvTitle.setText("修改收货地址");
            address = (AddressData) intent.getSerializableExtra("address"); //获取地址信息
            if (address != null) {
                nameEdit.setText(address.getCustomerName()); //姓名
                phoneEdit.setText(address.getCustomerContact()); //手机号
                addressEdit.setText(address.getCustomerAddress()); //详细地址
                locationText.setText(address.getCustomerProvince() + " " + address.getCustomerCity() + " " + address.getCustomerCounty());//所在地区
                // Copying the names and codes into the fields lets the user save without reopening
                // the picker, because saveAddress checks these fields, not the label.
                province = address.getCustomerProvince(); //省
                city = address.getCustomerCity(); //市
                county = address.getCustomerCounty(); //区
                provinceCode = address.getProvinceCode(); //省code
                cityCode = address.getCityCode(); //市code
                countyCode = address.getCountyCode(); //区code
            }
        } else {
            mTvTitle.setText("新增收货地址");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProvinceResponse response) {

    }

    /**
     * Only status 200 closes the screen. Any other status keeps the form open so the user can try
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressSaveResponse response) {
        int status = response.getStatus();
        if (status == 200) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works the same way as the save handler, but for edits: the screen stays open unless the
     * status is 200.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressUpdateResponse response) {
        int status = response.getStatus();
        if (status == 200) {
            Toast.makeText(this, "更新成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "更新失败", Toast.LENGTH_SHORT).show();
        }
    }
}
