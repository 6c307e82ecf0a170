/*
 * Shows where a counter is on the map: the title the caller passes, and the map centred on the
 * caller's "latitude" / "longitude" (strings) with a point marking the place. Opened from the
 * pickup order screens (专柜地址).
 */
package com.renrevel.shoppe.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;

public class MapViewActivity extends BaseActivity {

    private MapView mapView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        initTitleBar();
        mTvTitle.setText(getIntent().getStringExtra("title"));

        mapView = findViewById(R.id.bmapView);
        LatLng target = new LatLng(Double.parseDouble(getIntent().getStringExtra("latitude")),
                Double.parseDouble(getIntent().getStringExtra("longitude")));
        BaiduMap baiduMap = mapView.getMap();
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target).zoom(18.0f);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        baiduMap.addOverlay(new MarkerOptions().position(target).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point)));
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
