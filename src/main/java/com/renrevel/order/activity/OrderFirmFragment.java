/*
 * Drives an order-confirmation screen, from loading what is being bought to creating the order. It
 * starts a settlement request built from its arguments, fills a RecyclerView with the returned
 * SKUs, and surrounds them with a header (delivery address, real-name identity) and a footer
 * (coupon, red-package switch, price breakdown, deposit section). Answers arrive as EventBus
 * events on the main thread, and most handlers accept only responses tagged with the request id
 * string they sent. Each change of address, coupon or red-package switch sends a new amount
 * calculation. Settlement leads to the default address and identity lookups, the address leads to
 * a calculation, and submitting needs a stored calculation result (calculateData). counterList,
 * calculateData, addressId and selectedCoupon are shared state that these handlers read and
 * rewrite.
 */
package com.renrevel.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.MyApplication;
import com.renrevel.R;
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
import com.renrevel.address.request.AddressApi;
import com.renrevel.base.view.LoadingView;
import com.renrevel.cart.entities.CartSku;
import com.renrevel.cart.entities.Counters;
import com.renrevel.cart.entities.Gift;
import com.renrevel.cart.entities.GiftClick;
import com.renrevel.cart.view.GiftAdapter;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.home.activity.BrowserActivity;
import com.renrevel.order.entities.CalculateReq;
import com.renrevel.order.entities.GoodsReq;
import com.renrevel.order.entities.Order;
import com.renrevel.order.entities.OrderCalculateData;
import com.renrevel.order.entities.OrderCalculateResponse;
import com.renrevel.order.entities.OrderCoupon;
import com.renrevel.order.entities.OrderCouponReq;
import com.renrevel.order.entities.OrderCouponResponse;
import com.renrevel.order.entities.OrderCreateResponse;
import com.renrevel.order.entities.OrdersReq;
import com.renrevel.order.view.NewOrderFirmListAdapter;
import com.renrevel.order.view.OrderCouponSelectAdapter;
import com.renrevel.order.view.SwitchButton;
import com.renrevel.order.view.confirmdialog.ConfirmDialog;
import com.renrevel.order.view.confirmdialog.ConfirmDialogListener;
import com.renrevel.order.view.tipdialog.TipDialog;
import com.renrevel.order.view.tipdialog.TipDialogListener;
import com.renrevel.order.request.OrderApi;
import com.renrevel.product.entities.OrderCreateActivityInfo;
import com.renrevel.product.entities.SettlementResponse;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ListUtils;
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
 * One onClick handles every clickable header, footer and bottom-bar view by switching on the view
 * id.
 */
public class OrderFirmFragment extends Fragment implements View.OnClickListener {
    /**
     * Set only by the tv_open_vip click and consumed in onResume, so returning from the VIP center
     * reloads the settlement once.
     */
    private boolean returnFromVip = false;
    private View rootView;
    private TextView commitButton;
    private TextView totalPayText;
    private TextView totalText;
    /**
     * Used only by the cart path of requestSettlement, which settles a whole counter.
     */
    private long counterId;
    /**
     * Together with goodsNumber, used by the single-SKU and presale settlement paths.
     */
    private long counterSkuId;
    private int goodsNumber;
    /**
     * Read from the "isFormPrd" argument key; when true and the activity type is not 7, the
     * single-SKU settlement is used.
     */
    private boolean isFromProduct;
    /**
     * 7 selects the presale branch throughout; 6 and 7 both block the coupon popup, and 6 also
     * hides the bottom VIP-save text after a calculation.
     */
    private int activityType;
    private long activityId;
    private RecyclerView orderRecyclerView;
    /**
     * Set to the first counter when the coupon popup opens and cleared by the "not use" row; the
     * coupon response compares its discount code with the offered coupons.
     */
    private Counters selectedCounter;//默认计算示例counter
    /**
     * Identifies the counter that receives a coupon choice; it stays at 0 until a coupon is
     * tapped, and only that counter is updated by later coupon changes or coupon errors.
     */
    private long selectedCounterId;
    private NewOrderFirmListAdapter orderAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * 0 means no address is known, which makes the commit button open the add-address dialog
     * instead of submitting.
     */
    private long addressId;//默认地址Id
    private RelativeLayout addressAddLayout;
    private RelativeLayout addressLayout;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView couponUseText;   //选择的优惠券金额显示
    private TextView couponUseTagText;
    private RelativeLayout couponLayout;
    private TextView vipRightsText;
    private TextView openVipText;
    private TextView melonTipText;
    private SwitchButton melonSwitch;
    private TextView goodsPriceMoney;
    private TextView couponMoney;
    private TextView melonMoney;
    private TextView melonText;
    private TextView actSaveMoney;
    private RelativeLayout actSaveMoneyLayout;
    private TextView taxesMoney;
    private TextView freightMoney;
    /**
     * Mirrors the switch; redPackageAmount is added to calculation and order requests only while
     * this is true.
     */
    private boolean useRedPackage = false;  //是否使用番瓜子,默认不使用
    private TextView protocolText;
    private LoadingView loadingView;
    private TextView identityNameText;
    private TextView identityHintText;
    private TextView identityText;
    private RelativeLayout realNameLayout;
    /**
     * Sent with the created order; set from the default identity or the chosen identity, and reset
     * to 0 when the chooser returns none.
     */
    private long identificationId;
    /**
     * Copied from the first counter; the value 0 turns on the real-name checks in the commit
     * click.
     */
    private int needIdentification;
    /**
     * Last settlement payload; refreshPriceView reads its red-package, coupon and activity info.
     */
    private SettlementResponse.SettlementData settlementData;

    private TextView vipSaveText;
    private TextView vipOrderSaveText;
    /**
     * Consignee name of the shown address; the commit click requires the identity name to equal it
     * exactly.
     */
    private String customerName;
    private RelativeLayout melonMoneyLayout;
    /**
     * Result of the last successful calculation; submitOrder does nothing while it is null and
     * copies its payments into the order request.
     */
    private OrderCalculateData calculateData;
    private View bottomLayout;
    /**
     * Coupons from the last non-empty coupon response; the popup's adapter and item clicks index
     * into it.
     */
    private List<OrderCoupon> couponList;
    private String moneySymbol;
    private ConstraintLayout notOpenVipLayout;
    private LinearLayout totalPriceLayout;
    private ConstraintLayout openVipLayout;
    private TextView vipSaveTagText;
    private TextView orderSaveText;
    //预售有关
    private LinearLayout advanceSaleLayout;
    private TextView depositPriceText;
    private TextView depositEndTimeText;
    private TextView balancePaymentText;
    private TextView balancePaymentEndTimeText;
    private TextView depositPriceText2;
    /**
     * The commit click refuses to submit while this box exists and is unchecked, and shows the
     * deposit dialog instead.
     */
    private CheckBox depositClauseCheckBox;
    private long activityRecordId;
    private RelativeLayout addressAskLayout;
    /**
     * Passed to the real-name and picture-upload screens; while it is non-null, returning from the
     * real-name screen does not re-fetch the default identity.
     */
    private ListAppUserIdentityResponse.Identity selectedIdentity;//编辑的时候默认选择身份
    /**
     * Filled from the settlement response, then changed in place: calculation responses write
     * payment and view name, and coupon choices write discount code and coupon text.
     */
    private List<Counters> counterList;
    private AlertDialog errorDialog;
    private RelativeLayout melonLayout;
    private TextView bottomAddressText;
    private TextView bottomVipSaveText;
    /**
     * Running sum of vertical scroll deltas, compared with the address container height to decide
     * whether the bottom address text shows.
     */
    private int scrollY = 0;
    private RelativeLayout addressContainer;
    /**
     * Goods total of the first counter, shown as the goods price row.
     */
    private BigDecimal totalPrice; //商品总价
    /**
     * Red-package amount offered by the settlement; null keeps it out of requests even when the
     * switch is on.
     */
    private BigDecimal redPackageAmount;//商品红包可用总数

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the event handlers below stay live for
        // the whole fragment lifetime, including while its view is hidden.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the arguments read next must come from newInstance, whose
        // keys these reads match one for one.
        rootView = inflater.inflate(R.layout.order_firm_layout, null);
        counterSkuId = getArguments().getLong("counterSkuId", 0);
        goodsNumber = getArguments().getInt("goodsNumber", 0);
        counterId = getArguments().getLong("counterId", 0);
        isFromProduct = getArguments().getBoolean("isFormPrd");
        activityType = getArguments().getInt("activityInfoType");
        activityId = getArguments().getLong("activityId", 0);
        activityRecordId = getArguments().getLong("activityRecordId", 0);
        // Prefix for every money text; the red-package span length in refreshPriceView is derived
        // from its length.
        moneySymbol = getResources().getString(R.string.money_symbol);

