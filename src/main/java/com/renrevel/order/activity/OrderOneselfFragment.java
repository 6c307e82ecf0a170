/*
 * Drives the store-pickup checkout screen. On lazy load it requests a settlement, for either one
 * SKU or a whole counter, and the counter's pickup location, then fills the product list, VIP
 * savings panel and Baidu map from EventBus responses. A successful settlement chains a
 * default-address lookup, whose response sets addressId and the contact line and then asks for a
 * type-9 price calculation; submitOrder refuses to run until that result arrives. Committing
 * checks the agreement box, pickup time and contact, shows a confirmation popup, then creates the
 * order, whose success opens payment and finishes the host activity.
 */
package com.renrevel.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.address.activity.AddressManagerActivity;
import com.renrevel.address.entities.AddressData;
import com.renrevel.address.entities.DefaultAddressResponse;
import com.renrevel.address.entities.DefaultDataAddress;
import com.renrevel.address.request.AddressApi;
import com.renrevel.base.activity.LazyLoadFragment;
import com.renrevel.base.view.LoadingView;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.cart.entities.CartSku;
import com.renrevel.cart.entities.Counters;
import com.renrevel.home.activity.BrowserActivity;
import com.renrevel.order.entities.CalculateReq;
import com.renrevel.order.entities.CounterSkuGetself;
import com.renrevel.order.entities.GoodsReq;
import com.renrevel.order.entities.Order;
import com.renrevel.order.entities.OrderCalculateData;
import com.renrevel.order.entities.OrderCalculateResponse;
import com.renrevel.order.entities.OrderCreateResponse;
import com.renrevel.order.entities.OrdersReq;
import com.renrevel.order.request.OrderApi;
import com.renrevel.order.view.NewOrderFirmListAdapter;
import com.renrevel.product.entities.SettlementResponse;
import com.renrevel.shoppe.activity.MapViewActivity;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ToastUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.luck.picture.lib.tools.DoubleUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderOneselfFragment extends LazyLoadFragment {

    @Bind(R.id.space2)
    View space2;
    @Bind(R.id.storeAddress)
    TextView storeAddress;
    @Bind(R.id.save)
    TextView save;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    @Bind(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @Bind(R.id.prdListRecyclerView)
    RecyclerView prdListRecyclerView;
    @Bind(R.id.pickPhone)
    TextView pickPhone;
    @Bind(R.id.pickUptime)
    TextView pickUptime;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.payAmount)
    TextView payAmount;
    @Bind(R.id.total_pay)
    TextView totalPay;
    @Bind(R.id.commit_order)
    TextView commitOrder;

    @Bind(R.id.protocol_agree_cb)
    CheckBox protocolAgreeCb;
    @Bind(R.id.protocol_tv)
    TextView protocolTv;
    @Bind(R.id.protocol_tv2)
    TextView protocolTv2;
    @Bind(R.id.storeMapUpLayout)
    TextView storeMapUpLayout;
    @Bind(R.id.counter_image_url)
    ImageView counter_image_url;
    @Bind(R.id.brandName)
    TextView brandName;
    @Bind(R.id.loading_view)
    LoadingView mLoadingView;
    @Bind(R.id.rootView)
    RelativeLayout rootView;

    @Bind(R.id.bmapView)
    MapView bmapView;

    @Bind(R.id.order_save)
    TextView orderSave;
    @Bind(R.id.tv_open_vip)
    TextView tvOpenVip;
    @Bind(R.id.tv_vip_save_tag)
    TextView tvVipSaveTag;
    @Bind(R.id.tv_vip_save)
    TextView tvVipSave;
    @Bind(R.id.tv_vip_rights)
    TextView tvVipRights;
    @Bind(R.id.tv_order_save)
    TextView tvOrderSave;
    @Bind(R.id.cl_not_open_vip)
    ConstraintLayout clNotOpenVip;
    @Bind(R.id.tv_bottom_vip_save)
    TextView tvBottomVipSave;
    @Bind(R.id.ll_open_vip)
    ConstraintLayout llOpenVip;

    /**
     * Result of the last successful type-9 calculation; it stays null until the first one arrives,
     * and submitOrder only recalculates instead of ordering while it is null.
     */
    private OrderCalculateData orderCalculateData;
    private NewOrderFirmListAdapter adapter;
    /**
     * Total payment from that calculation, shown in both amount labels and sent as the order's
     * overall payment.
     */
    private BigDecimal payment;
    private SettlementResponse.SettlementData settlementData;
    /**
     * Counters from the latest successful settlement; created empty in initView and replaced
     * wholesale on each settlement, so both request builders iterate whatever the last settlement
     * returned.
     */
    private List<Counters> counters;
    private long addressId; // 默认地址Id
    private long counterSkuId; // 专柜商品id
    private long counterId; // 专柜id
    private int goodsNumber; // 商品数量
    /**
     * Read from the arguments: true settles a single counter SKU with goodsNumber, false settles
     * the whole counter; lazyLoad and the VIP refresh in onResume both branch on it.
     */
    private boolean isFormPrd;

    /**
     * Pickup counter coordinates kept as the received strings; the map row tap is ignored unless
     * both are non-empty.
     */
    private String longitude;
    private String latitude;

    /**
     * Kept as a field so the same picker is reinitialised and reused each time the pickup time row
     * is tapped.
     */
    CityPickerView cityPicker = new CityPickerView();
    /**
     * Set only by the open-VIP button; the next onResume clears it and re-runs settlement so the
     * savings panel is rebuilt after returning from the VIP center.
     */
    private boolean openVipPending = false;

    /**
     * Adds one marker with the point icon at the given position; the caller sets the camera
     * separately, and nothing here clears markers added by earlier calls.
     */
    private void addStoreMarker(final LatLng latLng, BaiduMap baiduMap) {
        OverlayOptions options;

        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_point);

        //构建MarkerOption，用于在地图上添加Marker
        options = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        baiduMap.addOverlay(options);


    }

    /**
     * Builds one OrdersReq per settled counter, each with its SKU ids, counts and discount code,
     * and asks for amounts. The type is echoed back in OrderCalculateResponse, and the handler
     * here accepts only 9, so every caller passes 9.
     */
    private void requestCalculate(int type) {
        CalculateReq req = new CalculateReq();
        List<OrdersReq> ordersReqs = new ArrayList<>();
        for (int i = 0; i < counters.size(); i++) {
            OrdersReq ordersReq = new OrdersReq();
            Counters counter = counters.get(i);
            List<GoodsReq> goods = new ArrayList<>();
            for (CartSku sku : counter.getSkus()) {
                GoodsReq goodsReq = new GoodsReq();
                goodsReq.setSkuId(sku.getSkuId());
                goodsReq.setCount(sku.getGoodsNumber());
                goods.add(goodsReq);
            }
            ordersReq.setCounterId(counter.getCounterId());
            ordersReq.setDiscountCode(counter.getDiscountCode());
            ordersReq.setGoods(goods);
            ordersReqs.add(ordersReq);
        }
        req.setOrders(ordersReqs);
        req.setAddressId(addressId);
        // submitOrder sends the same acquire type, so the two request builders must stay in step
        // when either changes.
        req.setAcquireType("1");
        new OrderApi().calculateAmount(getActivity(), req, type);
    }

    /**
     * Rebuilds the request of requestCalculate and adds each counter's calculated payment, the
     * total payment and the pickup time text. With no calculation yet it shows a toast, starts a
     * new calculation and returns, so the user has to tap commit again.
     */
    private void submitOrder() {
        if (orderCalculateData == null) {
            Toast.makeText(getActivity(), "订单金额计算中，请稍后重试", Toast.LENGTH_SHORT).show();
            requestCalculate(9);
            return;
        }
        CalculateReq req = new CalculateReq();

        req.setActivityType(0);
        List<OrdersReq> ordersReqs = new ArrayList<>();
        for (int i = 0; i < counters.size(); i++) {
            OrdersReq ordersReq = new OrdersReq();
            Counters counter = counters.get(i);
            List<GoodsReq> goods = new ArrayList<>();
            for (CartSku sku : counter.getSkus()) {
                GoodsReq goodsReq = new GoodsReq();
                goodsReq.setSkuId(sku.getSkuId());
                goodsReq.setCount(sku.getGoodsNumber());
                goods.add(goodsReq);
            }
            ordersReq.setCounterId(counter.getCounterId());
            ordersReq.setDiscountCode(counter.getDiscountCode());
            ordersReq.setGoods(goods);
            ordersReqs.add(ordersReq);
            // Pairs each counter with its calculated order by comparing the ids as strings; for a
            // counter with no matching order setPayment is never called.
            for (Order order : orderCalculateData.getOrders()) {
                if (TextUtils.equals(order.getCounterId() + "", counter.getCounterId() + "")) {
                    ordersReq.setPayment(order.getPayment());
                    break;
                }
            }
        }
        req.setOrders(ordersReqs);
        req.setAddressId(addressId);
        req.setPayment(payment);
        req.setAcquireType("1");
        // The label text is sent verbatim, in the format written by the picker's onSelected.
        req.setTakeDeliveryTime(pickUptime.getText().toString());
        new OrderApi().createOrder(getActivity(), req, "OrderOneselfFragment");
    }

    /**
     * Packs the launch parameters into arguments; initView reads them back with the same keys.
     */
    public static OrderOneselfFragment newInstance(boolean isFormPrd, int goodsNumber, long counterSkuId, long counterId) {
        OrderOneselfFragment orderOneselfFragment = new OrderOneselfFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("counterSkuId", counterSkuId);
        bundle.putInt("goodsNumber", goodsNumber);
        bundle.putLong("counterId", counterId);
        bundle.putBoolean("isFormPrd", isFormPrd);
        orderOneselfFragment.setArguments(bundle);
        return orderOneselfFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_oneself_layout;
    }

    /**
     * Full-screen popup centred on rootView asking for confirmation; both buttons dismiss it, and
     * only the commit button calls submitOrder, before the dismiss.
     */
    private void showCommitDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_commit_layout, null, false);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        TextView cancel = view.findViewById(R.id.cancel);
        TextView commit = view.findViewById(R.id.commit);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOrder();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Configures the three-level wheel picker, used here for month, day and half-day, with the
     * current time in UTC+8 as the default selection. Example: calendar month index 4, day 7, in
     * the afternoon gives the defaults 5 plus the month character, 7 plus the day character, and
     * the afternoon label.
     */
    private void showPickupTimePicker() {
        Calendar calendar = Calendar.getInstance ();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Calendar months are zero-based, so index 4 becomes 5 before the month character is
        // appended.
        int month = calendar.get(Calendar.MONTH) + 1;

        String monthCode = month + "月";
        String dayCode = calendar.get(Calendar.DATE) + "日";
        // AM_PM is 0 before noon, which picks the morning label as the default third wheel.
        int isAm = calendar.get(Calendar.AM_PM);
        boolean isM = (isAm == 0);
        //预先设置的数据
        String leftCode = isM ? "上午" : "下午";

        //第一级滚轮是否循环滚动
        boolean provinceCyclic = false;

        // 第二级循环滚动
        boolean cityCyclic = false;

        // 第三级循环滚动
        boolean districtCyclic = false;


        // 设置展示
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择取货日期")
                //第一级循环
                .provinceCyclic(provinceCyclic)
                //第二级循环
                .cityCyclic(cityCyclic)
                //第三级循环
                .districtCyclic(districtCyclic)
                //设置默认月份
                .province(monthCode)
                //设置默认日期
                .city(dayCode)
                //设置默认上午/下午
                .district(leftCode)
                //自定义条目布局
                .setCustomItemLayout(R.layout.wheel_view_item)
                .setCustomItemTextViewId(R.id.tv)
                .build();
        cityPicker.initDate(getActivity());
        cityPicker.setConfig(cityConfig);
        //设置点击监听
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Writes the first wheel's code, a spaced dash, the second wheel's code, a space
                // and the third wheel's name; submitOrder later sends this text as the pickup
                // time. Cancelling leaves the label unchanged.
                pickUptime.setText(province.getCode() + " - " + city.getCode() + " " + district.getName());
            }

            @Override
            public void onCancel() {
            }
        });


        cityPicker.showCityPicker();
    }

    /**
     * Hides the map's scale and zoom controls, loads the currency symbol used by the adapter and
     * the savings labels, and copies the arguments into the fields that lazyLoad and onResume
     * read.
     */
    @Override
    protected void initView() {

        bmapView.showScaleControl(false);
        bmapView.showZoomControls(false);


        moneySymbol = getResources().getString(R.string.money_symbol);


        counters = new ArrayList<>();

        // The list's own vertical scrolling is switched off.
        prdListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Starts with no data; each successful settlement supplies the first counter's SKUs.
        adapter = new NewOrderFirmListAdapter(null, moneySymbol, true);
        prdListRecyclerView.setAdapter(adapter);
        prdListRecyclerView.setFocusable(false);

        counterSkuId = getArguments().getLong("counterSkuId", 0);
        goodsNumber = getArguments().getInt("goodsNumber", 0);
        counterId = getArguments().getLong("counterId", 0);
        isFormPrd = getArguments().getBoolean("isFormPrd");
    }


    /**
     * Handles the address picker started with request code 33 from the contact row. A returned
     * address replaces addressId and the contact text and triggers a new type-9 calculation; an OK
     * result without one resets the placeholder but keeps the previous addressId.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 33) {
                AddressData addressData = (AddressData) data.getSerializableExtra("selectAddress");
                if (addressData != null) {
                    addressId = addressData.getId();
                    pickPhone.setText(addressData.getCustomerContact());
                    requestCalculate(9);
                } else {
                    pickPhone.setText("请设置联系电话");
                }
            }
        }
    }

    /**
     * The map view is destroyed before ButterKnife.unbind clears the bound view fields, and the
     * fragment then stops receiving EventBus events.
     */
    @Override
    public void onDestroyView() {
        bmapView.onDestroy();
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the pickup counter info requested in lazyLoad; unlike the settlement, address and
     * order handlers, it does not check a request tag. On 200 it shows the branch location and,
     * when both coordinates are present, centres the map on them at zoom 18 and adds a marker;
     * parse or map exceptions are caught and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CounterSkuGetself selfData) {
        if (selfData.getStatus() == 200) {
            CounterSkuGetself.SelfInfo getSelfInfo = selfData.getData().getGetSelfInfo();
            storeAddress.setText(getSelfInfo.getBranchLocation());
            longitude = getSelfInfo.getLongitude();
            latitude = getSelfInfo.getLatitude();
            if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) return;
            //定义地图状态
            try {
                // LatLng takes latitude first, then longitude.
                LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                BaiduMap baiduMap = bmapView.getMap();
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.zoom(18f).target(latLng);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                baiduMap.setMapStatus(mapStatusUpdate);
                addStoreMarker(latLng, baiduMap);
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        bmapView.onResume();

        // Clearing the flag first means one return from the VIP center triggers a single
        // re-settlement; later resumes do nothing.
        if (openVipPending) {
            openVipPending = false;
            if (isFormPrd)
                new CartRequestManager().settleSkuSimple(getActivity(), counterSkuId, goodsNumber, "OrderOneselfFragment");
            else
                new CartRequestManager().settleCounter(getActivity(), counterId, "OrderOneselfFragment");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    /**
     * One handler for all eight clickable views, dispatched on the view id.
     */
    @OnClick({R.id.storeMapUpLayout, R.id.pickPhone, R.id.pickUptime, R.id.protocol_tv, R.id.protocol_tv2, R.id.commit_order, R.id.tv_open_vip, R.id.ll_open_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.storeMapUpLayout:
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) return;
                Intent intentMap = new Intent(getActivity(), MapViewActivity.class);
                intentMap.putExtra("title", "专柜地址");
                intentMap.putExtra("longitude", longitude);
                intentMap.putExtra("latitude", latitude);
                startActivity(intentMap);
                break;
            case R.id.pickPhone:
                Intent intent = new Intent(getActivity(), AddressManagerActivity.class);
                intent.putExtra("isSelect", true);
                // 33 must match the request code checked in onActivityResult.
                startActivityForResult(intent, 33);
                break;
            case R.id.pickUptime:
                showPickupTimePicker();
                break;
            case R.id.protocol_tv:
                Intent intent1 = new Intent(getActivity(), BrowserActivity.class);
                intent1.putExtra("title", "到店自取服务协议");
                intent1.putExtra("isFromOneSelf", true);
                startActivity(intent1);
                break;
            case R.id.protocol_tv2:
                Intent intent2 = new Intent(getActivity(), BrowserActivity.class);
                intent2.putExtra("title", getResources().getString(R.string.purchase));
                startActivity(intent2);
                break;
            case R.id.commit_order:
                // Rapid repeat taps are dropped before any check runs.
                if (DoubleUtils.isFastDoubleClick()) return;
                // Checks run in order: agreement box, pickup-time placeholder, contact
                // placeholder; the first failure shows a toast and stops, and only when all pass
                // does the confirmation popup open.
                if (!protocolAgreeCb.isChecked()) {
                    Toast.makeText(getActivity(), "请同意到店自取服务协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.equals(pickUptime.getText().toString(), "请设置取货时间")) {
                    Toast.makeText(getActivity(), "请设置取货时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.equals(pickPhone.getText().toString(), "请设置联系电话")) {
                    Toast.makeText(getActivity(), "请设置取货联系电话", Toast.LENGTH_SHORT).show();
                    return;
                }

                showCommitDialog();
                break;
            case R.id.tv_open_vip:
                // Only this entry sets openVipPending; the other VIP entry opens the same screen
                // without a refresh on return.
                openVipPending = true;
                ActivityUtils.startVipCenter(getActivity());
                break;
            case R.id.ll_open_vip:
                ActivityUtils.startVipCenter(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Starts two independent loads: a settlement tagged with this fragment's request id, and the
     * counter's pickup info, which uses counterId even when isFormPrd is true.
     */
    @Override
    protected void lazyLoad() {
        if (isFormPrd)
            new CartRequestManager().settleSkuSimple(getActivity(), counterSkuId, goodsNumber, "OrderOneselfFragment");
        else
            new CartRequestManager().settleCounter(getActivity(), counterId, "OrderOneselfFragment");

        new OrderApi().loadSelfCounterSku(getActivity(), counterId + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettlementResponse response) {
        // Responses tagged for other screens are ignored; for this one the loading view is hidden
        // whatever the status.
        if (!TextUtils.equals(response.getReqId(), "OrderOneselfFragment")) return;
        mLoadingView.hideAll();
        switch (response.getStatus()) {
            case 200:
                settlementData = response.getData();
                if (settlementData == null) return;
                counters.clear();
                counters.addAll(settlementData.getCounters());
                // Only the first counter's SKUs, name and logo are shown, while counters keeps
                // every counter for the request builders.
                Counters counter = settlementData.getCounters().get(0);
                adapter.setNewData(counter.getSkus());
                brandName.setText(counter.getCounterName());
                String url = counter.getCounterLogoUrl();
                if (url != null) {
                    ImageLoader.loadRoundImage(counter_image_url, url, 3);
                } else {
                    counter_image_url.setImageResource(R.drawable.default_imageview_bg);
                }
                // The default-address lookup is chained here, so the calculation that depends on
                // addressId first runs after a settlement.
                new AddressApi().findDefaultAddress(getActivity(), "OrderOneselfFragment");

                // Four cases follow from whether totalCutDownPrice is present and whether vipFlag
                // is 1. With a cut-down price, members see the amount already saved and others the
                // amount this order could save; without one, both see the yearly estimate from
                // getVipCartsSloganAmount. Members get the member panel and others the upsell
                // panel.
                BigDecimal total = settlementData.getTotalCutDownPrice();

                // vipFlag defaults to 0 in the user preferences, so a missing value is handled as
                // a non-member.
                int vipFlag = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getInt("vipFlag", 0);
                if (total != null) {
                    if (vipFlag == 1) {
                        clNotOpenVip.setVisibility(View.GONE);
                        llOpenVip.setVisibility(View.VISIBLE);
                        tvBottomVipSave.setText("会员已省 " + moneySymbol + " " + settlementData.getTotalCutDownPrice());
                        tvVipSave.setText(moneySymbol + " " + settlementData.getTotalCutDownPrice());
                        tvVipSaveTag.setText("番瓜会员已");
                    } else {
                        clNotOpenVip.setVisibility(View.VISIBLE);
                        llOpenVip.setVisibility(View.GONE);
                        tvBottomVipSave.setText("开通会员立省 " + moneySymbol + " " + settlementData.getTotalCutDownPrice());
                        tvOrderSave.setText(moneySymbol + " " + settlementData.getTotalCutDownPrice());
                        tvVipRights.setText(settlementData.getVipOrderSlogan());
                        orderSave.setText("番瓜会员，本单可省 ");
                    }
                } else {
                    if (vipFlag == 1) {
                        clNotOpenVip.setVisibility(View.GONE);
                        llOpenVip.setVisibility(View.VISIBLE);
                        tvVipSave.setText(moneySymbol + " " + settlementData.getVipCartsSloganAmount());
                        tvVipSaveTag.setText("番瓜会员已开通全年预计可");
                        tvBottomVipSave.setText("番瓜会员已开通全年预计可省 " + moneySymbol + " " + settlementData.getVipCartsSloganAmount());
                    } else {
                        clNotOpenVip.setVisibility(View.VISIBLE);
                        llOpenVip.setVisibility(View.GONE);
                        tvVipRights.setText(settlementData.getVipOrderSlogan());
                        tvOrderSave.setText(moneySymbol + " " + settlementData.getVipCartsSloganAmount());
                        orderSave.setText("开通番瓜会员全年预计可省");
                        tvBottomVipSave.setText("开通番瓜会员全年预计可省  " + moneySymbol + " " + settlementData.getVipCartsSloganAmount());
                    }
                }
                break;
            // Status 500 shows the server message in a toast; other non-200 statuses change
            // nothing else.
            case 500:
                ToastUtils.showToast(getActivity(), response.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Set in initView before the adapter is created; the settlement handler concatenates it into
     * the savings labels.
     */
    private String moneySymbol;

    /**
     * Accepts only type-9 calculations and checks no request tag. On 200 with data it stores the
     * result and total and writes the symbol, a space and the total into both amount labels, for
     * example the symbol followed by 128.50; other statuses keep the earlier values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCalculateResponse calculateResponse) {
        if (calculateResponse.getType() != 9) return;
        switch (calculateResponse.getStatus()) {
            case 200:
                orderCalculateData = calculateResponse.getData();
                if (orderCalculateData != null) {
                    payment = orderCalculateData.getTotalPayment();
                    payAmount.setText(getResources().getString(R.string.money_symbol) + " " + payment);
                    totalPay.setText(getResources().getString(R.string.money_symbol) + " " + payment);
                }
                break;
        }
    }

    /**
     * Uses the default address only when the status is 200 and the data holds one; otherwise the
     * contact placeholder is shown and addressId keeps its previous value, 0 at first. A
     * calculation is requested in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultAddressResponse addressResponse) {
        if (!TextUtils.equals(addressResponse.getReqId(), "OrderOneselfFragment")) return;
        AddressData defaultAddress = null;
        if (addressResponse.getStatus() == 200) {
            DefaultDataAddress data = addressResponse.getData();
            if (data != null) {
                defaultAddress = data.getDefaultAddress();
            }
        }
        if (defaultAddress != null) {
            addressId = defaultAddress.getId();
            pickPhone.setText(defaultAddress.getCustomerContact());
        } else {
            pickPhone.setText("请设置联系电话");
        }
        requestCalculate(9);
    }

    /**
     * On success opens the payment screen with the host order code and, when a calculation exists,
     * its total as text, sets the application's isInitialized flag and finishes the host activity;
     * on failure shows the server message and leaves the screen open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCreateResponse orderResponse) {
        if (!TextUtils.equals(orderResponse.getReqId(), "OrderOneselfFragment")) return;
        if (orderResponse.getStatus() == 200) {
            Toast.makeText(getActivity(), "订单创建成功 ", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getActivity(), OrderPayActivity.class);
            intent.putExtra("isFromOneself", true);
            intent.putExtra("orderCode", orderResponse.getData().getHostOrderCode());
            if (orderCalculateData != null) {
                intent.putExtra("paymoney", orderCalculateData.getTotalPayment() + "");
            }
            startActivity(intent);
            MyApplication.getAppInstance().isInitialized = true;
            getActivity().finish();
        } else {
            String message = orderResponse.getMessage();
            Toast.makeText(getActivity(), "订单创建失败 " + message, Toast.LENGTH_SHORT).show();
        }
    }

}
