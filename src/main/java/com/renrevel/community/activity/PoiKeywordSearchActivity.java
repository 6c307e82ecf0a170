/*
 * Finds the device once with the AMap location client, then runs AMap POI keyword searches and
 * lists the results under a header that has a no-address row and a city row. The location callback
 * fills city, coordinates and keyword and starts the first search. Each later edit of the input
 * box starts another search. onPoiSearched accepts only results for the latest query and installs
 * a fresh adapter. The header rows and finishWithLocation post a GetLocationEvent on the default
 * EventBus and finish the activity.
 */
package com.renrevel.community.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renrevel.R;
import com.renrevel.community.base.CommonBaseActivity;
import com.renrevel.community.entities.GetLocationEvent;
import com.renrevel.community.entities.PoiAddressBean;
import com.renrevel.community.lists.PoiKeywordSearchAdapter;
import com.renrevel.community.refresh.PullToRefreshRecyclerView;
import com.renrevel.community.view.KeeperTitleView;
import com.renrevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PoiKeywordSearchActivity extends CommonBaseActivity implements PoiSearch.OnPoiSearchListener {
    TextView cityText;
    private PoiResult poiResult;
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private EditText keywordInput;
    private PullToRefreshRecyclerView recyclerView;
    /**
     * Stays empty until a location fix succeeds, then holds "(longitude,latitude)". Only
     * finishWithLocation sends it on. The city row sends the city name from the fix, or an empty
     * string if no fix has arrived.
     */
    String coordinates = "";
    @Bind(R.id.keepter_titler)
    KeeperTitleView keeperTitleView;
    String city = "";
    /**
     * Holds the located address at first, then whatever the input box contains after each edit.
     */
    private String keyword = "";
    /**
     * searchPoi resets this to 0 on every call, so only the first page is requested.
     */
    private int pageNum = 0;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * On errorCode 0, copies the address and city, shows the city in the header, and formats
     * coordinates. For example, longitude 116.4 and latitude 39.9 give "(116.4,39.9)". It then
     * searches for the address. A null location or a non-zero code changes nothing.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (amapLocation.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
                    sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
                    sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
                    sb.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n");
                    sb.append("省            : " + amapLocation.getProvince() + "\n");
                    sb.append("市            : " + amapLocation.getCity() + "\n");
                    sb.append("区            : " + amapLocation.getDistrict() + "\n");
                    sb.append("地    址    : " + amapLocation.getAddress() + "\n");
                    keyword = amapLocation.getAddress();
                    city = amapLocation.getCity();
                    cityText.setText(city);
                    coordinates = "(" + amapLocation.getLongitude() + "," + amapLocation.getLatitude() + ")";
                    searchPoi();
                    Log.i(" location.getAddress()", amapLocation.getAddress());
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poi_keyword_search;
    }

    /**
     * Permission is requested before the client starts. A later grant restarts the client in
     * onRequestPermissionsResult. initView has to run before the watcher is added, because it is
     * the step that looks up keywordInput.
     */
    @Override
    protected void initViews() {
        requestLocationPermission();
        startLocation();
        initView();
        addSearchTextWatcher();
    }

    /**
     * Shows the system request, with request code 1, only on Android 6.0 and later and only while
     * coarse location is not yet granted. The check returns 0 when the permission is granted.
     */
    public void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != 0) {
                Log.e("permission", "动态申请");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
    }


    private void initView() {
        keeperTitleView.setLeftImage(R.drawable.community_left);
        keeperTitleView.setLeftBackAction(this);
        keeperTitleView.setCenterTitle("添加位置");
        recyclerView = findViewById(R.id.recyclerView);
        keywordInput = findViewById(R.id.et_keyword);
        View headView = View.inflate(this, R.layout.add_head_search_adress, null);
        cityText = headView.findViewById(R.id.tv_city);
        //无地址按钮
        headView.findViewById(R.id.ln_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new GetLocationEvent("", ""));
                finish();
            }
        });
        headView.findViewById(R.id.ln_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new GetLocationEvent(city, ""));
                finish();
            }
        });
        recyclerView.addHeaderView(headView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Paging, pull-to-refresh and the footer are all switched off, so the list shows a single
        // result page.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setFooterEnabled(false);
    }

    private AMapLocationClientOption createLocationOption() {
        // High-accuracy mode with address lookup gives the callback city and address text.
        // One-shot mode with the latest fix yields a single result per start.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        //单次定位，返回最近的定位结果
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        // This setter is static, so the HTTP choice applies to the AMap location clients in
        // general, not just to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //开启wifi扫描
        option.setWifiScan(true);
        //启用定位缓存
        option.setLocationCacheEnable(true);
        return option;
    }

    private void addSearchTextWatcher() {
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every character change, so each keystroke starts a new asynchronous
                // search, and onPoiSearched drops results from older queries. Emptying the box
                // sets keyword to "" and only shows a toast, so the last results stay listed.
                keyword = String.valueOf(charSequence);
                if ("".equals(keyword)) {
                    ToastUtils.showToast(PoiKeywordSearchActivity.this, "请输入搜索关键字");
                    return;
                } else {
                    searchPoi();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void startLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = createLocationOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }


    /**
     * Posts the given text together with the device's own fix, which is empty if none arrived, and
     * then closes.
     */
    public void finishWithLocation(String input) {
        EventBus.getDefault().post(new GetLocationEvent(input, coordinates));
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stopLocation();//停止定位
        locationClient.onDestroy();
    }

    protected void searchPoi() {
        // Builds a fresh query on every call and stores it in poiQuery, which onPoiSearched
        // compares results against. The query uses keyword with empty category and city strings
        // and asks for 50 items from page 0.
        pageNum = 0;
        poiQuery = new PoiSearch.Query(keyword, "", "");
        poiQuery.setPageSize(50);
        poiQuery.setPageNum(pageNum);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only code 1000 counts as success. Any other code is shown as a bare number in a toast.
        if (rCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Results for a query that a newer search has replaced are ignored without any
                // message.
                if (poiResult.getQuery().equals(poiQuery)) {
                    this.poiResult = poiResult;
                    ArrayList<PoiAddressBean> mPOIBeanList = new ArrayList<>();
                    List<PoiItem> poiItems = this.poiResult.getPois();
                    this.poiResult.getSearchSuggestionCitys();
                    // Each item becomes a PoiAddressBean holding longitude and latitude as decimal
                    // strings, plus the title, snippet, province, city and district names.
                    for (PoiItem item : poiItems) {
                        // 获取经纬度对象
                        LatLonPoint llp = item.getLatLonPoint();
                        double lon = llp.getLongitude();
                        double lat = llp.getLatitude();
                        // 获取各类描述
                        String title = item.getTitle();// 标题
                        String text = item.getSnippet();// 内容
                        String Province = item.getProvinceName();//省份
                        String City = item.getCityName();//市
                        String Area = item.getAdName();//县区
                        mPOIBeanList.add(new PoiAddressBean(String.valueOf(lon), String.valueOf(lat), title, text, Province, City, Area));
                    }
                    PoiKeywordSearchAdapter adapter = new PoiKeywordSearchAdapter(this,mPOIBeanList);
                    recyclerView.setAdapter(adapter);
                }
            } else {
                ToastUtils.showToast(PoiKeywordSearchActivity.this, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtils.showToast(PoiKeywordSearchActivity.this, rCode + "");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked, and only the first result decides. On a grant, the client
        // created in initViews is started again, since its first start may have run without
        // permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "已授权", Toast.LENGTH_SHORT)
                    .show();
            locationClient.startLocation();
        } else {
            Toast.makeText(this, "拒绝授权", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Required by OnPoiSearchListener. No single-item lookup is started in this activity.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
