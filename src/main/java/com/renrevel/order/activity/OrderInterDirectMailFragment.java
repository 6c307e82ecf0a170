/*
 * Runs the order confirmation page for directly mailed overseas goods. It loads a settlement for a
 * single SKU, a product activity or a whole counter, then the default address and identity, asks
 * the server for amounts, and finally creates the order. Each network call goes through a request
 * helper, and its result comes back as an EventBus event; most handlers drop results whose request
 * id is not TAG. Shared fields such as countersList, settlementData, calculateData, addressId,
 * identificationId and selectedCoupon link the handlers. The address, identity, coupon and
 * melon-seed choices all feed requestCalculate, and the confirm button runs a chain of checks
 * before submitOrder.
 */
package com.renrevel.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrevel.utils.ListUtils;
import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.address.request.AddressApi;
import com.renrevel.address.activity.AddressAddActivity;
import com.renrevel.address.activity.AddressManagerActivity;
import com.renrevel.address.activity.CustomsClearanceCertificateActivity;
import com.renrevel.address.activity.RealNameAuthenticationActivity;
import com.renrevel.address.activity.UploadIndentityPicActivity;
import com.renrevel.address.entities.AddressData;
import com.renrevel.address.entities.DefaultAddressResponse;
import com.renrevel.address.entities.DefaultDataAddress;
import com.renrevel.address.entities.DefaultIdentityResponse;
import com.renrevel.address.entities.ListAppUserIdentityResponse;
import com.renrevel.base.view.LoadingView;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.cart.entities.CartSku;
import com.renrevel.cart.entities.Counters;
import com.renrevel.cart.entities.Gift;
import com.renrevel.cart.entities.GiftClick;
import com.renrevel.cart.view.GiftAdapter;
import com.renrevel.home.activity.BrowserActivity;
import com.renrevel.order.request.OrderApi;
import com.renrevel.order.entities.CalculateReq;
import com.renrevel.order.entities.GoodsReq;
import com.renrevel.order.entities.Order;
import com.renrevel.order.entities.OrderCalculateData;
import com.renrevel.order.entities.OrderCalculateResponse;
import com.renrevel.order.entities.OrderCoupon;
import com.renrevel.order.entities.OrderCouponReq;
import com.renrevel.order.entities.OrderCouponResponse;
import com.renrevel.order.entities.OrderCreateResponse;
import com.renrevel.order.view.AddressDialogFragment;
import com.renrevel.order.view.OrderCouponSelectAdapter;
import com.renrevel.order.view.NewOrderFirmListAdapter;
import com.renrevel.order.view.NormalDialogFragment;
import com.renrevel.order.view.SwitchButton;
import com.renrevel.product.entities.OrderCreateActivityInfo;
import com.renrevel.product.entities.SettlementResponse;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ToastUtils;
import com.renrevel.view.AlertDialog;
import com.luck.picture.lib.tools.DoubleUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 海外直邮-确认订单
 */
public class OrderInterDirectMailFragment extends Fragment implements View.OnClickListener{
    /**
     * Request id attached to the settlement, default-address and order-create calls. Their event
     * handlers drop any response whose reqId differs, so results posted for other screens that use
     * the same request helpers are ignored here.
     */
    private static final String TAG = "OrderInterDirectMailFragment";

    /**
     * Request id used for default-identity lookups. The identity handler never compares it, so it
     * reacts to every DefaultIdentityResponse posted while this fragment is registered.
     */
    private static final String TAG1 = "orderpay";

    /**
     * Request code for picking from the address list, whose result carries a serialized
     * AddressData under "selectAddress". It has the same value as REQUEST_CALCULATE_MELON, but the
     * two travel on separate channels and are never compared with each other.
     */
    private static final int REQUEST_CODE_ADDRESS_RESULT = 2;

    /**
     * Request code for the add-address screen. When it returns, the default address is fetched
     * again whatever the result code, instead of reading the returned intent.
     */
    private static final int REQUEST_CODE_ADDRESS_LIST = 3;

    /**
     * Request code for the customs certificate picker, which returns a serialized Identity under
     * "identity". A successful result whose identity is null clears the shown identity and resets
     * identificationId to 0.
     */
    private static final int REQUEST_CODE_IDENTITY_RESULT = 4;

    /**
     * Request code for the real-name screen. On return the default identity is fetched again, but
     * only while no identity is held.
     */
    private static final int REQUEST_CODE_IDENTITY_UPLOAD = 5;

    /**
     * Request code for the ID photo upload screen opened from the upload dialog.
     */
    private static final int REQUEST_CODE_IDENTITY_UPLOAD_PIC = 6;

    /**
     * Calculation types are passed to calculateAmount and echoed back by
     * OrderCalculateResponse.getType. This one is used whenever an address is applied or found
     * missing.
     */
    private static final int REQUEST_CALCULATE_ADDRESS = 1;

    /**
     * Calculation type used when the melon-seed switch is toggled.
     */
    private static final int REQUEST_CALCULATE_MELON = 2;

    /**
     * Calculation type used after a coupon is picked or cleared. A failed result of this type is
     * the only calculation failure that gets rolled back in the response handler.
     */
    private static final int REQUEST_CALCULATE_COUPON = 3;

    private View rootView;

    private TextView totalPayText;

    private TextView totalText;

    private RecyclerView orderRecyclerView;

    private TextView commitOrderText;

    private LoadingView loadingView;

    private LoadingView couponLoadingView;

    private OrderCouponSelectAdapter couponAdapter;

    private View bottomLayout;

    private TextView bottomAddressText;

    private TextView bottomVipSaveText;

    private RelativeLayout addressContainer;

    /**
     * Running sum of vertical scroll deltas from the list's scroll listener. It is compared with
     * the header address block's height to decide when the bottom address bar shows.
     */
    private int scrollOffset = 0;

    private NewOrderFirmListAdapter orderAdapter;

    private LinearLayoutManager layoutManager;

    private RelativeLayout addressLayout;

    private TextView vipSaveText;

    private TextView receiverNameText;

    private TextView receiverPhoneText;

    private TextView identityText;

    private TextView addressText;

    private RelativeLayout addressAddLayout;

    private RelativeLayout addressAskLayout;

    private RelativeLayout melonMoneyLayout;

    private RelativeLayout couponLayout;

    private TextView couponMoneyText;

    private TextView couponUseText;

    private ConstraintLayout openVipLayout;

    private ConstraintLayout notOpenVipLayout;

    private TextView goodsPriceText;

    private TextView melonMoneyText;

    private RelativeLayout actSaveMoneyLayout;

    private TextView actSaveMoneyText;

    private LinearLayout totalPriceLayout;

    private TextView freightMoneyText;

    private TextView melonText;

    private TextView taxesMoneyText;

    private TextView couponUseTagText;

    private TextView vipSaveTagText;

    private TextView orderSaveText;

    private TextView orderSaveHintText;

    private TextView vipRightsText;

    private TextView openVipText;

    private TextView melonInfoText;

    private RelativeLayout melonLayout;

    private LinearLayout advanceSaleLayout;

    private TextView depositPriceText;

    private TextView depositEndTimeText;

    private TextView balancePaymentText;

    private TextView balancePaymentEndTimeText;

    private TextView depositPriceSecondText;

    private CheckBox depositClauseCheckBox;

    private TextView protocolText;

    private SwitchButton melonSwitch;

    private RelativeLayout realNameAuthLayout;

    private TextView identityHintText;

    private TextView identityNameText;