        // initView must run first because the RecyclerView and bottom views it finds are used
        // right below.
        initView(rootView);
        counterList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        orderRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; the header and footer are added next, and the SKUs
        // arrive with the settlement response.
        orderAdapter = new NewOrderFirmListAdapter(null, moneySymbol, false);
        orderRecyclerView.setAdapter(orderAdapter);
        // Must follow adapter creation since it adds header and footer views to orderAdapter.
        initAddressHeader();
        // Starts the load chain: settlement, then default address and identity, then calculation.
        requestSettlement();

        // Slides the bottom address line in once the header's address block has scrolled out of
        // view, and out again when it comes back.
        orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: after scrolling down 300 px with an address container 250 px tall,
                // scrollY is 300 > 250, so the bottom address is shown.
                scrollY += dy;
                // Nothing happens until showAddress has put text into the bottom address view.
                if (!TextUtils.isEmpty(bottomAddressText.getText().toString())) {
                    if (scrollY > addressContainer.getHeight()) {//滚过地址栏
                        // The visibility checks keep the animation from restarting on every scroll
                        // callback in the same state.
                        if (bottomAddressText.getVisibility() == View.GONE) {
                            bottomAddressText.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_enter_from_bottom));
                            bottomAddressText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (bottomAddressText.getVisibility() == View.VISIBLE) {
                            bottomAddressText.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_exit_from_bottom));
                            bottomAddressText.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        return rootView;
    }

    private void initView(View rootView) {
        loadingView = rootView.findViewById(R.id.loading_view);
        // Tapping the failed state clears it and repeats the settlement request; status 0
        // responses lead to that state.
        loadingView.setListener(new LoadingView.LoadingListener() {

            @Override
            public void onFailedClickListener() {
                loadingView.showContent();
                requestSettlement();
            }

            // Left empty, so the loading view's back action does nothing here.
            @Override
            public void onBackClickListener() {

            }
        });

        totalPayText = rootView.findViewById(R.id.total_pay);
        totalText = rootView.findViewById(R.id.total);
        orderRecyclerView = rootView.findViewById(R.id.orderRecyclerView);
        commitButton = rootView.findViewById(R.id.commit_order);
        bottomAddressText = rootView.findViewById(R.id.tv_bottom_address);
        bottomVipSaveText = rootView.findViewById(R.id.tv_bottom_vip_save);
        // The commit button shares the fragment's onClick with the header and footer views.
        commitButton.setOnClickListener(this);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
    }

    /**
     * Inflates the address/identity header and the price footer, keeps their views in fields, and
     * attaches both to the adapter so they scroll with the SKU list.
     */
    private void initAddressHeader() {
        View addressHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.order_firm_header_view, null, false);
        addressLayout = addressHeaderView.findViewById(R.id.address_layout);
        nameText = addressHeaderView.findViewById(R.id.name);
        phoneText = addressHeaderView.findViewById(R.id.phone_num);
        addressText = addressHeaderView.findViewById(R.id.address);
        addressAddLayout = addressHeaderView.findViewById(R.id.address_add_layout);
        addressAskLayout = addressHeaderView.findViewById(R.id.address_ask_layout);
        identityNameText = addressHeaderView.findViewById(R.id.tv_name);
        identityHintText = addressHeaderView.findViewById(R.id.tv_hint);
        identityText = addressHeaderView.findViewById(R.id.identity);
        realNameLayout = addressHeaderView.findViewById(R.id.ll_real_name_authentication);
        addressContainer = addressHeaderView.findViewById(R.id.rl_address);
        // All four header rows route to onClick by id: the help link, address selection, address
        // adding and real-name choice.
        addressAskLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        addressAddLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);

        // Added as a header so it stays above the SKUs whatever setNewData later puts in the list.
        orderAdapter.addHeaderView(addressHeaderView);


        // The footer holds every price, coupon, red-package and presale view that refreshPriceView
        // and the settlement handler update.
        View orderFootView = LayoutInflater.from(getActivity()).inflate(R.layout.order_firm_item_footview, null, false);
        couponLayout = orderFootView.findViewById(R.id.coupon_layout);
        couponUseText = orderFootView.findViewById(R.id.coupon_use);
        melonText = orderFootView.findViewById(R.id.tv_melon);
        melonTipText = orderFootView.findViewById(R.id.melon);
        melonSwitch = orderFootView.findViewById(R.id.switchButton);
        notOpenVipLayout = orderFootView.findViewById(R.id.cl_not_open_vip);
        totalPriceLayout = orderFootView.findViewById(R.id.total_price_layout);
        vipOrderSaveText = orderFootView.findViewById(R.id.tv_order_save);
        vipRightsText = orderFootView.findViewById(R.id.tv_vip_rights);
        openVipText = orderFootView.findViewById(R.id.tv_open_vip);
        openVipLayout = orderFootView.findViewById(R.id.ll_open_vip);
        vipSaveText = orderFootView.findViewById(R.id.tv_vip_save);
        goodsPriceMoney = orderFootView.findViewById(R.id.tv_goods_price_money);
        couponMoney = orderFootView.findViewById(R.id.tv_coupon_money);
        melonMoneyLayout = orderFootView.findViewById(R.id.rl_melon_money);
        melonMoney = orderFootView.findViewById(R.id.tv_melon_money);
        actSaveMoneyLayout = orderFootView.findViewById(R.id.rl_act_save_money);
        actSaveMoney = orderFootView.findViewById(R.id.tv_act_save_money);
        freightMoney = orderFootView.findViewById(R.id.tv_freight_money);
        taxesMoney = orderFootView.findViewById(R.id.tv_taxes_money);
        protocolText = orderFootView.findViewById(R.id.protocol_tv);
        couponUseTagText = orderFootView.findViewById(R.id.coupon_use_tag);
        vipSaveTagText = orderFootView.findViewById(R.id.tv_vip_save_tag);
        orderSaveText = orderFootView.findViewById(R.id.order_save);
        melonLayout = orderFootView.findViewById(R.id.rl_melon);
        //预售有关
        advanceSaleLayout = orderFootView.findViewById(R.id.advance_sale_layout);
        depositPriceText = orderFootView.findViewById(R.id.depositPriceTv);
        depositEndTimeText = orderFootView.findViewById(R.id.depositEndTimeTv);
        balancePaymentText = orderFootView.findViewById(R.id.balancePaymentTv);
        balancePaymentEndTimeText = orderFootView.findViewById(R.id.balancePaymentEndTimeTv);
        depositPriceText2 = orderFootView.findViewById(R.id.depositPriceTv2);
        depositClauseCheckBox = orderFootView.findViewById(R.id.order_deposit_clause_cb);
        couponLayout.setOnClickListener(this);
        openVipText.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        vipRightsText.setOnClickListener(this);
        openVipLayout.setOnClickListener(this);
        melonTipText.setOnClickListener(this);
        // Toggling the switch stores the choice, shows or hides the red-package money row, and
        // asks for a new calculation of type 2.
        melonSwitch.setOnCheckedChangeListener(new SwitchButton.SwitchCheckListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                useRedPackage = isChecked;
                if (isChecked) {
                    melonMoneyLayout.setVisibility(View.VISIBLE);
                } else {
                    melonMoneyLayout.setVisibility(View.GONE);
                }
                // The type travels with the calculation; only type 9 responses are ignored and
                // only type 3 errors reset the coupon, so a type 2 failure just shows its message.
                requestCalculate(2);
            }
        });
        // Added last so the footer follows the SKU items.
        orderAdapter.addFooterView(orderFootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so later resumes do not reload again.
        if (returnFromVip) {
            returnFromVip = false;
            requestSettlement();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Shared across branches; each branch that opens a screen builds its own Intent.
        Intent intent;
        switch (v.getId()) {
            case R.id.coupon_layout:
                // Drops rapid repeat taps so one tap opens one popup and sends one coupon request.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Presale (7) and type 6 orders offer no coupons, so the tap is ignored.
                if (activityType == 7 || activityType == 6) {//预售等商品不支持优惠券
                    return;
                }
                // The popup is shown before the request because the coupon response handler writes
                // into the popup's views and adapter.
                showCouponPopup();
                OrderCouponReq couponReq = new OrderCouponReq();
                // Coupons are requested for the first counter only, with each of its SKUs and
                // counts.
                if (ListUtils.isNotEmpty(counterList)) {
                    // Marks the first counter as the one whose current discount code the response
                    // compares against.
                    selectedCounter = counterList.get(0);
                    couponReq.setCounterId(counterList.get(0).getCounterId());
                    List<GoodsReq> goodsReqs = new ArrayList<>();
                    for (CartSku sku : counterList.get(0).getSkus()) {
                        GoodsReq goodsReq = new GoodsReq();
                        goodsReq.setSkuId(sku.getSkuId());
                        goodsReq.setCount(sku.getGoodsNumber());
                        goodsReqs.add(goodsReq);
                    }
                    couponReq.setGoods(goodsReqs);
                    new OrderApi().listUsableDiscounts(getActivity(), couponReq);
                } else {
                    intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("title", this.getResources().getString(R.string.purchase));
                    startActivity(intent);
                }
                break;
            case R.id.melon:
                showMelonRuleDialog();
                break;
            case R.id.address_add_layout:
                intent = new Intent(getActivity(), AddressAddActivity.class);
                // Request code 3 makes onActivityResult re-fetch the default address whatever the
                // result code.
                startActivityForResult(intent, 3);
                break;
            case R.id.address_layout:
                intent = new Intent(getActivity(), AddressManagerActivity.class);
                intent.putExtra("isSelect", true);
                // Request code 2 expects the chosen address back under "selectAddress".
                startActivityForResult(intent, 2);
                break;
            case R.id.protocol_tv:
                intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("title", this.getResources().getString(R.string.purchase));
                startActivity(intent);
                break;
            case R.id.address_ask_layout:
                intent = new Intent(getActivity(), BrowserActivity.class);
                intent.putExtra("title", this.getResources().getString(R.string.purchase));
                startActivity(intent);
                break;
            case R.id.ll_real_name_authentication:  //收货人实名认证
                intent = new Intent(getActivity(), CustomsClearanceCertificateActivity.class);
                intent.putExtra("isFromOrder", true);
                // Request code 4 expects the chosen identity back under "identity".
                startActivityForResult(intent, 4);
                break;
            // Checks run in order: repeat tap, adapter, address, real-name data, deposit box; the
            // first failure shows its dialog and stops, and only when all pass is submitOrder
            // called.
            case R.id.commit_order:
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // orderAdapter is assigned in onCreateView, so this branch is reached only if a
                // click arrives before that.
                if (orderAdapter == null) {
                    Toast.makeText(getActivity(), "请同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // No address has been shown yet, so the user is asked to add one.
                if (addressId == 0) {
                    showAddressAddDialog();
                    return;
                }

                // With needIdentification 0, the identity name must be visible, non-empty and
                // equal to the consignee name; TextUtils.equals treats two nulls as equal and one
                // null as unequal.
                if (needIdentification == 0) {
                    if (identityNameText.getVisibility() == View.GONE || TextUtils.isEmpty(identityNameText.getText().toString())) {  //实名认证信息未添加
                        showRealNameDialog(); //完善实名信息
                        return;
                    } else if (!TextUtils.equals(identityNameText.getText().toString(), customerName)) {
                        showRealNameMismatchDialog(); //显示姓名不匹配对话框
                        return;
                    }
                }

                // The box is found in the footer, so this check runs for every order type once the
                // footer is inflated.
                if (depositClauseCheckBox != null && !depositClauseCheckBox.isChecked()) {
                    showAdvanceSaleDialog();
                    return;
                }
                submitOrder();
                break;
            case R.id.ll_open_vip:
                // Unlike tv_open_vip, this does not set returnFromVip, so coming back does not
                // reload the settlement.
                ActivityUtils.startVipCenter(getActivity());
                break;
            case R.id.tv_open_vip:
                returnFromVip = true;
                ActivityUtils.startVipCenter(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 请求计算
     */
    private void requestCalculate(int calculateType) {
        CalculateReq calculateReq = new CalculateReq();
        calculateReq.setActivityId(activityId);
        calculateReq.setActivityType(activityType);
        List<OrdersReq> orders = new ArrayList<>();
        for (int k = 0; k < counterList.size(); k++) {
            OrdersReq ordersReq = new OrdersReq();
            Counters counters = counterList.get(k);
            List<GoodsReq> goodsReqs = new ArrayList<>();
            // Each SKU's count is sent as its goodsNumber, so quantities match those in the
            // settlement.
            for (CartSku cartSku : counters.getSkus()) {
                GoodsReq goodsReq = new GoodsReq();
                goodsReq.setSkuId(cartSku.getSkuId());
                goodsReq.setCount(cartSku.getGoodsNumber());
                goodsReqs.add(goodsReq);
            }
            ordersReq.setCounterId(counters.getCounterId());
            // An empty discount code is what a coupon removal leaves, so the calculation runs
            // without a coupon for that counter.
            ordersReq.setDiscountCode(counters.getDiscountCode());
            ordersReq.setGoods(goodsReqs);
            orders.add(ordersReq);
        }
        calculateReq.setOrders(orders);
        // addressId may be 0 when no default address exists; the request is still sent.
        calculateReq.setAddressId(addressId);
        if (useRedPackage && redPackageAmount != null) {
            calculateReq.setRedPackageAmount(redPackageAmount);
        }
        OrderApi orderApi = new OrderApi();
        orderApi.calculateAmount(getActivity(), calculateReq, calculateType);
    }


    /**
     * Chooses one of three settlement calls: presale (type 7) by SKU with type passed as 7,
     * product page by SKU with the activity, or cart by counter id. All three use the same tag
     * string so onEvent(SettlementResponse) accepts the reply.
     */
    private void requestSettlement() {
        if (activityType == 7) {
            CartRequestManager cartRequestManager = new CartRequestManager();
            cartRequestManager.settleOrder(getActivity(), counterSkuId, goodsNumber, 7, null, null, "OrderInterDirectMailFragment");
        } else if (isFromProduct) {
            CartRequestManager cartRequestManager = new CartRequestManager();
            cartRequestManager.settleSku(getActivity(), counterSkuId, goodsNumber, activityType, activityId, "OrderInterDirectMailFragment");
        } else {
            CartRequestManager cartRequestManager = new CartRequestManager();
            cartRequestManager.settleCounter(getActivity(), counterId, "OrderInterDirectMailFragment");
        }
    }

    /**
     * Rebuilds the same per-counter request as requestCalculate, then adds the activity record,
     * identity and each counter's calculated payment, and sends it as an order creation.
     */
    private void submitOrder() {
        // Without a calculation there are no payments to send, so the tap does nothing.
        if (calculateData == null) {
            return;
        }
        CalculateReq calculateReq = new CalculateReq();
        calculateReq.setActivityType(activityType);
        calculateReq.setActivityId(activityId);
        calculateReq.setActivityRecordId(activityRecordId);

        List<OrdersReq> orders = new ArrayList<>();
        for (int k = 0; k < counterList.size(); k++) {
            OrdersReq ordersReq = new OrdersReq();
            Counters counters = counterList.get(k);
            List<GoodsReq> goodsReqs = new ArrayList<>();
            for (CartSku cartSku : counters.getSkus()) {
                GoodsReq goodsReq = new GoodsReq();
                goodsReq.setSkuId(cartSku.getSkuId());
                goodsReq.setCount(cartSku.getGoodsNumber());
                goodsReqs.add(goodsReq);
            }
            ordersReq.setCounterId(counters.getCounterId());
            ordersReq.setDiscountCode(counters.getDiscountCode());
            ordersReq.setGoods(goodsReqs);
            orders.add(ordersReq);
            // Counter ids are compared as strings; when no calculated order matches, that
            // counter's payment is left unset.
            for (Order order : calculateData.getOrders()) {
                if (TextUtils.equals("" + order.getCounterId(), "" + counters.getCounterId())) {
                    ordersReq.setPayment(order.getPayment());
                    break;
                }
            }
        }

        calculateReq.setOrders(orders);
        calculateReq.setAddressId(addressId);
        calculateReq.setIdentificationId(identificationId);
        if (useRedPackage && redPackageAmount != null) {
            calculateReq.setRedPackageAmount(redPackageAmount);
        }
        // The total sent is the last calculated total, so it matches what totalPayText shows.
        calculateReq.setPayment(calculateData.getTotalPayment());
        OrderApi orderApi = new OrderApi();
        // The tagged reply is handled by onEvent(OrderCreateResponse).
        orderApi.createOrder(getActivity(), calculateReq, "OrderInterDirectMailFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettlementResponse settlementResponse) {
        // Replies to other screens' settlement requests share this event type, so the tag check
        // drops them.
        if (!TextUtils.equals(settlementResponse.getReqId(), "OrderInterDirectMailFragment")) {
            return;
        }
        switch (settlementResponse.getStatus()) {
            // Status 0 shows the failed state, whose tap retries the settlement.
            case 0:
                loadingView.showFailed();
                break;
            case 200:
                loadingView.hideAll();
                settlementData = settlementResponse.getData();
                if (settlementData != null) {
                    // The list is cleared and refilled so repeated settlements (retry, return from
                    // VIP) do not duplicate counters.
                    counterList.clear();
                    counterList.addAll(settlementData.getCounters());
                    redPackageAmount = settlementData.getRedPackageAmount();
                    // Only the first counter's SKUs are listed, and the code expects the
                    // settlement to contain at least one counter.
                    orderAdapter.setNewData(settlementData.getCounters().get(0).getSkus());
                    AddressApi addressApi = new AddressApi();
                    // The address reply leads to a calculation, either through showAddress or,
                    // with no address, directly.
                    addressApi.findDefaultAddress(getActivity(), "OrderInterDirectMailFragment");
                    AddressApi identityApi = new AddressApi();
                    // Sent with the tag "orderpay"; the identity handler does not check the tag.
                    identityApi.findDefaultIdentity(getActivity(), "orderpay");
                    //金额计算
                    totalPrice = counterList.get(0).getTotalPrice();
                    // Decides whether the commit click performs the real-name checks.
                    needIdentification = counterList.get(0).getCounterIsIdentification();
                    // Runs before any new calculation, so the fee rows show either zero or the
                    // values of a previous calculation.
                    refreshPriceView();
                    BigDecimal totalCutDown = settlementData.getTotalCutDownPrice();
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                    // A vipFlag of 1 counts as a member; a missing key reads as 0, non-member.
                    int vipFlag = sharedPreferences.getInt("vipFlag", 0);
                    // Presale shows the deposit section and hides all VIP and total-price rows.
                    if (activityType == 7) {//预售商品
                        advanceSaleLayout.setVisibility(View.VISIBLE);
                        totalPriceLayout.setVisibility(View.GONE);
                        notOpenVipLayout.setVisibility(View.GONE);
                        openVipLayout.setVisibility(View.GONE);
                        commitButton.setText("立即支付");
                    } else {
                        commitButton.setText("确定订单");
                        advanceSaleLayout.setVisibility(View.GONE);
                        totalPriceLayout.setVisibility(View.VISIBLE);
                        // A non-null cut-down price shows what this order saves; null falls back
                        // to the yearly estimate amount. Each case has a member and a non-member
                        // layout, giving four texts.
                        if (totalCutDown != null) {  //用户cart优惠
                            if (vipFlag == 1) {//已是会员
                                notOpenVipLayout.setVisibility(View.GONE);
                                openVipLayout.setVisibility(View.VISIBLE);
                                bottomVipSaveText.setText("会员已省 " + moneySymbol + " " + settlementData.getTotalCutDownPrice()); // 底部：会员已省
                                vipSaveText.setText(moneySymbol + " " + settlementData.getTotalCutDownPrice());//会员已省
                                vipSaveTagText.setText("番瓜会员已");
                            } else {//非会员
                                notOpenVipLayout.setVisibility(View.VISIBLE);
                                openVipLayout.setVisibility(View.GONE);
                                bottomVipSaveText.setText("开通会员立省 " + moneySymbol + " " + settlementData.getTotalCutDownPrice()); // 底部：会员立省
                                vipOrderSaveText.setText(moneySymbol + " " + settlementData.getTotalCutDownPrice());//会员立省
                                vipRightsText.setText(settlementData.getVipOrderSlogan());
                                orderSaveText.setText("番瓜会员，本单可省 ");
                            }
                        } else {  //没cart优惠
                            if (vipFlag == 1) {//已是会员:显示全年预计优惠
                                notOpenVipLayout.setVisibility(View.GONE);
                                openVipLayout.setVisibility(View.VISIBLE);
                                vipSaveText.setText(moneySymbol + " " + settlementData.getVipCartsSloganAmount());
                                vipSaveTagText.setText("番瓜会员已开通全年预计可");
                                bottomVipSaveText.setText("番瓜会员已开通全年预计可省 " + moneySymbol + " " + settlementData.getVipCartsSloganAmount());
                            } else {//非会员:显示全年预计优惠
                                notOpenVipLayout.setVisibility(View.VISIBLE);
                                openVipLayout.setVisibility(View.GONE);
                                vipRightsText.setText(settlementData.getVipOrderSlogan());
                                vipOrderSaveText.setText(moneySymbol + " " + settlementData.getVipCartsSloganAmount());
                                orderSaveText.setText("开通番瓜会员全年预计可省");
                                bottomVipSaveText.setText("开通番瓜会员全年预计可省  " + moneySymbol + " " +
                                        settlementData.getVipCartsSloganAmount());
                            }

                        }
                    }
                }
                break;
            // On 500 the loading view is hidden and the server message toasted; the list stays as
            // it was.
            case 500:
                loadingView.hideAll();
                ToastUtils.showToast(getActivity(), settlementResponse.getMessage());
                break;
        }
    }

    /**
     * A missing default address, whether from a non-200 status or empty data, switches the header
     * to the add-address row and still calculates; otherwise showAddress fills the header and
     * calculates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultAddressResponse settlementResponse) {
        if (!TextUtils.equals(settlementResponse.getReqId(), "OrderInterDirectMailFragment")) {
            return;
        }
        AddressData addressData = null;
        if (settlementResponse.getStatus() == 200) {
            DefaultDataAddress dataAddress = settlementResponse.getData();
            if (dataAddress != null) {
                addressData = dataAddress.getDefaultAddress();
            }
        }
        if (addressData != null) {
            showAddress(addressData);
        } else {
            addressLayout.setVisibility(View.GONE);
            addressAddLayout.setVisibility(View.VISIBLE);
            // addressId is not reset here, so a previously chosen address id stays in the request.
            requestCalculate(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftClick click) {
        // Only gift clicks whose isFromCart value is 2 open the gift popup here.
        if (click.getIsFromCart() == 2) {
            showGiftPopup(click.getGifts());
        }
    }

    /**
     * Accepts calculation replies without a tag check and ignores only type 9. On success it
     * updates the bottom total, copies each calculated order's payment and view name onto the
     * counter with the same id, and refreshes the breakdown; on a type 3 error it drops the
     * coupon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCalculateResponse calculateResponse) {
        if (calculateResponse.getType() == 9) {
            return;
        }
        if (calculateResponse.getStatus() == 200) {
            List<Order> orders;
            calculateData = calculateResponse.getData();
            if (calculateData != null) {
                // Presale labels the total as amount to pay and hides the VIP-save text; type 6
                // also hides it.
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
                BigDecimal totalMoney = calculateData.getTotalPayment();
                totalPayText.setText(getResources().getString(R.string.money_symbol) + " " + calculateData.getTotalPayment());
                orders = calculateData.getOrders();
                // Every counter is compared with every calculated order by the string form of its
                // id, so two counters and three orders take six comparisons.
                for (int j = 0; j < counterList.size(); j++) {
                    Counters counters = counterList.get(j);
                    for (int k = 0; k < orders.size(); k++) {
                        Order order = orders.get(k);
                        if (TextUtils.equals("" + counters.getCounterId(), "" + order.getCounterId())) {
                            counters.setPayment(order.getPayment());
                            counters.setViewName(order.getViewName());
                        }
                    }
                }
                refreshPriceView();
                BigDecimal melonMoneyData = calculateData.getActualUseMoney();
                // Without an actual-use amount the red-package money row keeps its previous text.
                if (melonMoneyData != null) {
                    melonMoney.setText("- " + moneySymbol + " " + melonMoneyData);
                }
            }
        } else if (calculateResponse.getStatus() == 500) {
            String errorMsg = calculateResponse.getMessage();
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            // A type 3 failure means the chosen coupon was rejected: the coupon is dropped and the
            // counter named by selectedCounterId loses its code, text and payment before the
            // breakdown is redrawn.
            if (calculateResponse.getType() == 3) {  //优惠券计算错误，优惠券不可用
                selectedCoupon = null;
                for (Counters counters : counterList) {
                    if (TextUtils.equals("" + selectedCounterId, "" + counters.getCounterId())) {
                        counters.setCouponUseStr("");
                        counters.setDiscountCode("");
                        counters.setPayment(null);
                        break;
                    }
                }
                refreshPriceView();
            }
        }
    }

    /**
     * On success opens the payment screen and closes this activity; on 500 picks a dialog by error
     * code; any other status shows a network-error dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final OrderCreateResponse commonResult) {
        if (!TextUtils.equals(commonResult.getReqId(), "OrderInterDirectMailFragment")) {
            return;
        }
        if (commonResult.getStatus() == 200) {
            Intent intent = new Intent(getActivity(), OrderPayActivity.class);
            intent.putExtra("isFromCreate", true);
            // getData is dereferenced directly, so a 200 reply is expected to carry order data.
            intent.putExtra("orderCode", commonResult.getData().getHostOrderCode());
            intent.putExtra("activityType", activityType);
            if (calculateData != null) {
                // The amount is passed as a string only when a calculation exists.
                intent.putExtra("paymoney", calculateData.getTotalPayment() + "");
            }
            startActivity(intent);
            MyApplication.getAppInstance().isInitialized = true;
            // Closing the host activity takes this screen off the back stack so returning from
            // payment skips it.
            getActivity().finish();
        } else if (commonResult.getStatus() == 500) {
            String msg = commonResult.getMessage();
            int code = commonResult.getCode();
            // 602: identity name differs from the consignee; 601: ID photos are needed; 701: the
            // address cannot be delivered to. Any other code is toasted with the server message.
            if (code == 602) {//收货人认证姓名与认证姓名不一致
                showRealNameMismatchDialog();
            } else if (code == 601) {//上传收货人身份证照片
                showIdentityPicDialog();
            } else if (code == 701) {
                showUnDeliverableDialog(msg); //收货地址暂不配送，选择替换地址
            } else {
                Toast.makeText(getActivity(), "订单创建失败 " + msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            AlertDialog dialog = new AlertDialog(getActivity());
            dialog.init();
            dialog.setHeaderVisible();
            dialog.setMessage("仿iOS的弹窗");
            dialog.setPositiveButton("确定", null);
            dialog.show();
            // The field keeps the dialog so the positive button's listener can dismiss it.
            errorDialog = dialog;
            errorDialog.setHeaderVisible();
            errorDialog.setTitle("数据加载失败");
            errorDialog.setMessage("您的手机网络不太顺畅哦~");
            errorDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                }
            });
            errorDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data update the address or identity; the request 3 and 5
        // refreshes below run whatever the result.
        if (resultCode == Activity.RESULT_OK && data != null) {//成功后返回
            if (requestCode == 2) {
                AddressData addressData = (AddressData) data.getSerializableExtra("selectAddress");
                // Request 2 comes from the address manager, from either the header tap or the
                // undeliverable dialog, and showAddress also recalculates.
                showAddress(addressData);
            } else if (requestCode == 4) {//实名认证
                // Request 4 comes from the identity chooser, from the header tap or the mismatch
                // dialog.
                ListAppUserIdentityResponse.Identity identity = (ListAppUserIdentityResponse.Identity) data.getSerializableExtra("identity");
                if (identity != null) {
                    selectedIdentity = identity;
                    identificationId = identity.getId();
                    identityNameText.setText(identity.getUserName());
                    maskIdentityCard(identity.getIdentificationCard());
                    identityNameText.setVisibility(View.VISIBLE);
                    identityText.setVisibility(View.VISIBLE);
                    identityHintText.setVisibility(View.GONE);
                } else {
                    // With no identity returned, the id is cleared and the header shows the hint.
                    identificationId = 0;
                    identityNameText.setVisibility(View.GONE);
                    identityText.setVisibility(View.GONE);
                    identityHintText.setVisibility(View.VISIBLE);
                }
            }
        }

        // Re-fetching the default address after the add screen also covers a newly added address
        // that became the default.
        if (requestCode == 3) {
            AddressApi addressApi = new AddressApi();
            addressApi.findDefaultAddress(getActivity(), "OrderInterDirectMailFragment");
        } else if (requestCode == 5) { //实名认证
            // Only when nothing is selected is the default identity fetched again, whose reply
            // fills the header.
            if (selectedIdentity == null) {
                AddressApi identityApi = new AddressApi();
                identityApi.findDefaultIdentity(getActivity(), "orderpay");
            }
        }
    }

    /**
     * Stores the address id and consignee name that the commit checks use, fills the header with a
     * masked phone and the full address, requests a type 1 calculation, and sets the bottom
     * address text that the scroll listener needs.
     */
    private void showAddress(AddressData addressData) {
        addressId = addressData.getId();
        addressLayout.setVisibility(View.VISIBLE);
        addressAddLayout.setVisibility(View.GONE);
        nameText.setText("收货人: " + addressData.getCustomerName());
        customerName = addressData.getCustomerName();
        String contact = addressData.getCustomerContact();
        // Masks characters 3 to 6; for an 11-digit number the first three and last four stay, e.g.
        // 12345678901 becomes 123****8901. Numbers of 6 characters or fewer leave the previous
        // phone text.
        if (!TextUtils.isEmpty(contact) && contact.length() > 6) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < contact.length(); i++) {
                char c = contact.charAt(i);
                if (i >= 3 && i <= 6) {
                    builder.append('*');
                } else {
                    builder.append(c);
                }
            }
            phoneText.setText(builder.toString());
        }

        String identity = addressData.getCustomerIdentity();
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(identity) && identity.length() > 13) {
            for (int i = 0; i < identity.length(); i++) {
                char c = identity.charAt(i);
                if (i >= 6 && i <= 13) {
                    builder.append('*');
                } else {
                    builder.append(c);
                }
            }
        }
        // Joins province, city, county and street with single spaces.
        addressText.setText(addressData.getCustomerProvince() + " " + addressData.getCustomerCity() + " " + addressData.getCustomerCounty() + " " +
                addressData.getCustomerAddress());
        // Runs before the bottom text is set, so the calculation always carries the new addressId.
        requestCalculate(1);
        bottomAddressText.setText("送至： " + addressData.getCustomerName() + "  " + addressData.getCustomerProvince() + " " + addressData.getCustomerCity() + " " + addressData.getCustomerCounty() + " " +
                addressData.getCustomerAddress());
    }

    /**
     * Keeps the first three characters and any after index 13; for an 18-character number that
     * leaves 3 + 4 visible around 11 stars. Values of 13 characters or fewer leave identityText
     * unchanged.
     */
    private void maskIdentityCard(String identity) {
        if (!TextUtils.isEmpty(identity) && identity.length() > 13) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < identity.length(); i++) {
                char c = identity.charAt(i);
                if (i >= 3 && i <= 13) {
                    builder.append('*');
                } else {
                    builder.append(c);
                }
            }
            identityText.setText(builder.toString());
        }
    }


    /**
     * Writes the argument keys that onCreateView reads; the boolean keeps the key "isFormPrd", so
     * both sides must be changed together.
     */
    public static OrderFirmFragment newInstance(boolean isFormPrd, int activityInfoType, int goodsNumber, long counterSkuId, long counterId, long activityId, long activityRecordId) {
        OrderFirmFragment fragment = new OrderFirmFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("counterSkuId", counterSkuId);
        bundle.putInt("goodsNumber", goodsNumber);
        bundle.putLong("counterId", counterId);
        bundle.putBoolean("isFormPrd", isFormPrd);
        bundle.putInt("activityInfoType", activityInfoType);
        bundle.putLong("activityId", activityId);
        bundle.putLong("activityRecordId", activityRecordId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 刷新番瓜子，优惠券显示
     */
    private void refreshPriceView() {
        // The red-package row shows only when a settlement exists and says red packages are
        // usable.
        if (settlementData != null && settlementData.isRedPackageUsable()) {
            melonLayout.setVisibility(View.VISIBLE);
        } else {
            melonLayout.setVisibility(View.GONE);
        }
        //优惠券
        if (activityType == 7) {//预售商品 优惠券/番瓜子不可用
            couponUseText.setText("暂无可用优惠券");
            couponUseText.setTextColor(getResources().getColor(R.color.app_gray));
            couponMoney.setText("- " + moneySymbol + " 0.00");
            couponUseTagText.setVisibility(View.GONE);

            melonText.setText("仅支付尾款时可抵用");
            melonSwitch.setEnabled(false); //红包用不了
            // settlementData is read without a null check here, so this branch expects a loaded
            // settlement.
            OrderCreateActivityInfo activityInfo = settlementData.getActivityInfo();
            if (activityInfo != null) {
                depositPriceText.setText("预支付定金 ¥ " + activityInfo.getSecurityDeposit());
                depositEndTimeText.setText("截止日期: " + activityInfo.getDepositEndTime());
                balancePaymentText.setText("支付尾款 ¥ " + activityInfo.getBalancePayment());
                balancePaymentEndTimeText.setText("截止日期: " + activityInfo.getBalancePaymentEndTime() + " (未开始)");
                depositPriceText2.setText("¥ " + activityInfo.getSecurityDeposit());
            }
        } else {
            melonSwitch.setEnabled(true); //普通商品红包可用
            // With no coupon chosen the row shows how many coupons the settlement says are usable,
            // and the coupon money is zero.
            if (selectedCoupon == null) {
                if (settlementData != null && settlementData.isDiscountUsable()) {
                    couponUseText.setText(settlementData.getDiscountCount() + "张可用");
                    couponUseText.setTextColor(getResources().getColor(R.color.app_theme_color));
                } else {
                    couponUseText.setText("暂无可用优惠券");
                    couponUseText.setTextColor(getResources().getColor(R.color.app_gray));
                }
                couponMoney.setText("- " + moneySymbol + " 0.00");
                couponUseTagText.setVisibility(View.GONE);
            } else {
                couponUseText.setText("- " + selectedCoupon.getDiscountAmount());
                couponUseText.setTextColor(Color.parseColor("#9A68DD"));
                // Discount type 3 replaces the amount with a fixed card-gift label in both texts
                // and hides the type tag.
                if (selectedCoupon.getDiscountType() == 3) { //开卡码
                    couponMoney.setText("开卡礼优惠券 — 1元领取");
                    couponUseText.setText("开卡礼优惠券 — 1元领取");
                    couponUseTagText.setVisibility(View.GONE);
                } else {
                    couponUseText.setText("- " + selectedCoupon.getDiscountAmount());
                    couponMoney.setText("- " + moneySymbol + " " + selectedCoupon.getDiscountAmount());
                    couponUseTagText.setVisibility(View.VISIBLE);
                    couponUseTagText.setText(selectedCoupon.getTypeName());
                }
            }
            //瓜子
            BigDecimal melonNum;
            BigDecimal moneyNum;
            // The calculated amounts are shown only when a calculation exists, the switch is on
            // and it reports an actual-use money; otherwise the settlement's offer is shown.
            if (calculateData != null && melonSwitch.isChecked() && calculateData.getActualUseMoney() != null) {
                moneyNum = calculateData.getActualUseMoney();
                melonNum = calculateData.getActualUseAmount();
            } else {
                moneyNum = settlementData.getRedPackageMoney();
                melonNum = settlementData.getRedPackageAmount();
            }
            // The prefix changes between used and usable wording depending on the switch.
            String melonStr = melonSwitch.isChecked() ? "已" : "可";
            SpannableString spannableString = new SpannableString(melonStr + "使用" + melonNum + "番瓜子抵扣 " + moneySymbol + " " + moneyNum);
            // The span starts at length minus symbol length minus amount length minus one,
            // covering symbol, space and amount; with a one-character symbol and amount 5.00 it
            // colors the last six characters.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#9A68DD")), spannableString.length() - moneySymbol.length() - moneyNum.toString().length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            melonText.setText(spannableString);
        }
        // Goods price comes from the first counter's total set at settlement time.
        goodsPriceMoney.setText(moneySymbol + " " + totalPrice);
        // Without a usable first calculated order, tax and freight show zero and the
        // activity-saving row is hidden.
        if (calculateData == null || ListUtils.isEmpty(calculateData.getOrders()) || calculateData.getOrders().get(0) == null) {
            taxesMoney.setText("+ " + moneySymbol + " 0.00");
            freightMoney.setText("+ " + moneySymbol + " 0.00");
            actSaveMoneyLayout.setVisibility(View.GONE);
        } else {
            // Only the first calculated order's freight, tax and activity cut-down are shown, even
            // when several counters exist.
            freightMoney.setText("+ " + moneySymbol + " " + calculateData.getOrders().get(0).getTransportFee());
            taxesMoney.setText("+ " + moneySymbol + " " + calculateData.getOrders().get(0).getTaxation());
            BigDecimal activityCutDown = calculateData.getOrders().get(0).getActivityCutDown();
            if (activityCutDown == null) {
                actSaveMoneyLayout.setVisibility(View.GONE);
            } else {
                actSaveMoneyLayout.setVisibility(View.VISIBLE);
                actSaveMoney.setText("- " + moneySymbol + " " + activityCutDown);
            }
        }
    }

    /**
     * 选择优惠券
     */
    private OrderCouponSelectAdapter couponAdapter;
    private RelativeLayout unUseCouponLayout;
    private TextView unUseCouponText;
    private ImageView closeImage;
    /**
     * Null means no coupon; refreshPriceView picks its coupon texts from this.
     */
    private OrderCoupon selectedCoupon;//已经选择的优惠券，为空则是未使用
    private LoadingView couponLoadingView;

    /**
     * Builds a focusable full-screen popup: the top area closes it, the "not use" row clears the
     * coupon, and a usable item applies its code to the selected counter and recalculates. Its
     * list starts with the last known coupons and is refreshed by the coupon response.
     */
    private void showCouponPopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.coupons_des_pop_layout, null, false);
        PopupWindow pop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        closeImage = view.findViewById(R.id.ivClose);
        unUseCouponText = view.findViewById(R.id.tv_un_use_coupon);
        unUseCouponLayout = view.findViewById(R.id.rl_un_use_coupon);
        View topView = view.findViewById(R.id.top_layout);
        couponLoadingView = view.findViewById(R.id.loading_view);
        // Clears the coupon first, so for the matching counter only the clearing branch runs; with
        // selectedCounterId still 0 no counter matches and no recalculation is sent.
        unUseCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不使用
                selectedCoupon = null;
                selectedCounter = null;
                for (Counters counters : counterList) {
                    if (TextUtils.equals("" + selectedCounterId, "" + counters.getCounterId())) {
                        if (selectedCoupon != null) {
                            counters.setCouponUseStr(selectedCoupon.getTypeName() + " -" + selectedCoupon.getDiscountAmount());
                            counters.setDiscountCode(selectedCoupon.getDiscountCode());
                        } else {
                            counters.setCouponUseStr("");
                            counters.setDiscountCode("");
                            counters.setPayment(null);
                        }
                        requestCalculate(3);
                        break;
                    }
                }
                pop.dismiss();
            }
        });
        // The top area of the full-screen popup acts as the outside tap that closes it.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        ListView describeListView = view.findViewById(R.id.describeListView);
        // couponList may still be null on first opening; the coupon response replaces the
        // adapter's data.
        couponAdapter = new OrderCouponSelectAdapter(getActivity(), couponList);
        couponAdapter.setCounters(selectedCounter);
        describeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Coupons whose canUse is not 1 are shown but cannot be chosen.
                if (couponList.get(position).getCanUse() != 1) {
                    return;
                }
                selectedCoupon = couponList.get(position);
                closeImage.setBackgroundResource(R.drawable.cart_not_select);
                couponAdapter.setSelectedPosition(position);
                // The choice applies to the counter set when the popup opened; selectedCounter is
                // null after a "not use" tap, leaving the previous selectedCounterId.
                if (selectedCounter != null) {

                    selectedCounterId = selectedCounter.getCounterId();
                }
                for (Counters counters : counterList) {
                    if (TextUtils.equals("" + selectedCounterId, "" + counters.getCounterId())) {
                        if (selectedCoupon != null) {
                            counters.setCouponUseStr(selectedCoupon.getTypeName() + " -" + selectedCoupon.getDiscountAmount());
                            counters.setDiscountCode(selectedCoupon.getDiscountCode());
                        } else {
                            counters.setCouponUseStr("");
                            counters.setDiscountCode("");
                            counters.setPayment(null);
                        }
                        // A rejected coupon comes back as a type 3 error, which undoes this
                        // choice.
                        requestCalculate(3);
                        break;
                    }
                }
                pop.dismiss();
            }
        });
        describeListView.setAdapter(couponAdapter);
        // A background drawable is set so the focusable popup handles touches and back presses;
        // outside touches are off since it fills the screen.
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOutsideTouchable(false);
        pop.setTouchable(true);
        pop.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles coupon lists without a tag check and touches the popup's views, so it expects
     * showCouponPopup to have run. A non-empty list highlights the "not use" row unless the
     * selected counter's current code appears among the coupons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCouponResponse response) {
        couponLoadingView.setVisibility(View.GONE);
        if (response.getStatus() == 200) {
            couponList = response.getData();
            // An empty list leaves the adapter with its previous data and the "not use" row
            // unchanged.
            if (ListUtils.isEmpty(couponList)) {
                return;
            }
            boolean used = false;
            for (OrderCoupon orderCoupon : couponList) {
                // Codes are compared with TextUtils.equals, so a counter with no code matches no
                // coupon and "not use" is shown as chosen.
                if (selectedCounter != null && TextUtils.equals(selectedCounter.getDiscountCode(), orderCoupon.getDiscountCode())) {
                    used = true;
                    break;
                }
            }
            if (used) {
                closeImage.setBackgroundResource(R.drawable.cart_not_select);
                unUseCouponText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_gray3));
                unUseCouponLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                closeImage.setBackgroundResource(R.drawable.cart_item_select);
                unUseCouponText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_theme_color));
                unUseCouponLayout.setBackgroundResource(R.drawable.order_coupons_item_select);
            }
            couponAdapter.setCoupons(couponList);
            couponAdapter.notifyDataSetChanged();
        } else {
            // Failures show the server message, or a default text when it is empty.
            String msg = response.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = "获取优惠券失败";
            }
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts identity replies without a tag check; a missing identity or a non-200 status shows
     * the hint row, otherwise the identity is stored and shown with its card number masked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultIdentityResponse defaultIdentityResponse) {
        if (defaultIdentityResponse.getStatus() == 200) {
            DefaultIdentityResponse.DefaultIdentityData identity = defaultIdentityResponse.getData();
            if (identity == null || identity.getAppUserIdentification() == null) {
                identityNameText.setVisibility(View.GONE);
                identityText.setVisibility(View.GONE);
                identityHintText.setVisibility(View.VISIBLE);
            } else {
                // Stored so the real-name and photo screens open with this identity and the
                // request 5 refresh is skipped.
                selectedIdentity = identity.getAppUserIdentification();
                identificationId = identity.getAppUserIdentification().getId();
                identityNameText.setText(identity.getAppUserIdentification().getUserName());
                maskIdentityCard(identity.getAppUserIdentification().getIdentificationCard());
                identityNameText.setVisibility(View.VISIBLE);
                identityText.setVisibility(View.VISIBLE);
                identityHintText.setVisibility(View.GONE);
            }
        } else {
            identityNameText.setVisibility(View.GONE);
            identityText.setVisibility(View.GONE);
            identityHintText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收货地址暂不配送，替换地址
     */
    private void showUnDeliverableDialog(String msg) {
        // The positive button opens the address manager with request code 2, the same path as
        // tapping the address header.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle("该收货地址暂不配送");
        confirmDialog.setContent(msg);
        confirmDialog.setPositiveButton("立即更换", new ConfirmDialogListener() {

            @Override
            public void setListener() {
                Intent intent = new Intent(getActivity(), AddressManagerActivity.class);
                intent.putExtra("isSelect", true);
                startActivityForResult(intent, 2);
            }
        });
        confirmDialog.setNegativeButton("取消", null);
        confirmDialog.show(getChildFragmentManager(), "");
    }

    /**
     * 未填写收货地址对话框
     */
    private void showAddressAddDialog() {
        // The positive button opens the add-address screen with request code 3, after which the
        // default address is fetched again.
        TipDialog tipDialog = new TipDialog();
        tipDialog.setContent("您还没有填写收获地址哦");
        tipDialog.setPositiveButton("设置", new TipDialogListener() {

            @Override
            public void setListener() {
                Intent intent = new Intent(getActivity(), AddressAddActivity.class);
                startActivityForResult(intent, 3);
            }
        });
        tipDialog.setNegativeButton("取消", null);
        tipDialog.show(getChildFragmentManager(), "");
    }

    /**
     * 显示提醒：预售商品不支持退款对话框
     */
    private void showAdvanceSaleDialog() {
        // Agreeing ticks the deposit box and submits at once, skipping the other commit checks
        // that already passed before this dialog was shown.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle("温馨提醒");
        confirmDialog.setContent("预售商品定金不支持退款,同意后可继续下单");
        confirmDialog.setCancelable(true);
        confirmDialog.setPositiveButton("同意下单", new ConfirmDialogListener() {

            @Override
            public void setListener() {
                depositClauseCheckBox.setChecked(true);
                submitOrder();
            }
        });
        confirmDialog.setNegativeButton("再想想", null);
        confirmDialog.show(getChildFragmentManager(), "");
    }

    /**
     * 顾客姓名与实名姓名不匹配对话框
     */
    private void showRealNameMismatchDialog() {
        // The positive button opens the identity chooser with request code 4, whose result
        // replaces the shown identity.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle("实名认证信息与收货人信息不匹配");
        confirmDialog.setContent(" 您的实名认证信息与收货人姓名不匹配，请更换信息！");
        confirmDialog.setPositiveButton("立即更换", new ConfirmDialogListener() {

            @Override
            public void setListener() {
                Intent intent = new Intent(getActivity(), CustomsClearanceCertificateActivity.class);
                intent.putExtra("isFromOrder", true);
                startActivityForResult(intent, 4);

            }
        });
        confirmDialog.setNegativeButton("取消", null);
        confirmDialog.show(getChildFragmentManager(), "");
    }

    /**
     * 显示番瓜子使用提示
     */
    private void showMelonRuleDialog() {
        // Shows a fixed rules text; the button only closes the dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle("番瓜子使用规则");
        confirmDialog.setContent("1、100番瓜子抵扣1人民币，每单最多用番瓜子抵扣实付金额的50%;\n2、番瓜子单次使用上限为10000个;\n3、部分活动商品不参与瓜子抵扣;");
        confirmDialog.setPositiveButton("我知道了", null);
        confirmDialog.show(getChildFragmentManager(), "");
    }

    /**
     * 显示赠品信息
     */
    private void showGiftPopup(List<Gift> gifts) {
        // Wrap-content popup anchored to the bottom bar; its close icon is a local view, not the
        // coupon popup's closeImage field.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cart_gift_pop_layout, null, false);
        PopupWindow pop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ImageView closeImage = view.findViewById(R.id.ivClose);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        ListView giftListView = view.findViewById(R.id.gift_list);
        GiftAdapter giftAdapter = new GiftAdapter(getActivity(), gifts);
        giftListView.setAdapter(giftAdapter);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOutsideTouchable(false);
        pop.setTouchable(true);
        pop.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示实名认证对话框
     */
    private void showRealNameDialog() {
        // Opens the real-name screen with request code 5, passing the current identity when one is
        // selected.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle("完善实名信息");
        confirmDialog.setContent(" 根据相关规定，购买本商场的商品需要提供收货人的实名认证！");
        confirmDialog.setPositiveButton("立即完善", new ConfirmDialogListener() {

            @Override
            public void setListener() {
                Intent intent = new Intent(getActivity(), RealNameAuthenticationActivity.class);
                if (selectedIdentity != null) {
                    intent.putExtra("identity", selectedIdentity);
                }
                startActivityForResult(intent, 5);

            }
        });
        confirmDialog.setNegativeButton("取消", null);
        confirmDialog.show(getChildFragmentManager(), "");
    }

    /**
     * 显示上传身份证图片对话框
     */
    private void showIdentityPicDialog() {
        // Opens the photo-upload screen with request code 6, passing the current identity when one
        // is selected.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle("上传身份证照片");
        confirmDialog.setContent(" 根据相关规定，购买本商场的商品需要提供收货人的正反面身份证照片！");
        confirmDialog.setPositiveButton("立即上传", new ConfirmDialogListener() {

            @Override
            public void setListener() {
                Intent intent = new Intent(getActivity(), UploadIndentityPicActivity.class);
                if (selectedIdentity != null) {
                    intent.putExtra("identity", selectedIdentity);
                }
                startActivityForResult(intent, 6);

            }
        });
        confirmDialog.setNegativeButton("取消", null);
        confirmDialog.show(getChildFragmentManager(), "");
    }
}
