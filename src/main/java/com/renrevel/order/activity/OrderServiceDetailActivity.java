/*
 * Shows the after-sales service detail for one ordered item. The serialized goods from the
 * launching Intent are drawn as a single product row, then the detail is requested by order code
 * and counter SKU id. The result comes back asynchronously as an EventBus event, and onEvent fills
 * in the reason, type, content and handling views. Registering in onCreate and unregistering in
 * onDestroy set the window in which that event can be delivered.
 */
package com.renrevel.order.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.order.entities.AfterSalesServiceDetailData;
import com.renrevel.order.entities.AfterSalesServiceDetailResponse;
import com.renrevel.order.entities.OrderGoods;
import com.renrevel.order.entities.OrderServiceDetail;
import com.renrevel.order.request.OrderApi;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderServiceDetailActivity extends BaseActivity {
    private LinearLayout goodsListLayout;
    private OrderGoods orderGoods;
    private TextView reasonView, typeView, contentView, handleResultView, handleTypeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request at the end of onCreate, so the response cannot be posted
        // before this subscriber exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.order_service_detail_layout);
        initTitleBar();
        // Precondition: the "goods" extra must be present, because initView and the request below
        // dereference orderGoods without a null check.
        orderGoods = (OrderGoods) getIntent().getSerializableExtra("goods");
        getIntent().getStringExtra("state");
        initView();
        // Nothing is returned here; the result is posted as an AfterSalesServiceDetailResponse and
        // handled by onEvent on the main thread.
        new OrderApi().loadAfterSalesDetail(this, orderGoods.getOrderCode(), orderGoods.getCounterSkuId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        goodsListLayout = (LinearLayout) findViewById(R.id.goods_list);
        // Clears any rows already in the layout so the list holds exactly the one item inflated
        // below.
        goodsListLayout.removeAllViews();
        View goodsItem = LayoutInflater.from(this).inflate(R.layout.order_product_item, null);

        TextView productName = (TextView) goodsItem.findViewById(R.id.product_name);
        TextView mode = (TextView) goodsItem.findViewById(R.id.mode);
        TextView amountView = (TextView) goodsItem.findViewById(R.id.amount_view);
        TextView priceView = (TextView) goodsItem.findViewById(R.id.price1);

        ImageView productImage = (ImageView) goodsItem.findViewById(R.id.product_img);
        String skuImage = orderGoods.getSkuMmageUrl();
        // A null image URL falls back to the bundled square placeholder; any other URL is loaded
        // rounded, with 2 as the corner argument.
        if (skuImage != null) {
            ImageLoader.loadRoundImage(productImage, skuImage, 2);
        } else {
            productImage.setImageResource(R.drawable.default_square_img);
        }
        productName.setText(orderGoods.getGoodsName());
        mode.setText(orderGoods.getOptionName());
        amountView.setText("x" + orderGoods.getGoodsNumber());
        // The money_symbol string is joined directly to the price with no separator.
        priceView.setText(getResources().getString(R.string.money_symbol) + orderGoods.getGoodsPrice());
        goodsListLayout.addView(goodsItem);

        // Kept in fields because they are filled later by onEvent, not here.
        reasonView = (TextView) findViewById(R.id.reason);
        typeView = (TextView) findViewById(R.id.type);
        contentView = (TextView) findViewById(R.id.content);
        handleResultView = (TextView) findViewById(R.id.handleResult);
        handleTypeView = (TextView) findViewById(R.id.handleType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterSalesServiceDetailResponse response) {
        // Only status 200 with non-null data and non-null detail updates the screen; any other
        // status shows the server message as a toast, and a 200 with missing data changes nothing.
        if (response.getStatus() == 200) {
            AfterSalesServiceDetailData data = response.getData();
            if (data != null) {
                OrderServiceDetail detail = data.getDetail();
                if (detail != null) {
                    reasonView.setText(detail.getReason());
                    contentView.setText(detail.getContent());
                    int type = detail.getType();
                    // Type 1 shows the return label and 2 the exchange label; any other value
                    // leaves typeView as the layout set it.
                    if (type == 1) {
                        typeView.setText("退货");
                    } else if (type == 2) {
                        typeView.setText("换货");
                    }
                    handleResultView.setText(detail.getHandleResult());
                    int handleType = detail.getHandleType();
                    // handleType adds 3 for the rejection label; other values leave handleTypeView
                    // unchanged.
                    if (handleType == 1) {
                        handleTypeView.setText("退货");
                    } else if (handleType == 2) {
                        handleTypeView.setText("换货");
                    } else if (handleType == 3) {
                        handleTypeView.setText("拒绝");
                    }
                }
            }
        } else {
            ToastUtils.showToast(this, response.getMessage());
        }
    }
}