    private ImageView couponCloseImage;

    private RelativeLayout unUseCouponLayout;

    private TextView unUseCouponText;

    /**
     * Mirrors the melon-seed switch. When this is true and redPackageAmount is known, the amount
     * is sent with both the calculation and the order creation.
     */
    private boolean useRedPackage = false;

    /**
     * Activity type from the arguments. A value of 7 switches the footer to the
     * deposit-and-balance block and disables coupons and the melon-seed switch. Types 6 and 7 both
     * block the coupon popup and hide the bottom member-saving text.
     */
    private int activityType;

    /**
     * Counters from the latest settlement, cleared and refilled on each successful settlement. The
     * request builders iterate over all of them, while the list, the goods price and the coupon
     * request use only index 0.
     */
    private List<Counters> countersList;

    /**
     * Total payment from the last successful calculation.
     */
    private BigDecimal totalPayment;

    /**
     * Id of the chosen delivery address. It stays 0 until an address is applied, and while it is 0
     * the confirm button opens the add-address dialog instead of submitting.
     */
    private long addressId;

    private String moneySymbol;

    /**
     * Id of the identity sent with the order. It is set from the default identity or from a picker
     * result, and reset to 0 when a picker returns no identity.
     */
    private long identificationId;

    /**
     * Activity id from the arguments. It is sent with every calculation and order request, and
     * with the settlement request on the product path.
     */
    private long activityId;

    /**
     * Settlement result holding the counters, coupon availability, melon-seed offer, member
     * savings and activity info. It is null until the first successful settlement.
     */
    private SettlementResponse.SettlementData settlementData;

    /**
     * Latest successful calculation. submitOrder does nothing while it is null, because
     * per-counter payments and the total are copied from it.
     */
    private OrderCalculateData calculateData;

    /**
     * Coupons for the first counter from the last OrderCouponResponse. It is null before any
     * response arrives, and the popup's item click reads it by position.
     */
    private List<OrderCoupon> couponList;

    /**
     * Melon-seed amount offered by the settlement. It is sent only while useRedPackage is true.
     */
    private BigDecimal redPackageAmount;

    //选中的优惠券
    private OrderCoupon selectedCoupon;

    /**
     * Total price of the first counter from the settlement, shown as the goods price in the
     * footer.
     */
    private BigDecimal totalPrice;

    //选中的包裹数据
    private Counters selectedCounters;

    //选中的包裹counterId
    private long selectedCounterId;

    /**
     * Consignee name of the applied address. The confirm button requires the shown identity name
     * to equal it exactly.
     */
    private String customerName;

    /**
     * Activity record id from the arguments, sent only with order creation.
     */
    private long activityRecordId;

    private AlertDialog alertDialog;

    /**
     * SKU id from the arguments. Together with goodsNumber it is used by the settleOrder and
     * settleSku paths of requestOrderData.
     */
    private long counterSkuId;

    private int goodsNumber;

    /**
     * Counter id from the arguments. It is settled as a whole when the type is not 7 and the page
     * was not opened from a product.
     */
    private long counterId;

    /**
     * Identity currently shown. When present it is passed to the real-name and photo upload
     * screens, and it stops onActivityResult from refetching the default identity.
     */
    private ListAppUserIdentityResponse.Identity identity;

    /**
     * True when the page was opened from a product. It selects settleSku in requestOrderData
     * unless activityType is 7.
     */
    private boolean fromPrd;

