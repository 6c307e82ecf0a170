/*
 * Shows the detail of a self-pickup order: the pickup code and its QR image, the pickup addresses,
 * time and contact, the store's map position, payment data and the list of ordered goods. onCreate
 * binds the views, registers with EventBus and asks OrderApi for the order detail using the
 * orderCode extra. The answer arrives as an OrderOnlineDetail event, and onEvent fills every view
 * from it. The addresses and coordinates that onEvent keeps are read later by onViewClicked to
 * open the address page or the full map page, so those clicks only have data after a successful
 * response.
 */
package com.renrevel.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.renrevel.utils.DensityUtils;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.order.request.OrderApi;
import com.renrevel.order.entities.OrderGoods;
import com.renrevel.order.entities.OrderGoodsDetailData;
import com.renrevel.order.entities.OrderListGift;
import com.renrevel.order.entities.OrderOnlineDetail;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.shoppe.activity.MapViewActivity;
import com.renrevel.utils.ChatUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.QrCodeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * INFO:自提码详情
 */
public class OrderSelfPickCodeActivity extends BaseActivity{
    @Bind(R.id.qr_code_img)
    ImageView qrCodeImg;
    @Bind(R.id.addressAskBtn)
    TextView addressAskBtn;
    @Bind(R.id.loctionStr)
    TextView loctionStr;
    @Bind(R.id.loctionAbroadStr)
    TextView loctionAbroadStr;
    @Bind(R.id.pickUptime)
    TextView pickUptime;
    @Bind(R.id.pickPhone)
    TextView pickPhone;
    @Bind(R.id.goods_list)
    LinearLayout goodsList;
    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.code)
    TextView code;
    @Bind(R.id.status)
    TextView status;
    @Bind(R.id.loctionTag)
    TextView loctionTag;
    @Bind(R.id.storeMap)
    RelativeLayout storeMap;
    @Bind(R.id.pickUptimeTag)
    TextView pickUptimeTag;
    @Bind(R.id.pickPhoneTag)
    TextView pickPhoneTag;
    @Bind(R.id.orderState)
    TextView orderState;
    @Bind(R.id.marketImageUrl)
    ImageView marketImageUrl;
    @Bind(R.id.marketName)
    TextView marketName;
    @Bind(R.id.totalpay)
    TextView totalpay;
    @Bind(R.id.orderCode)
    TextView orderCodeTv;
    @Bind(R.id.orderPayType)
    TextView orderPayType;
    @Bind(R.id.orderPayNo)
    TextView orderPayNo;
    @Bind(R.id.order_customer_service)
    Button orderCustomerService;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.storeMapUpLayout)
    TextView storeMapUpLayout;

    /**
     * Pickup addresses saved from the last successful response so the address button can pass them
     * on as "address1" and "address2"; both are null until that response arrives.
     */
    private String deliveryLocation;
    private String deliveryLocationAbroad;

    private String orderCode;
    /**
     * Currency prefix, read once from resources and placed before the total payment with a space
     * after it.
     */
    private String moneySymbol;
    /**
     * Taken from the "isFromCreate" extra, which defaults to false; when it is true, onEvent hides
     * the bottom layout.
     */
    private boolean isFromCreate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_self_pick_code_layout);
        ButterKnife.bind(this);
        // Registration comes before the detail request below so the OrderOnlineDetail event for
        // that request has a subscriber; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initTitleBar();
        moneySymbol = getResources().getString(R.string.money_symbol);
        isFromCreate= getIntent().getBooleanExtra("isFromCreate",false);
        orderCode=getIntent().getStringExtra("orderCode");
        mTvTitle.setText("订单详情");
        // Hides the scale and zoom controls on the embedded map.
        bmapView.showScaleControl(false);
        bmapView.showZoomControls(false);
        //设置聊天窗口
        orderCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUtils.logoutSobot(OrderSelfPickCodeActivity.this);
            }
        });
        OrderApi orderApi = new OrderApi();
        // Starts the detail request; its result reaches onEvent instead of being returned here. A
        // missing orderCode extra is passed on as null.
        orderApi.loadOnlineOrderDetail(this, orderCode);
    }

    @Override
    protected void onDestroy() {
        bmapView.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread because it writes to views. Any status other than 200 only shows a
     * failure toast and leaves the views as laid out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderOnlineDetail response) {
        if (response.getStatus() == 200) {
            final OrderGoodsDetailData data = response.getData();
            marketName.setText(data.getCounterName());
            String counterImageUrl = data.getCounterImageUrl();
            // Only a null URL falls back to the default round image; an empty string is still
            // handed to the loader.
            if(null != counterImageUrl){
                ImageLoader.loadCircleImage(marketImageUrl, counterImageUrl, true);
            }else{
                marketImageUrl.setImageResource(R.drawable.default_circular_img);
            }
            deliveryLocation = data.getTakeDeliveryLocaltion();
            deliveryLocationAbroad = data.getTakeDeliveryLocaltion2();
            loctionStr.setText(deliveryLocation);
            loctionAbroadStr.setText(deliveryLocationAbroad);
            pickUptime.setText(data.getTakeDeliveryTime());
            pickPhone.setText(data.getCustomerContact());
            code.setText("取货码:"+data.getTakeDeliveryCode());
            if(isFromCreate){
                bottomLayout.setVisibility(View.GONE);
            }else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            totalpay.setText(moneySymbol + " " + data.getPayment());
            orderCodeTv.setText("订单编号: " + data.getOrderCode());
            orderPayType.setText("支付方式: " + data.getPayTypeName());
            orderPayNo.setText("支付交流单号: " + data.getPayTradeNo());

            // The QR bitmap is square: 190 dp on each side, converted to pixels for this screen.
            int qrCodeWidth = DensityUtils.dp2px(this,190);
            int qrCodeHeight = qrCodeWidth;
            String qrCodeInfo = data.getTakeDeliveryData();
            // Only a status of exactly "1" counts as waiting for pickup and gets the normal QR
            // code. Any other value, for example "2" or null, shows the invalid label and an
            // inverted QR code built from the same data.
            if (TextUtils.equals(data.getTakeDeliveryStatus(), "1")) {
                status.setText("待领取");
                status.setBackgroundResource(R.drawable.order_self_code_status_bg);
                Bitmap qrCodeImage = QrCodeUtils.createQrCode(qrCodeInfo, qrCodeWidth, qrCodeHeight);
                qrCodeImg.setImageBitmap(qrCodeImage);
            }else {
                status.setText("已失效");
                status.setBackgroundResource(R.drawable.order_self_code_status_invalid_bg);
                Bitmap qrCodeImage = QrCodeUtils.createInvertedQrCode(qrCodeInfo, qrCodeWidth, qrCodeHeight);
                qrCodeImg.setImageBitmap(qrCodeImage);
            }
            // Kept in fields because the map page click reads them later.
            longitude=data.getLongitude();
            latitude=data.getLatitude();
            // The coordinates arrive as strings, and a value that is not a number makes
            // parseDouble throw. That exception is caught so the goods list below is still built,
            // only without the map position and marker.
            try {
                if (!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
                    LatLng targer = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    BaiduMap mBaiduMap = bmapView.getMap();
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // Centres the map on the store at zoom level 18 before the marker is added.
                    builder.zoom(18).target(targer);
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    addStoreMarker(targer,mBaiduMap);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Clears earlier rows so that a repeated event does not append a second copy of the
            // goods list.
            goodsList.removeAllViews();
            List<OrderGoods> orderGoodsList = data.getOrderGoods();
            int total = orderGoodsList.size();
            for(int i=0;i<total;i++)
            {
                final OrderGoods goods=orderGoodsList.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.order_product_item, null);
                TextView productName = (TextView) view.findViewById(R.id.product_name);
                TextView mode = (TextView) view.findViewById(R.id.mode);
                TextView amountView = (TextView) view.findViewById(R.id.amount_view);
                TextView price = (TextView) view.findViewById(R.id.price1);
                ImageView iv = (ImageView) view.findViewById(R.id.product_img);
                ImageView divide_line = (ImageView) view.findViewById(R.id.divide_line);
                LinearLayout giftLayout=(LinearLayout)view.findViewById(R.id.gift_layout);
                TextView giftName=(TextView)view.findViewById(R.id.gift_name);
                RelativeLayout mainLayout=(RelativeLayout)view.findViewById(R.id.main_layout);
                // The divider is hidden only under the last row; with 3 goods, only the row at
                // index 2 has none.
                if(i==total-1)
                    divide_line.setVisibility(View.GONE);
                String skuMmageUrl = goods.getSkuMmageUrl();
                if(skuMmageUrl != null){
                   ImageLoader.loadRoundImage(iv, skuMmageUrl, 2);
                }else{
                    iv.setImageResource(R.drawable.default_square_img);
                }

                productName.setText(goods.getGoodsName());
                mode.setText(goods.getOptionName());
                amountView.setText("x" + goods.getGoodsNumber());
                // Unlike the total, the item price has no space between the symbol and the amount.
                price.setText(getResources().getString(R.string.money_symbol) + goods.getGoodsPrice());

                List<OrderListGift> gifts=goods.getGifts();
                // Only the first gift's name is shown, however many gifts the item carries.
                if(gifts !=null && gifts.size()>0){
                    giftLayout.setVisibility(View.VISIBLE);
                    giftName.setText(gifts.get(0).getGoodsName());
                }else {
                    giftLayout.setVisibility(View.GONE);
                }
                // A row click opens the product detail with the item's counter SKU id under the
                // key "id"; goods is final so the listener can capture it.
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductdetailActivity2.class);
                        intent.putExtra("id",goods.getCounterSkuId());
                        context.startActivity(intent);
                    }
                });
                goodsList.addView(view);
            }
        } else {
            Toast.makeText(this,"获取订单详情失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Places one marker with the icon_point drawable at the given position on the given map.
     */
    private void addStoreMarker(LatLng latLng, BaiduMap mBaiduMap){
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_point);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
        mBaiduMap.addOverlay(option);
    }
    /**
     * Store coordinates, as strings, from the last successful response; they are null until then,
     * so the map click does nothing.
     */
    private String longitude;
    private String latitude;
    /**
     * Both clicks are wired to this method by the view binder, which forwards the clicked view.
     */
    @OnClick({R.id.addressAskBtn, R.id.storeMapUpLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addressAskBtn:
                Intent addressIntent = new Intent(this, OrderSelfCodeAddressActivity.class);
                addressIntent.putExtra("address1", deliveryLocation);
                addressIntent.putExtra("address2", deliveryLocationAbroad);
                startActivity(addressIntent);
                break;
            case R.id.storeMapUpLayout:
                // Without both coordinates, the map page is not opened and the click is silently
                // ignored.
                if (!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
                    Intent intent=new Intent(this, MapViewActivity.class);
                    intent.putExtra("title","专柜地址");
                    intent.putExtra("longitude",longitude);
                    intent.putExtra("latitude",latitude);
                    startActivity(intent);
                }
                break;
        }
    }
}
