/*
 * Runs the shopping-cart screen. It sends requests through CartRequestManager and handles their
 * results as EventBus events delivered on the main thread, then redraws an expandable list of
 * counters and their SKUs. A footer holds invalid goods, an empty-cart prompt and a paged
 * recommendation grid. Loading is chained: loadRecommend runs first, its response handler calls
 * loadCartList, and the cart-list response replaces cartData and calls refreshUi. Most results
 * that change the cart carry a refreshed cart that replaces cartData whole and redraws through
 * refreshUi. Edit mode keeps selection local: entering it saves each SKU's server selection and
 * clears every box, and leaving it restores them.
 */
package com.renrevel.cart.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.MyApplication;
import com.renrevel.R;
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
import com.renrevel.utils.StatusBarUtils;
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
 * Registration with EventBus spans onCreate to onDestroy, so events still arrive while the view is
 * hidden or paused. Several handlers therefore check the hidden or paused flag before showing
 * toasts or popups.
 */
public class CartFragment extends Fragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.HeaderUpdateListener,
        CompoundButton.OnCheckedChangeListener, CartListAdapter.CartActionListener, View.OnClickListener {

    //删除选中
    private final int DELETE_TYPE_DEFAULT = 1;
    //收藏选中
    private final int DELETE_TYPE_COLLECT = 2;
    //失效商品
    private final int DELETE_TYPE_FAILURE = 3;
    private PinnedHeaderExpandableListView expandableList;
    /**
     * Mirrors onHiddenChanged. While it is true, recommendation responses are dropped, and that
     * also skips the cart-list load chained behind them.
     */
    private boolean hidden;
    /**
     * Index of the failure-list item whose delete dialog was last confirmed, written inside the
     * dialog callback.
     */
    private int pendingDeletePosition;
    private ConstraintLayout failureLayout;
    private RecyclerView failureRecyclerView;
    /**
     * Current cart snapshot. Null means logged out or not yet loaded. Every response that carries
     * refresh data replaces it whole rather than merging into it.
     */
    private CartListData cartData;
    private Context context;
    private CartFailureListAdapter failureAdapter;
    private CartListAdapter cartAdapter;
    private TextView failureDeleteText;
    private TextView gotoBuyText;
    private View footerView;
    private LinearLayout recommendLayout;
    private MyViewPager recommendPager;
    private TextView nowPageText;
    private TextView totalPageText;
    private TextView saveAmountText;
    private LinearLayout vipLayout;
    /**
     * Re-read from the "user" preferences on each updateVipBar call. The value 1 selects the
     * member wording and the member-centre label.
     */
    private int vipFlag = 0;
    private TextView vipCenterText;
    private View rootView;
    private LoadingView loadingView;
    private RelativeLayout bottomEditLayout;
    private LinearLayout bottomLeftLayout;
    private CheckBox selectAllCheckBox;
    /**
     * True while the edit checkbox is checked. In this mode, counter and select-all changes stay
     * in cartData instead of going to the server.
     */
    private boolean editMode;
    //保存非编辑模式下的选中状态
    private Map<Long, Integer> skuSelectionStates;
    private CheckBox editCartCheckBox;
    private TextView deleteText;
    private TextView moveCollectText;
    private LinearLayout emptyCartLayout;
    /**
     * Set in onPause and cleared in onResume. The coupon, collect, gift and single-delete handlers
     * check it before toasting or acting.
     */
    private boolean paused;
    /**
     * Created on the first coupon click and reused afterwards. Until it exists, coupon list and
     * coupon receive events do nothing to it.
     */
    private CartCouponPopup couponPopup;
    /**
     * Read once in onCreate. updateVipBar joins one of the templates, a space, an amount and a
     * unit, and relies on the template's length to colour the amount.
     */
    private String moneySymbol, payAllSaveTemplate, dredgeVipSaveTemplate, dredgeVipSaveVipTemplate;
    /**
     * Replaced on every attribute click, so attribute responses bind to whichever popup was
     * created last.
     */
    private SkuAttributePopup skuAttributePopup;

    /**
     * Backing list for the recommendation pager, split into pages of six.
     */
    private List<SkuList> recommendList;
    /**
     * Shared request manager returned by getCartApi, created on first use.
     */
    private CartRequestManager cartApi;
    /**
     * Counter chosen at settle time. It survives the asynchronous inventory check so
     * goToOrderCommit knows which counter to open; 0 means no counter has been chosen.
     */
    private long selectedCounterId;

    /**
     * Registers here rather than in onCreateView, so registration lasts for the whole fragment and
     * is matched by the unregister in onDestroy. The four strings are cached for building the vip
     * bar text.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        context = getContext();
        moneySymbol = getResources().getString(R.string.money_symbol);
        payAllSaveTemplate = getResources().getString(R.string.cart_pay_all_goods_save);
        dredgeVipSaveTemplate = getResources().getString(R.string.cart_dredge_vip_save);
        dredgeVipSaveVipTemplate = getResources().getString(R.string.cart_dredge_vip_save_vip);
    }

    /**
     * Inflates the layout and wires the listeners, the adapter and the footer, then starts the
     * recommend-then-cart load chain. The footer must exist before that chain's responses arrive,
     * because both handlers write into footer views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cart_layout, container, false);
        expandableList = rootView.findViewById(R.id.expandablelist);
        expandableList.setOnChildClickListener(this);
        expandableList.setOnGroupClickListener(this);
        // A fresh map for each view. It holds values only between saveSkuSelection and
        // restoreSkuSelection, keyed by skuId.
        skuSelectionStates = new HashMap<>();
        editCartCheckBox = rootView.findViewById(R.id.edit_cart);
        editCartCheckBox.setOnCheckedChangeListener(this);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onFailedClickListener() {
                // Retry restarts from recommendations, because the cart list is requested only
                // after the recommendation response arrives.
                loadingView.showContent();
                loadRecommend();
            }

            @Override
            public void onBackClickListener() {

            }
        });
        //vip 条
        vipLayout = rootView.findViewById(R.id.vip_layout);
        saveAmountText = rootView.findViewById(R.id.tv_save);
        vipCenterText = rootView.findViewById(R.id.tv_vip_center);
        vipCenterText.setOnClickListener(v -> {
            if (vipFlag == 1) {
                ActivityUtils.startVipCenter(getActivity());
            } else {
                ActivityUtils.startVipCenter(getActivity());
            }
        });
        //底部管理编辑
        bottomEditLayout = rootView.findViewById(R.id.bottom_layout_edit);
        deleteText = rootView.findViewById(R.id.tv_delete);
        moveCollectText = rootView.findViewById(R.id.tv_move_collect);
        selectAllCheckBox = rootView.findViewById(R.id.select_all_edit);
        bottomLeftLayout = rootView.findViewById(R.id.bottom_left_layout_edit);
        deleteText.setOnClickListener(this);
        moveCollectText.setOnClickListener(this);
        bottomLeftLayout.setOnClickListener(this);
        StatusBarUtils.setStatusBarHeight(rootView.findViewById(R.id.view_status_bar), getActivity());
        //adapter
        cartAdapter = new CartListAdapter(getActivity(), cartData);
        // The adapter was built with cartData as it stands, which is null on first creation.
        // refreshUi and updateEditBar later hand it real data through setCartData.
        cartAdapter.setListener(this);
        expandableList.setAdapter(cartAdapter);
        expandableList.refreshHeader();
        //footer
        initFooterView();
        //推荐
        loadRecommend();
        return rootView;
    }

    /**
     * Unregistering after the base call means events posted up to this point can still reach the
     * handlers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartCouponResponse response) {
        // Fills the coupon popup with the counter's discount batches. A response without data
        // clears the list by passing null, and without a popup the event is ignored.
        if (this.couponPopup != null && response.getData() != null) {
            this.couponPopup.setCoupons(response.getData().getDiscountBatchs());
        } else if (this.couponPopup != null) {
            this.couponPopup.setCoupons(null);
        }
    }

    /**
     * Becoming visible reloads recommendations and, through them, the cart. Becoming hidden
     * unchecks the edit box, which runs onCheckedChanged and restores the saved selection.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("CartFragment", "cart hidden=" + hidden);
        this.hidden = hidden;
        if (!this.hidden) {
            loadRecommend();
        } else {
            editCartCheckBox.setChecked(false);
        }
    }

    /**
     * Unchecking edit mode on pause means the fragment never comes back in edit mode. The checkbox
     * listener restores the pre-edit selection at the same time.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        editCartCheckBox.setChecked(false);
    }

    /**
     * The application's isInitialized flag works as a one-shot trigger: it is reset before
     * reloading, so only the first resume after it was set reloads from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
        if (MyApplication.getAppInstance().isInitialized) {
            MyApplication.getAppInstance().isInitialized = false;
            loadRecommend();
        }
    }

    /**
     * Binds the attribute data to the popup made by onAttributeClick. The event is ignored when no
     * popup exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChooseCartSkuAttributeResponse response) {
        if (skuAttributePopup != null) {
            skuAttributePopup.bindSkuData(response);
        }
    }

    //领取优惠券结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveCouponsResp resp) {
        // Ignored while paused. Otherwise the server message is always shown, and on status 200
        // the coupon popup, if one exists, marks the coupon received.
        if (paused) {
            return;
        }
        Toast.makeText(getActivity(), resp.getMessage(), Toast.LENGTH_SHORT).show();
        if (resp.getStatus() == 200) {
            if (couponPopup != null) {
                couponPopup.markCouponReceived(resp);
            }
        }
    }

    /**
     * Handles three statuses. 200 replaces cartData and redraws. 0 hides the edit box and shows
     * the loading view's failure state, whose retry restarts the chain. 500 hides the edit box and
     * shows the server message. Any other status changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartListResponse response) {
        if (response.getStatus() == 200) {
            loadingView.hideAll();
            this.cartData = response.getData();
            refreshUi();
        } else if (response.getStatus() == 0) {
            editCartCheckBox.setVisibility(View.GONE);
            loadingView.showFailed();
        } else if (response.getStatus() == 500) {
            editCartCheckBox.setVisibility(View.GONE);
            loadingView.hideAll();
            ToastUtils.showToast(getActivity(), response.getMessage());
        }
    }

    /**
     * On success, the server's refreshed cart replaces cartData and the whole list is redrawn
     * rather than patching the changed SKU. Missing data falls to the message toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyCartSkuAttributeResponse response) {
        if (response.getStatus() == 200 && response.getData() != null) {
            this.cartData = response.getData().getRefreshData();
            refreshUi();
        } else {
            ToastUtils.showToast(getActivity(), response.getMessage());
        }
    }

    //改变数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartChangerGoodsNumberResponse response) {
        // Besides redrawing from the refreshed cart, a quantity change requests the cart amount
        // again through a new CartRequestManager.
        if (response.getStatus() == 200 && response.getData() != null) {
            this.cartData = response.getData().getRefreshData();
            refreshUi();
            new CartRequestManager().loadCartAmount(context);
        } else {
            ToastUtils.showToast(getActivity(), response.getMessage());
        }
    }


    //批量删除商品
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartBatchDeleteResponse response) {
        // Serves plain deletes, failure-list clearing, and the delete that follows a successful
        // collect. The success toast is skipped when requestId is 2, matching DELETE_TYPE_COLLECT,
        // so a collect shows only its own toast.
        if (response.getStatus() == 200 && response.getData() != null) {
            this.cartData = response.getData().getRefreshData();
            refreshUi();
            if (response.getRequestId() != 2) {
                ToastUtils.showToast(getActivity(), "删除成功！");
            }
            new CartRequestManager().loadCartAmount(context);
        } else {
            ToastUtils.showToast(getActivity(), response.getMessage());
        }
    }

    //批量收藏商品
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartBatchCollectionGoodsResponse response) {
        // Collecting takes two steps: after the collect request succeeds, deleteSelected removes
        // the same selected SKUs from the cart. Selection must not change in between, because
        // deleteSelected reads it again from cartData. Collect sends counterSkuId values, while
        // the delete sends cartId values.
        if (response.getStatus() == 200) {
            if (!this.paused) {
                Toast.makeText(this.context, "收藏成功！", Toast.LENGTH_SHORT).show();
            }
            deleteSelected(DELETE_TYPE_COLLECT);
        } else {
            if (!this.paused) {
                Toast.makeText(this.context, "收藏失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Opens the gift popup only for clicks flagged isFromCart 1, and never while paused.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftClick click) {
        if (this.paused) {
            return;
        }
        if (click.getIsFromCart() == 1) {
            showGiftPopup(click.getGifts());
        }
    }

    /**
     * Starts the cart load: unless hidden, it ends by calling loadCartList whatever the status. On
     * 200 with items, the pager restarts at page one and the total shows as "/" plus the page
     * count, for example "/3" for 13 items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartRecommendResponse response) {
        if (this.hidden) {
            return;
        }
        if (response.getStatus() == 200) {
            recommendList = response.getData();
            if (ListUtils.isEmpty(recommendList)) {
                recommendLayout.setVisibility(View.GONE);
            } else {
                recommendLayout.setVisibility(View.VISIBLE);
                // notifyDataSetChanged makes the pager re-read getCount and rebuild its pages from
                // the new recommendList.
                recommendPager.getAdapter().notifyDataSetChanged();
                nowPageText.setText("1");
                recommendPager.setCurrentItem(0);
                totalPageText.setText("/" + recommendPager.getAdapter().getCount());
            }
        }
        loadCartList();
    }

    /**
     * Handles only type 1, the type onSettleClick requests. Status 200 opens order commit with
     * bondedFlag, which defaults to 0 when data is missing. Status 500 shows the server message,
     * and any other status shows a generic network-error toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartInventoryResponse response) {
        if (response.getType() != 1) {
            return;
        }
        if (response.getStatus() == 200) {
            int bondedFlag = 0;
            if (response.getData() != null) {
                bondedFlag = response.getData().getBondedFlag();
            }
            goToOrderCommit(bondedFlag);
        } else if (response.getStatus() == 500) {
            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), "网络连接错误 ，检查后再试吧", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dropped entirely while paused, so a delete result arriving then neither refreshes cartData
     * nor toasts. On success it redraws, reloads the cart amount and confirms the delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartDeleteResponse response) {
        if (this.paused) {
            return;
        }
        if (response.getStatus() == 200 && response.getData() != null) {
            cartData = response.getData().getRefreshData();
            refreshUi();
            new CartRequestManager().loadCartAmount(context);
            ToastUtils.showToast(getActivity(), "删除成功!");
        } else {
            ToastUtils.showToast(getActivity(), response.getMessage());
        }
    }

    /**
     * Returning false leaves child clicks to the list's default handling.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        return false;
    }

    /**
     * Returning false lets the list toggle the group as usual. refreshUi expands every group again
     * after each data change.
     */
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return false;
    }

    /**
     * resultType 6 opens the product page for productId. Every other value opens the counter
     * product list with the price and selection count as strings plus resultType.
     * acreageFeeForReserve must be non-null there, because toString is called on it.
     */
    @Override
    public void onActivityClick(long sellerId, String marketName, BigDecimal acreageFeeForReserve, int selectId, int resultType, long productId) {
        if (resultType == 6) {
            ActivityUtils.startActivity(this.getActivity(), ProductdetailActivity2.class, "id", productId);
        } else {
            Intent intent = new Intent(getActivity(), CounterProductListActivity.class);
            intent.putExtra("counterId", sellerId);
            intent.putExtra("freeShippingView", marketName);
            intent.putExtra("totalPrice", "" + acreageFeeForReserve.toString());
            intent.putExtra("selectNumber", "" + selectId);
            intent.putExtra("resultType", resultType);
            startActivity(intent);
        }
    }

    /**
     * Inflated without a parent, so the pinned header gets full-width, wrap-height layout params
     * set by hand.
     */
    @Override
    public View getHeaderView() {
        ViewGroup group = (ViewGroup) this.getLayoutInflater().inflate(R.layout.group, null);
        group.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return group;
    }

    /**
     * A groupPosition of -1 is taken as the last counter. The counter is then read from cartData,
     * and nothing happens before the adapter exists.
     */
    @Override
    public void onCouponClicked(View group, int groupPosition) {
        if (this.cartAdapter != null) {
            if (groupPosition == -1) {
                groupPosition = this.cartData.getCounters().size() - 1;
            }
            onCouponClick(this.cartData.getCounters().get(groupPosition).getCounterId());
        }
    }

    /**
     * Redraws the pinned header for one group from the adapter's data: the free-shipping hint and
     * its link, the counter name, the counter checkbox and the coupon button. A groupPosition of
     * -1 maps to the last counter, as in the other header callbacks.
     */
    @Override
    public void onHeaderRefreshed(View group, int groupPosition) {
        if (cartAdapter != null) {
            if (groupPosition == -1) {
                groupPosition = cartData.getCounters().size() - 1;
            }
            Counters counters = (Counters) cartAdapter.getGroup(groupPosition);

            //前往查看控件逻辑和免邮提示
            TextView showView = group.findViewById(R.id.look_more);
            TextView freeShipping = group.findViewById(R.id.express_info);
            if (TextUtils.isEmpty(counters.getFreeShippingView())) {
                //没有免邮提示，两控件都不显示
                showView.setVisibility(View.INVISIBLE);
                freeShipping.setVisibility(View.INVISIBLE);
            } else {
                showView.setVisibility(View.VISIBLE);
                // A full-piece counter's link reads go-to-order, and any other counter's reads
                // go-to-see. Both the link and the hint stay invisible when there is no
                // free-shipping text.
                showView.setText(!counters.isFullPiece() ? context.getString(R.string.go_to_see) : context.getString(R.string.go_to_order));
                freeShipping.setVisibility(View.VISIBLE);
                freeShipping.setText(counters.getFreeShippingView());
            }

            TextView marketGroupNameText = group.findViewById(R.id.marketName);
            marketGroupNameText.setText(counters.getCounterName());

            CheckBox counterCheckBox = (CheckBox) group.findViewById(R.id.branch_select);
            // The counter box is checked unless a SKU blocks it. In edit mode any unselected SKU
            // blocks it; outside edit mode only an unselected SKU with stock does. For example,
            // SKUs (selected, stock 3) and (unselected, stock 0) leave the box checked normally
            // but unchecked in edit mode.
            boolean checked = true;
            for (int i = 0, size = counters.getSkus().size(); i < size; i++) {
                CartSku sku = counters.getSkus().get(i);
                if (editMode) {
                    if (sku.getIsSelected() != 1) {
                        checked = false;
                        break;
                    }
                } else {
                    //无效商品不可选中
                    if (sku.getIsSelected() != 1 && sku.getInventoryQuantity() > 0) {
                        checked = false;
                        break;
                    }
                }
            }
            counterCheckBox.setChecked(checked);
            (group.findViewById(R.id.tv_coupon)).setVisibility(counters.isAcquireDiscountFlag() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The adapter calls this after its data changes, which keeps the bottom select-all box in step
     * with the SKU flags.
     */
    @Override
    public void onDataRefreshed() {
        syncSelectAllState();
    }

    /**
     * cb.isChecked() is read before any change, so its negation is the requested state: a checked
     * box yields 0, deselect all. In edit mode every SKU of the counter is set locally and
     * redrawn. Otherwise nothing changes locally and only the server request is sent.
     */
    @Override
    public void onBranchSelectClicked(View group, int groupPosition, CheckBox cb) {
        if (cartAdapter != null) {
            if (groupPosition == -1) {
                groupPosition = cartData.getCounters().size() - 1;
            }
            Counters counters = (Counters) cartAdapter.getGroup(groupPosition);
            // 取反得到新的选中状态
            int checked = !cb.isChecked() ? 1 : 0;
            long counterId = counters.getCounterId();
            if (editMode) {
                for (int i = 0; i < counters.getSkus().size(); i++) {
                    counters.getSkus().get(i).setIsSelected(checked);
                }
                cartAdapter.notifyDataSetChanged();
            } else {
                // 通知服务器
                CartRequestManager requestManager = new CartRequestManager();
                requestManager.setCounterSelected(getActivity(), counterId, checked);
            }
        }
    }

    /**
     * Ignores positions of -1 and calls made with no cart loaded. The delete by cartId goes out
     * only after the confirm dialog is accepted.
     */
    @Override
    public void onDeleteItem(int groupPosition, int childPosition, long cartId) {
        if (cartData != null && groupPosition != -1 && childPosition != -1) {
            confirmDeleteSku(cartId);
        }
    }

    /**
     * Shows the popup first, anchored at the bottom edit bar with the window dimmed to half, then
     * requests that counter's coupons. The CartCouponResponse handler fills the popup in
     * afterwards.
     */
    @Override
    public void onCouponClick(long counterId) {
        if (couponPopup == null) {
            couponPopup = new CartCouponPopup((MainActivity) getActivity(), null);
        }
        couponPopup.showAtLocation((View) rootView.findViewById(R.id.bottom_layout_edit), Gravity.BOTTOM, 0, 0);
        couponPopup.setWindowAlpha(0.5f);
        CartRequestManager.getInstance().loadCounterCoupons(getActivity(),counterId);
    }

    /**
     * Opens the counter product list with the counter's free-shipping text, total price and
     * selected count as strings. Unlike onActivityClick, it sends no resultType extra.
     */
    @Override
    public void onLookMoreClicked(View group, int groupPosition) {
        if (cartAdapter != null) {
            if (groupPosition == -1) {
                groupPosition = cartData.getCounters().size() - 1;
            }
            Counters counters = (Counters) cartAdapter.getGroup(groupPosition);
            Intent intent = new Intent(getActivity(), CounterProductListActivity.class);
            intent.putExtra("counterId", counters.getCounterId());
            intent.putExtra("freeShippingView", counters.getFreeShippingView());
            intent.putExtra("totalPrice", "" + counters.getTotalPrice());
            intent.putExtra("selectNumber", "" + counters.getIsSelectedGoodsNumber());
            startActivity(intent);
        }
    }

    /**
     * Settling does not open the order page directly. It records the counter and asks for an
     * inventory check of type 1, and that response's handler calls goToOrderCommit.
     */
    @Override
    public void onSettleClick(long counterId) {
        selectedCounterId = counterId;
        CartRequestManager requestManager = new CartRequestManager();
        requestManager.loadInventory(context, selectedCounterId, 1);
    }

    /**
     * Builds a new popup for each click and shows it before its data is requested. The
     * ChooseCartSkuAttributeResponse handler binds the result when it arrives.
     */
    @Override
    public void onAttributeClick(long skuId, long productSpuId, long counterSkuId, String attr) {
        skuAttributePopup = new SkuAttributePopup((MainActivity) getActivity(), skuId, productSpuId, counterSkuId, attr);
        skuAttributePopup.showAtLocation((View) rootView.findViewById(R.id.bottom_layout_edit), Gravity.BOTTOM, 0, 0);
        skuAttributePopup.setWindowAlpha(0.5f);
        CartRequestManager.getInstance().loadSkuAttributes(getActivity(), skuId);
    }

    /**
     * Order matters when entering edit mode: saveSkuSelection must run before EditMode clears the
     * flags, or the server selection would be lost. EditMode(!checked) with checked true clears
     * every SKU. Leaving edit mode writes the saved map back, and the adapter redraws in both
     * cases.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (compoundButton.getId() == R.id.edit_cart) {
            editMode = checked;
            cartAdapter.setEditMode(checked);
            if (checked) {
                bottomEditLayout.setVisibility(View.VISIBLE);
                editCartCheckBox.setText(getResources().getString(R.string.cart_complete));
                saveSkuSelection();
                EditMode(!checked);
            } else {
                bottomEditLayout.setVisibility(View.GONE);
                editCartCheckBox.setText(getResources().getString(R.string.cart_edit));
                restoreSkuSelection();
            }
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The select-all row reads the box before toggling it. If the box was checked, every SKU is
     * cleared and the box unchecked; otherwise all SKUs are selected. Only cartData changes, and
     * no request is sent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_left_layout_edit:
                if (cartData != null) {
                    boolean checked = selectAllCheckBox.isChecked();
                    EditMode(!checked);
                    cartAdapter.notifyDataSetChanged();
                    selectAllCheckBox.setChecked(!checked);
                }
                break;
            case R.id.tv_delete:
                deleteSelected(DELETE_TYPE_DEFAULT);
                break;
            case R.id.tv_move_collect:
                collectSelected();
                break;
        }
    }


    //全选/全不选
    private void EditMode(boolean checked) {
        // Sets isSelected to 1 when checked, else 0, on every SKU of every counter, changing
        // cartData in place. Nothing happens when there are no counters.
        if (cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            for (int j = 0, groupSize = cartData.getCounters().size(); j < groupSize; j++) {
                Counters counters = cartData.getCounters().get(j);
                for (int i = 0, childSize = counters.getSkus().size(); i < childSize; i++) {
                    counters.getSkus().get(i).setIsSelected(checked ? 1 : 0);
                }
            }
        }
    }


    /**
     * Gathers the counterSkuId, not the cartId, of each selected SKU. With nothing selected it
     * only shows the please-select toast.
     */
    private void collectSelected() {
        List<Long> checkedIds = new ArrayList<>();
        if (cartData != null) {
            for (int j = 0, groupSize = cartData.getCounters().size(); j < groupSize; j++) {
                Counters counters = cartData.getCounters().get(j);
                for (int i = 0, childSize = counters.getSkus().size(); i < childSize; i++) {
                    CartSku sku = counters.getSkus().get(i);
                    if (sku.getIsSelected() == 1) {
                        checkedIds.add(sku.getCounterSkuId());
                    }
                }
            }
        }
        if (checkedIds.size() > 0) {
            CartRequestManager requestManager = getCartApi();
            requestManager.batchCollectGoods(context, checkedIds);
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.please_select_product));
        }
    }

    //清空失效列表
    private void deleteFailureSkus() {

        // Takes every item currently in the failure list, whatever its selection, and sends them
        // in one batch tagged DELETE_TYPE_FAILURE. An empty list only shows a toast.
        List<Long> checkedIds = new ArrayList<>();

        if (failureAdapter != null && failureAdapter.getData() != null) {
            for (int i = 0; i < failureAdapter.getData().size(); i++) {
                checkedIds.add(failureAdapter.getData().get(i).getId());
            }
        }
        if (checkedIds.size() > 0) {
            CartRequestManager requestManager = getCartApi();
            requestManager.batchDeleteCarts(context, checkedIds, DELETE_TYPE_FAILURE);
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.please_select_product));

        }
    }

    /**
     * Collects the cartId of every selected SKU across all counters and sends one batch request
     * tagged with deleteType. The result returns as CartBatchDeleteResponse.
     */
    private void deleteSelected(int deleteType) {

        List<Long> checkedIds = new ArrayList<>();

        if (cartData != null) {
            for (int j = 0, groupSize = cartData.getCounters().size(); j < groupSize; j++) {
                Counters group = cartData.getCounters().get(j);
                for (int i = 0, childSize = group.getSkus().size(); i < childSize; i++) {
                    CartSku sku = group.getSkus().get(i);
                    if (sku.getIsSelected() == 1) {
                        checkedIds.add(sku.getCartId());
                    }
                }
            }
        }
        if (checkedIds.size() > 0) {
            CartRequestManager requestManager = getCartApi();
            requestManager.batchDeleteCarts(context, checkedIds, deleteType);
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.please_select_product));

        }

    }

    /**
     * When logged in, requests the cart and the cart amount. When logged out, drops cartData and
     * calls updateEditBar directly, which shows the empty state with the login wording. refreshUi
     * is skipped on that path, so the vip bar is hidden here by hand.
     */
    private void loadCartList() {
        LogUtils.e("CartFragment", "getCartList()");

        if (ActivityUtils.isLogin(getActivity())) {
            vipLayout.setVisibility(View.VISIBLE);
            CartRequestManager requestManager = getCartApi();
            requestManager.loadCarts(context);
            CartRequestManager cartRequestManager = new CartRequestManager();
            cartRequestManager.loadCartAmount(context);
        } else {
            cartData = null;
            vipLayout.setVisibility(View.GONE);
            updateEditBar();
        }

    }

    /**
     * Creates the manager on first use and returns the same instance afterwards.
     */
    private CartRequestManager getCartApi() {
        if (cartApi == null)
            cartApi = new CartRequestManager();
        return cartApi;
    }

    /**
     * Requests recommendations only. The cart list follows from their response handler, so every
     * reload path goes through here.
     */
    private void loadRecommend() {
        CartRequestManager requestManager = getCartApi();
        requestManager.loadRecommendSkus(context, "4", 1);
    }

    /**
     * Writes back each SKU's flag saved under its skuId. Every current SKU is expected to have an
     * entry; refreshUi re-saves whenever data is replaced in edit mode, which keeps the map
     * matched to the current SKUs.
     */
    private void restoreSkuSelection() {
        if (cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            for (int j = 0, groupSize = cartData.getCounters().size(); j < groupSize; j++) {
                Counters counters = cartData.getCounters().get(j);
                for (int i = 0, childSize = counters.getSkus().size(); i < childSize; i++) {
                    CartSku sku = counters.getSkus().get(i);
                    sku.setIsSelected(skuSelectionStates.get(sku.getSkuId()));
                }
            }
        }
    }

    /**
     * Picks the empty-cart button wording from login state, then shows the empty prompt and
     * failure section. With null data only the prompt shows.
     */
    private void updateEmptyState() {
        if (ActivityUtils.isLogin(getActivity())) {
            gotoBuyText.setText(getResources().getString(R.string.cart_goshop));
        } else {
            gotoBuyText.setText(getResources().getString(R.string.cart_go_to_login));
        }

        if (cartData == null) {
            //显示没有商品
            emptyCartLayout.setVisibility(View.VISIBLE);
            failureLayout.setVisibility(View.GONE);
        } else {
            // The empty prompt shows only when both the counters and the overdue list are empty. A
            // cart holding only invalid goods shows just the failure section.
            if (ListUtils.isEmpty(cartData.getCounters()) && ListUtils.isEmpty(cartData.getOverdueList())) {
                emptyCartLayout.setVisibility(View.VISIBLE);
            } else {
                emptyCartLayout.setVisibility(View.GONE);
            }

            //有失效商品
            if (!ListUtils.isEmpty(cartData.getOverdueList())) {
                failureLayout.setVisibility(View.VISIBLE);
                failureAdapter.setNewData(cartData.getOverdueList());
            } else {
                failureLayout.setVisibility(View.GONE);
            }
        }

    }

    //更新编辑状态Bar
    private void updateEditBar() {
        //数据为null
        if (cartData == null) {
            // Null data also hands null to the adapter and removes the header listener, since
            // there are no groups to pin. Unchecking the edit box runs onCheckedChanged, which
            // restores any saved selection.
            loadingView.hideAll();
            editCartCheckBox.setVisibility(View.GONE);
            editCartCheckBox.setChecked(false);
            bottomLeftLayout.setVisibility(View.GONE);
            cartAdapter.setCartData(this.cartData);
            cartAdapter.notifyDataSetChanged();
            expandableList.setOnHeaderUpdateListener(null);
        } else {
            //数据为空
            if (ListUtils.isEmpty(cartData.getCounters())) {
                // With no counters, the header listener is removed and the edit controls are
                // hidden and unchecked, the same as in the null case except that the adapter is
                // left alone.
                expandableList.setOnHeaderUpdateListener(null);
                editCartCheckBox.setVisibility(View.GONE);
                editCartCheckBox.setChecked(false);
                bottomLeftLayout.setVisibility(View.GONE);
            } else {
                //数据为非空
                expandableList.setOnHeaderUpdateListener(this);
                editCartCheckBox.setVisibility(View.VISIBLE);
                bottomLeftLayout.setVisibility(View.VISIBLE);
            }
        }
        updateEmptyState();
    }

    //设置vip bar数据
    private void updateVipBar(BigDecimal totalCutDownPrice) {
        // Hidden without cart data. Otherwise the text uses totalCutDownPrice, or the slogan
        // amount when that price is null or zero, and the wording follows vipFlag.
        if (this.cartData == null) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
            SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
            vipFlag = sp.getInt("vipFlag", 0);
            if (vipFlag == 1) {
                SpannableString vipSaveString;
                String normalString;
                // signum() treats 0 and 0.00 alike, which BigDecimal.equals would not.
                if (totalCutDownPrice == null || totalCutDownPrice.signum() == 0) {
                    normalString = dredgeVipSaveVipTemplate + " " + cartData.getVipCartsSloganAmount() + " 元";
                } else {
                    normalString = payAllSaveTemplate + " " + totalCutDownPrice + " 元";
                }
                vipSaveString = new SpannableString(normalString);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9A68DD"));
                // This must repeat the same choice as the string built above, or the coloured
                // range would shift.
                String beginSaveList = totalCutDownPrice == null || totalCutDownPrice.signum() == 0 ? dredgeVipSaveVipTemplate : payAllSaveTemplate;
                // The span skips the template and its space and stops before the trailing " 元".
                // For example, a 4-character template and amount 12.5 give a text of length 11,
                // and the span covers indices 5 to 9, exactly "12.5".
                vipSaveString.setSpan(foregroundColorSpan, beginSaveList.length() + 1, vipSaveString.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                saveAmountText.setText(vipSaveString);
                vipCenterText.setText(getResources().getString(R.string.cart_vip_center));
            } else {
                SpannableString vipSaveString;
                String dredgeVipSaveText;
                if (totalCutDownPrice == null || totalCutDownPrice.signum() == 0) {
                    dredgeVipSaveText = dredgeVipSaveVipTemplate + " " + cartData.getVipCartsSloganAmount() + " 元";
                } else {
                    dredgeVipSaveText = dredgeVipSaveTemplate + " " + totalCutDownPrice + " 元";
                }
                vipSaveString = new SpannableString(dredgeVipSaveText);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9A68DD"));
                String beginSaveList = totalCutDownPrice == null || totalCutDownPrice.signum() == 0 ? dredgeVipSaveVipTemplate : dredgeVipSaveTemplate;
                vipSaveString.setSpan(foregroundColorSpan, beginSaveList.length() + 1, vipSaveString.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                saveAmountText.setText(vipSaveString);
                // Non-members see the yearly fee. The span runs from 0 to length minus 3,
                // colouring the symbol and fee and leaving the three-character " 开卡" suffix plain.
                SpannableString openVipString = new SpannableString(moneySymbol + " " + cartData.getVipYearFee() + " 开卡");
                openVipString.setSpan(foregroundColorSpan, 0, openVipString.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                vipCenterText.setText(openVipString);
            }
        }
    }

    /**
     * 遍历数据，全选按钮更新状态
     */
    private void syncSelectAllState() {
        // Starts true and turns false at an unselected SKU, and the break leaves only the inner
        // counter loop. With no counters the box is left as it was.
        boolean isSelectedAll = true;
        if (cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            for (int j = 0, groupSize = cartData.getCounters().size(); j < groupSize; j++) {
                Counters counters = cartData.getCounters().get(j);
                for (int i = 0, childSize = counters.getSkus().size(); i < childSize; i++) {
                    if (counters.getSkus().get(i).getIsSelected() != 1) {
                        isSelectedAll = false;
                        break;
                    }
                }
            }
            if (isSelectedAll) {
                selectAllCheckBox.setChecked(true);
            } else {
                selectAllCheckBox.setChecked(false);
            }
        }
    }


    //刷新ui
    private void refreshUi() {
        //把活动信息写入各商品，并合并到柜台的商品列表
        if (cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            // Copies activity SKUs into the counter's own list. The first activity replaces skus
            // with a new list and each activity appends, so a counter with activities shows
            // exactly its activity SKUs in activity order. A counter without activities keeps its
            // list untouched.
            for (int j = 0, groupSize = this.cartData.getCounters().size(); j < groupSize; j++) {
                Counters counters = this.cartData.getCounters().get(j);
                for (int i = 0, childSize = counters.getActivitys().size(); i < childSize; i++) {
                    Activitys activitys = counters.getActivitys().get(i);
                    for (int k = 0; k < activitys.getSkus().size(); k++) {
                        CartSku cartSku = activitys.getSkus().get(k);
                        // Each SKU gets its activity's fields, its index in the activity and the
                        // activity's SKU count; for example, the second of three SKUs gets
                        // position 1 and count 3. surplusSeconds is copied only for activity type
                        // 7.
                        cartSku.setActivityId(activitys.getActivityId());
                        cartSku.setActivityType(activitys.getActivityType());
                        if (activitys.getActivityType() == 7) {
                            cartSku.setSurplusSeconds(activitys.getSurplusSeconds());
                        }
                        cartSku.setActivityName(activitys.getActivityName());
                        cartSku.setActivityTitle(activitys.getActivityTitle());
                        cartSku.setActivityStyle(activitys.getActivityStyle());
                        cartSku.setCartTip(activitys.getCartTip());
                        cartSku.setPosition(k);//位置
                        cartSku.setActivitySkuCount(activitys.getSkus().size());//活动数量
                    }
                    if (i == 0) {
                        counters.setSkus(new ArrayList<>());
                    }
                    counters.getSkus().addAll(activitys.getSkus());
                }
            }
            // Fresh data carries the server selection, so it is saved here for restoring on exit
            // before the flags are cleared.
            if (editMode) {//如果是编辑模式，刷新数据时，复原选中状态都为false
                saveSkuSelection();
                EditMode(false);
            }
        }
        // The adapter is updated even when cartData is null, so stale rows disappear.
        cartAdapter.setCartData(cartData);
        cartAdapter.notifyDataSetChanged();
        // Groups are expanded after every data change, so all of them stay open.
        for (int i = 0, groupCount = cartAdapter.getGroupCount(); i < groupCount; i++) {
            expandableList.expandGroup(i);// 展开所有分组
        }
        // The pinned header is refreshed only when counters exist. With none, updateEditBar
        // removes its listener.
        if (this.cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            expandableList.refreshHeader();
        }
        updateEditBar();
        // Passes a null price when there is no data, and updateVipBar then hides the bar.
        updateVipBar(this.cartData == null ? null : this.cartData.getTotalCutDownPrice());
    }


    /**
     * Builds the footer: the failure-goods section, the empty-cart prompt and button, and the
     * recommendation pager. The footer-count check makes a second call on the same list do
     * nothing.
     */
    private void initFooterView() {
        if (expandableList.getFooterViewsCount() == 0) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.cart_footer_view_failure_goods, null, false);
            failureDeleteText = footerView.findViewById(R.id.tv_delete_failure_goods);
            failureRecyclerView = footerView.findViewById(R.id.recycler_view);
            failureLayout = footerView.findViewById(R.id.cl_failure_goods);
            emptyCartLayout = footerView.findViewById(R.id.empty_cart_layuout);
            recommendLayout = footerView.findViewById(R.id.ll_recommend);
            recommendPager = footerView.findViewById(R.id.viewPager_recommend);
            nowPageText = footerView.findViewById(R.id.tv_now_page);
            totalPageText = footerView.findViewById(R.id.tv_total_page);
            gotoBuyText = footerView.findViewById(R.id.goto_buy);
            gotoBuyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When checkLogin passes, posts a TabSelect with index 0 on EventBus.
                    if (ActivityUtils.checkLogin(getActivity())) {
                        TabSelect tabSelect = new TabSelect();
                        tabSelect.setIndex(0);
                        EventBus.getDefault().post(tabSelect);
                    }
                }
            });
            failureDeleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing all invalid goods waits for the confirm dialog.
                    DialogUtils.buildConfirmDialog(context, getResources().getString(R.string.warm_reminder), getResources().getString(R.string.is_delete_failure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteFailureSkus();
                        }
                    }).show();
                }
            });

            failureRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            failureRecyclerView.setHasFixedSize(true);
            // Starts with null data; updateEmptyState later supplies the overdue list through
            // setNewData.
            failureAdapter = new CartFailureListAdapter(null);
            failureRecyclerView.setAdapter(failureAdapter);
            failureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.item_delete:
                            DialogUtils.buildConfirmDialog(context, getResources().getString(R.string.warm_reminder), getResources().getString(R.string.is_delete_product), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // position is captured from the click, and the item's id is
                                    // read only when the dialog is confirmed.
                                    pendingDeletePosition = position;
                                    CartRequestManager requestManager = getCartApi();
                                    requestManager.deleteCart(context, failureAdapter.getData().get(position).getId());
                                }
                            }).show();
                            break;
                        default:
                            break;
                    }
                }
            });
            recommendPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(final int i) {
                    // Pages are shown one-based, so index 0 reads "1".
                    nowPageText.setText("" + (i + 1));
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            recommendPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    // Ceiling of size divided by 6: 13 items give 13/6+1 = 3 pages, 12 give
                    // exactly 2, and an empty list gives 0.
                    if (ListUtils.isEmpty(recommendList)) {
                        return 0;
                    } else {
                        if (recommendList.size() % 6 > 0) {
                            return recommendList.size() / 6 + 1;
                        } else {
                            return recommendList.size() / 6;
                        }
                    }
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    RecyclerView recyclerView = new RecyclerView(getActivity());
                    // Three columns, so a full page of six shows two rows.
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    recyclerView.setNestedScrollingEnabled(false);
                    // The last page takes the remainder. With 13 items, page index 2 shows
                    // subList(12, 13), while page 1 takes the full slice from 6 to 12.
                    if (position + 1 == getCount()) {
                        recyclerView.setAdapter(new CartRecomeendListAdapter(R.layout.cart_grid_item, recommendList.subList(position * 6, recommendList.size())));
                    } else {
                        recyclerView.setAdapter(new CartRecomeendListAdapter(R.layout.cart_grid_item, recommendList.subList(position * 6, (position + 1) * 6)));
                    }
                    container.addView(recyclerView);
                    return recyclerView;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });
            // Added only after every footer view and listener is set up.
            expandableList.addFooterView(footerView);
        }
    }


    /**
     * Clears the map, then records isSelected per skuId. When there are no counters the previous
     * map is kept, so a later restore uses older values.
     */
    private void saveSkuSelection() {
        if (cartData != null && !ListUtils.isEmpty(cartData.getCounters())) {
            skuSelectionStates.clear();
            for (int j = 0, groupSize = cartData.getCounters().size(); j < groupSize; j++) {
                Counters counters = cartData.getCounters().get(j);
                for (int i = 0, childSize = counters.getSkus().size(); i < childSize; i++) {
                    CartSku sku = counters.getSkus().get(i);
                    skuSelectionStates.put(sku.getSkuId(), sku.getIsSelected());
                }
            }
        }
    }

    /**
     * Builds a new popup on every call, listing the gifts and anchored to the bottom of the root
     * view. The close icon dismisses it.
     */
    private void showGiftPopup(List<Gift> gifts) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.cart_gift_pop_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView closeImageView = contentView.findViewById(R.id.ivClose);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        ListView listView = (ListView) contentView.findViewById(R.id.gift_list);
        listView.setAdapter(new GiftAdapter(context, gifts));
        // A transparent background drawable goes with touchable true and outside-touchable false.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * cartId is final so the dialog callback can use it, and the delete request goes out only on
     * confirmation.
     */
    private void confirmDeleteSku(final long cartId) {
        DialogUtils.buildConfirmDialog(context, getResources().getString(R.string.warm_reminder), getResources().getString(R.string.is_delete_product), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CartRequestManager requestManager = getCartApi();
                requestManager.deleteCart(context, cartId);
            }
        }).show();
    }

    /**
     * A selectedCounterId of 0 means no counter was settled, so the please-select toast shows
     * instead of the order page.
     */
    private void goToOrderCommit(int bondedFlag) {
        if (selectedCounterId != 0) {
            Intent orderCommitIntent = new Intent(context, OrderCommitActivity.class);
            orderCommitIntent.putExtra("counterId", selectedCounterId);
            orderCommitIntent.putExtra("bondedFlag", bondedFlag);
            startActivity(orderCommitIntent);
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.please_select_product));
        }
    }
}
