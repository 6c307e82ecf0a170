/*
 * Shows a full-screen popup that lists coupons in a RecyclerView, with an empty-state layout when
 * the list is empty. Tapping the use button on an entry whose status is 0 asks CouponManager to
 * claim that entry's batch. markCouponReceived later switches matching entries to status 1 and
 * redraws the list. setCoupons swaps in a new list and hides the loading view. dismiss resets the
 * host window alpha to 1.0 through setWindowAlpha, which undoes any dimming a caller applied with
 * setWindowAlpha.
 */
package com.renrevel.cart.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.R;
import com.renrevel.base.view.LoadingView;
import com.renrevel.coupon.entities.CouponsUnusedResp;
import com.renrevel.coupon.entities.ReceiveCouponsResp;
import com.renrevel.coupon.task.CouponManager;
import com.renrevel.coupon.view.EdgeSpaceItemDecoration;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class CartCouponPopup extends PopupWindow {

    public CartCouponPopup(AppCompatActivity activity, List<CouponsUnusedResp.DataBean> coupons) {
        super(activity);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.contentView = inflater.inflate(R.layout.popupwindow_cart_coupon, null);
        this.closeView = (ImageView) contentView.findViewById(R.id.iv_close);
        this.couponRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        loadingView = (LoadingView) contentView.findViewById(R.id.loading_view);
        // The coupons passed to the constructor are visible right away; setCoupons later hides
        // every loading state before replacing the data.
        loadingView.showContent();

        couponRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        couponRecyclerView.addItemDecoration(new EdgeSpaceItemDecoration(ScreenUtils.dip2px(activity, 10)));
        couponAdapter = new CartCouponsAdapter(coupons);
        couponRecyclerView.setAdapter(couponAdapter);
        // The empty layout is attached after the adapter is set and appears whenever the adapter's
        // data list is empty.
        couponAdapter.setEmptyView(R.layout.layout_coupons_empty, couponRecyclerView);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must run after contentView is inflated, because initPopupWindow installs contentView as
        // the popup content.
        initPopupWindow();
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.use_btn) {
                    // Only unclaimed entries (status 0) send a request. markCouponReceived sets
                    // status 1, so taps after a successful claim send nothing. The request body is
                    // a JSON object holding only batchCode, and the batch code is also passed as a
                    // separate argument.
                    if (couponAdapter.getData().get(position).getStatus() == 0) {
                        JsonObject json = new JsonObject();
                        json.addProperty("batchCode", couponAdapter.getData().get(position).getBatchCode());
                        CouponManager.getInstance().withContext(activity).acquirePlatformDiscount(json.toString(), couponAdapter.getData().get(position).getBatchCode());
                    }
                }
            }
        });
    }

    private CartCouponsAdapter couponAdapter;
    private RecyclerView couponRecyclerView;
    private ImageView closeView;
    private AppCompatActivity activity;
    private LayoutInflater inflater;
    private View contentView;
    private LoadingView loadingView;

    /**
     * 初始化PopupWindow
     */
    @SuppressLint("InlinedApi")
    private void initPopupWindow() {
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // The color has zero alpha, so the background draws nothing while the popup still has a
        // non-null background.
        this.setBackgroundDrawable(new ColorDrawable(0x000000));
        this.setAnimationStyle(R.style.anim_menu_bottombar);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The window fills the screen, so the area above R.id.content acts as a backdrop.
                // For example, if the content top is 600px and the finger lifts at y=400, the
                // popup closes and the event is consumed; a lift at y=700 returns false and child
                // views handle it.
                int height = contentView.findViewById(R.id.content).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * alpha is a boxed Float that is unboxed into params.alpha. A value of 1.0f makes the activity
     * window fully opaque again.
     */
    public void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    public void setCoupons(List<CouponsUnusedResp.DataBean> couponData) {
        loadingView.hideAll();
        couponAdapter.setNewData(couponData);
    }

    @Override
    public void dismiss() {
        // The popup is closed first, and then the host window alpha is put back to 1.0.
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    public void markCouponReceived(ReceiveCouponsResp response) {
        // If the response has no data or no discount info, the list is left unchanged.
        if (response.getData() == null || response.getData().getDiscountInfo() == null) {
            return;
        }
        for(CouponsUnusedResp.DataBean couponData : couponAdapter.getData()) {
            // Every entry with the same batch code is marked, so duplicate entries all switch to
            // claimed together.
            if (response.getData().getDiscountInfo().getBatchCode().equals(couponData.getBatchCode())) {
                couponData.setStatus(1);
            }
        }
        // A full refresh is needed because entries were changed in place and the adapter has no
        // positions to update.
        couponAdapter.notifyDataSetChanged();
    }
}
