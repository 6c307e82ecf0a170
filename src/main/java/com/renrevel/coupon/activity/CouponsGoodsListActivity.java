/*
 * Shows the goods a coupon batch applies to: the coupon's amount, type and validity at the top,
 * then a keyword search box, a sort bar and a paged list. Every query goes through requestData,
 * which sends the current batchCode, pageNo, orderKey, sort order and keyword, and the reply
 * arrives later as a CouponsGoodsListResp event on the main thread. The refresh flag, set by
 * whatever started the request, tells that handler whether to replace the list or append a page.
 * The same reply also supplies the share data that the share popup uses for WeChat, QQ, a QR code
 * or copying the link.
 */
package com.renrevel.coupon.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.utils.DensityUtils;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.cart.entities.CartAddResponse;
import com.renrevel.community.view.SharePopupWindow;
import com.renrevel.config.PaymentConfig;
import com.renrevel.coupon.adapter.CouponsGoodsListAdapter;
import com.renrevel.coupon.entities.CouponsGoodsListResp;
import com.renrevel.coupon.view.SpaceItemDecoration;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.coupon.task.CouponManager;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.search.view.SearchNavigationBar;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.QrCodeUtils;
import com.renrevel.utils.ShareUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponsGoodsListActivity extends BaseActivity implements TextView.OnEditorActionListener {


    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.cart_iv)
    ImageView cartIv;
    @Bind(R.id.share_iv)
    ImageView shareIv;
    @Bind(R.id.search_edt)
    EditText searchEdt;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.search_navigation_bar)
    SearchNavigationBar searchNavigationBar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Flipped by onPause/onResume so cart-add results that arrive while this screen is not in
     * front show no toast here.
     */
    private boolean paused = false;
    private IWXAPI wxApi;
    private SharePopupWindow sharePopup;
    private Tencent tencent;

    private String skuName;     //商品名称
    /**
     * Running copy of every row loaded so far, kept in step with the adapter's rows; it is used
     * for the load-more size check and for position lookups on item clicks.
     */
    private List<CouponsGoodsListResp.DataBean.CounterSkuListBean> skuList;
    private int shareType;//  分享类型0微信好友1微信朋友圈 2qq 3二维码    4复制链接
    /**
     * Null until the first successful reply that carries share data, and replaced on every reply;
     * while it is null, share taps do nothing.
     */
    private CouponsGoodsListResp.DataBean.ShareInfoBean shareInfo;
    private String orderKey; //排序值
    private String sortOrder;  //desc  asc  顺序,倒序
    /**
     * Starts at 1 and is reset to 1 by every new search, sort change or first load; only load-more
     * raises it.
     */
    private int pageNo = 1;
    private boolean refresh = true;    // 重新加载为true  加载更多为false
    private CouponsGoodsListAdapter adapter;  //代金券商品列表
    private View emptyView;   //没有数据的占位图  默认图
    private String batchCode; //券商的标识

    /**
     * The order matters: views must be bound before initView uses them, and EventBus must be
     * registered before initData sends the first request, so the reply has a subscriber.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_goods_list);
        // Inflated once with no parent and reused whenever a refreshed query returns no rows.
        emptyView = getLayoutInflater().inflate(R.layout.layout_coupons_empty, null, false);
        wxApi = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, false);

        //腾讯分享appid
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Pairs with the binding and registration done in onCreate, so no events reach this activity
     * or its released views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the keyboard's search action is handled; returning true consumes it, while other
        // actions and an empty keyword return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager inputManager = (InputMethodManager) searchEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String mKeywords = searchEdt.getText().toString().trim();
            if (TextUtils.isEmpty(mKeywords)) {
                ToastUtils.showToast(this, "请输入搜索关键字");
                return false;
            }
            // A new keyword starts over at page 1 with refresh set, so the results replace the
            // current list; the chosen sort key and order stay as they are.
            skuName = mKeywords;
            pageNo = 1;
            refresh = true;
            requestData();
            return true;
        }
        return false;
    }

    /**
     * 查询列表请求数据方法
     */
    private void requestData() {
        //skuName 为搜索出来的 名字
        JsonObject jsonObject = new JsonObject();
        // Each request carries the whole current query state, so callers change only the fields
        // they need and then call this. pageNo and refresh must be set first, because the reply
        // handler reads refresh when the event arrives.
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("batchCode", batchCode);
        jsonObject.addProperty("orderKey", orderKey);
        jsonObject.addProperty("sort", sortOrder);
        jsonObject.addProperty("skuName", skuName);
        // Nothing comes back from this call; the result is delivered to
        // onEvent(CouponsGoodsListResp).
        CouponManager.getInstance().withContext(this.context).listGoodsByDiscount(jsonObject.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartAddResponse resp) {
        if (paused) {
            return;
        }

        // Status 200 counts as success; any other status shows the server's message after the
        // failure text.
        if (resp.getStatus() == 200) {
            Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "添加失败:" + resp.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @OnClick({R.id.back_iv, R.id.cart_iv, R.id.share_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.cart_iv:
                ActivityUtils.startCartActivity(this);
                break;
            case R.id.share_iv:
                // Sharing requires a logged-in user; if the check fails, no popup is shown.
                if (!ActivityUtils.checkLoginOrFastLogin(this)) {
                    return;
                }
                // A new popup is built on each tap. Each button sets shareType before calling
                // shareByType, because both shareByType and the later sendShare read that field.
                sharePopup = new SharePopupWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.weixin://微信好友
                                sharePopup.dismiss();
                                shareType = 0;
                                // If no share data has arrived yet, the tap only closes the popup.
                                if (shareInfo != null) {
                                    shareByType(shareInfo);
                                }
                                break;
                            case R.id.quan://微信朋友圈
                                sharePopup.dismiss();
                                shareType = 1;
                                if (shareInfo != null) {
                                    shareByType(shareInfo);
                                }
                                break;
                            case R.id.qq://qq
                                sharePopup.dismiss();
                                shareType = 2;
                                if (shareInfo != null) {
                                    shareByType(shareInfo);
                                }
                                break;
                            case R.id.qr_code://二维码
                                // Unlike the other choices, this leaves the popup open so the QR
                                // code can appear inside it.
                                shareType = 3;
                                if (shareInfo != null) {
                                    shareByType(shareInfo);
                                }
                                break;
                            case R.id.copyurl://复制链接
                                sharePopup.dismiss();
                                shareType = 4;
                                if (shareInfo != null) {
                                    shareByType(shareInfo);
                                }
                                break;
                        }
                    }
                });
                sharePopup.showAtLocation((View) findViewById(R.id.root_ll), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * 分享类型
     *
     * @param shareInfo 分享内容
     */
    private void shareByType(CouponsGoodsListResp.DataBean.ShareInfoBean shareInfo) {
        // Dispatches on the shareType field: 0 and 1 go to WeChat, 2 to QQ, 3 shows a QR code of
        // the link, and 4 copies the link.
        switch (shareType) {
            case 0:
            case 1:// 朋友圈分享
                // Hides any QR code shown by an earlier tap in the same popup.
                sharePopup.setQrCode(View.GONE, null);
                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                wxWebpageObject.webpageUrl = shareInfo.getLink();
                final WXMediaMessage mediaMessage = new WXMediaMessage(wxWebpageObject);
                mediaMessage.title = shareInfo.getTitle();
                mediaMessage.description = shareInfo.getText();
                String imageUrl = shareInfo.getImage();
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                // The thumbnail loads asynchronously; if it fails, the share is still sent without
                // a thumbnail. The callback restores the shareType the load started with before
                // sendShare reads it.
                final int channel = shareType;
                Glide.with(CouponsGoodsListActivity.this).asBitmap().load(imageUrl).apply(requestOptions).into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        shareType = channel;
                        sendShare(mediaMessage, null);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        shareType = channel;
                        sendShare(mediaMessage, resource);
                    }
                });

                break;
            case 2://QQ 好友
                // QQ takes the image by URL in the params bundle, so no bitmap is loaded for this
                // path; the result is reported to qqListener.
                sharePopup.setQrCode(View.GONE, null);
                Bundle params = new Bundle();
                //QQ分享标题
                params.putString("title", shareInfo.getTitle());
                //QQ分享跳转链接
                params.putString("targetUrl", shareInfo.getLink());
                //QQ分享摘要
                params.putString("summary", shareInfo.getText());
                //QQ分享封面
                params.putString("imageUrl", shareInfo.getImage());
                tencent.shareToQQ(this, params, qqListener);
                break;
            case 3:
                // The QR code is a 200dp square converted to pixels, encoding only the share link.
                int qrCodeSize = DensityUtils.dp2px(this, 200);
                Bitmap qrCode = QrCodeUtils.createQrCode(shareInfo.getLink(), qrCodeSize, qrCodeSize);
                sharePopup.setQrCode(View.VISIBLE, qrCode);
                break;
            case 4://复制链接
                sharePopup.setQrCode(View.GONE, null);
                // Puts the link on the system clipboard and confirms with a toast; nothing is sent
                // to another app.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shareInfo.getLink());
                Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * batchCode comes from the launching intent and stays fixed for the life of the screen; the
     * other query fields are reset before the first request.
     */
    private void initData() {
        Intent data = getIntent();
        batchCode = data.getStringExtra("batchCode");
        pageNo = 1;
        orderKey = "";
        sortOrder = "";
        skuName = "";
        requestData();
    }

    private void initView() {
        searchEdt.setOnEditorActionListener(this);
        searchNavigationBar.hideGeneralTag();
        searchNavigationBar.setClickCallback(new SearchNavigationBar.SortChangeListener() {

            @Override
            public void onSalesSortChanged(boolean ascending) {    //销量
                // Every sort change goes back to page 1 with refresh set, so the reply replaces
                // the list rather than appending to it.
                refresh = true;
                orderKey = "salesVolumeTotal";
                if (ascending) {
                    sortOrder = "desc";
                } else {
                    sortOrder = "asc";
                }
                pageNo = 1;
                requestData();
            }

            @Override
            public void onPriceSortChanged(boolean ascending) { //价格
                refresh = true;
                pageNo = 1;
                orderKey = "price";
                if (ascending) {
                    sortOrder = "desc";
                } else {
                    sortOrder = "asc";
                }
                requestData();

            }

            @Override
            public void onGeneralSortChanged(boolean ascending) {  //综合
                // The general sort always sends desc, whatever the ascending flag says.
                refresh = true;
                orderKey = "together";
                sortOrder = "desc";
                pageNo = 1;
                requestData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        skuList = new ArrayList<>();
        // The adapter starts on skuList, but the first refresh hands it the reply's own list, and
        // skuList is kept in step separately from then on.
        adapter = new CouponsGoodsListAdapter(R.layout.activity_coupons_goods_litem, skuList);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fewer than 20 rows loaded in total ends paging. For example, a first page of 20
                // rows passes the check, so pageNo becomes 2 and refresh false; a first page of 12
                // rows ends paging at once.
                if (skuList == null || skuList.size() < 20) {
                    adapter.loadMoreEnd();
                    return;
                }
                pageNo++;
                refresh = false;
                requestData();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage();
        // Adds 10dp of spacing between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dip2px(this, 10)));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Adds one unit of the tapped row's counter and SKU to the cart; the outcome comes
                // back as a CartAddResponse event.
                if (view.getId() == R.id.add_cart_tv && skuList != null && skuList.size() > 0) {
                    //加入购物车
                    CartRequestManager.getInstance().addToCart(CouponsGoodsListActivity.this, skuList.get(position).getCounterId(), skuList.get(position).getSkuId(), 1);
                }
                // Opens the product page for the tapped row, passing that row's id under "id".
                if (view.getId()==R.id.main_layout){
                    Intent i =new Intent(context, ProductdetailActivity2.class);
                    i.putExtra("id", skuList.get(position).getId());

                    context.startActivity(i);
                }
            }
        });

    }



    /**
     * Shows a toast on cancel, and on completion shows the string form of QQ's response.
     */
    IUiListener qqListener = new IUiListener() {

        @Override
        public void onCancel() {
            ToastUtils.showToast(CouponsGoodsListActivity.this, "取消分享");
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showToast(CouponsGoodsListActivity.this, response.toString());
        }

        @Override
        public void onError(UiError uiError) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponsGoodsListResp couponsGoodsListResp) {
        if (couponsGoodsListResp.getStatus() == 200) {
            // With no data, nothing changes: the header, share data and list keep their previous
            // state.
            if (couponsGoodsListResp.getData() == null) {
                return;
            }
            CouponsGoodsListResp.DataBean.DiscountInfoBean discountInfo = couponsGoodsListResp.getData().getDiscountInfo();
            if (discountInfo != null) {
                // The amount follows the money symbol, and the spans assume the symbol is one
                // character. For example, an amount of 50 puts the symbol at index 0 at 19dp and
                // "50" at indices 1–2 at 38dp.
                String price = getString(R.string.money_symbol) + discountInfo.getDiscountAmount().toPlainString();
                SpannableString sp = new SpannableString(price);
                sp.setSpan(new AbsoluteSizeSpan(38, true), 1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(19, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceTv.setText(sp);
                nameTv.setText(discountInfo.getType());
                dateTv.setText(discountInfo.getTimeSlice());
            }
            shareInfo = couponsGoodsListResp.getData().getShareInfo();
            List<CouponsGoodsListResp.DataBean.CounterSkuListBean> resultList = couponsGoodsListResp.getData().getCounterSkuList();
            // An empty first page clears the rows and shows the empty view, while an empty later
            // page marks the end of paging.
            if (resultList == null || resultList.size() == 0) {
                if (refresh) {
                    skuList.clear();
                    adapter.setNewData(null);
                    LogUtils.e("11111111", "result=" + emptyView);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.loadMoreEnd();
                }
            } else {
                // On refresh the copy is cleared and the adapter gets the new rows; on load-more
                // the loading footer is closed and the rows are appended.
                if (refresh) {
                    skuList.clear();
                    adapter.setNewData(resultList);
                } else {
                    adapter.loadMoreComplete();
                    adapter.addData(resultList);
                }
                // Appending the same rows here keeps skuList's indices matching the adapter's
                // positions, which the click handler relies on.
                skuList.addAll(resultList);
            }
        } else {
            // Any status other than 200 shows the server's message and leaves the list as it was.
            ToastUtils.showToast(this, couponsGoodsListResp.getMessage());
            if (!refresh) {
                pageNo--;
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * When a bitmap is given, it is scaled to 150×150 and attached as JPEG thumbnail bytes;
     * otherwise the message goes without a thumbnail. The transaction tag is built from "webpage"
     * by ShareUtils.withTimestamp, and shareType 1 picks the Moments timeline, while any other
     * value picks a chat.
     */
    private void sendShare(WXMediaMessage msg, Bitmap bitmap) {
        if (bitmap != null) {
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            msg.thumbData = ShareUtils.toJpegBytes(newBitmap, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtils.withTimestamp("webpage");
        req.message = msg;
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }


}
