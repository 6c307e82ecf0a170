/*
 * Shows the shopping cart as an expandable list of counters with their skus, plus a footer that
 * holds the empty-cart prompt, the invalid goods and a paged recommendation grid. Every server
 * call goes through CartRequestManager, and each result comes back as an EventBus event handled on
 * the main thread by an onEvent overload. Most of these handlers replace cartData and call
 * applyCartData, which flattens the activity skus and then refreshes the adapter, the pinned
 * header, the empty state and the savings text. On resume the recommendation list is requested
 * first, and its response then triggers the cart request; cartRequested keeps a second chain from
 * starting while one is pending. An edit mode, switched by the edit checkbox, keeps selection
 * changes local and saves and restores the server selection around them, while the bottom buttons
 * delete or collect the selected skus.
 */
package com.renrevel.cart.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.view.LoadingView;
import com.renrevel.cart.entities.Activitys;
import com.renrevel.cart.entities.CartBatchCollectionGoodsResponse;
import com.renrevel.cart.entities.CartBatchDeleteResponse;
import com.renrevel.cart.entities.CartChangerGoodsNumberResponse;
import com.renrevel.cart.entities.CartCouponResponse;
import com.renrevel.cart.entities.CartDeleteResponse;
import com.renrevel.cart.entities.CartInventoryResponse;
import com.renrevel.cart.entities.CartListData;
import com.renrevel.cart.entities.CartListResponse;
import com.renrevel.cart.entities.CartRecommendResponse;
import com.renrevel.cart.entities.CartSku;
import com.renrevel.cart.entities.ChooseCartSkuAttributeResponse;
import com.renrevel.cart.entities.Counters;
import com.renrevel.cart.entities.Gift;
import com.renrevel.cart.entities.GiftClick;
import com.renrevel.cart.entities.ModifyCartSkuAttributeResponse;
import com.renrevel.cart.view.CartCouponPopup;
import com.renrevel.cart.view.CartFailureListAdapter;
import com.renrevel.cart.view.CartListAdapter;
import com.renrevel.cart.view.CartRecomeendListAdapter;
import com.renrevel.cart.view.GiftAdapter;
import com.renrevel.cart.view.MyViewPager;
import com.renrevel.cart.view.PinnedHeaderExpandableListView;
import com.renrevel.cart.view.SkuAttributePopup;
import com.renrevel.coupon.entities.ReceiveCouponsResp;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.home.activity.MainActivity;
import com.renrevel.home.entities.TabSelect;
import com.renrevel.order.activity.OrderCommitActivity;
import com.renrevel.product.activity.CounterProductListActivity;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.search.entities.SkuList;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DialogUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */
public class CartActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.HeaderUpdateListener, CompoundButton.OnCheckedChangeListener, CartListAdapter.CartActionListener
        , View.OnClickListener {
    /**
     * Pinned-header list whose groups are counters and whose children are the flattened skus;
     * initFooterView adds its footer.
     */
    private PinnedHeaderExpandableListView cartListView;
    private CheckBox editCheckBox;

    private RelativeLayout bottomEditLayout;//编辑底部
    private TextView saveAmountView, vipCenterView;
    private TextView deleteView, moveCollectView;
    private LinearLayout bottomLeftLayout;
    private CheckBox selectAllBox;
    private CartCouponPopup couponDialog;//添加的优惠券View
    private SkuAttributePopup attributePopup;//选择商品属性Sku
    private LoadingView loadingView;
    private LinearLayout vipLayout;

    private View footerView;
    private RecyclerView failureRecyclerView;
    private CartFailureListAdapter failureAdapter;
    private TextView failureDeleteView;
    private int clickedFailurePosition;//点击删除失效商品的position
    private LinearLayout emptyCartLayout;
    private ConstraintLayout failureGoodsLayout;
    private LinearLayout recommendLayout;
    private MyViewPager recommendPager;
    private TextView nowPageView;
    private TextView totalPageView;
    private TextView gotoBuyView;

    private CartListAdapter cartAdapter;//购物车适配器
    /**
     * True while the edit checkbox is checked. In this mode selection flags change only locally,
     * and the group checkbox needs every sku selected.
     */
    private boolean editMode;
    /**
     * Snapshot of the selection flags keyed by sku id. saveSelectedState takes it when edit mode
     * starts, and restoreSelectedState writes it back when edit mode ends.
     */
    private Map<Long, Integer> selectedState;//Sku选择状态
    /**
     * Cart as last returned by a refreshing response. Null means logged out or not yet loaded, and
     * it shows the empty-cart layout.
     */
    private CartListData cartData;
    private String payAllSaveText;
    private String vipSaveText;
    private String vipSaveVipText;
    private String moneySymbol;
    /**
     * Read once in onCreate from the user preferences. The value 1 selects the member wording in
     * updateSaveText; any other value selects the join wording with the annual fee.
     */
    private int vipFlag;
    /**
     * Set in onPause and cleared in onResume; several event handlers drop their result while it is
     * true.
     */
    private boolean paused;
    /**
     * 跳转到Counter进行结算时，需要缓存CounterId
     */
    private long counterId;
    /**
     * 推荐列表（每页显示6个）
     */
    private List<SkuList> recommendSkus;
    /**
     * Created lazily by getCartApi. Some calls in this class build a fresh CartRequestManager or
     * use getInstance instead.
     */
    private CartRequestManager cartApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent, so responses posted through EventBus reach the
        // onEvent methods; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // updateSaveText measures these prefixes to find where the colored amount span starts.
        payAllSaveText = getResources().getString(R.string.cart_pay_all_goods_save);
        vipSaveText = getResources().getString(R.string.cart_dredge_vip_save);
        vipSaveVipText = getResources().getString(R.string.cart_dredge_vip_save_vip);
        selectedState = new HashMap<>();
        setContentView(R.layout.cart_layout);
        moneySymbol = getResources().getString(R.string.money_symbol);
        // Defaults to 0 when the key is absent, which takes the non-member branch.
        vipFlag = getSharedPreferences("user", Context.MODE_PRIVATE).getInt("vipFlag", 0);
        initTitleBar();
        // initView also builds the footer, so the footer view fields used by the response handlers
        // are set before any request goes out.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartCouponResponse cartCouponResponse) {
        // Fills an existing coupon popup with the counter's discount batches; a response without
        // data clears the list. Nothing happens if no popup has been created yet.
        if (couponDialog != null && cartCouponResponse.getData() != null) {
            couponDialog.setCoupons(cartCouponResponse.getData().getDiscountBatchs());
        } else if (couponDialog != null) {
            couponDialog.setCoupons(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Unchecking the edit box fires onCheckedChanged, which leaves edit mode and restores the
        // saved selection as the screen is left.
        editCheckBox.setChecked(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Starts a load chain only when none is pending: recommendations first, and their response
        // then calls loadCartList. The flag is cleared when the cart list arrives, when the user
        // is logged out, or when the recommendation result is dropped while paused.
        if (!cartRequested) {
            cartRequested = true;
            loadRecommendList();
        }
    }

    /**
     * Guards against overlapping load chains from repeated onResume calls. It is declared after
     * its first use but is an ordinary instance field.
     */
    boolean cartRequested = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChooseCartSkuAttributeResponse sku) {
        // Answers loadSkuAttributes from onAttributeClick and binds the sku options into the popup
        // if one exists.
        if (attributePopup != null) {
            attributePopup.bindSkuData(sku);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveCouponsResp couponsResp) {
        if (paused) {
            return;
        }
        Toast.makeText(this, couponsResp.getMessage(), Toast.LENGTH_SHORT).show();
        // The server message is shown as a toast whatever the status; only status 200 marks the
        // coupon as received in the popup.
        if (couponsResp.getStatus() == 200) {
            if (null != couponDialog) {
                couponDialog.markCouponReceived(couponsResp);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartListResponse cartListResponse) {
        // Cleared before the paused check, so a later onResume can start a new chain even when
        // this result is ignored.
        cartRequested = false;
        if (paused) {
            return;
        }
        // Status 200 applies the data. Status 0 shows the failed view, whose retry reloads
        // recommendations and then the cart. Status 500 hides loading and shows the message as a
        // toast. Any other status changes nothing.
        if (cartListResponse.getStatus() == 200) {
            loadingView.hideAll();
            cartData = cartListResponse.getData();
            applyCartData();
        } else if (cartListResponse.getStatus() == 0) {
            // The edit box is hidden so edit mode cannot be entered without data.
            editCheckBox.setVisibility(View.GONE);
            loadingView.showFailed();
        } else if (cartListResponse.getStatus() == 500) {
            editCheckBox.setVisibility(View.GONE);
            loadingView.hideAll();
            Toast.makeText(this, cartListResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyCartSkuAttributeResponse modifyCartSkuAttributeResponse) {
        if (modifyCartSkuAttributeResponse.getStatus() == 200 && modifyCartSkuAttributeResponse.getData() != null) {
            // The response carries the whole refreshed cart, so the local data is replaced rather
            // than patched.
            cartData = modifyCartSkuAttributeResponse.getData().getRefreshData();
            applyCartData();
        } else {
            ToastUtils.showToast(this, modifyCartSkuAttributeResponse.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartChangerGoodsNumberResponse changerGoodsNumberResponse) {
        if (changerGoodsNumberResponse.getStatus() == 200 && changerGoodsNumberResponse.getData() != null) {
            cartData = changerGoodsNumberResponse.getData().getRefreshData();
            applyCartData();
            // After a quantity change the cart amount is requested again through a fresh manager
            // instance.
            CartRequestManager cartApi = new CartRequestManager();
            cartApi.loadCartAmount(this);
        } else {
            ToastUtils.showToast(this, changerGoodsNumberResponse.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartBatchDeleteResponse batchDeleteResponse) {
        if (batchDeleteResponse.getStatus() == 200 && batchDeleteResponse.getData() != null) {
            cartData = batchDeleteResponse.getData().getRefreshData();
            applyCartData();
            // Request id 2 marks the delete that follows a successful move to collection, which
            // has already shown its own toast. Ids 1 (delete button) and 3 (invalid goods) show
            // the delete toast.
            if (batchDeleteResponse.getRequestId() != 2) {
                ToastUtils.showToast(this, "删除成功！");
            }
        } else {
            ToastUtils.showToast(this, batchDeleteResponse.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartBatchCollectionGoodsResponse collectionGoodsResponse) {
        if (collectionGoodsResponse.getStatus() == 200) {
            if (!paused) Toast.makeText(this, "收藏成功！", Toast.LENGTH_SHORT).show();
            // The collected skus are then removed from the cart with request id 2, using the
            // selection flags still held in cartData.
            handleSelectedCarts(2);
        } else {
            if (!paused) Toast.makeText(this, "收藏失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftClick giftClick) {
        if (paused) {
            return;
        }
        // Only events with isFromCart equal to 1 open the gift popup; other events are ignored.
        if (giftClick.getIsFromCart() == 1) showGiftPopup(giftClick.getGifts());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartDeleteResponse deleteResponse) {
        if (paused) {
            return;
        }
        // On success the cart is replaced and the cart amount reloaded. Single deletes from the
        // sku list and from the invalid goods list both end here.
        if (deleteResponse.getStatus() == 200 && deleteResponse.getData() != null) {
            cartData = deleteResponse.getData().getRefreshData();
            applyCartData();
            new CartRequestManager().loadCartAmount(this);
            ToastUtils.showToast(this, "删除成功!");
        } else {
            ToastUtils.showToast(this, deleteResponse.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartRecommendResponse recommendSkuResponses) {
        // When paused the flag is cleared and the cart is not requested, so the next onResume
        // restarts the whole chain.
        if (paused) {
            cartRequested = false;
            return;
        }
        if (recommendSkuResponses.getStatus() == 200) {
            recommendSkus = recommendSkuResponses.getData();
            if (ListUtils.isEmpty(recommendSkus)) {
                recommendLayout.setVisibility(View.GONE);
            } else {
                recommendLayout.setVisibility(View.VISIBLE);
                // The pager adapter reads recommendSkus directly, so notifying it after the field
                // is assigned rebuilds the pages. The counter is reset to page 1 of getCount
                // pages; for example, 13 skus show 1 and /3.
                recommendPager.getAdapter().notifyDataSetChanged();
                nowPageView.setText("1");
                recommendPager.setCurrentItem(0);
                totalPageView.setText("/" + recommendPager.getAdapter().getCount());
            }
        }
        // The cart is requested whatever the recommendation status, so a failed recommendation
        // load still loads the cart.
        loadCartList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartInventoryResponse inventoryResponse) {
        // Only inventory checks started by onSettleClick, which pass type 2, are handled here.
        if (inventoryResponse.getType() != 2) return;
        if (inventoryResponse.getStatus() == 200) {
            //校验成功去结算
            int bondedFlag = inventoryResponse.getData() == null ? 0 : inventoryResponse.getData().getBondedFlag();
            goToOrderCommit(bondedFlag);
        } else {
            ToastUtils.showToast(this, inventoryResponse.getMessage());
        }
    }

    /**
     * Opens order confirmation for the counter cached by onSettleClick. A counterId of 0 shows the
     * select-product toast instead.
     */
    private void goToOrderCommit(int bondedFlag) {
        if (counterId != 0L) {
            Intent intent = new Intent(this, OrderCommitActivity.class);
            intent.putExtra("counterId", counterId);
            intent.putExtra("bondedFlag", bondedFlag);
            startActivity(intent);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.please_select_product));
        }
    }

    /**
     * Binds the list, the edit checkbox, the loading view and the bottom bar. The adapter is
     * created with the still-null cartData, so the list exists before the first response fills it.
     */
    public void initView() {
        mPageback.setVisibility(View.VISIBLE);
        cartListView = findViewById(R.id.expandablelist);
        cartListView.setOnChildClickListener(this);

        cartListView.setOnGroupClickListener(this);
        editCheckBox = findViewById(R.id.edit_cart);
        editCheckBox.setOnCheckedChangeListener(this);

        loadingView = findViewById(R.id.loading_view);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {
                finish();
            }

            @Override
            public void onFailedClickListener() {
                // Retry restarts the full chain: recommendations first, then the cart.
                loadingView.showContent();
                loadRecommendList();
            }
        });

        saveAmountView = findViewById(R.id.tv_save);
        vipCenterView = findViewById(R.id.tv_vip_center);
        vipCenterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vipFlag == 1) {
                    ActivityUtils.startVipCenter(CartActivity.this);
                } else {
                    ActivityUtils.startVipCenter(CartActivity.this);
                }
            }
        });
        bottomEditLayout = findViewById(R.id.bottom_layout_edit);
        deleteView = findViewById(R.id.tv_delete);
        moveCollectView = findViewById(R.id.tv_move_collect);
        selectAllBox = findViewById(R.id.select_all_edit);
        bottomLeftLayout = findViewById(R.id.bottom_left_layout_edit);
        deleteView.setOnClickListener(this);
        moveCollectView.setOnClickListener(this);
        bottomLeftLayout.setOnClickListener(this);
        vipLayout = findViewById(R.id.vip_layout);
        cartAdapter = new CartListAdapter(this, cartData);
        cartAdapter.setListener(this);
        cartListView.setAdapter(cartAdapter);
        cartListView.refreshHeader();

        initFooterView();
    }

    //设置全选状态
    private void setAllSelected(boolean isSelected) {
        // Sets every sku flag to 1 or 0 in the local data only. No request is sent, so callers
        // must notify the adapter themselves.
        if (cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            for (int i = 0, len = cartData.getCounters().size(); i < len; i++) {
                Counters counter = cartData.getCounters().get(i);
                for (int j = 0, len2 = counter.getSkus().size(); j < len2; j++) {
                    counter.getSkus().get(j).setIsSelected(isSelected ? 1 : 0);
                }
            }
        }
    }

    @Override
    public void onCouponClicked(View groupView, int groupPosition) {
        if (cartAdapter != null) {
            // A group position of -1 is mapped to the last counter; with 3 counters it becomes 2.
            if (groupPosition == -1) groupPosition = cartData.getCounters().size() - 1;
            Counters counterSkus = cartData.getCounters().get(groupPosition);
            onCouponClick(counterSkus.getCounterId());
        }
    }

    @Override
    public void onLookMoreClicked(View groupView, int groupPosition) {
        if (cartAdapter != null) {
            if (groupPosition == -1) groupPosition = cartData.getCounters().size() - 1;
            // Price and count are sent as strings built by concatenation, for example a total of
            // 12.50 arrives as "12.50".
            Counters counterSkus = (Counters) cartAdapter.getGroup(groupPosition);
            startActivity(new Intent(this, CounterProductListActivity.class)
                    .putExtra("counterId", counterSkus.getCounterId())
                    .putExtra("freeShippingView", counterSkus.getFreeShippingView())
                    .putExtra("totalPrice", "" + counterSkus.getTotalPrice())
                    .putExtra("selectNumber", "" + counterSkus.getIsSelectedGoodsNumber()));
        }
    }

    /**
     * 底部的删除功能
     */
    private void handleSelectedCarts(int requestId) {
        // Collects the cart id of every sku flagged 1 across all counters and sends one batch
        // delete tagged with requestId. The result arrives as CartBatchDeleteResponse. With
        // nothing selected only a toast is shown.
        if (cartData != null) {
            List<Long> cartIds = new ArrayList<>();
            for (int i = 0, len = cartData.getCounters().size(); i < len; i++) {
                Counters counter = cartData.getCounters().get(i);
                for (int j = 0, len2 = counter.getSkus().size(); j < len2; j++) {
                    CartSku cartSku = counter.getSkus().get(j);
                    if (cartSku.getIsSelected() == 1) {
                        cartIds.add(cartSku.getCartId());
                    }
                }
            }

            if (cartIds.size() > 0) {
                getCartApi().batchDeleteCarts(CartActivity.this, cartIds, requestId);
            } else {
                ToastUtils.showToast(this, getResources().getString(R.string.please_select_product));
            }
        }
    }

    /**
     * 底部的移入收藏功能
     */
    private void moveSelectedToCollect() {
        // Unlike deletion, collection is keyed by counter sku id rather than cart id. The result
        // arrives as CartBatchCollectionGoodsResponse.
        List<Long> skuIds = new ArrayList<>();
        if (cartData != null) {
            for (int i = 0, len = cartData.getCounters().size(); i < len; i++) {
                Counters counter = cartData.getCounters().get(i);
                for (int j = 0, len2 = counter.getSkus().size(); j < len2; j++) {
                    CartSku cartSku = counter.getSkus().get(j);
                    if (cartSku.getIsSelected() == 1) {
                        skuIds.add(cartSku.getCounterSkuId());
                    }
                }
            }
        }

        if (skuIds.size() > 0) {
            getCartApi().batchCollectGoods(this, skuIds);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.please_select_product));
        }
    }

    private void deleteFailureGoods() {
        // Deletes every item currently in the invalid goods list, whatever its selection, with
        // request id 3.
        List<Long> ids = new ArrayList();
        if (failureAdapter != null && failureAdapter.getData() != null) {
            for (int i = 0; i < failureAdapter.getData().size(); i++) {
                ids.add(failureAdapter.getData().get(i).getId());
            }
        }
        if (ids.size() > 0) {
            getCartApi().batchDeleteCarts(CartActivity.this, ids, 3);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.please_select_product));
        }
    }

    /**
     * 请求商品列表
     */
    private void loadCartList() {
        LogUtils.e("CartFragment", "getCartList()");
        // When logged out no request is sent: cartData is cleared and the empty state shows the
        // login prompt.
        if (ActivityUtils.isLogin(this)) {
            vipLayout.setVisibility(View.VISIBLE);
            getCartApi().loadCarts(this);
        } else {
            cartRequested = false;
            cartData = null;
            vipLayout.setVisibility(View.GONE);
            refreshListState();
        }
    }

    /**
     * Calls made through this getter share one manager instance.
     */
    private CartRequestManager getCartApi() {
        if (cartApi == null) {
            cartApi = new CartRequestManager();
        }
        return cartApi;
    }

    private void loadRecommendList() {
        // The response is a CartRecommendResponse, and its handler then requests the cart.
        getCartApi().loadRecommendSkus(this, "4", 1);
    }

    @Override
    public void onCouponClick(long counterId) {
        if (couponDialog == null) {
            couponDialog = new CartCouponPopup(this, null);
        }
        // The bottom edit bar is only the anchor that supplies the window; Gravity.BOTTOM places
        // the popup at the bottom of the screen.
        couponDialog.showAtLocation((View) findViewById(R.id.bottom_layout_edit), Gravity.BOTTOM, 0, 0);
        couponDialog.setWindowAlpha(0.5f);
        CartRequestManager.getInstance().loadCounterCoupons(this, counterId);
    }

    @Override
    public void onSettleClick(long counterId) {
        //重新校验库存
        this.counterId = counterId;
        new CartRequestManager().loadInventory(this, counterId, 2);
    }

    @Override
    public void onAttributeClick(long skuId, long itemId, long anInt, String sku) {
        // A new popup is built on each click. The sku options arrive later as a
        // ChooseCartSkuAttributeResponse, and the applied change as a
        // ModifyCartSkuAttributeResponse.
        attributePopup = new SkuAttributePopup(CartActivity.this, skuId, itemId, anInt, sku);
        attributePopup.showAtLocation((View) findViewById(R.id.bottom_layout_edit), Gravity.BOTTOM, 0, 0);
        attributePopup.setWindowAlpha(0.5f);
        CartRequestManager.getInstance().loadSkuAttributes(this, skuId);
    }

    //恢复选择状态
    private void restoreSelectedState() {
        // Writes back each sku's flag from the snapshot keyed by sku id, undoing the changes made
        // in edit mode.
        if (cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            for (int i = 0, len = cartData.getCounters().size(); i < len; i++) {
                Counters counter = cartData.getCounters().get(i);
                for (int j = 0, len2 = counter.getSkus().size(); j < len2; j++) {
                    CartSku cartSku = counter.getSkus().get(j);
                    cartSku.setIsSelected(selectedState.get(cartSku.getSkuId()));
                }
            }
        }
    }

    //更新空购物车状态
    private void updateEmptyState() {
        if (ActivityUtils.isLogin(this)) {
            // The same button reads as a login prompt when logged out; its click handler checks
            // login before leaving.
            gotoBuyView.setText(getResources().getString(R.string.cart_goshop));
        } else {
            gotoBuyView.setText(getResources().getString(R.string.cart_go_to_login));
        }
        if (cartData == null) {
            emptyCartLayout.setVisibility(View.VISIBLE);
            failureGoodsLayout.setVisibility(View.GONE);
        } else {
            // The empty layout shows only when there are neither counters nor invalid goods.
            // Invalid goods on their own keep it hidden and show their own section.
            if (ListUtils.isEmpty(cartData.getCounters()) && ListUtils.isEmpty(cartData.getOverdueList())) {
                emptyCartLayout.setVisibility(View.VISIBLE);
            } else {
                emptyCartLayout.setVisibility(View.GONE);
            }
            if (!ListUtils.isEmpty(cartData.getOverdueList())) {
                failureGoodsLayout.setVisibility(View.VISIBLE);
                failureAdapter.setNewData(cartData.getOverdueList());
            } else {
                failureGoodsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新ListView状态
     */
    private void refreshListState() {
        // Handles three cases. With no data it clears the adapter and hides the edit controls.
        // With data but no counters it hides the edit controls and the pinned header. Otherwise it
        // shows both. The empty and invalid sections are updated in every case.
        if (cartData == null) {
            loadingView.hideAll();
            editCheckBox.setVisibility(View.GONE);
            // Unchecking can fire onCheckedChanged and leave edit mode.
            editCheckBox.setChecked(false);
            bottomLeftLayout.setVisibility(View.GONE);
            cartAdapter.setCartData(cartData);
            cartAdapter.notifyDataSetChanged();
            cartListView.setOnHeaderUpdateListener(null);
        } else if (ListUtils.isEmpty(cartData.getCounters())) {
            cartListView.setOnHeaderUpdateListener(null);
            editCheckBox.setVisibility(View.GONE);
            editCheckBox.setChecked(false);
            bottomLeftLayout.setVisibility(View.GONE);
        } else {
            cartListView.setOnHeaderUpdateListener(this);
            editCheckBox.setVisibility(View.VISIBLE);
            bottomLeftLayout.setVisibility(View.VISIBLE);
        }
        updateEmptyState();
    }

    /**
     * 数据源进行活动分组
     */
    private void applyCartData() {
        if (cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            for (Counters counter : cartData.getCounters()) {
                for (int i = 0, len = counter.getActivitys().size(); i < len; i++) {
                    Activitys activity = counter.getActivitys().get(i);
                    for (int j = 0, lenSkus = activity.getSkus().size(); j < lenSkus; j++) {
                        CartSku cartSku = activity.getSkus().get(j);
                        // Each sku is tagged with its activity's fields, its index within the
                        // activity and the activity's sku count, so the adapter can draw activity
                        // headers from a flat list. For example, activities of 2 and 3 skus give
                        // positions 0,1,0,1,2 and counts 2,2,3,3,3.
                        cartSku.setActivityId(activity.getActivityId());
                        cartSku.setActivityType(activity.getActivityType());
                        // Remaining seconds are copied only for activity type 7.
                        if (activity.getActivityType() == 7)
                            cartSku.setSurplusSeconds(activity.getSurplusSeconds());
                        cartSku.setActivityName(activity.getActivityName());
                        cartSku.setActivityTitle(activity.getActivityTitle());
                        cartSku.setActivityStyle(activity.getActivityStyle());
                        cartSku.setCartTip(activity.getCartTip());
                        cartSku.setPosition(j);
                        cartSku.setActivitySkuCount(lenSkus);
                    }

                    // The counter's sku list is replaced at the first activity and then filled
                    // activity by activity, so its skus appear grouped in activity order.
                    if (i == 0) {
                        counter.setSkus(new ArrayList<>());
                    }
                    counter.getSkus().addAll(activity.getSkus());
                }
            }
            // Data that arrives during edit mode is saved as the snapshot and then cleared, so the
            // edit view again starts with nothing selected.
            if (editMode) {
                saveSelectedState();
                setAllSelected(false);
            }
        }
        cartAdapter.setCartData(cartData);
        cartAdapter.notifyDataSetChanged();
        int groupCount = cartAdapter.getGroupCount();
        // Every counter group is expanded so all skus are visible.
        for (int i = 0; i < groupCount; i++)
            cartListView.expandGroup(i);

        if (cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            cartListView.refreshHeader();
        }
        refreshListState();
        // The savings figure is the cart's total cut-down price; with no cart the VIP bar is
        // hidden.
        updateSaveText(cartData == null ? null : cartData.getTotalCutDownPrice());
    }

    //更新省下的钱
    private void updateSaveText(BigDecimal save) {
        if (cartData == null) {
            vipLayout.setVisibility(View.GONE);
            return;
        } else {
            vipLayout.setVisibility(View.VISIBLE);
        }

        if (vipFlag == 1) {
            // With no saving, either null or zero, the member slogan amount and its wording are
            // shown instead.
            if (save == null || save.signum() == 0) {
                save = cartData.getVipCartsSloganAmount();
                SpannableString ss = new SpannableString(vipSaveVipText + " " + save + " 元");

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9A68DD"));
                // The span starts just after the prefix and its space and ends before the trailing
                // space and currency word, so only the amount is colored. A prefix of length 3
                // with amount 12.50 gives a string of length 11 and a span from 4 to 9.
                ss.setSpan(foregroundColorSpan, vipSaveVipText.length() + 1, ss.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                saveAmountView.setText(ss);
            } else {
                SpannableString ss = new SpannableString(payAllSaveText + " " + save + " 元");

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9A68DD"));
                ss.setSpan(foregroundColorSpan, payAllSaveText.length() + 1, ss.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                saveAmountView.setText(ss);
            }
            vipCenterView.setText(getResources().getString(R.string.cart_vip_center));
        } else {
            String tempStr;
            if (save == null || save.signum() == 0) {
                save = cartData.getVipCartsSloganAmount();
                tempStr = vipSaveVipText;
            } else {
                tempStr = vipSaveText;
            }
            SpannableString ss = new SpannableString(tempStr + " " + save + " 元");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9A68DD"));
            ss.setSpan(foregroundColorSpan, tempStr.length() + 1, ss.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            saveAmountView.setText(ss);

            // The fee span covers the money symbol, the space and the fee, and stops before the
            // last three characters: a space and the two-character word.
            ss = new SpannableString(moneySymbol + " " + cartData.getVipYearFee() + " 开卡");
            ss.setSpan(foregroundColorSpan, 0, ss.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            vipCenterView.setText(ss);
        }
    }

    //检查是否全部选中
    private void updateSelectAllState() {
        if (cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            // The box is checked only if every sku in every counter is flagged 1. The break leaves
            // only the inner loop, but the flag stays false. With no counters the box is left
            // unchanged.
            boolean selectAll = true;
            for (int i = 0, len = cartData.getCounters().size(); i < len; i++) {
                Counters counter = cartData.getCounters().get(i);
                for (int j = 0, len2 = counter.getSkus().size(); j < len2; j++) {
                    CartSku cartSku = counter.getSkus().get(j);
                    if (cartSku.getIsSelected() != 1) {
                        selectAll = false;
                        break;
                    }
                }
            }
            if (selectAll) {
                selectAllBox.setChecked(true);
            } else {
                selectAllBox.setChecked(false);
            }
        }
    }

    /**
     * 展示赠品弹窗
     */
    private void showGiftPopup(List<Gift> gifts) {
        // A new popup is built for each gift click and fills its list through GiftAdapter; the
        // close button dismisses it.
        View view = LayoutInflater.from(this).inflate(R.layout.cart_gift_pop_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ListView giftList = view.findViewById(R.id.gift_list);
        giftList.setAdapter(new GiftAdapter(this, gifts));

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.bottom_layout_edit), Gravity.BOTTOM, 0, 0);
    }

    private void confirmDeleteSku(long cartId) {
        // Asks for confirmation before deleting one cart line; the result arrives as a
        // CartDeleteResponse.
        DialogUtils.buildConfirmDialog(this, getResources().getString(R.string.warm_reminder), getResources().getString(R.string.is_delete_product), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getCartApi().deleteCart(CartActivity.this, cartId);
            }
        }).show();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Toasts the child position and returns false, so the list's default handling still runs.
        Toast.makeText(this, "点击item=" + childPosition, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false keeps the list's default group behavior of expanding or collapsing.
        Toast.makeText(this, "点击onGroupClick=" + groupPosition, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onActivityClick(long counterId, String freeShippingView, BigDecimal totalPrice, int selectNumber, int resultType, long activityId) {
        // Result type 6 opens the product detail page with the activity id. Any other type opens
        // the counter product list and passes the type along.
        if (resultType == 6) {
            ActivityUtils.startActivity(this, ProductdetailActivity2.class, "id", activityId);
        } else {
            startActivity(new Intent(this, CounterProductListActivity.class)
                    .putExtra("counterId", counterId)
                    .putExtra("freeShippingView", freeShippingView)
                    .putExtra("totalPrice", totalPrice.toString())
                    .putExtra("selectNumber", "" + selectNumber)
                    .putExtra("resultType", resultType));
        }
    }

    @Override
    public View getHeaderView() {
        // Inflates the layout used for the pinned header; onHeaderRefreshed fills it for the group
        // currently at the top.
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void onHeaderRefreshed(View headerView, int groupPosition) {
        if (cartAdapter != null) {
            // Uses the same mapping of -1 to the last counter as the other group callbacks.
            if (groupPosition == -1) groupPosition = cartData.getCounters().size() - 1;
            Counters counterSkus = (Counters) cartAdapter.getGroup(groupPosition);
            TextView lookMoreView = headerView.findViewById(R.id.look_more);
            TextView expressInfoView = headerView.findViewById(R.id.express_info);
            // The shipping text and look-more link show only when the counter has a free-shipping
            // message. The link text depends on isFullPiece.
            if (!TextUtils.isEmpty(counterSkus.getFreeShippingView())) {
                lookMoreView.setVisibility(View.VISIBLE);
                lookMoreView.setText(getString(counterSkus.isFullPiece() ? R.string.go_to_order : R.string.go_to_see));
                expressInfoView.setVisibility(View.VISIBLE);
                expressInfoView.setText(counterSkus.getFreeShippingView());
            } else {
                lookMoreView.setVisibility(View.INVISIBLE);
                expressInfoView.setVisibility(View.INVISIBLE);
            }
            expressInfoView.setText(counterSkus.getFreeShippingView());
            TextView marketNameView = headerView.findViewById(R.id.marketName);
            marketNameView.setText(counterSkus.getCounterName());
            CheckBox groupCheckBox = headerView.findViewById(R.id.branch_select);
            // Outside edit mode a sku with inventory 0 or less counts as selected, so out-of-stock
            // items do not uncheck the group. Skus flagged 1 and 0 with inventories 5 and 0 give a
            // checked box. In edit mode every sku must be flagged.
            boolean isGroupSelected = true;
            for (int i = 0, len = counterSkus.getSkus().size(); i < len; i++) {
                CartSku cartSku = counterSkus.getSkus().get(i);
                if (editMode) {
                    if (cartSku.getIsSelected() != 1) {
                        isGroupSelected = false;
                        break;
                    }
                } else {
                    if (!(cartSku.getIsSelected() == 1 || cartSku.getInventoryQuantity() <= 0)) {
                        isGroupSelected = false;
                        break;
                    }
                }
            }
            groupCheckBox.setChecked(isGroupSelected);
        }
    }

    @Override
    public void onBranchSelectClicked(View groupView, int groupPosition, CheckBox groupCheckBox) {
        if (cartAdapter != null) {
            if (groupPosition == -1) groupPosition = cartData.getCounters().size() - 1;
            Counters counter = (Counters) cartAdapter.getGroup(groupPosition);
            // The new value is the inverse of the box's current state: a checked box deselects the
            // counter and an unchecked box selects it.
            int isSelected = (!groupCheckBox.isChecked()) ? 1 : 0;

            // 获取到当前航母下所有的商品，修改状态
            long counterId = counter.getCounterId();
            // In edit mode only the local flags change. Otherwise the choice is sent to the server
            // for the whole counter.
            if (editMode) {
                for (int i = 0; i < counter.getSkus().size(); i++) {
                    counter.getSkus().get(i).setIsSelected(isSelected);
                }
                cartAdapter.notifyDataSetChanged();
            } else {
                new CartRequestManager().setCounterSelected(this, counterId, isSelected);
            }
        }
    }

    @Override
    public void onDataRefreshed() {
        // The adapter calls this after its data changes, so the select-all box follows the sku
        // flags.
        updateSelectAllState();
    }

    @Override
    public void onDeleteItem(int groupPosition, int position, long cartId) {
        // A position of -1 in either argument is ignored.
        if (cartData != null && groupPosition != -1 && position != -1) {
            confirmDeleteSku(cartId);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.edit_cart:
                // Entering edit mode saves the current flags and then clears them all. Leaving it
                // restores the snapshot, so choices made in edit mode never reach the normal view.
                editMode = isChecked;
                cartAdapter.setEditMode(isChecked);
                if (isChecked) {
                    bottomEditLayout.setVisibility(View.VISIBLE);
                    editCheckBox.setText(getResources().getString(R.string.cart_complete));
                    saveSelectedState();
                    // isChecked is true in this branch, so every flag is cleared.
                    setAllSelected(!isChecked);
                } else {
                    bottomEditLayout.setVisibility(View.GONE);
                    editCheckBox.setText(getResources().getString(R.string.cart_edit));
                    restoreSelectedState();
                }
                cartAdapter.notifyDataSetChanged();
                break;

        }

    }

    //保存Sku选择状态
    private void saveSelectedState() {
        if (cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            // The map is emptied before it is refilled. If the same sku id appears in two
            // counters, the last flag wins.
            selectedState.clear();
            for (int i = 0, len = cartData.getCounters().size(); i < len; i++) {
                Counters counter = cartData.getCounters().get(i);
                for (int j = 0, len2 = counter.getSkus().size(); j < len2; j++) {
                    CartSku cartSku = counter.getSkus().get(j);
                    selectedState.put(cartSku.getSkuId(), cartSku.getIsSelected());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // Request id 1 marks a plain delete, so the success toast is shown.
                handleSelectedCarts(1);
                break;
            case R.id.tv_move_collect:
                moveSelectedToCollect();
                break;
            case R.id.bottom_left_layout_edit:
                if (cartData != null) {
                    boolean isChecked = selectAllBox.isChecked();
                    // Sets every sku to the opposite of the select-all box and then flips the box
                    // to match. Only local flags change.
                    setAllSelected(!isChecked);
                    cartAdapter.notifyDataSetChanged();
                    selectAllBox.setChecked(!isChecked);
                }

                break;
        }
    }

    /**
     * 初始化Footer
     */
    private void initFooterView() {
        // Stops the footer from being added a second time.
        if (cartListView.getFooterViewsCount() != 0) {
            return;
        }
        footerView = LayoutInflater.from(this).inflate(R.layout.cart_footer_view_failure_goods, null, false);
        failureDeleteView = footerView.findViewById(R.id.tv_delete_failure_goods);
        failureRecyclerView = footerView.findViewById(R.id.recycler_view);
        failureGoodsLayout = footerView.findViewById(R.id.cl_failure_goods);
        emptyCartLayout = footerView.findViewById(R.id.empty_cart_layuout);
        recommendLayout = footerView.findViewById(R.id.ll_recommend);
        recommendPager = footerView.findViewById(R.id.viewPager_recommend);
        nowPageView = footerView.findViewById(R.id.tv_now_page);
        totalPageView = footerView.findViewById(R.id.tv_total_page);
        gotoBuyView = footerView.findViewById(R.id.goto_buy);
        gotoBuyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, switches the main screen to tab 0 through a TabSelect event,
                // brings MainActivity to the front (reusing an instance already in the task) and
                // closes the cart.
                if (ActivityUtils.checkLogin(CartActivity.this)) {
                    TabSelect e = new TabSelect();
                    e.setIndex(0);
                    EventBus.getDefault().post(e);
                    Intent intent = new Intent(CartActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });

        failureDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting all invalid goods needs a confirmation first.
                DialogUtils.buildConfirmDialog(CartActivity.this, getResources().getString(R.string.warm_reminder), getResources().getString(R.string.is_delete_failure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFailureGoods();
                    }
                }).show();
            }
        });

        failureRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        failureRecyclerView.setHasFixedSize(true);
        failureAdapter = new CartFailureListAdapter(null);
        failureRecyclerView.setAdapter(failureAdapter);
        failureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_delete:
                        DialogUtils.buildConfirmDialog(CartActivity.this, getResources().getString(R.string.warm_reminder), getResources().getString(R.string.is_delete_product), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the clicked position and sends a single delete for that
                                // item's id; the refreshed cart then rebuilds the invalid list.
                                clickedFailurePosition = position;
                                getCartApi().deleteCart(CartActivity.this, failureAdapter.getData().get(position).getId());
                            }
                        }).show();

                        break;
                }
            }
        });

        recommendPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the page counter one-based.
                nowPageView.setText("" + (position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        recommendPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Each page holds six skus and the count is rounded up. For example, 13 skus give
                // 13 / 6 = 2 plus 1 for the remainder, so 3 pages, while 12 skus give exactly 2.
                if (ListUtils.isEmpty(recommendSkus)) {
                    return 0;
                } else {
                    //总数量不能整除6，总页数要+1；整除，则不需要+1
                    if (recommendSkus.size() % 6 > 0) {
                        return recommendSkus.size() / 6 + 1;
                    } else {
                        return recommendSkus.size() / 6;
                    }
                }
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // Each page object is the RecyclerView itself, as instantiateItem returns it.
                return view == o;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView gridView = new RecyclerView(CartActivity.this);
                // Each page is a three-column grid, so a full page of six shows two rows.
                GridLayoutManager manager = new GridLayoutManager(CartActivity.this, 3);
                gridView.setLayoutManager(manager);
                // The last page takes whatever remains; with 13 skus, page index 2 shows the
                // sublist from 12 to 13. Earlier pages take exactly six.
                if (position + 1 == getCount()) {
                    gridView.setAdapter(new CartRecomeendListAdapter(R.layout.cart_grid_item, recommendSkus.subList(position * 6, recommendSkus.size())));
                } else {
                    gridView.setAdapter(new CartRecomeendListAdapter(R.layout.cart_grid_item, recommendSkus.subList(position * 6, (position + 1) * 6)));
                }
                container.addView(gridView);
                return gridView;
            }
        });

        // The footer is added after initView has already set the adapter.
        cartListView.addFooterView(footerView);
    }
}