    /**
     * Set when the open-member link is tapped. onResume clears it and reloads the settlement once,
     * so the member section is rebuilt from the vipFlag preference as it stands on return.
     */
    private boolean openVipPending = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy. Every @Subscribe handler below runs on
        // the main thread only while the fragment is registered.
        EventBus.getDefault().register(this);
    }

    /**
     * Packs the entry parameters into the argument bundle. The keys, including "isFormPrd" and
     * "activityInfoType" as spelled, must match those read back in onCreateView.
     */
    public static OrderInterDirectMailFragment newInstance(boolean isFormPrd,
                                                           int activityType,
                                                           int goodsNumber,
                                                           long counterSkuId,
                                                           long counterId,
                                                           long activityId,
                                                           long activityRecordId) {
        OrderInterDirectMailFragment fragment = new OrderInterDirectMailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("counterSkuId" ,counterSkuId);
        bundle.putInt("goodsNumber", goodsNumber);
        bundle.putLong("counterId", counterId);
        bundle.putBoolean("isFormPrd", isFormPrd);
        bundle.putInt("activityInfoType", activityType);
        bundle.putLong("activityId", activityId);
        bundle.putLong("activityRecordId", activityRecordId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. Missing numeric arguments default to 0, and a
        // missing flag defaults to false.
        rootView = inflater.inflate(R.layout.order_firm_layout, null);
        counterSkuId = getArguments().getLong("counterSkuId", 0);
        goodsNumber = getArguments().getInt("goodsNumber", 0);
        counterId = getArguments().getLong("counterId", 0);
        fromPrd = getArguments().getBoolean("isFormPrd");
        activityType = getArguments().getInt("activityInfoType");
        activityId = getArguments().getLong("activityId", 0);
        activityRecordId = getArguments().getLong("activityRecordId", 0);
        moneySymbol = getResources().getString(R.string.money_symbol);

        // The order of these steps matters. Views must be bound before the adapter is attached,
        // header and footer can be added only once orderAdapter exists, and the settlement request
        // goes last because its response writes into all these views.
        bindMainViews(rootView);
        countersList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        orderRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty; the settlement handler fills it with the first counter's SKUs
        // through setNewData.
        orderAdapter = new NewOrderFirmListAdapter(null, moneySymbol, false);
        orderRecyclerView.setAdapter(orderAdapter);
        initHeaderAndFooter();

        requestOrderData();

        // Slides the bottom address bar in once scrolling passes the header address block's
        // height, and slides it out again when scrolling back above it. Nothing happens until an
        // address has filled the bottom text.
        orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                if(!TextUtils.isEmpty(bottomAddressText.getText().toString())){
                    if(scrollOffset > addressContainer.getHeight()){
                        // The visibility checks keep the enter and exit animations from restarting
                        // on every scroll event.
                        if(bottomAddressText.getVisibility() == View.GONE){
                            bottomAddressText.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                    R.anim.anim_enter_from_bottom));
                            bottomAddressText.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if(bottomAddressText.getVisibility() == View.VISIBLE){
                            bottomAddressText.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                    R.anim.anim_exit_from_bottom));
                            bottomAddressText.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the open-member link sets this flag. The member card row opens the same screen
        // without it, so returning from there does not reload the page.
        if (openVipPending) {
            openVipPending = false;
            requestOrderData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no handler runs after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are read only when the result is RESULT_OK and carries data. The two
        // refetches further down run for any result code.
        if(resultCode == Activity.RESULT_OK && data != null ){
            if(requestCode == REQUEST_CODE_ADDRESS_RESULT){
                // applyAddress also requests a new calculation with the address type.
                applyAddress((AddressData) data.getSerializableExtra("selectAddress"));
            }else if (requestCode == REQUEST_CODE_IDENTITY_RESULT){
                ListAppUserIdentityResponse.Identity identity = (ListAppUserIdentityResponse.Identity) data.getSerializableExtra("identity");
                // A returned identity replaces the held one and shows its name and masked number.
                // Without an identity the id is reset and only the hint stays visible.
                if (identity != null) {
                    this.identity = identity;
                    identificationId = identity.getId();
                    identityNameText.setText(identity.getUserName());
                    maskIdentityCard(identity.getIdentificationCard());
                    identityNameText.setVisibility(View.VISIBLE);
                    identityText.setVisibility(View.VISIBLE);
                    identityHintText.setVisibility(View.GONE);
                } else {
                    identificationId = 0;
                    identityNameText.setVisibility(View.GONE);
                    identityText.setVisibility(View.GONE);
                    identityHintText.setVisibility(View.VISIBLE);
                }
            }
        }
        // After the add-address screen the default address is fetched again. Its response either
        // applies the address or shows the add-address row, and triggers a calculation in both
        // cases.
        if (requestCode == REQUEST_CODE_ADDRESS_LIST) {
            new AddressApi().findDefaultAddress(getActivity(), TAG);
        }else if (requestCode == REQUEST_CODE_IDENTITY_UPLOAD && identity == null) {
            new AddressApi().findDefaultIdentity(getActivity(), TAG1);
        }
    }

    /**
     * Binds the views that sit outside the list. Tapping retry on the failed loading view shows
     * the content again and repeats the settlement request.
     */
    private void bindMainViews(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {}
            @Override
            public void onFailedClickListener() {
                loadingView.showContent();
                requestOrderData();
            }
        });
        totalPayText = (TextView) view.findViewById(R.id.total_pay);
        totalText = (TextView) view.findViewById(R.id.total);
        orderRecyclerView = (RecyclerView) view.findViewById(R.id.orderRecyclerView);
        commitOrderText = (TextView) view.findViewById(R.id.commit_order);
        bottomAddressText = (TextView) view.findViewById(R.id.tv_bottom_address);
        bottomVipSaveText = (TextView) view.findViewById(R.id.tv_bottom_vip_save);
        commitOrderText.setOnClickListener(this);
        bottomLayout = view.findViewById(R.id.bottom_layout);
    }

    /**
     * Picks the settlement call. Activity type 7 uses settleOrder with the SKU, quantity and a
     * fixed type of 7. A product entry uses settleSku with the activity type and id. Otherwise the
     * whole counter is settled by counterId. Each call carries TAG so the SettlementResponse
     * handler accepts its result.
     */
    private void requestOrderData(){
        if (activityType == 7) {
            new CartRequestManager().settleOrder(getActivity(), counterSkuId, goodsNumber, 7, null, null, TAG);
        } else if (fromPrd) {
            new CartRequestManager().settleSku(getActivity(), counterSkuId, goodsNumber, activityType, activityId, TAG);
        } else {
            new CartRequestManager().settleCounter(getActivity(), counterId, TAG);
        }
    }

    /**
     * Inflates the header, holding the address and identity rows, and the footer, holding the
     * coupon, melon-seed, member, price and deposit sections. Both are added to orderAdapter so
     * they scroll with the SKU rows, and every clickable row is routed to onClick.
     */
    private void initHeaderAndFooter() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.order_firm_header_view, null, false);

        addressLayout = (RelativeLayout) headView.findViewById(R.id.address_layout);
        receiverNameText = (TextView) headView.findViewById(R.id.name);
        receiverPhoneText = (TextView) headView.findViewById(R.id.phone_num);
        addressText = (TextView) headView.findViewById(R.id.address);
        addressAddLayout = (RelativeLayout) headView.findViewById(R.id.address_add_layout);
        addressAskLayout = (RelativeLayout) headView.findViewById(R.id.address_ask_layout);
        identityNameText = (TextView) headView.findViewById(R.id.tv_name);
        identityHintText = (TextView) headView.findViewById(R.id.tv_hint);
        identityText = (TextView) headView.findViewById(R.id.identity);
        realNameAuthLayout = (RelativeLayout) headView.findViewById(R.id.ll_real_name_authentication);
        addressContainer = (RelativeLayout) headView.findViewById(R.id.rl_address);

        addressAskLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        addressAddLayout.setOnClickListener(this);
        realNameAuthLayout.setOnClickListener(this);

        orderAdapter.addHeaderView(headView);

        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.order_firm_item_footview, null, false);
        couponLayout = (RelativeLayout) footView.findViewById(R.id.coupon_layout);
        couponUseText = (TextView) footView.findViewById(R.id.coupon_use);
        melonText = (TextView) footView.findViewById(R.id.tv_melon);
        melonInfoText = (TextView) footView.findViewById(R.id.melon);
        melonSwitch = (SwitchButton) footView.findViewById(R.id.switchButton);
        notOpenVipLayout = (ConstraintLayout) footView.findViewById(R.id.cl_not_open_vip);
        totalPriceLayout = (LinearLayout) footView.findViewById(R.id.total_price_layout);
        orderSaveText = (TextView) footView.findViewById(R.id.tv_order_save);
        vipRightsText = (TextView) footView.findViewById(R.id.tv_vip_rights);
        openVipText = (TextView) footView.findViewById(R.id.tv_open_vip);
        openVipLayout = (ConstraintLayout) footView.findViewById(R.id.ll_open_vip);
        vipSaveText = (TextView) footView.findViewById(R.id.tv_vip_save);
        goodsPriceText = (TextView) footView.findViewById(R.id.tv_goods_price_money);
        couponMoneyText = (TextView) footView.findViewById(R.id.tv_coupon_money);
        melonMoneyLayout = (RelativeLayout) footView.findViewById(R.id.rl_melon_money);
        melonMoneyText = (TextView) footView.findViewById(R.id.tv_melon_money);
        actSaveMoneyLayout = (RelativeLayout) footView.findViewById(R.id.rl_act_save_money);
        actSaveMoneyText = (TextView) footView.findViewById(R.id.tv_act_save_money);
        freightMoneyText = (TextView) footView.findViewById(R.id.tv_freight_money);
        taxesMoneyText = (TextView) footView.findViewById(R.id.tv_taxes_money);
        protocolText = (TextView) footView.findViewById(R.id.protocol_tv);
        couponUseTagText = (TextView) footView.findViewById(R.id.coupon_use_tag);
        vipSaveTagText = (TextView) footView.findViewById(R.id.tv_vip_save_tag);
        orderSaveHintText = (TextView) footView.findViewById(R.id.order_save);
        melonLayout = (RelativeLayout) footView.findViewById(R.id.rl_melon);
        advanceSaleLayout = (LinearLayout) footView.findViewById(R.id.advance_sale_layout);
        depositPriceText = (TextView) footView.findViewById(R.id.depositPriceTv);
        depositEndTimeText = (TextView) footView.findViewById(R.id.depositEndTimeTv);
        balancePaymentText = (TextView) footView.findViewById(R.id.balancePaymentTv);
        balancePaymentEndTimeText = (TextView) footView.findViewById(R.id.balancePaymentEndTimeTv);
        depositPriceSecondText = (TextView) footView.findViewById(R.id.depositPriceTv2);
        depositClauseCheckBox = (CheckBox) footView.findViewById(R.id.order_deposit_clause_cb);

        couponLayout.setOnClickListener(this);
        openVipText.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        vipRightsText.setOnClickListener(this);
        openVipLayout.setOnClickListener(this);
        melonInfoText.setOnClickListener(this);
        // useRedPackage is updated before recalculating because requestCalculate reads it to
        // decide whether to send the melon-seed amount. The deduction row is shown only while the
        // switch is on.
        melonSwitch.setOnCheckedChangeListener(new SwitchButton.SwitchCheckListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean checked) {
                useRedPackage = checked;
                if (useRedPackage) {
                    melonMoneyLayout.setVisibility(View.VISIBLE);
                } else {
                    melonMoneyLayout.setVisibility(View.GONE);
                }
                requestCalculate(REQUEST_CALCULATE_MELON);
            }
        });

        orderAdapter.addFooterView(footView);
    }

    /**
     * Dispatches taps by view id for the header, footer and confirm button. Some cases open
     * another screen for a result handled in onActivityResult.
     */
    @Override
    public void onClick(@NonNull View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.address_add_layout:
                //跳转到地址添加界面
                intent = new Intent(getActivity(), AddressAddActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADDRESS_LIST);
                break;
            case R.id.address_ask_layout:
                //跳转至网页问答
                intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("title", getResources().getString(R.string.purchase));
                startActivity(intent);
                break;
            case R.id.address_layout:
                //跳转到地址列表里面
                intent = new Intent(getActivity(), AddressManagerActivity.class);
                intent.putExtra("isSelect", true);
                startActivityForResult(intent, REQUEST_CODE_ADDRESS_RESULT);
                break;
            case R.id.commit_order:
                // A second tap within DoubleUtils' interval is ignored, so one tap burst cannot
                // create two orders.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                if (null == orderAdapter) {
                    Toast.makeText(getActivity(), "请同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The checks run in this order and stop at the first failure: an address is set,
                // the identity name is visible and non-empty, the identity name equals the
                // consignee name, and the deposit clause is ticked. submitOrder runs only when all
                // of them pass.
                if (addressId == 0) {
                    //弹出警告框，提示用户设置收货地址
                    showAddAddressDialog();
                } else if (identityNameText.getVisibility() == View.GONE || TextUtils.isEmpty(identityNameText.getText().toString())) {
                    showCompleteRealNameDialog();
                } else if (!TextUtils.equals(identityNameText.getText().toString(), customerName)) {
                    showRealNameMismatchDialog();
                } else if (depositClauseCheckBox != null && !depositClauseCheckBox.isChecked()) {
                    showDepositNoRefundDialog();
                } else {
                    submitOrder();
                }
                break;
            case R.id.coupon_layout:
                //跳转到优惠券弹框
                if (DoubleUtils.isFastDoubleClick() || activityType == 7 || activityType == 6) {
                    return;
                }
                // The popup is created before the coupon request, so couponLoadingView,
                // couponCloseImage and the no-coupon row exist when OrderCouponResponse arrives.
                showCouponPopup();
                OrderCouponReq couponReq = new OrderCouponReq();
                if (ListUtils.isNotEmpty(countersList)) {
                    // Coupons are requested only for the first counter. The request sends its
                    // counter id and each SKU with its quantity, and the first counter is
                    // remembered as selectedCounters.
                    selectedCounters = countersList.get(0);
                    couponReq.setCounterId(countersList.get(0).getCounterId());
                    List<GoodsReq> goodsReqs = new ArrayList<>();
                    for (CartSku sku : countersList.get(0).getSkus()) {
                        GoodsReq item = new GoodsReq();
                        item.setSkuId(sku.getSkuId());
                        item.setCount(sku.getGoodsNumber());
                        goodsReqs.add(item);
                    }
                    couponReq.setGoods(goodsReqs);
                    new OrderApi().listUsableDiscounts(getActivity(), couponReq);
                    break;
                }
                // 没有包裹时继续执行下面的网页跳转
            case R.id.protocol_tv:
                intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("title", getResources().getString(R.string.purchase));
                startActivity(intent);
                break;
            case R.id.melon:
                showMelonRulesDialog();
                break;
            case R.id.tv_open_vip:
                // Marks the page for a settlement reload in onResume after the member centre
                // closes.
                openVipPending = true;
                ActivityUtils.startVipCenter(getActivity());
                break;
            case R.id.ll_real_name_authentication:
                intent = new Intent(getActivity(), CustomsClearanceCertificateActivity.class);
                intent.putExtra("isFromOrder", true);
                // The picker's result goes to onActivityResult under REQUEST_CODE_IDENTITY_RESULT.
                startActivityForResult(intent, REQUEST_CODE_IDENTITY_RESULT);
                break;
            case R.id.ll_open_vip:
                ActivityUtils.startVipCenter(getActivity());
                break;
        }
    }

    //番瓜子使用规则
    private void showMelonRulesDialog() {
        // Shows the fixed melon-seed usage rules with a single acknowledge button and no action.
        new NormalDialogFragment.Builder()
                .setTitle("番瓜子使用规则")
                .setContent("1、100番瓜子抵扣1人民币，每单最多用番瓜子抵扣实付金额的50%;\n"
                                +"2、番瓜子单次使用上限为10000个;\n"
                                +"3、部分活动商品不参与瓜子抵扣;")
                .setSure("我知道了", null)
                .show(getChildFragmentManager(), "");
    }

    //弹出警告框，提示用户设置收货地址
    private void showAddAddressDialog() {
        // The set button opens the add-address screen with the same request code as the header
        // row, so returning refetches the default address.
        new AddressDialogFragment.Builder()
                .setTitle("您还没有填写收获地址哦")
                .setSure("设置", new AddressDialogFragment.ButtonListener() {
                    @Override
                    public void setListener() {
                        Intent intent = new Intent(getActivity(), AddressAddActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_ADDRESS_LIST);
                    }
                })
                .setCancel("取消", null)
                .show(getChildFragmentManager(), "");
    }

    private void showRealNameMismatchDialog() {
        // Offers the customs certificate picker so an identity matching the consignee can be
        // chosen. The confirm checks and the order-create error code 602 both use this dialog.
        new NormalDialogFragment.Builder()
                .setTitle("实名认证信息与收货人信息不匹配")
                .setContent(" 您的实名认证信息与收货人姓名不匹配，请更换信息！")
                .setSure("立即更换", new NormalDialogFragment.ButtonListener() {
                    @Override
                    public void setListener() {
                        Intent intent = new Intent(getActivity(), CustomsClearanceCertificateActivity.class);
                        intent.putExtra("isFromOrder", true);
                        startActivityForResult(intent, REQUEST_CODE_IDENTITY_RESULT);
                    }
                })
                .setCancel("取消", null)
                .show(getChildFragmentManager(), "");
    }

    //跳转至实名认证板
    private void showCompleteRealNameDialog() {
        // Opens the real-name screen, passing the held identity when there is one. On return the
        // default identity is reloaded only if none is held.
        new NormalDialogFragment.Builder()
                .setTitle("完善实名信息")
                .setContent(" 根据相关规定，购买本商场的商品需要提供收货人的实名认证！")
                .setSure("立即完善", new NormalDialogFragment.ButtonListener() {
                    @Override
                    public void setListener() {
                        Intent intent = new Intent(getActivity(), RealNameAuthenticationActivity.class);
                        if (identity != null) {
                            intent.putExtra("identity", identity);
                        }
                        startActivityForResult(intent, REQUEST_CODE_IDENTITY_UPLOAD);
                    }
                })
                .setCancel("取消", null)
                .show(getChildFragmentManager(), "");
    }

    private void showDepositNoRefundDialog() {
        // Agreeing ticks the deposit clause and submits at once. The other confirm checks have
        // already passed before this dialog is shown.
        new NormalDialogFragment.Builder()
                .setTitle("温馨提醒")
                .setContent("预售商品定金不支持退款,同意后可继续下单")
                .setHighlight(true)
                .setSure("同意下单", new NormalDialogFragment.ButtonListener() {
                    @Override
                    public void setListener() {
                        depositClauseCheckBox.setChecked(true);
                        submitOrder();
                    }
                })
                .setCancel("再想想", null)
                .show(getChildFragmentManager(), "");
    }

    private void showUploadIdPhotoDialog() {
        // Shown when order creation fails with code 601. It opens the photo upload screen and
        // passes the held identity if any.
        new NormalDialogFragment.Builder()
                .setTitle("上传身份证照片")
                .setContent(" 根据相关规定，购买本商场的商品需要提供收货人的正反面身份证照片！")
                .setSure("立即上传", new NormalDialogFragment.ButtonListener() {
                    @Override
                    public void setListener() {
                        Intent intent = new Intent(getActivity(), UploadIndentityPicActivity.class);
                        if (identity != null) {
                            intent.putExtra("identity", identity);
                        }
                        startActivityForResult(intent, REQUEST_CODE_IDENTITY_UPLOAD_PIC);
                    }
                })
                .setCancel("取消", null)
                .show(getChildFragmentManager(), "");
    }

    //计算运费拦价
    private void requestCalculate(int requestType) {
        // Builds one order entry per counter, holding each SKU's id and quantity and the counter's
        // current discount code. It adds the address id (0 when none is set) and, while the switch
        // is on, the melon-seed amount. requestType travels with the request and comes back as the
        // response type, which lets the handler roll back a rejected coupon.
        CalculateReq calculateReq = new CalculateReq();
        calculateReq.setActivityId(activityId);
        calculateReq.setActivityType(activityType);
        List<com.renrevel.order.entities.OrdersReq> orderList = new ArrayList<>();
        for (int i = 0; i < countersList.size(); i++) {
            com.renrevel.order.entities.OrdersReq item = new com.renrevel.order.entities.OrdersReq();
            Counters counters = countersList.get(i);
            List<GoodsReq> goods = new ArrayList<>();
            for (CartSku cartSku : counters.getSkus()) {
                GoodsReq goodsReq = new GoodsReq();
                goodsReq.setSkuId(cartSku.getSkuId());
                goodsReq.setCount(cartSku.getGoodsNumber());
                goods.add(goodsReq);
            }
            item.setCounterId(counters.getCounterId());
            item.setDiscountCode(counters.getDiscountCode());
            item.setGoods(goods);
            orderList.add(item);
        }
        calculateReq.setOrders(orderList);
        calculateReq.setAddressId(addressId);
        if (useRedPackage && redPackageAmount != null) {
            calculateReq.setRedPackageAmount(redPackageAmount);
        }
        // The amounts arrive later as an OrderCalculateResponse on the main thread.
        new OrderApi().calculateAmount(getActivity(), calculateReq, requestType);
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // A prior calculation is required, because per-counter payments and the total are copied
        // from it. Without one, the tap does nothing.
        if (calculateData == null) {
            return;
        }
        CalculateReq orderReq = new CalculateReq();
        orderReq.setActivityType(activityType);
        orderReq.setActivityId(activityId);
        orderReq.setActivityRecordId(activityRecordId);
        List<com.renrevel.order.entities.OrdersReq> ordersReqList = new ArrayList<>();
        for (int i = 0; i < countersList.size(); i++) {
            com.renrevel.order.entities.OrdersReq item = new com.renrevel.order.entities.OrdersReq();
            Counters counters = countersList.get(i);
            List<GoodsReq> goods = new ArrayList<>();
            for (CartSku cartSku : counters.getSkus()) {
                GoodsReq goodsReq = new GoodsReq();
                goodsReq.setSkuId(cartSku.getSkuId());
                goodsReq.setCount(cartSku.getGoodsNumber());
                goods.add(goodsReq);
            }
            item.setCounterId(counters.getCounterId());
            item.setDiscountCode(counters.getDiscountCode());
            item.setGoods(goods);
            ordersReqList.add(item);
            // Copies the calculated payment of the order whose counter id matches, comparing the
            // ids by their string forms. A counter with no matching order is sent without a
            // payment.
            for (Order order : calculateData.getOrders()) {
                if (TextUtils.equals(""+order.getCounterId(), ""+counters.getCounterId())) {
                    item.setPayment(order.getPayment());
                    break;
                }
            }
        }
        orderReq.setOrders(ordersReqList);
        orderReq.setAddressId(addressId);
        // The identity id may be 0 only if the confirm checks were bypassed, since they require a
        // visible identity name.
        orderReq.setIdentificationId(identificationId);
        if (useRedPackage && redPackageAmount != null) {
            orderReq.setRedPackageAmount(redPackageAmount);
        }
        orderReq.setPayment(calculateData.getTotalPayment());
        // The outcome arrives as an OrderCreateResponse tagged TAG.
        new OrderApi().createOrder(getActivity(), orderReq, TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultAddressResponse addressResponse) {
        if (!TextUtils.equals(addressResponse.getReqId(), TAG)) {
            return;
        }
        AddressData defaultAddressData = null;
        // An address is found only when the status is 200 and data is present. Any other outcome
        // shows the add-address row and still recalculates, so the price block is refreshed
        // without a new address.
        if (addressResponse.getStatus() == 200) {
            DefaultDataAddress data = addressResponse.getData();
            if (data != null) {
                defaultAddressData = data.getDefaultAddress();
            }
        }
        if (defaultAddressData != null) {
            applyAddress(defaultAddressData);
        } else {
            addressLayout.setVisibility(View.GONE);
            addressAddLayout.setVisibility(View.VISIBLE);
            requestCalculate(REQUEST_CALCULATE_ADDRESS);
        }
    }

    /**
     * Stores the address id and consignee name used by the confirm checks. It shows the address
     * row, masks the phone, writes the full address to the header and the bottom bar, and
     * recalculates. The caller must pass a non-null AddressData.
     */
    private void applyAddress(AddressData addressData) {
        addressId = addressData.getId();
        addressLayout.setVisibility(View.VISIBLE);
        addressAddLayout.setVisibility(View.GONE);
        receiverNameText.setText("收货人: " + addressData.getCustomerName());
        customerName = addressData.getCustomerName();
        String phoneStr = addressData.getCustomerContact();
        // For a phone longer than 6 characters, positions 3 to 6 become stars, so "12345678901"
        // shows as "123****8901". Shorter or empty numbers leave the previous text in place.
        if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() > 6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phoneStr.length(); i++) {
                char c = phoneStr.charAt(i);
                if(i >= 3 && i <= 6) {
                    sb.append('*');
                }else{
                    sb.append(c);
                }
            }
            receiverPhoneText.setText(sb.toString());
        }
        String identityStr = addressData.getCustomerIdentity();
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(identityStr) && identityStr.length() > 13){
            for (int i = 0; i < identityStr.length(); i++) {
                char c = identityStr.charAt(i);
                if(i >= 6 && i <= 13) {
                    sb.append('*');
                }else {
                    sb.append(c);
                }
            }
        }
        String addressStr = addressData.getCustomerProvince() + " "
                + addressData.getCustomerCity() + " "
                + addressData.getCustomerCounty() + " "
                + addressData.getCustomerAddress();
        addressText.setText(addressStr);
        requestCalculate(REQUEST_CALCULATE_ADDRESS);
        // The scroll listener animates the bottom bar in only once this text is non-empty.
        bottomAddressText.setText("送至： " + addressData.getCustomerName() + "  " +
                addressData.getCustomerProvince() + " "
                + addressData.getCustomerCity() + " "
                + addressData.getCustomerCounty() + " "
                + addressData.getCustomerAddress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCalculateResponse calculateResponse) {
        // 类型为9的计算结果不在此处理
        if (calculateResponse.getType() == 9) {
            return;
        }
        if (calculateResponse.getStatus() == 200) {
            calculateData = calculateResponse.getData();
            if (calculateData != null) {
                if (activityType == 7) {
                    totalText.setText("待支付:");
                    bottomVipSaveText.setVisibility(View.GONE);
                } else {
                    if (activityType == 6) {
                        bottomVipSaveText.setVisibility(View.GONE);
                    } else {
                        bottomVipSaveText.setVisibility(View.VISIBLE);
                    }
                    totalText.setText("共计:");
                }
                totalPayment = calculateData.getTotalPayment();
                totalPayText.setText(getResources().getString(
                        R.string.money_symbol) + " " + calculateData.getTotalPayment());

                List<Order> orders = calculateData.getOrders();
                // Counter and order ids are compared as strings. A counter without a matching
                // order keeps its previous payment and view name.
                for (int i = 0; i < countersList.size(); i++) {
                    Counters counters = countersList.get(i);
                    for(int j=0; j<orders.size(); j++) {
                        Order order = orders.get(j);
                        if (TextUtils.equals(""+counters.getCounterId(), ""+order.getCounterId())) {
                            counters.setPayment(order.getPayment());
                            counters.setViewName(order.getViewName());
                        }
                    }
                }

                updatePriceDisplay();

                BigDecimal actualUseMoney = calculateData.getActualUseMoney();
                // The melon-seed deduction row keeps its old text when the calculation returns no
                // used money.
                if (actualUseMoney != null) {
                    melonMoneyText.setText("- " + moneySymbol + " " + actualUseMoney);
                }
            }
        } else if (calculateResponse.getStatus() == 500) {
            String message = calculateResponse.getMessage();
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            // Only a coupon calculation is rolled back. The counter matching selectedCounterId
            // loses its coupon label, discount code and payment, and the price block returns to
            // the no-coupon state.
            if (calculateResponse.getType() == REQUEST_CALCULATE_COUPON) {
                for (Counters counters : countersList) {
                    if (TextUtils.equals(""+counters.getCounterId(), ""+selectedCounterId)) {
                        counters.setCouponUseStr("");
                        counters.setDiscountCode("");
                        counters.setPayment(null);
                        break;
                    }
                }
                selectedCoupon = null;
                updatePriceDisplay();
            }
        }
    }

    /**
     * Redraws the footer price block from settlementData, calculateData and selectedCoupon. It
     * runs after a settlement, after each successful calculation, and after a coupon rollback.
     * Freight, tax and activity saving are taken from the first calculated order only.
     */
    private void updatePriceDisplay() {
        // The melon-seed row appears only when the settlement marks melon seeds as usable.
        if (settlementData != null && settlementData.isRedPackageUsable()) {
            melonLayout.setVisibility(View.VISIBLE);
        } else {
            melonLayout.setVisibility(View.GONE);
        }
        // For activity type 7, the coupon row is fixed to "none available" and the melon switch is
        // disabled. The deposit and balance texts are filled from the settlement's activity info
        // when present.
        if (activityType == 7) {
            couponUseText.setText("暂无可用优惠券");
            couponUseText.setTextColor(getResources().getColor(R.color.app_gray));
            couponMoneyText.setText("- " + moneySymbol + " 0.00");
            couponUseTagText.setVisibility(View.GONE);
            melonText.setText("仅支付尾款时可抵用");
            melonSwitch.setEnabled(false);

            OrderCreateActivityInfo activityInfo = settlementData.getActivityInfo();
            if (activityInfo != null) {
                depositPriceText.setText("预支付定金 ¥ " + activityInfo.getSecurityDeposit());
                depositEndTimeText.setText("截止日期: " + activityInfo.getDepositEndTime());
                balancePaymentText.setText("支付尾款 ¥ " + activityInfo.getBalancePayment());
                balancePaymentEndTimeText.setText("截止日期: " + activityInfo.getBalancePaymentEndTime() + " (未开始)");
                depositPriceSecondText.setText("¥ " + activityInfo.getSecurityDeposit());
            }
        } else {
            melonSwitch.setEnabled(true);
            // With no coupon selected, the row shows the settlement's usable count when coupons
            // are usable, otherwise a grey "none available". With a coupon, it shows the coupon's
            // amount and type tag, or a fixed gift-coupon text when discountType is 3.
            if (selectedCoupon == null) {
                if (settlementData != null && settlementData.isDiscountUsable()) {
                    couponUseText.setText(settlementData.getDiscountCount() + "张可用");
                    couponUseText.setTextColor(getResources().getColor(R.color.app_theme_color));
                } else {
                    couponUseText.setText("暂无可用优惠券");
                    couponUseText.setTextColor(getResources().getColor(R.color.app_gray));
                }
                couponMoneyText.setText("- " + moneySymbol + " 0.00");
                couponUseTagText.setVisibility(View.GONE);
            } else {
                couponUseText.setText("- " + selectedCoupon.getDiscountAmount());
                couponUseText.setTextColor(Color.parseColor("#9A68DD"));
                if (selectedCoupon.getDiscountType() == 3) {
                    couponMoneyText.setText("开卡礼优惠券 — 1元领取");
                    couponUseText.setText("开卡礼优惠券 — 1元领取");
                    couponUseTagText.setVisibility(View.GONE);
                } else {
                    couponUseText.setText("- " + selectedCoupon.getDiscountAmount());
                    couponMoneyText.setText("- " + moneySymbol + " " + selectedCoupon.getDiscountAmount());
                    couponUseTagText.setVisibility(View.VISIBLE);
                    couponUseTagText.setText(selectedCoupon.getTypeName());
                }

            }
            BigDecimal actualUseMoney;
            BigDecimal actualUseAmount;
            // The melon text shows the calculated amounts while the switch is on and a calculation
            // exists, and the settlement's offer otherwise. A missing calculated money value falls
            // back to zero.
            if (calculateData != null && melonSwitch.isChecked()) {
                actualUseMoney = calculateData.getActualUseMoney() != null ? calculateData.getActualUseMoney() : BigDecimal.ZERO;
                actualUseAmount = calculateData.getActualUseAmount();
            } else {
                actualUseMoney = settlementData.getRedPackageMoney();
                actualUseAmount = settlementData.getRedPackageAmount();
            }
            SpannableString spannableString = new SpannableString((melonSwitch.isChecked() ? "已" : "可")
                    + "使用"+actualUseAmount+"番瓜子抵扣 " + moneySymbol + " " + actualUseMoney);
            // Colours the trailing symbol, space and amount. For example, with moneySymbol "¥" and
            // amount 1.50 the span starts 1 + 4 + 1 = 6 characters from the end and covers "¥
            // 1.50".
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#9A68DD")),
                    spannableString.length()-moneySymbol.length()-actualUseMoney.toString().length()-1,
                    spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            melonText.setText(spannableString);
        }

        // The goods price is the first counter's total from the settlement, not a calculated
        // value.
        goodsPriceText.setText(moneySymbol + " " + totalPrice);

        // When there is no calculation, or its order list is empty or starts with null, freight
        // and tax show zero and the activity saving row is hidden.
        if (calculateData == null || ListUtils.isEmpty(calculateData.getOrders())
                || calculateData.getOrders().get(0) == null) {
            taxesMoneyText.setText("+ " + moneySymbol + " 0.00");
            freightMoneyText.setText("+ " + moneySymbol + " 0.00");
            actSaveMoneyLayout.setVisibility(View.GONE);
        } else {
            freightMoneyText.setText("+ " + moneySymbol + " " + calculateData.getOrders().get(0).getTransportFee());
            taxesMoneyText.setText("+ " + moneySymbol + " " + calculateData.getOrders().get(0).getTaxation());
            BigDecimal activityCutDown = calculateData.getOrders().get(0).getActivityCutDown();
            if (activityCutDown == null) {
                actSaveMoneyLayout.setVisibility(View.GONE);
            } else {
                actSaveMoneyLayout.setVisibility(View.VISIBLE);
                actSaveMoneyText.setText("- " + moneySymbol + " " + activityCutDown);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCreateResponse orderCreateResponse) {
        if (!TextUtils.equals(orderCreateResponse.getReqId(), TAG)) {
            return;
        }
        // On success, the payment screen opens with the host order code, the activity type and the
        // total as a string. The application flag is set so the cart refreshes, and the host
        // activity finishes.
        if (orderCreateResponse.getStatus() == 200) {
            //创建订单成功后跳转到支付界面
            Intent intent = new Intent(getActivity(), OrderPayActivity.class);
            intent.putExtra("isFromCreate", true);
            intent.putExtra("orderCode", orderCreateResponse.getData().getHostOrderCode());
            intent.putExtra("activityType", activityType);
            if (calculateData != null) {
                intent.putExtra("paymoney", ""+calculateData.getTotalPayment());
            }
            startActivity(intent);
            MyApplication.getInstance().isNeedRefreshCart = true;
            getActivity().finish();
        } else if (orderCreateResponse.getStatus() == 500) {
            String msg = orderCreateResponse.getMessage();
            int code = orderCreateResponse.getCode();
            // Server error codes select a follow-up: 602 reopens the name-mismatch dialog, 601
            // asks for ID photos, and 701 reports an undeliverable address. Any other code shows
            // the server message in a toast.
            if (code == 602) {
                showRealNameMismatchDialog();
            } else if (code == 601) {
                showUploadIdPhotoDialog();
            } else if (code == 701) {
                showUnavailableAddressDialog(msg);
            } else {
                Toast.makeText(getActivity(), "订单创建失败 " + msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other status shows a network alert. The dialog is built and shown once, then
            // retitled with the network message and a dismissing button, and shown again.
            alertDialog = new AlertDialog(getActivity());
            alertDialog.init();
            alertDialog.setMessage("仿iOS的弹窗");
            alertDialog.setPositiveButton("确定", null);
            alertDialog.show();
            alertDialog.setHeaderVisible();
            alertDialog.setTitle("数据加载失败");
            alertDialog.setMessage("您的手机网络不太顺畅哦~");
            alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Uses the server message as the dialog content. Changing opens the address list with the same
     * request code as the header row, so a picked address is applied and the amounts recalculated.
     */
    private void showUnavailableAddressDialog(String title) {
        new NormalDialogFragment.Builder()
                .setTitle("该收货地址暂不配送")
                .setContent(title)
                .setSure("立即更换", new NormalDialogFragment.ButtonListener() {
                    @Override
                    public void setListener() {
                        Intent intent = new Intent(getActivity(), AddressManagerActivity.class);
                        intent.putExtra("isSelect", true);
                        startActivityForResult(intent, REQUEST_CODE_ADDRESS_RESULT);
                    }
                })
                .setCancel("取消", null)
                .show(getChildFragmentManager(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftClick giftClick) {
        // Only gift clicks flagged with 2 open the gift popup here; other values are left to other
        // subscribers.
        if (giftClick.getIsFromCart() == 2) {
            //弹出赠送框
            showGiftPopup(giftClick.getGifts());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettlementResponse settlementResponse) {
        if (!TextUtils.equals(settlementResponse.getReqId(), TAG)) {
            return;
        }
        switch (settlementResponse.getStatus()) {
            case 0:
                loadingView.showFailed();
                break;
            case 200:
                loadingView.hideAll();
                settlementData = settlementResponse.getData();
                if (settlementData != null) {
                    // The counters are replaced rather than merged, so a reload after returning
                    // from the member centre starts from the fresh settlement.
                    countersList.clear();
                    countersList.addAll(settlementData.getCounters());
                    redPackageAmount = settlementData.getRedPackageAmount();
                    // Index 0 is read here and for totalPrice, so a successful settlement must
                    // contain at least one counter. Only the first counter's SKUs are listed.
                    orderAdapter.setNewData(settlementData.getCounters().get(0).getSkus());
                    //请求默认地址和默认身份证信息
                    new AddressApi().findDefaultAddress(getActivity(),TAG);
                    new AddressApi().findDefaultIdentity(getActivity(), TAG1);

                    totalPrice = countersList.get(0).getTotalPrice();
                    updatePriceDisplay();

                    BigDecimal totalCutDownPrice = settlementData.getTotalCutDownPrice();
                    // vipFlag comes from the "user" preferences; 1 selects the member layout and
                    // any other value the non-member one.
                    int vipFlag = getActivity().getSharedPreferences("user",Context.MODE_PRIVATE).getInt("vipFlag", 0);
                    // For activity type 7, the deposit block is shown, the total and both member
                    // sections are hidden, and the button reads "pay now".
                    if (activityType == 7) {
                        advanceSaleLayout.setVisibility(View.VISIBLE);
                        totalPriceLayout.setVisibility(View.GONE);
                        notOpenVipLayout.setVisibility(View.GONE);
                        openVipLayout.setVisibility(View.GONE);
                        commitOrderText.setText("立即支付");
                    } else {
                        commitOrderText.setText("确定订单");
                        advanceSaleLayout.setVisibility(View.GONE);
                        totalPriceLayout.setVisibility(View.VISIBLE);
                        // There are four member combinations. With totalCutDownPrice the saving is
                        // for this order; without it the yearly estimate from
                        // getVipCartsSloganAmount is shown. Members see the "already saved" card,
                        // and others see the open-member card with the settlement's slogan.
                        if (totalCutDownPrice != null) {
                            if (vipFlag == 1) {
                                notOpenVipLayout.setVisibility(View.GONE);
                                openVipLayout.setVisibility(View.VISIBLE);
                                bottomVipSaveText.setText("会员已省 "+moneySymbol+" " + settlementData.getTotalCutDownPrice());
                                vipSaveText.setText(moneySymbol+" " + settlementData.getTotalCutDownPrice());
                                vipSaveTagText.setText("番瓜会员已");
                            } else {
                                notOpenVipLayout.setVisibility(View.VISIBLE);
                                openVipLayout.setVisibility(View.GONE);
                                bottomVipSaveText.setText("开通会员立省 "+moneySymbol+" " + settlementData.getTotalCutDownPrice());
                                orderSaveText.setText(moneySymbol+" " + settlementData.getTotalCutDownPrice());
                                vipRightsText.setText(settlementData.getVipOrderSlogan());
                                orderSaveHintText.setText("番瓜会员，本单可省 ");
                            }
                        } else {
                            if (vipFlag == 1) {
                                notOpenVipLayout.setVisibility(View.GONE);
                                openVipLayout.setVisibility(View.VISIBLE);
                                vipSaveText.setText(moneySymbol+" " + settlementData.getVipCartsSloganAmount());
                                vipSaveTagText.setText("番瓜会员已开通全年预计可");
                                bottomVipSaveText.setText("番瓜会员已开通全年预计可省 "+moneySymbol+" " + settlementData.getVipCartsSloganAmount());
                            } else {
                                notOpenVipLayout.setVisibility(View.VISIBLE);
                                openVipLayout.setVisibility(View.GONE);
                                vipRightsText.setText(settlementData.getVipOrderSlogan());
                                orderSaveText.setText(moneySymbol + " " + settlementData.getVipCartsSloganAmount());
                                orderSaveHintText.setText("开通番瓜会员全年预计可省");
                                bottomVipSaveText.setText("开通番瓜会员全年预计可省  " +  moneySymbol + " " + settlementData.getVipCartsSloganAmount());
                            }
                        }
                    }
                }
                break;
            case 500:
                loadingView.hideAll();
                ToastUtils.showToast(getActivity(), settlementResponse.getMessage());
                break;
        }
    }

    /**
     * Shows the gifts in a full-width popup anchored to the bottom layout. Outside touches do not
     * close it; only the close icon does. The background is transparent.
     */
    private void showGiftPopup(List<Gift> gifts) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cart_gift_pop_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView closeImageView = (ImageView) contentView.findViewById(R.id.ivClose);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹框
                popupWindow.dismiss();
            }
        });
        ListView giftListView = (ListView) contentView.findViewById(R.id.gift_list);
        GiftAdapter giftListAdapter = new GiftAdapter(getActivity(), gifts);
        giftListView.setAdapter(giftListAdapter);
        // 设置popWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置popWindow弹出窗体可点击
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the full-screen coupon chooser. Its views are kept in fields because
     * OrderCouponResponse fills them after the request returns. Tapping the top area closes it
     * without any change.
     */
    private void showCouponPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.coupons_des_pop_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        couponCloseImage = (ImageView)contentView.findViewById(R.id.ivClose);
        unUseCouponText = (TextView) contentView.findViewById(R.id.tv_un_use_coupon);
        unUseCouponLayout = (RelativeLayout) contentView.findViewById(R.id.rl_un_use_coupon);
        View topLayout = contentView.findViewById(R.id.top_layout);
        couponLoadingView = (LoadingView) contentView.findViewById(R.id.loading_view);

        // The no-coupon row clears selectedCoupon and selectedCounters. It then removes the label,
        // discount code and payment from the counter matching selectedCounterId and requests a
        // coupon calculation. If no counter matches, only the popup closes.
        unUseCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCoupon = null;
                selectedCounters = null;
                for (Counters counters : countersList) {
                    if (TextUtils.equals(""+counters.getCounterId(), ""+selectedCounterId)) {
                        if (selectedCoupon != null) {
                            counters.setCouponUseStr(selectedCoupon.getTypeName() + " -" + selectedCoupon.getDiscountAmount());
                            counters.setDiscountCode(selectedCoupon.getDiscountCode());
                        } else {
                            counters.setCouponUseStr("");
                            counters.setDiscountCode("");
                            counters.setPayment(null);
                        }
                        requestCalculate(REQUEST_CALCULATE_COUPON);
                        break;
                    }
                }
                popupWindow.dismiss();
            }
        });
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹框
                popupWindow.dismiss();
            }
        });
        ListView describeListView = (ListView) contentView
                .findViewById(R.id.describeListView);
        // couponList may still be null at this point; OrderCouponResponse hands the fetched list
        // to the adapter later.
        couponAdapter = new OrderCouponSelectAdapter(getActivity(), couponList);
        couponAdapter.setCounters(selectedCounters);
        describeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on coupons whose canUse is not 1 are ignored and the popup stays open.
                if (couponList.get(position).getCanUse() != 1) {
                    return;
                }
                selectedCoupon = couponList.get(position);
                couponCloseImage.setBackgroundResource(R.drawable.cart_not_select);
                couponAdapter.setSelectedPosition(position);
                // selectedCounterId is refreshed from selectedCounters when one is remembered. The
                // counter with that id receives the coupon's label and discount code, and a coupon
                // calculation follows.
                if(selectedCounters != null){
                    selectedCounterId = selectedCounters.getCounterId();
                }
                for (Counters counters : countersList) {
                    if (TextUtils.equals(""+counters.getCounterId(), ""+selectedCounterId)) {
                        if (selectedCoupon != null) {
                            counters.setCouponUseStr(selectedCoupon.getTypeName() + " -" + selectedCoupon.getDiscountAmount());
                            counters.setDiscountCode(selectedCoupon.getDiscountCode());
                        } else {
                            counters.setCouponUseStr("");
                            counters.setDiscountCode("");
                            counters.setPayment(null);
                        }
                        requestCalculate(REQUEST_CALCULATE_COUPON);
                        break;
                    }
                }
                popupWindow.dismiss();
            }
        });
        describeListView.setAdapter(couponAdapter);
        // 设置popWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置popWindow弹出窗体可点击
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCouponResponse response) {
        couponLoadingView.setVisibility(View.GONE);
        if (response.getStatus() == 200 ) {
            couponList = response.getData();
            if (!ListUtils.isEmpty(couponList)) {
                boolean hasUsed = false;
                for (OrderCoupon coupon : couponList) {
                    if (selectedCounters != null && TextUtils.equals(selectedCounters.getDiscountCode(), coupon.getDiscountCode())) {
                        hasUsed = true;
                        break;
                    }
                }
                if (hasUsed) {
                    couponCloseImage.setBackgroundResource(R.drawable.cart_not_select);
                    unUseCouponText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_gray3));
                    unUseCouponLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    couponCloseImage.setBackgroundResource(R.drawable.cart_item_select);
                    unUseCouponText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_theme_color));
                    unUseCouponLayout.setBackgroundResource(R.drawable.order_coupons_item_select);
                }
                couponAdapter.setCoupons(couponList);
                couponAdapter.notifyDataSetChanged();
            }
        } else {
            String message = response.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = "获取优惠券失败";
            }
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultIdentityResponse identityResponse) {
        if (identityResponse.getStatus() == 200) {
            DefaultIdentityResponse.DefaultIdentityData data = identityResponse.getData();
            if (data != null && data.getAppUserIdentification() != null) {
                identity = data.getAppUserIdentification();
                identificationId = data.getAppUserIdentification().getId();
                identityNameText.setText(data.getAppUserIdentification().getUserName());
                maskIdentityCard(data.getAppUserIdentification().getIdentificationCard());
                identityNameText.setVisibility(View.VISIBLE);
                identityText.setVisibility(View.VISIBLE);
                identityHintText.setVisibility(View.GONE);
            } else {
                identityNameText.setVisibility(View.GONE);
                identityText.setVisibility(View.GONE);
                identityHintText.setVisibility(View.VISIBLE);
            }
        } else {
            identityNameText.setVisibility(View.GONE);
            identityText.setVisibility(View.GONE);
            identityHintText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For numbers longer than 13 characters, positions 3 to 13 become stars. For example,
     * "ABCDEFGHIJKLMNOPQR" shows as "ABC***********OPQR". Empty or shorter numbers leave
     * identityText unchanged.
     */
    private void maskIdentityCard(String identificationCard) {
        String identityStr = identificationCard;
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(identityStr) && identityStr.length() > 13){
            for (int i = 0; i < identityStr.length(); i++) {
                char c = identityStr.charAt(i);
                if(i >= 3 && i <= 13) {
                    sb.append('*');
                }else {
                    sb.append(c);
                }
            }
            identityText.setText(sb.toString());
        }
    }
}
