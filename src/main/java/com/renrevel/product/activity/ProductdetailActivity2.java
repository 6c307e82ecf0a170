/*
 * Shows one product page for the counter SKU id passed in the "id" extra. It asks ProductApi for
 * the detail, recommendations and comments, and each answer comes back as an EventBus event on the
 * main thread. An answer is dropped while the page is paused or when it belongs to another SKU id.
 * The detail answer fills productDetail and currentSku. bindCounterInfo then derives the price
 * area, the activity panel, the VIP panel and the bottom buttons from the SKU's activity type.
 * Buying and adding to the cart go through handleAttributeAction, which chains an attribute popup,
 * a quantity popup, an inventory check and finally OrderCommitActivity. Sharing fetches share data
 * first, then sends it to the channel chosen in shareMenuListener.
 */
package com.renrevel.product.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.activities.activity.GroupGoodsListActivity;
import com.renrevel.address.entities.AddressData;
import com.renrevel.address.entities.AddressListResponse;
import com.renrevel.address.entities.DefaultAddressResponse;
import com.renrevel.address.entities.DefaultDataAddress;
import com.renrevel.address.request.AddressApi;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.entities.BaseType;
import com.renrevel.base.view.HomeQnMediaController;
import com.renrevel.base.view.LoadingView;
import com.renrevel.base.view.MyTextView;
import com.renrevel.cart.entities.CartAddResponse;
import com.renrevel.cart.entities.CartAmount;
import com.renrevel.cart.entities.CartAmountResponse;
import com.renrevel.cart.entities.CartInventoryResponse;
import com.renrevel.cart.entities.Gift;
import com.renrevel.cart.view.GiftAdapter;
import com.renrevel.cart.view.ProductAttrAmountView;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.community.view.SharePopupWindow;
import com.renrevel.config.PaymentConfig;
import com.renrevel.home.view.RoundedCornersTransformation;
import com.renrevel.live.entities.FloatingVideoClose;
import com.renrevel.live.entities.StopBindService;
import com.renrevel.mine.entities.CollectionGoodsResponse;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.order.activity.OrderCommitActivity;
import com.renrevel.product.entities.AppUserShare;
import com.renrevel.product.entities.AppUserShareResponse;
import com.renrevel.product.entities.FindSkuDetailRecommendResponse;
import com.renrevel.product.entities.GoodsDetail;
import com.renrevel.product.entities.IntentOrderEvent;
import com.renrevel.product.entities.PrdDetailActivityInfo;
import com.renrevel.product.entities.ProductAttributes;
import com.renrevel.product.entities.ProductComment;
import com.renrevel.product.entities.ProductCommentResponse;
import com.renrevel.product.entities.ProductCounterList;
import com.renrevel.product.entities.ProductDeliveryDescribesResponse;
import com.renrevel.product.entities.ProductDescribes;
import com.renrevel.product.entities.ProductDescribesResponse;
import com.renrevel.product.entities.ProductDetail;
import com.renrevel.product.entities.ProductDetailResponse;
import com.renrevel.product.entities.ProductImageList;
import com.renrevel.product.entities.ProductSku;
import com.renrevel.product.entities.ProductSkuRelationMap;
import com.renrevel.product.view.AddressListAdapter;
import com.renrevel.product.view.AttributeAdapter;
import com.renrevel.product.view.BannerHolder;
import com.renrevel.product.view.ColorAdapter;
import com.renrevel.product.view.CommentAdapter3;
import com.renrevel.product.view.DescribeAdapter;
import com.renrevel.product.view.ProductDetailGroupAdapter;
import com.renrevel.product.view.ProductImagePagerAdapter;
import com.renrevel.product.view.RecommendAdapter;
import com.renrevel.product.view.ViewFlyAnimator;
import com.renrevel.fetch.ProductApi;
import com.renrevel.receiver.NoReadNum;
import com.renrevel.search.entities.SkuList;
import com.renrevel.search.view.WarpLinearLayout;
import com.renrevel.shoppe.activity.ShoppeActivity;
import com.renrevel.home.request.ClickTracker;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.ChatUtils;
import com.renrevel.utils.CountDownUtils;
import com.renrevel.utils.DateTimeUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.QrCodeUtils;
import com.renrevel.utils.ShareUtils;
import com.renrevel.utils.TemplateRouter;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.WxMiniProgramUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.sobot.chat.ZCSobotApi;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ProductdetailActivity2 extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, CountDownUtils.CountDownListener {

    /**
     * Top pager of product images; setupImagePager gives it a new adapter, and page 0 may hold a
     * video that pauseVideo and the page listener control.
     */
    private ViewPager imagePager;
    /**
     * Rebuilt on every setupImagePager call; pauseVideo and the page-change listener read page 0
     * from it, so they do nothing until the first detail response has bound images.
     */
    ProductImagePagerAdapter imagePagerAdapter;
    /** Page-change listener added by the last setupImagePager call. **/
    private ViewPager.OnPageChangeListener imagePageListener;
    /** 属性弹出框 **/
    private PopupWindow attributePopup;
    /** 商品详情 **/
    private ProductDetail productDetail;
    private TextView shareBtn;
    /** 专柜 **/
    private TextView counterName;
    /** 专柜图片 **/
    private CircleImageView counterImage;
    /** 客服 **/
    private TextView customServiceBtn;
    /**
     * Unread customer-service badge: initView seeds it from the chat SDK count for the stored
     * userId, and NoReadNum events later show or hide it.
     */
    private TextView customerAmountText;
    /**
     * Kept disabled until bindSkuInfo runs, so the user can't toggle a favourite before the SKU's
     * collection state is known.
     */
    private CheckBox favoritesCheckBox;
    /** 购物袋 **/
    private TextView cartBtn;
    /** 购物车商品数量 **/
    private TextView cartAmountText;
    /** 商品名称 **/
    private TextView productName;
    /** 原价 **/
    private MyTextView originalPriceText;
    /** 促销特卖价 **/
    private MyTextView salePriceText;
    /** 运费 **/
    private TextView freightText;
    /** 购买数量弹出框 **/
    private PopupWindow countPopup;
    /** 参数 **/
    private TextView attributesText;
    /**
     * Shows "已选" when every attribute has a value and "选择" otherwise; the detail handler and the
     * attribute popup both rewrite it.
     */
    private TextView attributesTagText;
    /** 商品说明 **/
    private TextView describesText;
    /**
     * Hidden when the SKU description is empty, shown with the text otherwise.
     */
    private TextView descriptionText;
    private RecyclerView commentList;
    private LinearLayout giftLayout;
    private TextView giftName;
    /** 商品详情图片集合 **/
    private LinearLayout detailImageList;
    /**
     * Horizontal layout manager used only by the colour list; comments and recommendations each
     * get their own horizontal manager in initData.
     */
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout commentLayout;
    private RelativeLayout commentIntentLayout;
    /** 推荐 **/
    private RecyclerView recommendList;
    private LinearLayout recommendLayout;
    /**
     * Shows failure on detail status 0 or 500 and is hidden on 200; its retry button re-runs
     * initData, which rebuilds the adapters and sends every request again.
     */
    private LoadingView loadingView;
    /** 购买数量 **/
    private int goodsNumber = 1;
    /** 赠品 **/
    private List<Gift> gifts;
    /** 加入或购买的商品 **/
    private ProductSkuRelationMap currentSku;
    /**
     * Created in onCreate after initData, and used for the mini program launch, for webpage shares
     * and for the group-buy mini program share.
     */
    private IWXAPI wxApi;
    /** 评论 **/
    private List<ProductComment> comments;
    private CommentAdapter3 commentAdapter;
    /** 页面是否不可见 **/
    private boolean paused = false;
    /** skuId **/
    private long counterSkuId;
    /**
     * Created lazily by getProductRequester so that every request in this page goes through one
     * ProductApi instance.
     */
    private ProductApi productRequester;
    private TextView shareMoneyText;
    private TextView shareLabel;
    private LinearLayout shareLayout;
    /**
     * The popup type last passed to showAttributePopup; updateBuyButtons reads it to pick the
     * footer: 0 shows buy (plus add-to-cart when isCart is 1), 1 shows only add-to-cart, and 2
     * shows a single confirm button.
     */
    private int attributeMode;
    /**
     * QQ SDK handle, created in onCreate and used only by the QQ branch of share.
     */
    private Tencent tencent;
    /** 分享渠道 0:微信 1:朋友圈 2:QQ 3:生成二维码 4:复制链接 **/
    private int shareChannel;
    /** 已选属性 **/
    private String selectedAttrs;
    /**
     * Names of attributes that still lack a value, each followed by a space; used in the "请选择"
     * toast and popup text, and null once selectedAttrs is set. selectedAttrs itself stays empty
     * until every attribute is chosen, and that gates confirm, add-to-cart and the quantity
     * popup's buy button.
     */
    private String pendingAttrHint;
    /**
     * Taken from the SKU in bindSkuInfo and passed to ShareMoneyActivity only when it is
     * non-empty.
     */
    private String countryImageUrl;
    private TextView addToCartBtn;
    private TextView buyBtn;
    /**
     * Regular price row; the rush-buy and group-buy branches hide it, and updateActivityLayout
     * shows it again at the start of every call.
     */
    private LinearLayout priceLayout;
    /** 专柜区 **/
    private View countersLayout;
    /** 营销图 **/
    private ImageView marketBannerImage;
    /** 活动小程序入口 **/
    private TextView groupSaleBtn;
    /** 新人特惠标识 **/
    private MyTextView newPersonLabel;
    /** 新人特惠立即购买 **/
    private TextView newPersonBuyBtn;
    /** 无收货地址时的运费提示 **/
    private TextView noAddressFreightText;
    /** 加入购物车按钮动画 **/
    private ViewFlyAnimator cartButtonBinder;
    /**
     * Last product description list returned by ProductDescribesResponse; the popup is built from
     * the response itself, not from this field.
     */
    private List<ProductDescribes> productDescribes;
    /**
     * Last address list returned; the default entry drives updateAddressView.
     */
    private List<AddressData> addressList;
    /**
     * Only read in the address list handler; it is used only when some other code has assigned it.
     */
    private AddressListAdapter addressListAdapter;
    /**
     * Elapsed-realtime mark taken just before each detail bind; countdowns in the rush panel, the
     * group list and the join dialog all measure from this one moment.
     */
    private long loadStartTime;
    /**
     * QQ share callback: cancel shows a toast, completion toasts the result object's string form,
     * and errors are ignored with no message.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.showToast(ProductdetailActivity2.this, "取消分享");
        }

        @Override
        public void onComplete(Object o) {
            ToastUtils.showToast(ProductdetailActivity2.this, o.toString());
        }

        @Override
        public void onError(UiError uiError) {
        }
    };
    /**
     * Replaced in onCreate by the money_symbol string resource, so this literal is only seen if a
     * price is formatted before setContentView.
     */
    private String moneySymbol = "¥";

    /** 查看全部评论 **/
    private void openAllComments() {
        // counterSkuId is the only extra, so the comment page always lists comments for the
        // counter SKU that is loaded now.
        Intent intent = new Intent(this, ProductAllCommentActivity.class);
        intent.putExtra("counterSkuId", counterSkuId);
        startActivity(intent);
    }

    private void buyNow() {
        // Passing true means the activity type and id are always put in the order intent, even for
        // activity type 6.
        openOrderCommit(true);
    }

    private void openOrderCommit(boolean needType) {
        // Needs currentSku and productDetail to be non-null. Every caller reaches this only after
        // a detail response has set them; without activity info no activity extras are sent.
        Intent intent = new Intent(this, OrderCommitActivity.class);
        intent.putExtra("isFormPrd", true);
        intent.putExtra("counterSkuId", currentSku.getId());
        intent.putExtra("goodsNumber", goodsNumber);
        intent.putExtra("counterId", currentSku.getCounterId());
        if (productDetail.getCurrentCounter() != null) {
            intent.putExtra("bondedFlag", productDetail.getCurrentCounter().getBondedFlag());
        }
        // Activity extras are dropped only for type 6 with needType false. Type 6 with true sends
        // them, and any other type always sends them. For example, the type-6 "立即购买" path through
        // add_to_cart passes false, so the order opens without activity data.
        if (currentSku.getActivityInfo() != null && (currentSku.getActivityInfo().getType() != 6 || (currentSku.getActivityInfo().getType() == 6 && needType))) {
            intent.putExtra("activityInfoType", currentSku.getActivityInfo().getType());
            intent.putExtra("activityId", currentSku.getActivityInfo().getId());
        }
        startActivity(intent);
    }

    /** 打开微信小程序 **/
    private void launchMiniProgram() {
        // Stops with a toast when the WeChat client is missing, so no launch request is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(this, "您还未安装微信客户端");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //小程序的原始id
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // These two ids choose the mini program page; a value of 0 or below means the SKU has no
        // such activity.
        long teamBuyActivityId = currentSku.getTeamBuyActivityId();
        long bargainActivityId = currentSku.getBargainActivityId();
        // When both ids are positive, the bargain path wins because it is assigned second; when
        // neither is, req.path is never set.
        if(teamBuyActivityId>0||bargainActivityId>0){
            if (teamBuyActivityId > 0) {
                req.path = "/subparts/ping/detail/detail?activityId=" + teamBuyActivityId;
            }
            if (bargainActivityId > 0) {
                req.path = "/subparts/kanjia/detail/index/index?actid=" + bargainActivityId;
            }
        }
        req.miniprogramType = 0;
        wxApi.sendReq(req);
    }

    /** 更新地址信息 **/
    private void updateAddressView(AddressData addressData) {
        // A null address means no default address is known, so the plain freight line is swapped
        // for the no-address hint.
        if (addressData != null) {
            noAddressFreightText.setVisibility(View.GONE);
            freightText.setVisibility(View.VISIBLE);
        } else {
            noAddressFreightText.setVisibility(View.VISIBLE);
            freightText.setVisibility(View.GONE);
        }
    }

    /** 暂停视频播放 **/
    private void pauseVideo() {
        if (imagePagerAdapter != null) {
            // Only page 0 can hold the video, so only that page is searched for the player and its
            // controller.
            View pageView = imagePagerAdapter.getPageView(0);
            if (pageView != null) {
                PLVideoTextureView videoView = (PLVideoTextureView) pageView.findViewById(R.id.plVideoView);
                HomeQnMediaController qnMediaController = (HomeQnMediaController) pageView.findViewById(R.id.qnMediaController);
                // The controller-visible flag guards the pause, and the play icon is reset only
                // when the player was actually paused here.
                if (videoView != null && imagePagerAdapter.isControllerVisible()) {
                    videoView.pause();
                    qnMediaController.setPlayIcon(false);
                }
            }
        }
    }

    /** 更新弹出框底部按钮 **/
    private void updateBuyButtons(int activityType, TextView positionView, TextView leftPositionView, TextView statusButton) {
        // The status button is hidden first, and callers show it afterwards when stock is 0 or the
        // SKU status isn't 1. Activity types 6 and 7 force the single "确定" button whatever the
        // mode.
        statusButton.setVisibility(View.GONE);
        if (attributeMode == 2 || activityType == 7 || activityType == 6) {
            positionView.setVisibility(View.VISIBLE);
            leftPositionView.setVisibility(View.GONE);
            positionView.setText("确定");
        } else {
            // Mode 0 example: isCart 1 shows "立即购买" and add-to-cart side by side, while isCart 0
            // shows only "立即购买". Any mode other than 0, 1 or 2 leaves both buttons as they were.
            if (attributeMode == 0) {
                positionView.setText("立即购买");
                positionView.setVisibility(View.VISIBLE);
                if (currentSku != null && currentSku.getIsCart() == 1) {
                    leftPositionView.setVisibility(View.VISIBLE);
                } else {
                    leftPositionView.setVisibility(View.GONE);
                }
            } else if (attributeMode == 1) {
                positionView.setVisibility(View.GONE);
                leftPositionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 显示营销图 **/
    private void bindCounterBanner(ProductCounterList counter) {
        // The banner image is bound only when its URL is non-empty, but a click listener is
        // attached in every case.
        final String labelImg = counter.getCounterLabelImage();
        final BaseType baseType = counter.getCounterLabelImageLinkMap();
        if (!TextUtils.isEmpty(labelImg)) {
            x.image().bind(marketBannerImage, labelImg, new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build());
        }
        marketBannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker clickTracker = new ClickTracker();
                clickTracker.reportBuryPoint(ProductdetailActivity2.this, "productDetail", "marketBanner", "", "" + counterSkuId);
                // Every click is tracked; the click only navigates when the counter has a link
                // map.
                if (baseType != null) {
                    TemplateRouter.openTemplate(ProductdetailActivity2.this, baseType);
                }
            }
        });
    }


    /** 商品参数 **/
    private String defaultAttributeLabel;
    /**
     * Top and end image strips of the current counter, filled by bindDetailImages and hidden when
     * their lists are empty.
     */
    private LinearLayout topImagesLayout;
    private LinearLayout endImagesLayout;

    /** 显示商品参数弹出框 **/
    private void showAttributePopup(int type, boolean needType) {
        // Every call inflates a new popup and replaces attributePopup, so dismiss handlers always
        // act on the latest popup. Nothing opens before a detail response has set currentSku.
        if (currentSku == null) {
            return;
        }
        // The activity type comes from activityInfo when present, else from the SKU's own
        // activityType. It is fixed for this popup's life and is used whenever a selection matches
        // no SKU.
        int activityType;
        if (currentSku.getActivityInfo() != null) {
            activityType = currentSku.getActivityInfo().getType();
        } else {
            activityType = currentSku.getActivityType();
        }
        attributeMode = type;
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View popupView = mLayoutInflater.inflate(R.layout.product_attr_pop_layout_1, null, false);
        // The popup is focusable and fills the screen; the dimmed black_layout area around the
        // panel acts as its outside-tap target.
        attributePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.ivClose);
        // Types 0 and 1 use a close cross and type 2 uses a down arrow, because closing in mode 2
        // steps back to the quantity popup.
        if (type == 1 || type == 0) {
            imageView.setBackgroundResource(R.drawable.del_close_cancel);
        } else if (type == 2) {
            imageView.setBackgroundResource(R.drawable.arrow_down);
        }

        View blackLayout = popupView.findViewById(R.id.black_layout);
        blackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attributePopup != null) {
                    attributePopup.dismiss();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attributePopup != null) {
                    attributePopup.dismiss();
                }
                // In mode 2, closing reopens the quantity popup with isFromAttributePopup true, so
                // the user returns to the quantity step instead of the page.
                if (type == 2) {
                    attributePopup.dismiss();
                    showCountPopup(type, true, needType);
                }
            }
        });
        // prePriceText is only filled by updatePrice for presale type 7 and is hidden for other
        // types.
        TextView priceText = (TextView) popupView.findViewById(R.id.salesPrice);
        TextView prePriceText = (TextView) popupView.findViewById(R.id.pop_advance_sale_price);

        ImageView thumb = (ImageView) popupView.findViewById(R.id.imageUrl);
        final TextView attributeValueText = (TextView) popupView.findViewById(R.id.select_attr);

        ListView attributeListView = (ListView) popupView.findViewById(R.id.attribute_Lv);
        TextView confirmBtn = (TextView) popupView.findViewById(R.id.popRedButton);
        TextView addCartBtn = (TextView) popupView.findViewById(R.id.popAddToCart);
        final WarpLinearLayout activityLayout = (WarpLinearLayout) popupView.findViewById(R.id.product_activity_layout);
        final TextView statusButton = (TextView) popupView.findViewById(R.id.prd_status);
        final TextView attributeName = (TextView) popupView.findViewById(R.id.attributeName);
        final TextView inventoryQuantityText = (TextView) popupView.findViewById(R.id.inventoryQuantity);
        // A SKU whose status isn't 1 gets only the status button; confirm and add-to-cart stay
        // hidden until a selection picks a SKU that has stock.
        if (currentSku.getStatus() == 1) {
            updateBuyButtons(activityType, confirmBtn, addCartBtn, statusButton);
        } else {
            statusButton.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.GONE);
            addCartBtn.setVisibility(View.GONE);
        }
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs every attribute chosen. Type 0 with activity type 6 forces
                // needType false, so the flow goes on to the quantity popup.
                if (!TextUtils.isEmpty(selectedAttrs)) {
                    boolean type1;
                    if (type == 0 && ProductdetailActivity2.this.currentSku.getActivityInfo() != null && ProductdetailActivity2.this.currentSku.getActivityInfo().getType() == 6) {
                        type1 = false;
                    } else {
                        type1 = needType;
                    }
                    // Type 6 with needType still true goes straight to the order page and skips
                    // the quantity popup and the inventory check. Every other case opens the
                    // quantity popup.
                    if (ProductdetailActivity2.this.currentSku.getActivityInfo() != null && ProductdetailActivity2.this.currentSku.getActivityInfo().getType() == 6 && type1) {
                        ProductdetailActivity2.this.openOrderCommit(true);
                    } else {
                        ProductdetailActivity2.this.showCountPopup(type, true, type1);
                    }

                    if (attributePopup != null) {
                        attributePopup.dismiss();
                    }
                } else {
                    ToastUtils.showToast(ProductdetailActivity2.this, "请选择" + pendingAttrHint);
                }

            }
        });
        addCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the login check returns false, nothing is added.
                if (!ActivityUtils.checkLoginOrFastLogin(ProductdetailActivity2.this)) {
                    return;
                }
                addSkuToCart();
            }
        });
        // Tags and price show the SKU selected when the popup opened; the selection listener
        // refreshes them when another SKU matches.
        List<String> activityNames = currentSku.getActivityNames();
        bindActivityTags(activityNames, activityLayout, false);
        updatePrice(priceText, prePriceText, activityType);
        // A null URL shows the default square image; an empty string is still passed to the
        // loader.
        String imageUrl = currentSku.getImageUrl();
        if (imageUrl != null) {
            ImageLoader.loadRoundImageWithScale(thumb, imageUrl, 2, ImageView.ScaleType.CENTER_CROP);
        } else {
            thumb.setImageResource(R.drawable.default_square_img);
        }
        // Needs productDetail to be non-null; it is set by the detail handler and cleared only on
        // a counter switch, which also reloads.
        final List<ProductAttributes> attributeList = productDetail.getAttributes();

        if (attributeList != null) {
            final int attributeCount = attributeList.size();
            // Joins every attribute name with a trailing space, for example "颜色 尺码 "; the same
            // text is the header and the initial "请选择" prompt.
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < attributeCount; i++) {
                ProductAttributes productAttributes = attributeList.get(i);
                sb.append(productAttributes.getAttributeName() + " ");
            }
            final WarpLinearLayout finalActivityLayout = activityLayout;
            attributeName.setText(sb.toString());
            attributeValueText.setText("请选择: " + sb.toString());
            // The adapter is given the server's checkAttr value for the initial state; its
            // internal selection flags are what the listener below reads back.
            final AttributeAdapter attributeAdapter = new AttributeAdapter(this, attributeList, productDetail.getCheckAttr());
            // Reopening after a full selection restores "已选" and the stock line; zero stock hides
            // both action buttons in favour of the status button.
            if (!TextUtils.isEmpty(selectedAttrs)) {
                attributeValueText.setText("已选: " + selectedAttrs);
                attributesTagText.setText("已选");
                if (currentSku.getInventoryQuantity() == 0) {
                    inventoryQuantityText.setText("库存不足");
                    statusButton.setVisibility(View.VISIBLE);
                    confirmBtn.setVisibility(View.GONE);
                    addCartBtn.setVisibility(View.GONE);
                } else {
                    inventoryQuantityText.setText("库存: " + currentSku.getInventoryQuantity());
                    updateBuyButtons(activityType, confirmBtn, addCartBtn, statusButton);
                }
            } else {
                // With nothing selected, the prompt uses pendingAttrHint, which lists the
                // attributes still missing.
                attributeValueText.setText("请选择: " + pendingAttrHint);
                attributesTagText.setText("选择");
            }
            // Runs on every value toggle and rebuilds three strings from the adapter's flags: the
            // names still missing, the chosen values, and the id key used to look up the SKU map.
            attributeAdapter.setOnAttributeSelectListener(new AttributeAdapter.OnAttributeSelectListener() {
                @Override
                public void onAttributeSelected(int position, boolean isSelect) {
                    final StringBuffer noAttrSb = new StringBuffer();
                    final StringBuffer attrNameSb = new StringBuffer();
                    final StringBuffer attrIdSb = new StringBuffer();
                    for (int i = 0; i < attributeCount; i++) {
                        ProductAttributes productAttributes = attributeList.get(i);
                        // An attribute counts as missing when its own isSelect flag is false,
                        // whatever its values report.
                        if (!productAttributes.isSelect()) {
                            noAttrSb.append(productAttributes.getAttributeName()+" ");
                        }
                        List<ProductAttributes.AttributeData> attributeData = productAttributes.getAttributeData();
                        // Only the first selected value of each attribute is used because of the
                        // break.
                        for (ProductAttributes.AttributeData data : attributeData) {
                            if (data.isSelect()) {
                                attrNameSb.append(data.getAttributeValue() + " ");
                                // 多个属性时id之间加逗号拼成sku的key
                                // Key format: ids joined by commas. Two attributes with ids 11
                                // and 22 give "11,22", and a single attribute with id 5 gives "5".
                                if (attrIdSb.length() > 0) {
                                    attrIdSb.append(",");
                                }
                                attrIdSb.append(data.getId());
                                break;
                            }
                        }
                    }

                    // While any attribute is missing, selectedAttrs is cleared and the hint is
                    // stored, but the partial id key is still built and looked up below.
                    if (!TextUtils.isEmpty(noAttrSb.toString())) {
                        attributeValueText.setText("请选择: " + noAttrSb.toString());
                        attributesText.setText(noAttrSb.toString());
                        attributesTagText.setText("选择");
                        selectedAttrs = null;
                        pendingAttrHint = noAttrSb.toString();
                    } else {
                        // All attributes chosen: the joined values become selectedAttrs, and the
                        // main page's attribute row is rewritten with the same text.
                        attributeValueText.setText("已选: " + attrNameSb.toString());
                        attributesText.setText(attrNameSb.toString());
                        attributesTagText.setText("已选");
                        selectedAttrs = attrNameSb.toString();
                        pendingAttrHint = null;
                    }
                    // Stored in the field so the latest key stays readable; the detail handler
                    // uses its own local of the same name and doesn't touch this field.
                    selectedSkuKey = attrIdSb.toString();
                    if (!TextUtils.isEmpty(selectedSkuKey)) {
                        // Keys that aren't in the SKU map leave currentSku unchanged and only
                        // refresh the buttons with the type captured at open.
                        ProductSkuRelationMap sku = productDetail.getSkuRelationMap().get(selectedSkuKey);
                        if (sku != null) {

                            // Swapping currentSku here also changes what later buy, share and
                            // order actions use, even if the popup is closed without confirming.
                            currentSku = sku;
                            String imageUrl = currentSku.getImageUrl();
                            if (imageUrl != null) {
                                ImageLoader.loadRoundImageWithScale(thumb, imageUrl, 2, ImageView.ScaleType.CENTER_CROP);
                            } else {
                                thumb.setImageResource(R.drawable.default_square_img);
                            }
                            List<String> activityNames = currentSku.getActivityNames();
                            bindActivityTags(activityNames, finalActivityLayout, false);
                            // Price uses the new SKU's activityType field, while the buttons below
                            // use its activityInfo type.
                            updatePrice(priceText, prePriceText, currentSku.getActivityType());
                            if (currentSku.getInventoryQuantity() == 0) {
                                inventoryQuantityText.setText("库存不足");
                                statusButton.setVisibility(View.VISIBLE);
                                confirmBtn.setVisibility(View.GONE);
                                addCartBtn.setVisibility(View.GONE);
                            } else {
                                inventoryQuantityText.setText("库存: " + currentSku.getInventoryQuantity());
                                updateBuyButtons(currentSku.getActivityInfo() != null ? currentSku.getActivityInfo().getType() : 0, confirmBtn, addCartBtn, statusButton);
                            }
                            // Re-binds the whole page for the new SKU, so prices, activity panels
                            // and bottom buttons behind the popup follow the selection.
                            bindCounterInfo(productDetail.getCurrentCounter(), currentSku);
                        } else {
                            updateBuyButtons(activityType, confirmBtn, addCartBtn, statusButton);
                        }
                    } else {
                        updateBuyButtons(activityType, confirmBtn, addCartBtn, statusButton);
                    }
                }
            });
            attributeListView.setAdapter(attributeAdapter);
        }
        // A transparent background is set before showing, and the popup is anchored to the bottom
        // of bottom_layout.
        attributePopup.setBackgroundDrawable(new ColorDrawable(0));
        attributePopup.setOutsideTouchable(false);
        attributePopup.setTouchable(true);
        attributePopup.showAtLocation((View) findViewById(R.id.bottom_layout), Gravity.BOTTOM, 0, 0);
    }

    /** 处理商品参数选择的事件 **/
    private void handleAttributeAction(int type, boolean needType) {
        // Does nothing until a detail response has set productDetail; the attribute list itself is
        // assumed non-null.
        if (productDetail != null) {
            List<ProductAttributes> attributes = productDetail.getAttributes();
            // With exactly one attribute holding one value there is nothing to choose, so the
            // attribute popup is skipped.
            if (attributes.size() == 1 && attributes.get(0).getAttributeData().size() == 1) {
                // Mode 1 (add to cart) selects the only value, resets the quantity to 1 and adds
                // at once, with no popup.
                if (type == 1) {
                    selectedAttrs = attributes.get(0).getAttributeData().get(0).getAttributeValue();
                    goodsNumber = 1;
                    addSkuToCart();
                } else {
                    // For activity type 6 with needType true this path returns without opening
                    // anything.
                    if (currentSku.getActivityInfo() != null && currentSku.getActivityInfo().getType() == 6 && needType) {
                        return;
                    }
                    // The quantity popup opens without its attribute row, since
                    // isFromAttributePopup is false.
                    showCountPopup(type, false, needType);
                }
            } else {
                // Several attributes or several values need a choice first, so the attribute popup
                // opens; its confirm leads to the quantity popup or the order page.
                showAttributePopup(type, needType);
            }
        }
    }

    /** 显示购买数量弹出框 **/
    private void showCountPopup(int type, boolean isFromAttributePopup, boolean needType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View popupView = mLayoutInflater.inflate(R.layout.product_attr_count_pop_layout, null, false);
        // A new popup replaces countPopup on each call, and its height wraps the content.
        countPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView statusButton = (TextView) popupView.findViewById(R.id.prd_status);
        TextView buyBtn = (TextView) popupView.findViewById(R.id.buyBtn);
        TextView limitTag = (TextView) popupView.findViewById(R.id.limitTag);
        ProductAttrAmountView amountView = (ProductAttrAmountView) popupView.findViewById(R.id.buy_amount_view);
        TextView priceText = (TextView) popupView.findViewById(R.id.buyPrice);
        TextView prePriceText = (TextView) popupView.findViewById(R.id.pop_advance_sale_price);
        // The quantity always restarts at 1, whatever goodsNumber held before.
        amountView.setAmount(1);
        // Stock and limit are applied only when the popup was not opened from the attribute popup,
        // or a full selection exists. Otherwise the buy button keeps its layout default and the
        // amount view gets no maximum.
        if (!isFromAttributePopup || !TextUtils.isEmpty(selectedAttrs)) {
            int storeQuantity = currentSku.getInventoryQuantity();
            if (storeQuantity == 0) {
                statusButton.setVisibility(View.VISIBLE);
                buyBtn.setVisibility(View.GONE);
            } else {
                statusButton.setVisibility(View.GONE);
                buyBtn.setVisibility(View.VISIBLE);
            }
            // A non-zero purchase limit replaces stock as the maximum. For example, limit 3 sets
            // the maximum to 3 and shows "(限购3件)", while limit 0 uses the inventory count.
            final int maxLimit = currentSku.getLimitBuyNum();
            if (maxLimit != 0) {
                amountView.setGoods_storage(maxLimit);
                limitTag.setVisibility(View.VISIBLE);
                limitTag.setText("(限购" + maxLimit + "件)");
            } else {
                amountView.setGoods_storage(storeQuantity);
                limitTag.setVisibility(View.GONE);
            }
        }
        // Price is shown with the SKU's activityType; in updatePrice, presale type 7 still wins
        // through activityInfo.
        if (currentSku != null) {
            updatePrice(priceText, prePriceText, currentSku.getActivityType());
        }
        View blackLayout = popupView.findViewById(R.id.black_layout);
        blackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countPopup != null) {
                    countPopup.dismiss();
                }
            }
        });
        ImageView imageView = (ImageView) popupView.findViewById(R.id.ivClose);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countPopup != null) {
                    countPopup.dismiss();
                }
            }
        });
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast second tap is ignored so one press can't send two inventory checks.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                if (!ActivityUtils.checkLoginOrFastLogin(ProductdetailActivity2.this)) {
                    return;
                }
                // Coming from the attribute popup, the buy step needs every attribute chosen.
                if (isFromAttributePopup && TextUtils.isEmpty(selectedAttrs)) {
                    ToastUtils.showToast(ProductdetailActivity2.this, "请选择商品规格");
                    return;
                }
                // The chosen quantity is stored before the inventory request, because the order
                // intent reads goodsNumber when the inventory response arrives.
                goodsNumber = amountView.getAmount();
                addToCart(needType);
                if (countPopup != null) {
                    countPopup.dismiss();
                }
            }
        });
        TextView attributeValueText = (TextView) popupView.findViewById(R.id.attribute_value);
        TextView attributeLvText = (TextView) popupView.findViewById(R.id.attribute_Lv);
        // The attribute row shows the default attribute names in purple until a full selection
        // exists, then shows the chosen values in grey under "规格".
        if (TextUtils.isEmpty(selectedAttrs)) {
            attributeValueText.setText("选择");
            attributeValueText.setTextColor(getResources().getColor(R.color.base_color_purple));
            attributeLvText.setText(defaultAttributeLabel);
        } else {
            attributeValueText.setText(selectedAttrs);
            attributeValueText.setTextColor(getResources().getColor(R.color.app_gray3));
            attributeLvText.setText("规格");
        }
        RelativeLayout attributeLayout = (RelativeLayout) popupView.findViewById(R.id.attributeLayout);
        if (isFromAttributePopup) {
            attributeLayout.setVisibility(View.VISIBLE);
        } else {
            attributeLayout.setVisibility(View.GONE);
        }
        // Tapping the row goes back to the attribute popup with needType true, whatever needType
        // this popup was opened with.
        attributeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countPopup != null) {
                    countPopup.dismiss();
                }
                showAttributePopup(type, true);
            }
        });
        TextView shippingPricesText = (TextView) popupView.findViewById(R.id.tax);
        // A null freight shows as the symbol followed by " 0".
        BigDecimal shippingPrices = currentSku.getFreight();
        if (shippingPrices != null) {
            shippingPricesText.setText(moneySymbol + " " + shippingPrices);
        } else {
            shippingPricesText.setText(moneySymbol + " 0");
        }
        countPopup.setBackgroundDrawable(new ColorDrawable(0));
        countPopup.setOutsideTouchable(false);
        countPopup.setTouchable(true);
        countPopup.showAtLocation((View) findViewById(R.id.bottom_layout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * -1 means the user hasn't picked a counter on this page yet, so the list marks the counter
     * the server flagged with isSelectCounter.
     */
    int selectedCounterIndex = -1;

    /** 专柜列表 **/
    private void fillCounterList(List<ProductCounterList> counters, LinearLayout linearLayout1, PopupWindow popupWindow) {
        // A null counter list leaves the container as it was; otherwise the rows are rebuilt, and
        // each row carries its index as a tag for the click handler.
        if (counters != null) {
            int number = counters.size();
            LayoutInflater mLayoutInflater = LayoutInflater.from(this);
            linearLayout1.removeAllViews();
            for (int i = 0; i < number; i++) {
                final ProductCounterList counter = counters.get(i);
                View popupView = mLayoutInflater.inflate(R.layout.product_conterlist_pop_item, null);
                final ImageView conterImg = (ImageView) popupView.findViewById(R.id.conter_img);
                TextView conterName = (TextView) popupView.findViewById(R.id.conter_name);
                ImageView selectImg = (ImageView) popupView.findViewById(R.id.select_iv);
                WarpLinearLayout conterItemActivity = (WarpLinearLayout) popupView.findViewById(R.id.counterItemActivity);
                popupView.setTag(i);
                ImageLoader.loadRoundImageWithScale(conterImg, counter.getCounterLogoUrl(), 2, ImageView.ScaleType.CENTER_INSIDE);
                conterName.setText(counter.getName());
                bindActivityTags(counter.getActivityNames(), conterItemActivity, true);
                // A row is checked when it is the user's pick, or when no pick exists yet and the
                // server marked it selected.
                if (selectedCounterIndex == i || (selectedCounterIndex == -1 && counter.isSelectCounter())) {
                    selectImg.setImageResource(R.drawable.cart_item_select);
                } else {
                    selectImg.setImageResource(R.drawable.cart_not_select);
                }
                popupView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (Integer) v.getTag();
                        // Taps on the row already shown are ignored. With index -1, the
                        // server-selected row is also ignored, so only a different counter
                        // triggers a reload.
                        if (selectedCounterIndex != tag && (selectedCounterIndex != -1 || !counter.isSelectCounter())) {
                            selectedCounterIndex = tag;
                            // Switching counters changes the id that all later requests and
                            // response filters use, and clears every selection-derived field.
                            counterSkuId = counter.getCounterSkuId();
                            loadingView.showContent();
                            selectedSkuKey = null;
                            defaultAttributeLabel = null;
                            selectedAttrs = null;
                            pendingAttrHint = null;
                            // productDetail is cleared so handlers that check it do nothing until
                            // the new detail arrives.
                            productDetail = null;
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            // Detail, recommendations and comments are all requested again for the
                            // new counterSkuId.
                            loadProductData();
                        }
                    }
                });
                linearLayout1.addView(popupView);
            }
        }
    }

    /** 配送说明或商品说明弹出框 **/
    private void showDescribePopup(List<ProductDescribes> describes, int flag) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View popupView = mLayoutInflater.inflate(R.layout.product_des_pop_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.ivClose);
        View top_layout = popupView.findViewById(R.id.top_layout);
        TextView describeText = (TextView) popupView.findViewById(R.id.tv_explain);
        // Flag 1 titles the popup as delivery notes and any other value as product notes; the list
        // content is the same adapter either way.
        if (flag == 1) {
            describeText.setText("配送说明");
        } else {
            describeText.setText("商品说明");
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        final ListView emptyListView = (ListView) popupView.findViewById(R.id.describeListView);
        DescribeAdapter describeAdapter = new DescribeAdapter(this, describes);
        emptyListView.setAdapter(describeAdapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.bottom_layout), Gravity.BOTTOM, 0, 0);
    }

    // 显示赠品
    private void showGiftPopup() {
        // With no gifts, nothing opens; gifts is filled by bindCounterInfo only when the SKU has a
        // non-empty gift group.
        if (gifts == null || gifts.size() == 0) {
            return;
        }
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View popupView = mLayoutInflater.inflate(R.layout.cart_gift_pop_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.ivClose);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        ListView rebateListView = (ListView) popupView.findViewById(R.id.gift_list);
        GiftAdapter rebateAdapter = new GiftAdapter(this, gifts);
        rebateListView.setAdapter(rebateAdapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.bottom_layout), Gravity.BOTTOM, 0, 0);
    }

    /** 更新价格显示 **/
    private void updatePrice(TextView priceText, TextView prePriceText, int activityType) {
        // Presale takes priority: when the popup has a presale view and the SKU's activityInfo
        // type is 7, it shows the deposit and presale prices and returns.
        if (prePriceText != null) {
            // Type 7 is read from activityInfo and not from the activityType argument, so the two
            // can disagree.
            if (currentSku != null && currentSku.getActivityInfo() != null) {
                if (currentSku.getActivityInfo().getType() == 7) {
                    prePriceText.setVisibility(View.VISIBLE);
                    priceText.setText("定金 " + moneySymbol + " " + currentSku.getActivityInfo().getDepositPrice());
                    prePriceText.setText("预售价 " + moneySymbol + " " + currentSku.getActivityInfo().getPrice());
                    return;
                }
            }
        }
        // Any other case hides the presale line before choosing one price below.
        if (prePriceText != null) {
            prePriceText.setVisibility(View.GONE);
        }
        // Needs currentSku to be non-null; the count popup's null check comes after it has already
        // read currentSku.
        BigDecimal salePrice = currentSku.getSalePrice();
        BigDecimal activityPrice = currentSku.getActivityPrice();
        BigDecimal vipPrice = currentSku.getVipPrice();
        // vipFlag is read from the "user" preferences and defaults to 0 when it was never stored.
        SharedPreferences spf = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        int vipFlag = spf.getInt("vipFlag", 0);
        // Price choice: type 2 with activity status 1 shows the activity price, type 1 shows the
        // sale price, and any other type shows the VIP price when vipFlag is 1 and it exists, else
        // the sale price. A null chosen price leaves the text as it was.
        if (activityType == 2 && currentSku.getActivityStatus() == 1) {
            if (activityPrice != null) {
                priceText.setText(moneySymbol + activityPrice);
            }
        } else if (activityType == 1) {
            if (salePrice != null) {
                priceText.setText(moneySymbol + salePrice);
            }
        } else {
            // For example, vipFlag 1 with vipPrice 89 shows "¥89" even when salePrice is 99.
            if (vipFlag == 1 && vipPrice != null) {
                priceText.setText(moneySymbol + vipPrice);
            } else {
                if (salePrice != null) {
                    priceText.setText(moneySymbol + salePrice);
                }
            }
        }
    }

    /** 显示专柜弹出框 **/
    private void showCounterPopup() {
        // Does nothing before the detail has loaded; the counter list itself may be null, which
        // leaves the container empty.
        if (productDetail == null) {
            return;
        }
        List<ProductCounterList> counters = productDetail.getAllCounters();
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View popupView = mLayoutInflater.inflate(R.layout.product_conter_pop_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView imageView = (ImageView) popupView.findViewById(R.id.ivClose);
        View top_layout = popupView.findViewById(R.id.top_layout);
        top_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        final LinearLayout conterListLayout = (LinearLayout) popupView.findViewById(R.id.conter_list_layout);
        // Rows get this popup so that choosing a counter can dismiss it before reloading.
        fillCounterList(counters, conterListLayout, popupWindow);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.bottom_layout), Gravity.BOTTOM, 0, 0);
    }

    /** 获取分享信息 **/
    private void appUsershare() {
        // The share id depends on the activity: type 6 requests by activity id with kind 9, and
        // others by counterSkuId with kind 1. The share response handler accepts either id.
        if (currentSku != null && currentSku.getActivityInfo() != null) {
            if (currentSku.getActivityInfo().getType() == 6) {
                getProductRequester().shareAppUserBySkuId(this, currentSku.getActivityInfo().getId(), 9);
            } else {
                getProductRequester().shareAppUserBySkuId(this, counterSkuId, 1);
            }
        }
    }

    /** 收藏或取消收藏 **/
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
        // Only the favourites box is handled; any other compound button is ignored.
        switch (buttonView.getId()) {
            case R.id.favorites_btn:
                // When the login check returns false, the box is reverted with its listener
                // detached, so the revert can't re-enter this method or send a request.
                if (!ActivityUtils.checkLoginOrFastLogin(this)) {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!ischecked);
                    buttonView.setOnCheckedChangeListener(this);
                    return;
                }
                // The new checked state is sent as the collect or uncollect flag, with the counter
                // SKU id as a string.
                new AppUserEditor().collectionGoods(this, counterSkuId + "", ischecked);
                break;
        }
    }

    /**
     * Opens the shop page for the current SKU's counter id; the click needs currentSku.
     */
    private TextView shoppeBtn;

    /** 按钮、文字等点击事件 **/
    @Override
    public void onClick(View v) {
        // Single click handler for the page views registered in initView and for the group rule
        // row; most branches track the click first and then check login or currentSku.
        switch (v.getId()) {
            // Delivery notes are fetched by the ids of the current counter's delivery items; the
            // reply opens the describe popup with flag 1.
            case R.id.rl_delivery_state:
                if (productDetail != null && productDetail.getCurrentCounter() != null && productDetail.getCurrentCounter().getGoodsDeliveryDescribeList() != null) {
                    List<Integer> ids = new ArrayList<>();
                    for (ProductCounterList.GoodsDeliveryDescribe goodsDeliveryDescribe : productDetail.getCurrentCounter().getGoodsDeliveryDescribeList()) {
                        ids.add(goodsDeliveryDescribe.getId());
                    }
                    getProductRequester().listGoodsDeliveryDescribe(this, ids);
                }
                break;
            case R.id.tv_shoppe:
                new ClickTracker().reportBuryPoint(this, "productDetail", "shoppe", "", counterSkuId + "");
                if (currentSku != null) {
                    ActivityUtils.startActivity(this, ShoppeActivity.class, "counterId", currentSku.getCounterId());
                }
                break;
            case R.id.tv_open_vip:
                ActivityUtils.startVipCenter(this);
                break;
            case R.id.vip_open_layout:
                ActivityUtils.startVipCenter(this);
                break;
            // The deposit button and the fallback buy button both use mode 2 with needType true,
            // so the activity data reaches the order unless type 6 stops it in
            // handleAttributeAction.
            case R.id.payDepositBtn:
                ClickTracker clickTracker = new ClickTracker();
                clickTracker.reportBuryPoint(this, "productDetail", "buy", "", counterSkuId + "");
                if (!ActivityUtils.checkLoginOrFastLogin(this)) {
                    return;
                }
                handleAttributeAction(2, true);
                break;
            // Same path as the deposit button; it is shown when the SKU isn't cart-enabled.
            case R.id.new_person_buy:
                ClickTracker tracker = new ClickTracker();
                tracker.reportBuryPoint(this, "productDetail", "buy", "", counterSkuId + "");
                if (!ActivityUtils.checkLoginOrFastLogin(this)) {
                    return;
                }
                handleAttributeAction(2, true);
                break;
            // The add-to-cart button is relabeled "立即购买" for type 6.
            case R.id.add_to_cart:
                ClickTracker tracker1 = new ClickTracker();
                tracker1.reportBuryPoint(this, "productDetail", "addToCart", "", counterSkuId + "");
                if (!ActivityUtils.checkLoginOrFastLogin(this)) {
                    return;
                }

                // Type 6 buys at the single price through mode 2 with needType false. The flow
                // runs attribute confirm, then the quantity popup, then the inventory check, then
                // openOrderCommit(false), so no group activity data is sent. Other types use mode
                // 1 and add to the cart.
                if (currentSku != null && currentSku.getActivityInfo() != null) {
                    if (currentSku.getActivityInfo().getType() == 6) {
                        handleAttributeAction(2, false);
                        return;
                    }
                    handleAttributeAction(1, true);
                }
                break;
            // Type 6 turns this button into "更多拼团" and opens the group goods list; other types
            // open the cart. Without loaded activity info the tap does nothing.
            case R.id.cart_btn:
                new ClickTracker().reportBuryPoint(this, "productDetail", "cart", "", counterSkuId + "");
                if (currentSku != null && currentSku.getActivityInfo() != null) {
                    if (currentSku.getActivityInfo().getType() == 6) {
                        ActivityUtils.startActivity(this, GroupGoodsListActivity.class);
                    } else {
                        ActivityUtils.startCartActivity(this);
                    }
                } else {
                    return;
                }

                break;
            // Profit-sharing SKUs open the share-money page with the SKU object; others use the
            // same share flow as shareBtn.
            case R.id.shareLayout:
                new ClickTracker().reportBuryPoint(this, "productDetail", "shareMenoy", "", counterSkuId + "");
                if (!ActivityUtils.checkLoginOrFastLogin(this)) {
                    return;
                }
                // shareProfitFlag comes from the SKU in bindCounterInfo, so it is false until a
                // detail has loaded.
                if (shareProfitFlag) {
                    if (productDetail != null && currentSku != null) {
                        Intent intent = new Intent(this, ShareMoneyActivity.class);
                        String skuName = productDetail.getSku().getGoodsName();
                        intent.putExtra("prd_name", skuName);
                        intent.putExtra("product", currentSku);
                        intent.putExtra("counterSkuId", counterSkuId);
                        if (!TextUtils.isEmpty(countryImageUrl)) {
                            intent.putExtra("skuCountryImageUrl", countryImageUrl);
                        }
                        startActivity(intent);
                    }
                } else {
                    // For type 6 the share menu is skipped and the share data request goes out
                    // directly; its reply shares a mini program card.
                    if (currentSku != null && currentSku.getActivityInfo() != null) {
                        if (currentSku.getActivityInfo().getType() == 6) {
                            appUsershare();
                        } else {
                            shareMenuPopup = new SharePopupWindow(this, shareMenuListener);
                            shareMenuPopup.showAtLocation((View) findViewById(R.id.bottom_layout), Gravity.BOTTOM, 0, 0);
                        }
                    } else {
                        return;
                    }

                }
                break;
            // Type 6 requests share data at once; other types first open the channel menu, whose
            // listener records shareChannel and then requests the data.
            case R.id.shareBtn:
                new ClickTracker().reportBuryPoint(this, "productDetail", "share", "", counterSkuId + "");
                if (!ActivityUtils.checkLoginOrFastLogin(this)) {
                    return;
                }
                if (currentSku != null && currentSku.getActivityInfo() != null) {
                    if (currentSku.getActivityInfo().getType() == 6) {
                        appUsershare();
                    } else {
                        shareMenuPopup = new SharePopupWindow(this, shareMenuListener);
                        shareMenuPopup.showAtLocation((View) findViewById(R.id.bottom_layout), Gravity.BOTTOM, 0, 0);
                    }
                } else {
                    return;
                }

                break;
            // productDetail may still be null here if the detail hasn't loaded.
            case R.id.customService:
                new ClickTracker().reportBuryPoint(this, "productDetail", "customService", "", counterSkuId + "");
                ChatUtils.openCustomerService(this, productDetail);
                break;
            // The attribute row opens mode 0; for type 6 needType is false, so confirm leads to
            // the quantity popup and not straight to a group order.
            case R.id.attributes_select_layout:
                new ClickTracker().reportBuryPoint(this, "productDetail", "attributes", "", counterSkuId + "");
                // Without loaded activity info the row does nothing.
                if (currentSku != null && currentSku.getActivityInfo() != null) {
                    if (currentSku.getActivityInfo().getType() == 6) {
                        handleAttributeAction(0, false);
                    } else {
                        handleAttributeAction(0, true);
                    }
                } else {
                    return;
                }

                break;
            // The main buy button: type 6 goes straight to the order page with the current
            // quantity, skipping popups and the inventory check.
            case R.id.buy:
                new ClickTracker().reportBuryPoint(this, "productDetail", "buy", "", counterSkuId + "");
                if (!ActivityUtils.checkLoginOrFastLogin(this)) {
                    return;
                }
                // Other types use mode 2, so a selection is made first and stock is checked before
                // the order opens.
                if (currentSku != null && currentSku.getActivityInfo() != null) {
                    if (currentSku.getActivityInfo().getType() == 6) {
                        buyNow();
                    } else {
                        handleAttributeAction(2, true);
                    }
                } else {
                    return;
                }

                break;
            // branchId is set from the counter in bindCounterInfo and is 0 before that; the reply
            // opens the describe popup with flag 2.
            case R.id.describes_layout:
                new ClickTracker().reportBuryPoint(this, "productDetail", "describes", "", counterSkuId + "");
                // The describes list is fetched fresh on every tap, not taken from
                // productDescribes.
                getProductRequester().listGoodsDescribesByBranchId(this, branchId);
                break;
            case R.id.gift_layout:
                new ClickTracker().reportBuryPoint(this, "productDetail", "gift", "", counterSkuId + "");
                showGiftPopup();
                break;
            case R.id.comment_intent_layout:
                new ClickTracker().reportBuryPoint(this, "productDetail", "comment", "", counterSkuId + "");
                openAllComments();
                break;
            // Launches the mini program page for the SKU's team-buy or bargain activity; this
            // button is shown for activity type 5.
            case R.id.groupSaleImg:
                launchMiniProgram();
                break;
            // The click listener is only attached when there is more than one counter, so
            // single-counter products never open this popup.
            case R.id.countersLayout:
                new ClickTracker().reportBuryPoint(this, "productDetail", "counters", "", counterSkuId + "");
                showCounterPopup();
                break;
            // bindCounterInfo shows this layout only when the product has agent info and the SKU
            // has a non-empty agent return amount.
            case R.id.cl_fenxiao:
                // Needs both currentSku and productDetail's agent info, because the dialog gets
                // the SKU code and the agent's mobile.
                ShareFenXiaoDialogFragment.newInstance(currentSku.getSkuCode(), productDetail.getAgentInfo().getMobile()).show(getSupportFragmentManager(), "ShareFenXiaoDialogFragment");
                break;
            // Rules open only when the current counter carries team-buy rules.
            case R.id.ll_group_rule:
                if (productDetail == null||productDetail.getCurrentCounter() == null||productDetail.getCurrentCounter().getTeamBuyRules() == null) {
                    return;
                }
                GroupRulesDialogFragment.newInstance(productDetail.getCurrentCounter().getTeamBuyRules().getTeamBuyDetailRules()).show(getSupportFragmentManager(), "GroupRulesDialogFragment");
                break;
            default:
                break;
        }
    }

    /** 初始化界面 **/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature is requested after super.onCreate but before setContentView, since
        // a window feature can't be requested once content is set.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.product_detail_layout2);
        moneySymbol = getResources().getString(R.string.money_symbol);
        // Registers before initData sends requests, so every response event has a subscriber.
        EventBus.getDefault().register(this);
        // initView must run first: initData sets up lists and adapters on views that initView
        // looks up.
        initView();
        initTitleBar();
        initData();

        // The WeChat and QQ handles and the countdown helper are created after initData. The
        // detail handler reaches countdownHelper through bindCounterInfo, so it relies on the
        // response arriving after this point.
        wxApi = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, false);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        countdownHelper = new CountDownUtils(this);
    }

    /**
     * Runs the rush and group countdowns and calls onCountdownFinish back when a countdown ends.
     */
    private CountDownUtils countdownHelper;

    @Override
    protected void onDestroy() {
        // Unregistering and cancelling all countdowns stops late responses and timer ticks from
        // touching a destroyed page.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        countdownHelper.cancelAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentOrderEvent event) {
        // Ignored while paused, so only the page in front reacts to a shared order event.
        if (paused) {
            return;
        }
        // Opens the order with quantity 1 and always includes the activity type, id and the
        // event's buy record id; this needs currentSku, its activity info and productDetail to be
        // loaded.
        Intent intent = new Intent(this, OrderCommitActivity.class);
        intent.putExtra("isFormPrd", true);
        intent.putExtra("counterSkuId", currentSku.getId());
        intent.putExtra("goodsNumber", 1);
        intent.putExtra("counterId", currentSku.getCounterId());
        intent.putExtra("activityInfoType", currentSku.getActivityInfo().getType());
        intent.putExtra("activityId", currentSku.getActivityInfo().getId());
        intent.putExtra("activityRecordId", event.getBuyRecordId());
        if (productDetail.getCurrentCounter() != null) {
            intent.putExtra("bondedFlag", productDetail.getCurrentCounter().getBondedFlag());
        }
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every event handler checks this flag and returns while paused, so answers that arrive in
        // the background are dropped and are not replayed on resume.
        paused = true;
    }

    /** 页面可见 **/
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the requests below so their answers are accepted.
        paused = false;
        ClickTracker clickTracker = new ClickTracker();
        clickTracker.reportBuryPoint(this, "productDetail", "", "", counterSkuId + "");

        // When the app flags a restart, detail and addresses are reloaded once and the flag is
        // cleared; initData clears it first, so the first resume doesn't load twice.
        if (MyApplication.getAppInstance().isRestartPending) {
            MyApplication.getAppInstance().isRestartPending = false;
            getProductRequester().getSkuDetailThirdVersion(this, counterSkuId);
            AddressApi addressApi = new AddressApi();
            addressApi.listAddress(this);
        }
        // The cart count is refreshed on every resume; its answer updates the badge unless the SKU
        // is type 6.
        CartRequestManager cartRequestManager = new CartRequestManager();
        cartRequestManager.loadCartAmount(this);
    }

    /** 页面不可见 **/
    @Override
    protected void onStop() {
        super.onStop();
        // Posts StopBindService on every stop, then pauses the top video so it doesn't keep
        // playing in the background.
        EventBus.getDefault().post(new StopBindService());
        pauseVideo();
    }

    /** 初始化数据 **/
    private void initData() {
        // The counter SKU id comes from the "id" extra with default 0; 0 means no product was
        // given, so the page toasts and finishes.
        counterSkuId = getIntent().getLongExtra("id", 0);
        if (TextUtils.equals(counterSkuId + "", "0")) {
            ToastUtils.showToast(this, "获取商品详情失败");
            finish();
        }
        // Each horizontal list gets its own manager, since one manager can serve only one
        // RecyclerView.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        skuColorList.setLayoutManager(linearLayoutManager);
        commentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        skuAttributeList = new ArrayList<>();
        skuColorAdapter = new ColorAdapter(this, skuAttributeList);
        // Tapping a colour hides the image pager, pauses its video and moves the colour banner to
        // that entry; only position 0 updates the description text here.
        skuColorAdapter.setOnColorClickListener(new ColorAdapter.OnColorClickListener() {
            @Override
            public void onItemClick(int position) {
                colorBanner.setVisibility(View.VISIBLE);
                imagePager.setVisibility(View.INVISIBLE);
                pauseVideo();
                colorBannerIndexText.setVisibility(View.VISIBLE);
                bannerIndexText.setVisibility(View.GONE);
                colorBanner.setcurrentitem(position);
                if (position == 0) {
                    productDesc.setVisibility(View.VISIBLE);
                    productDesc.setText(skuAttributeList.get(position).getAttributeValue());
                    marketBannerImage.setVisibility(View.GONE);
                }
            }
        });
        skuColorList.setAdapter(skuColorAdapter);
        // The comment adapter keeps this list, and the comment handler clears and refills it in
        // place.
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter3(this, comments);
        commentAdapter.setOnItemClickListener(new CommentAdapter3.OnItemClickListener2() {
            @Override
            public void onItemClick() {
                openAllComments();
            }
        });
        commentList.setAdapter(commentAdapter);
        // Cleared before the first load so the following onResume doesn't send the same requests
        // again.
        MyApplication.getAppInstance().isRestartPending = false;
        // Addresses are requested next to the product data; the default address decides which
        // freight line is shown.
        loadProductData();
        AddressApi addressApi = new AddressApi();
        addressApi.listAddress(this);
    }

    /** 初始化控件 **/
    private void initView() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // Back finishes the page; the failure retry shows content again and re-runs initData.
        loadingView.setListener(new LoadingView.LoadingListener() {
            @Override
            public void onBackClickListener() {
                finish();
            }

            @Override
            public void onFailedClickListener() {
                loadingView.showContent();
                initData();
            }
        });
        imagePager = (ViewPager) findViewById(R.id.viewPager);
        colorBanner = (ConvenientBanner) findViewById(R.id.color_convenientBanner);

        productDesc = (TextView) findViewById(R.id.product_des);
        /** 营销banner **/
        marketBannerImage = (ImageView) findViewById(R.id.marketBannerImg);
        groupSaleBtn = (TextView) findViewById(R.id.groupSaleImg);
        groupSaleBtn.setOnClickListener(this);
        bannerIndexText = (TextView) findViewById(R.id.bannerIndex);
        colorBannerIndexText = (TextView) findViewById(R.id.color_bannerIndex);
        skuColorList = (RecyclerView) findViewById(R.id.sku_colors);
        productName = (TextView) findViewById(R.id.product_name);
        productImage = (ImageView) findViewById(R.id.prd_image_url);
        // The main thumbnail switches back from the colour banner to the image pager, and -1
        // clears the colour list's highlight.
        productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorBanner.setVisibility(View.INVISIBLE);
                imagePager.setVisibility(View.VISIBLE);
                colorBannerIndexText.setVisibility(View.GONE);
                bannerIndexText.setVisibility(View.VISIBLE);
                productDesc.setVisibility(View.GONE);
                marketBannerImage.setVisibility(View.VISIBLE);
                if (skuColorAdapter != null) {
                    skuColorAdapter.setSelectedPosition(-1);
                }
            }
        });
        attributesText = (TextView) findViewById(R.id.attributes_tv);
        attributesTagText = (TextView) findViewById(R.id.attributes_tag_tv);
        recommendList = (RecyclerView) findViewById(R.id.recommend_list);
        recommendLayout = (LinearLayout) findViewById(R.id.recommend_layout);
        detailImageList = (LinearLayout) findViewById(R.id.product_detail_img_list);
        descriptionText = (TextView) findViewById(R.id.descriptionTv);
        cartAmountText = (TextView) findViewById(R.id.cart_amount);
        customerAmountText = (TextView) findViewById(R.id.customer_amount);
        favoritesCheckBox = (CheckBox) findViewById(R.id.favorites_btn);
        // Stays disabled until bindSkuInfo sets the real state and attaches the listener.
        favoritesCheckBox.setEnabled(false);
        cartBtn = (TextView) findViewById(R.id.cart_btn);
        shareBtn = (TextView) findViewById(R.id.shareBtn);

        customServiceBtn = (TextView) findViewById(R.id.customService);
        cartBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        customServiceBtn.setOnClickListener(this);
        noAddressFreightText = (TextView) findViewById(R.id.freight_no_address_tv);
        shareMoneyText = (TextView) findViewById(R.id.share_money);
        shareLabel = (TextView) findViewById(R.id.share_share);
        shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
        shareLayout.setOnClickListener(this);
        counterName = (TextView) findViewById(R.id.counters_name);
        counterImage = (CircleImageView) findViewById(R.id.counters_img);
        originalPriceText = (MyTextView) findViewById(R.id.product_price);
        salePriceText = (MyTextView) findViewById(R.id.product_salePrice);
        freightText = (TextView) findViewById(R.id.freight_tv);
        describesText = (TextView) findViewById(R.id.describes_tv);
        RelativeLayout attributesLayout = (RelativeLayout) findViewById(R.id.attributes_select_layout);
        ImageView arrowImage = (ImageView) findViewById(R.id.attributes_right_arrow);
        attributesLayout.setOnClickListener(this);
        RelativeLayout describesLayout = (RelativeLayout) findViewById(R.id.describes_layout);
        describesLayout.setOnClickListener(this);
        addToCartBtn = (TextView) findViewById(R.id.add_to_cart);
        buyBtn = (TextView) findViewById(R.id.buy);
        addToCartBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        giftLayout = (LinearLayout) findViewById(R.id.gift_layout);
        giftName = (TextView) findViewById(R.id.gift_name);
        giftLayout.setOnClickListener(this);
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        commentIntentLayout = (RelativeLayout) findViewById(R.id.comment_intent_layout);
        commentIntentLayout.setOnClickListener(this);
        skuColorsTag = (TextView) findViewById(R.id.sku_colors_tag);
        productTitle = (TextView) findViewById(R.id.product_title);
        newPersonLabel = (MyTextView) findViewById(R.id.new_person);
        payDepositBtn = (Button) findViewById(R.id.payDepositBtn);
        payDepositBtn.setOnClickListener(this);
        newPersonBuyBtn = (TextView) findViewById(R.id.new_person_buy);
        newPersonBuyBtn.setOnClickListener(this);
        skuColorsGroup = (Group) findViewById(R.id.sku_colors_layout);
        topImagesLayout = (LinearLayout) findViewById(R.id.top_images_list);
        endImagesLayout = (LinearLayout) findViewById(R.id.end_images_list);
        activityTagLayout = (WarpLinearLayout) findViewById(R.id.product_activity_layout);
        statusButton = (Button) findViewById(R.id.prd_status);
        rushPriceLayout = (ConstraintLayout) findViewById(R.id.rush_price_layout);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        rushTimeGroup = (Group) findViewById(R.id.rush_buy_time_layout);
        rushStateText = (TextView) findViewById(R.id.rush_buy_state);
        rushTimeText = (TextView) findViewById(R.id.rush_buy_time);
        rushPriceText = (TextView) findViewById(R.id.rush_price);
        foreignPriceText = (TextView) findViewById(R.id.foreignPrice);
        countersLayout = findViewById(R.id.countersLayout);
        // Fly animation from the add-to-cart button to the cart button; it plays when
        // CartAddResponse reports success.
        ViewFlyAnimator.Builder builder = new ViewFlyAnimator.Builder();
        builder.setActivity(this);
        builder.setStartView(addToCartBtn);
        builder.setEndView(cartBtn);
        builder.setImageUrl("http");
        cartButtonBinder = builder.build();
        vipPriceText = (TextView) findViewById(R.id.vip_price);
        vipSaveMoneyText = (TextView) findViewById(R.id.vip_save_money);
        vipRightsText = (TextView) findViewById(R.id.tv_vip_rights);
        vipNotOpenLayout = (ConstraintLayout) findViewById(R.id.vip_not_open_layout);
        vipRightsText.setOnClickListener(this);
        TextView vipSaveMoney2Text = (TextView) findViewById(R.id.vip_save_money2);
        vipSaveMoneyLayout = (LinearLayout) findViewById(R.id.vip_save_money_layout);
        openVipBtn = (TextView) findViewById(R.id.tv_open_vip);
        openVipBtn.setOnClickListener(this);
        vipSaveStrText = (TextView) findViewById(R.id.vip_save_str);
        vipOpenLayout = (RelativeLayout) findViewById(R.id.vip_open_layout);
        vipOpenLayout.setOnClickListener(this);
        vipSaveStr2Text = (TextView) findViewById(R.id.vip_save_st2r);
        vipPrice2Text = (TextView) findViewById(R.id.vip_price2);
        saveStr1Text = (TextView) findViewById(R.id.save_str_1);
        saveStr2Text = (TextView) findViewById(R.id.save_str_2);
        shoppeBtn = (TextView) findViewById(R.id.tv_shoppe);
        shoppeBtn.setOnClickListener(this);
        foreignPriceArrow = (ImageView) findViewById(R.id.foreignPrice_arrow);
        deliveryStateText = (TextView) findViewById(R.id.tv_delivery_state);
        exchangeDateText = (TextView) findViewById(R.id.tv_date);
        findViewById(R.id.rl_delivery_state).setOnClickListener(this);
        // The exchange-rate caption carries today's month and day, formatted once when the view is
        // created.
        exchangeDateText.setText(DateTimeUtils.formatDate(new java.util.Date(), "MM月dd日") + "实时汇率兑换价");

        depositPriceText = (MyTextView) findViewById(R.id.depositPrice);
        advanceSaleSaveText = (TextView) findViewById(R.id.advance_sale_save);
        advanceSalePriceText = (MyTextView) findViewById(R.id.advance_sale_price);
        advanceSaleCountText = (TextView) findViewById(R.id.advance_sale_count);
        advanceSaleEndText = (TextView) findViewById(R.id.advance_sale_end_time);
        advanceSaleLayout = findViewById(R.id.advance_sale_layout);
        balanceEndText = (TextView) findViewById(R.id.balanceEndTimeTv);
        balancePriceText = (TextView) findViewById(R.id.balancePriceTv);

        groupStub = (ViewStub) findViewById(R.id.stub_group_center);
        groupPriceLayout = (ConstraintLayout) findViewById(R.id.group_price_layout);
        groupPriceText = (TextView) findViewById(R.id.tv_group_price);
        originalPriceLabel = (TextView) findViewById(R.id.tv_original_price);
        groupSuccessText = (TextView) findViewById(R.id.tv_group_success);
        groupCountText = (TextView) findViewById(R.id.tv_group_count);
        groupCountText.setBackground(DrawableUtils.createRoundRectDrawable(ContextCompat.getColor(this, R.color.white), DensityUtils.dp2px(this, 15.0F)));
        fenxiaoLayout = (ConstraintLayout) findViewById(R.id.cl_fenxiao);
        fenxiaoMoneyText = (TextView) findViewById(R.id.tv_fenxiao_money);
        fenxiaoLayout.setOnClickListener(this);
        fenxiaoLayout.setBackground(DrawableUtils.createGradientCornerDrawable(Color.parseColor("#FF926AD6"), Color.parseColor("#FF6B37C3"), DensityUtils.dp2px(this, 25.0F), 0.0F, DensityUtils.dp2px(this, 25.0F), 0.0F));
        // The unread count is looked up with the stored userId as a string; a missing id gives
        // "0".
        int readMessage = ZCSobotApi.getUnReadMessage(this, "" + getSharedPreferences("user", Context.MODE_PRIVATE).getLong("userId", 0));
        if (readMessage > 0) {
            customerAmountText.setVisibility(View.VISIBLE);
            customerAmountText.setText(readMessage + "");
        } else {
            customerAmountText.setVisibility(View.GONE);
        }
    }

    /**
     * Foreign price, VIP and presale views bound in initView; updateVipLayout fills the VIP group
     * and updateActivityLayout case 7 fills the presale group.
     */
    private TextView foreignPriceText;
    private LinearLayout vipSaveMoneyLayout;
    private RelativeLayout vipOpenLayout;
    private ConstraintLayout vipNotOpenLayout;
    private TextView vipPriceText;
    private TextView vipSaveMoneyText;
    private TextView vipRightsText;
    private TextView openVipBtn;
    private TextView vipSaveStrText;
    private TextView vipSaveStr2Text;
    private TextView vipPrice2Text;
    private TextView saveStr1Text;
    private TextView saveStr2Text;
    private ImageView foreignPriceArrow;
    private MyTextView depositPriceText;
    private TextView advanceSaleSaveText;
    private MyTextView advanceSalePriceText;
    private TextView advanceSaleCountText;
    private TextView advanceSaleEndText;
    private View advanceSaleLayout;
    private TextView balanceEndText;
    private TextView balancePriceText;

    /** 校验库存后下单 **/
    private void addToCart(boolean needType) {
        // Stock is checked before ordering with type 3, and the SKU id string is used as the
        // request id. The reply is matched on both values, and needType is carried through to
        // openOrderCommit.
        if (currentSku != null) {
            new CartRequestManager().checkInventory(this, currentSku.getId(), goodsNumber, 3, "" + currentSku.getId(), needType);
        }
    }

    /** 弹框加入购物车逻辑处理 **/
    private void addSkuToCart() {
        // Adding needs a full selection, so the one-value shortcut in handleAttributeAction sets
        // selectedAttrs before calling this.
        if (TextUtils.isEmpty(selectedAttrs)) {
            ToastUtils.showToast(this, "请选择商品规格");
            return;
        }
        // The attribute popup is closed before the request, and the reply plays the animation and
        // reloads the cart count.
        if (attributePopup != null && attributePopup.isShowing()) {
            attributePopup.dismiss();
        }
        new CartRequestManager().addToCart(this, currentSku.getCounterId(), currentSku.getSkuId(), goodsNumber);
    }

    private ProductApi getProductRequester() {
        // Created on first use and then reused for every later request.
        if (productRequester == null) {
            productRequester = new ProductApi();
        }
        return productRequester;
    }

    private void loadProductData() {
        // Sends three requests for counterSkuId; each reply is matched against that id, so replies
        // for an old counter are dropped after a switch.
        getProductRequester().getSkuDetailThirdVersion(this, counterSkuId);
        getProductRequester().findSkuDetailRecommend(this, counterSkuId);
        getProductRequester().listGoodsComments(this, counterSkuId, 1, 3);
    }

    /**
     * Group-buy views: groupStub is inflated in showGroupBuyInfo, and the views inside it stay
     * null until then.
     */
    private ViewStub groupStub;
    private View groupCenterView;
    private RecyclerView groupRecyclerView;
    private LinearLayout groupListLayout;
    private TextView groupSuccessText;
    private TextView groupCountText;
    private LinearLayout groupRuleLayout;
    private TextView groupRuleText;
    private ConstraintLayout groupPriceLayout;
    private TextView groupPriceText;
    private TextView originalPriceLabel;
    /**
     * Created at stub inflation with the countdown helper and loadStartTime of that moment, so its
     * rows count down from the first bind.
     */
    private ProductDetailGroupAdapter groupAdapter;
    /**
     * Agent share panel; bindCounterInfo swaps it with shareLayout when the product has agent info
     * and a return amount.
     */
    private ConstraintLayout fenxiaoLayout;
    private TextView fenxiaoMoneyText;

    /** 展示活动具体信息 **/
    private void updateActivityLayout(ProductSkuRelationMap currentSku, int type, int status, ProductCounterList counterList, int vipFlag) {
        // May be null; only case 7 guards it, and case 2's pending branch reads it through the SKU
        // directly.
        PrdDetailActivityInfo activityInfo = currentSku.getActivityInfo();
        // All activity panels are reset first, so a SKU or counter switch never leaves the
        // previous type's panel visible.
        rushPriceLayout.setVisibility(View.GONE);
        groupPriceLayout.setVisibility(View.GONE);
        groupStub.setVisibility(View.GONE);
        advanceSaleLayout.setVisibility(View.GONE);
        groupSaleBtn.setVisibility(View.GONE);
        priceLayout.setVisibility(View.VISIBLE);
        countersLayout.setVisibility(View.VISIBLE);
        exchangeDateText.setVisibility(View.VISIBLE);
        // type is the SKU's activityInfo type and status its activity status; 0 or unknown types
        // keep only the plain price row.
        switch (type) {
            case 0:
            default:
                break;
            // This runs after updatePriceDisplay, so it overrides that method: it hides the
            // original price and shows the sale price under the activity type name.
            case 1:
                priceLayout.setVisibility(View.VISIBLE);
                newPersonLabel.setVisibility(View.VISIBLE);
                newPersonLabel.getTextView().setText(currentSku.getActivityTypeName());
                originalPriceText.setVisibility(View.GONE);
                salePriceText.getTextView().setText(moneySymbol + " " + currentSku.getSalePrice());
                break;
            // The rush panel shows the activity price with the string-resource symbol.
            case 2:
                rushPriceLayout.setVisibility(View.VISIBLE);
                // Remaining seconds from the server; for example 90 becomes 90000 ms, counted from
                // loadStartTime.
                long countdown = currentSku.getSurplusSeconds();
                BigDecimal rushPrice = currentSku.getActivityPrice();
                if (rushPrice != null) {
                    rushPriceText.setText(getResources().getString(R.string.money_symbol) + " " + rushPrice);
                }
                // Status 1 means the rush is running: the plain price row is hidden and the
                // countdown ends in onCountdownFinish, which reloads the detail.
                if (status == 1) {
                    priceLayout.setVisibility(View.GONE);
                    countdownHelper.startCountdown(rushTimeText, countdown * 1000L, loadStartTime);
                    rushStateText.setText("抢购中");
                    rushTimeGroup.setVisibility(View.VISIBLE);
                    rushPriceLayout.setBackgroundResource(R.drawable.shape_rush_price_layout_bg);
                    break;
                } else {
                    // Otherwise the start time is shown with "开抢", and the countdown row is
                    // hidden.
                    String rushTime = currentSku.getActivityInfo().getRushTime();
                    if (!TextUtils.isEmpty(rushTime)) {
                        rushStateText.setText(rushTime + " 开抢");
                    }
                    rushTimeGroup.setVisibility(View.GONE);
                    rushPriceLayout.setBackgroundResource(R.color.prd_rush_buy_comming_bg);
                    break;
                }
            // This type only shows the mini program entry button.
            case 5:
                groupSaleBtn.setVisibility(View.VISIBLE);
                groupSaleBtn.setText("一元拿 >");
                groupSaleBtn.setBackgroundResource(R.drawable.prd_haggle_sale);
                break;
            // The group-buy panel takes over; showGroupBuyInfo hides the regular price, tags and
            // counters.
            case 6:
                showGroupBuyInfo(currentSku, counterList, vipFlag);
                break;
            // Presale shows the deposit, saving, presale price, sales count and the deposit and
            // balance windows as sent by the server.
            case 7:
                advanceSaleLayout.setVisibility(View.VISIBLE);
                if (activityInfo != null) {
                    depositPriceText.getTextView().setText("" + activityInfo.getDepositPrice());
                    advanceSaleSaveText.setText("立省 " + moneySymbol + " " + activityInfo.getActivitySave());
                    advanceSalePriceText.getTextView().setText("预售价 " + moneySymbol + " " + activityInfo.getPrice());
                    advanceSaleCountText.setText("" + activityInfo.getHistorySales());
                    advanceSaleEndText.setText(activityInfo.getDepositEndTime() + "结束");
                    balanceEndText.setText("尾款支付时间: " + activityInfo.getBalanceStartTime() + "-" + activityInfo.getBalanceEndTime());
                    balancePriceText.setText("尾款金额 " + moneySymbol + activityInfo.getBalancePrice());
                }
                break;
        }
    }

    /** 活动标签集合 **/
    private WarpLinearLayout activityTagLayout;
    /**
     * Shown in place of the buy buttons when the SKU can't be bought, for example when stock is 0
     * or its status isn't 1.
     */
    private Button statusButton;
    /**
     * Rush-buy panel views, shown only for activity type 2.
     */
    private ConstraintLayout rushPriceLayout;
    private Group rushTimeGroup;
    private TextView rushStateText;
    private TextView rushTimeText;
    private TextView rushPriceText;

    /** 显示活动标签 **/
    private void bindActivityTags(List<String> activityNames, WarpLinearLayout linearLayout, boolean isFromCounter) {
        // A null or empty list hides the container; otherwise every old tag is removed and one
        // text tag is built per non-empty name.
        if (activityNames != null && activityNames.size() > 0) {
            // Tag padding is 5 dp on the left and right, converted with the xUtils density helper.
            int padding = DensityUtil.dip2px(5.0F);
            linearLayout.setVisibility(View.VISIBLE);
            int tagCount = activityNames.size();
            linearLayout.removeAllViews();
            for (int i = 0; i < tagCount; i++) {
                String name = activityNames.get(i);
                // Empty names are skipped, so the container may end up visible with no tags.
                if (!TextUtils.isEmpty(name)) {
                    TextView tagView = new TextView(this);
                    tagView.setText(name);
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setPadding(padding, 0, padding, 0);
                    tagView.setTextSize(10.0F);
                    // Counter-list tags use the purple counter style; detail and popup tags use
                    // the product tag background.
                    if (isFromCounter) {
                        tagView.setTextColor(getResources().getColor(R.color.base_color_purple));
                        tagView.setBackgroundResource(R.drawable.discount_item_bg2);
                    } else {
                        tagView.setTextColor(Color.parseColor("#FF7C367C"));
                        tagView.setBackgroundResource(R.drawable.shape_product_detail_tag);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    tagView.setLayoutParams(layoutParams);
                    linearLayout.addView(tagView);
                }
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /** 配置轮播图片 **/
    private void setupImagePager(List<ProductImageList> imageList) {
        // Each detail bind creates a new adapter for the new image list.
        imagePagerAdapter = new ProductImagePagerAdapter(this, imageList);
        imagePager.setAdapter(imagePagerAdapter);
        int number = imageList.size();
        // The off-screen limit equals the page count, so every page stays alive and getPageView(0)
        // can still find the video page after swiping away.
        imagePager.setOffscreenPageLimit(number);
        // A page-change listener replaces the one from the previous call; it reads the image list
        // it was created with.
        if (imagePageListener != null) {
            imagePager.removeOnPageChangeListener(imagePageListener);
        }
        imagePageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Shown 1-based, for example the third of five pages reads "3 / 5".
                bannerIndexText.setText(position + 1 + " / " + imageList.size());

                // 第一页是视频时，滑回第一页继续播放，滑走则暂停
                if (!TextUtils.isEmpty(imageList.get(0).getVideoUrl())) {
                    // The video resumes on page 0 only when its controller is visible, and any
                    // other page pauses it.
                    View pageView = imagePagerAdapter.getPageView(0);
                    if (pageView != null) {
                        PLVideoTextureView videoView = (PLVideoTextureView) pageView.findViewById(R.id.plVideoView);
                        if (position == 0 && imagePagerAdapter.isControllerVisible()) {
                            videoView.start();
                        } else {
                            videoView.pause();
                        }
                    }
                }
            }
        };
        imagePager.addOnPageChangeListener(imagePageListener);
        // Starts at "1 / n" because the pager opens on page 0.
        bannerIndexText.setText("1 / " + imageList.size());
    }

    /** 更新底部按钮 **/
    private void updateBottomButtons(ProductSkuRelationMap currentSku, int vipFlag) {
        // Missing activityInfo is treated as type 0 with no deposit price.
        int status = currentSku.getStatus();
        int quantityAvailable = currentSku.getInventoryQuantity();
        PrdDetailActivityInfo activityInfo = currentSku.getActivityInfo();
        int activityType = activityInfo != null ? activityInfo.getType() : 0;
        BigDecimal depositPrice = activityInfo != null ? activityInfo.getDepositPrice() : null;
        // Every bottom button is hidden first, and exactly one combination is shown again below.
        addToCartBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        newPersonBuyBtn.setVisibility(View.GONE);
        statusButton.setVisibility(View.GONE);
        payDepositBtn.setVisibility(View.GONE);
        // Type 6 turns the cart button into "更多拼团" and hides the cart count; other types restore
        // the bag icon and show the badge when it has text.
        if (activityType == 6) {
            cartBtn.setText("更多拼团");
            Drawable top = ContextCompat.getDrawable(this, R.drawable.icon_more_group);
            top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
            cartBtn.setCompoundDrawables(null, top, null, null);
            cartAmountText.setVisibility(View.GONE);
        } else {
            cartBtn.setText("购物袋");
            Drawable top = ContextCompat.getDrawable(this, R.drawable.icon_cart_bag);
            top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
            cartBtn.setCompoundDrawables(null, top, null, null);
            updateCartBadge();
        }
        // Buttons are offered only when status is 1 and stock is above 0; otherwise the status
        // button is shown.
        if (status == 1 && quantityAvailable > 0) {
            // Presale shows only the deposit button, labelled with the deposit price.
            if (activityType == 7) {
                payDepositBtn.setVisibility(View.VISIBLE);
                payDepositBtn.setText("支付定金 " + moneySymbol + " " + depositPrice);
            } else if (activityType == 6) {
                // A goods status of "0" allows starting a group at the team price; any other value
                // shows the status button.
                String goodsStatus = currentSku.getActivityInfo().getGoodsStatus();
                switch (goodsStatus) {
                    case "0":
                        buyBtn.setVisibility(View.VISIBLE);
                        buyBtn.setText("¥" + currentSku.getActivityInfo().getTeamBuyPrice() + "\n发起拼团");
                        break;
                    default:
                        statusButton.setVisibility(View.VISIBLE);
                        break;
                }
                // The add-to-cart button doubles as single-buy here: it shows the VIP price for
                // VIP users when one exists, else the original price.
                addToCartBtn.setVisibility(View.VISIBLE);
                if (currentSku.getVipPrice() != null && vipFlag == 1) {
                    addToCartBtn.setText("¥" + currentSku.getVipPrice() + "\n立即购买");
                } else {
                    addToCartBtn.setText("¥" + currentSku.getActivityInfo().getOriginPrice() + "\n立即购买");
                }
            } else {
                // Reads the field; both callers pass that same object as the parameter, so the two
                // agree. Cart-enabled SKUs get cart and buy, and others get the single fallback
                // buy button.
                if (this.currentSku != null && this.currentSku.getIsCart() == 1) {
                    addToCartBtn.setVisibility(View.VISIBLE);
                    buyBtn.setVisibility(View.VISIBLE);
                    buyBtn.setText("立即购买");
                    addToCartBtn.setText("加入购物袋");
                } else {
                    newPersonBuyBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Even without stock or status 1, type 6 with goods status "0" still offers to start a
            // group beside the status button.
            if (activityType == 6) {
                String goodsStatus = currentSku.getActivityInfo().getGoodsStatus();
                if ("0".equals(goodsStatus)) {
                    buyBtn.setVisibility(View.VISIBLE);
                    buyBtn.setText(currentSku.getActivityInfo().getTeamBuyPrice() + "\n发起拼团");
                }
            }
            statusButton.setVisibility(View.VISIBLE);
        }
    }

    /** 顶部滚动颜色选项卡图片轮播图 **/
    private void setupColorBanner(final List<ProductDetail.SkuAttributes> skuAttributes) {
        colorBanner.setCanLoop(true);
        // One banner page per colour attribute; auto-turning is stopped and looping is switched
        // off after the pages are set.
        colorBanner.setPages(new CBViewHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        }, skuAttributes).setPointViewVisible(false).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Swiping the banner keeps the colour list, the index text and the description in
            // step, and hides the marketing image.
            @Override
            public void onPageSelected(int position) {
                skuColorAdapter.setSelectedPosition(position);
                skuColorAdapter.notifyDataSetChanged();
                colorBannerIndexText.setText(position + 1 + " / " + skuAttributes.size());
                productDesc.setVisibility(View.VISIBLE);
                marketBannerImage.setVisibility(View.GONE);
                productDesc.setText(skuAttributes.get(position).getAttributeValue());
            }
        }).stopTurning();
        colorBanner.setCanLoop(false);
        // Index text starts at "1 / n" to match the first page.
        colorBannerIndexText.setText("1 / " + skuAttributes.size());
    }

    /** 绑定专柜顶部和底部图片 **/
    private void bindDetailImages(List<ProductCounterList.ProductImage> topImages, List<ProductCounterList.ProductImage> endImages) {
        // Images are built at full screen width with height scaled from the image's own size. For
        // example, a 750×1200 image on a 1080 px screen gets 1200*1080/750 = 1728 px. Multiplying
        // first keeps integer precision.
        if (topImages != null && topImages.size() > 0) {
            topImagesLayout.setVisibility(View.VISIBLE);
            int number = topImages.size();
            topImagesLayout.removeAllViews();
            int screenWidth = DensityUtils.getScreenWidth(this);
            for (int i = 0; i < number; i++) {
                final ProductCounterList.ProductImage imageData = topImages.get(i);
                String url = imageData.getImageUrl();
                if (!TextUtils.isEmpty(url)) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Missing or zero sizes fall back to a square screen-width view, which avoids
                    // dividing by zero.
                    if (imageData.getHeight() > 0 && imageData.getWidth() > 0) {
                        layoutParams.height = imageData.getHeight() * screenWidth / imageData.getWidth();
                    } else {
                        layoutParams.height = screenWidth;
                    }
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(imageView, url);
                    topImagesLayout.addView(imageView);
                }
            }
        } else {
            topImagesLayout.setVisibility(View.GONE);
        }
        // The end strip follows the same rules; an empty list hides it.
        if (endImages != null && endImages.size() > 0) {
            endImagesLayout.setVisibility(View.VISIBLE);
            int number = endImages.size();
            endImagesLayout.removeAllViews();
            int screenWidth = DensityUtils.getScreenWidth(this);
            for (int i = 0; i < number; i++) {
                final ProductCounterList.ProductImage imageData = endImages.get(i);
                String url = imageData.getImageUrl();

                if (!TextUtils.isEmpty(url)) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (imageData.getHeight() > 0 && imageData.getWidth() > 0) {
                        layoutParams.height = imageData.getHeight() * screenWidth / imageData.getWidth();
                    } else {
                        layoutParams.height = screenWidth;
                    }
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(imageView, url);
                    endImagesLayout.addView(imageView);
                }
            }
        } else {
            endImagesLayout.setVisibility(View.GONE);
        }
    }

    /** 绑定专柜信息和活动信息 **/
    private void bindCounterInfo(ProductCounterList counter, ProductSkuRelationMap currentSku) {
        // Counter name and logo are bound even when the SKU is null, so the counter header shows
        // before any activity data.
        counterName.setText(counter.getCounterNameShort());
        String counterLogoUrl = counter.getCounterLogoUrl();
        Glide.with(this).load(counterLogoUrl).apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_loading_img)).into(counterImage);
        // Without a SKU nothing below runs, so prices and buttons keep their previous state.
        if (currentSku == null) {
            return;
        }
        // Missing activity info leaves type 0 and status 0, which selects the plain price layout.
        int activityType = 0;
        int activityStatus = 0;
        PrdDetailActivityInfo activityInfo = currentSku.getActivityInfo();
        if (activityInfo != null) {
            activityType = activityInfo.getType();
            activityStatus = activityInfo.getActivityStatus();
        }

        // VIP state is read from the "user" preferences at each bind, so a change elsewhere shows
        // on the next detail or selection bind.
        SharedPreferences spf = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        int vipFlag = spf.getInt("vipFlag", 0);

        // Order matters: the base price is set first, then updateActivityLayout can hide or
        // override it, for example type 1 hiding the original price or type 6 hiding the price row
        // and tags.
        updatePriceDisplay(currentSku, vipFlag);
        bindActivityTags(currentSku.getActivityNames(), activityTagLayout, false);
        updateActivityLayout(currentSku, activityType, activityStatus, counter, vipFlag);
        updateVipLayout(currentSku, activityType, activityStatus, vipFlag);

        // This flag decides later whether the share button opens the share-money page or the
        // channel menu.
        shareProfitFlag = currentSku.isShareProfitFlag();
        shareLayout.setVisibility(View.VISIBLE);
        if (shareProfitFlag) {
            shareLabel.setText("分享赚");
            shareMoneyText.setVisibility(View.VISIBLE);
            shareMoneyText.setText(moneySymbol + " " + currentSku.getReturnAmount());
        } else {
            shareLabel.setText("分享");
            shareMoneyText.setVisibility(View.GONE);
        }

        // With agent info present, a non-empty agent return amount swaps the share button for the
        // agent panel. This line needs productDetail to be non-null.
        fenxiaoMoneyText.setText(currentSku.getAgentReturnAmount());
        if (productDetail.getAgentInfo() != null) {
            if (!TextUtils.isEmpty(currentSku.getAgentReturnAmount())) {
                fenxiaoLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.GONE);
            } else {
                fenxiaoLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
            }
        }

        // Freight text is replaced only when the SKU has a view name; otherwise the previous text
        // stays.
        String viewName = currentSku.getViewName();
        if (!TextUtils.isEmpty(viewName)) {
            freightText.setText(viewName);
        }
        describesText.setText(counter.getGoodsDescribesNames());
        deliveryStateText.setText(counter.getGoodsDeliveryDescribeNew());
        // Stored for the product notes request made from the describes row.
        this.branchId = counter.getBranchId();
        // gifts is replaced only by a non-empty list; with no gifts the row is hidden and the
        // popup stays closed.
        List<Gift> list = currentSku.getGiftGroup();
        if (list != null && list.size() > 0) {
            gifts = list;
            giftLayout.setVisibility(View.VISIBLE);
            giftName.setText(list.get(0).getSkuName());
        } else {
            giftLayout.setVisibility(View.GONE);
        }
        // The foreign price shows only when the SKU's currency id isn't 3 and the product's SKU
        // carries the foreign-price flag.
        if (currentSku.getCurrencyId() != 3 && productDetail != null && productDetail.getSku() != null && productDetail.getSku().isForeignPriceFlag()) {
            foreignPriceText.setVisibility(View.VISIBLE);
            foreignPriceText.setText(currentSku.getCurrencySymbol() + " " + currentSku.getForeignPrice());
        } else {
            foreignPriceText.setVisibility(View.GONE);
        }
        updateBottomButtons(currentSku, vipFlag);
        bindCounterBanner(counter);
        // Detail strips come from productDetail's current counter rather than the counter
        // argument.
        bindDetailImages(productDetail.getCurrentCounter().getTopImagesList(), productDetail.getCurrentCounter().getEndImageList());
    }

    /** 切换颜色选项 **/
    private RecyclerView skuColorList;
    /**
     * Colour-selection views: the adapter shares skuAttributeList, which bindColorList refills in
     * place.
     */
    private ColorAdapter skuColorAdapter;
    private List<ProductDetail.SkuAttributes> skuAttributeList;
    private ConvenientBanner colorBanner;
    private TextView productDesc;
    private TextView bannerIndexText;
    private TextView colorBannerIndexText;
    private ImageView productImage;
    /**
     * Id key of the current attribute selection, built by the attribute popup listener and cleared
     * on a counter switch.
     */
    private String selectedSkuKey;
    private TextView skuColorsTag;
    private TextView productTitle;
    /**
     * Presale deposit button, shown by updateBottomButtons for type 7 with stock.
     */
    private Button payDepositBtn;
    private TextView exchangeDateText;
    private TextView deliveryStateText;

    private void sendShare(WXMediaMessage mediaMessage, Bitmap bitmap) {
        // Without a bitmap the message is sent with no thumbnail; otherwise the image is scaled to
        // THUMB_SIZE square and encoded as JPEG.
        if (bitmap != null) {
            mediaMessage.thumbData = ShareUtils.toJpegBytes(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true), true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamped transaction name gives each request its own identifier.
        req.transaction = ShareUtils.withTimestamp("webpage");
        req.message = mediaMessage;
        // Channel 1 posts to the timeline; every other channel reaching here, namely 0, goes to a
        // chat session.
        req.scene = shareChannel == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
        // 上报分享记录
        getProductRequester().shareAppUserDone(this, "" + counterSkuId, 1);
    }

    /**
     * Thumbnail edge in pixels, used for both the Glide target size and the scaled bitmap.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Called only after share data has arrived; shareChannel was set by the menu listener before
     * the request.
     */
    private void share(final AppUserShare appUserShare) {
        // Every branch except the QR branch hides any QR code shown earlier in the share menu.
        switch (shareChannel) {
            case 0: // 微信
            case 1: // 朋友圈
                shareMenuPopup.setQrCode(View.GONE, null);
                WXWebpageObject web = new WXWebpageObject();
                web.webpageUrl = appUserShare.getLink();
                WXMediaMessage mediaMessage = new WXMediaMessage(web);
                mediaMessage.title = appUserShare.getTitle();
                mediaMessage.description = appUserShare.getText();
                final String imageUrl = appUserShare.getImage();
                // The image is loaded as a bitmap, and the share is sent from the callback both on
                // success and on failure, so a broken image never blocks sharing.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                final int channel = shareChannel;
                Glide.with(this).asBitmap().load(imageUrl).apply(options).into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        shareChannel = channel;
                        sendShare(mediaMessage, null);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        shareChannel = channel;
                        sendShare(mediaMessage, resource);
                    }
                });
                break;
            // QQ receives the same title, link, summary and image URL in a bundle, and the results
            // go to qqShareListener.
            case 2: // QQ
                shareMenuPopup.setQrCode(View.GONE, null);
                Bundle params = new Bundle();
                params.putString("title", appUserShare.getTitle());
                params.putString("targetUrl", appUserShare.getLink());
                params.putString("summary", appUserShare.getText());
                params.putString("imageUrl", appUserShare.getImage());
                tencent.shareToQQ(this, params, qqShareListener);
                break;
            // The QR code is 200 dp square, made from the share link and shown inside the
            // still-open share menu.
            case 3: // 生成二维码
                int dimension = DensityUtils.dp2px(this, 200);
                Bitmap bitmap = QrCodeUtils.createQrCode(appUserShare.getLink(), dimension, dimension);
                shareMenuPopup.setQrCode(View.VISIBLE, bitmap);
                break;
            // The link is put on the clipboard with a confirmation toast.
            case 4: // 复制链接
                shareMenuPopup.setQrCode(View.GONE, null);
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(appUserShare.getLink());
                Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private SharePopupWindow shareMenuPopup;
    /**
     * Each menu item records its channel before requesting share data; the QR item leaves the menu
     * open because the code is shown inside it.
     */
    private View.OnClickListener shareMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.weixin: // 微信
                    if (shareMenuPopup != null) {
                        shareMenuPopup.dismiss();
                    }
                    shareChannel = 0;
                    appUsershare();
                    break;
                case R.id.quan: // 朋友圈
                    if (shareMenuPopup != null) {
                        shareMenuPopup.dismiss();
                    }
                    shareChannel = 1;
                    appUsershare();
                    break;
                case R.id.qq: // QQ
                    if (shareMenuPopup != null) {
                        shareMenuPopup.dismiss();
                    }
                    shareChannel = 2;
                    appUsershare();
                    break;
                case R.id.qr_code: // 生成二维码
                    shareChannel = 3;
                    appUsershare();
                    break;
                case R.id.copyurl: // 复制链接
                    if (shareMenuPopup != null) {
                        shareMenuPopup.dismiss();
                    }
                    shareChannel = 4;
                    appUsershare();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Branch of the current counter, used by the product notes request.
     */
    private long branchId;

    /** 显示拼团信息 **/
    private void showGroupBuyInfo(ProductSkuRelationMap sku, ProductCounterList counterList, int vipFlag) {
        // Without activity info nothing changes, so the regular price area stays.
        if (sku != null && sku.getActivityInfo() != null) {
            // The single-buy price shown is the VIP price for VIP users when one exists, else the
            // original price, matching the bottom buy button.
            groupPriceLayout.setVisibility(View.VISIBLE);
            groupPriceLayout.setBackground(DrawableUtils.createGradientRoundRectDrawable(Color.parseColor("#FF9968DD"), Color.parseColor("#FF7B3DD1"), 0));
            groupPriceText.setText("¥ " + sku.getActivityInfo().getTeamBuyPrice());
            if (sku.getVipPrice() != null && vipFlag == 1) {
                originalPriceLabel.setText("单买价 : ¥ " + sku.getVipPrice());
            } else {
                originalPriceLabel.setText("单买价 : ¥ " + sku.getActivityInfo().getOriginPrice());
            }
            groupSuccessText.setText(sku.getActivityInfo().getInvolvementCount() + "人已参与");
            groupCountText.setText(sku.getActivityInfo().getTeamBuyCount() + "人团");
            // Regular price, tags, counters and the exchange caption are hidden so that only the
            // group panel shows.
            priceLayout.setVisibility(View.GONE);
            activityTagLayout.setVisibility(View.GONE);
            countersLayout.setVisibility(View.GONE);
            exchangeDateText.setVisibility(View.GONE);
            // The stub is inflated once; later binds only make it visible again and refresh the
            // group list.
            if (groupCenterView == null) {
                groupCenterView = groupStub.inflate();
                groupRuleLayout = (LinearLayout) groupCenterView.findViewById(R.id.ll_group_rule);
                groupRuleText = (TextView) groupCenterView.findViewById(R.id.tv_group_rule);
                groupRecyclerView = (RecyclerView) groupCenterView.findViewById(R.id.rv_group);
                groupListLayout = (LinearLayout) groupCenterView.findViewById(R.id.ll_group_list);
                groupRuleLayout.setOnClickListener(this);
                groupAdapter = new ProductDetailGroupAdapter(countdownHelper, loadStartTime);
                groupRecyclerView.setAdapter(groupAdapter);
                groupRecyclerView.setNestedScrollingEnabled(false);
                groupStub.setVisibility(View.VISIBLE);
                // The rules text is set only at first inflation, so later binds keep the first
                // counter's rules.
                groupRuleText.setText(counterList.getTeamBuyRules().getTeamBuyRuleDescribesNames());
                // Joining needs login and opens a dialog with the chosen group, the SKU's buy
                // count and the page's load time.
                groupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.tv_join) {
                            if (!ActivityUtils.checkLoginOrFastLogin(ProductdetailActivity2.this)) {
                                return;
                            }
                            JoinGroupDialogFragment.newInstance(groupAdapter.getItem(position), sku.getBuyCount(), loadStartTime)
                                    .show(getSupportFragmentManager(), "JoinGroupDialogFragment");
                        }
                    }
                });
            } else {
                groupStub.setVisibility(View.VISIBLE);
            }
            // An empty or null list of open groups hides the section; otherwise the adapter gets
            // the new list.
            if (ListUtils.isEmpty(sku.getActivityInfo().getTeamBuying())) {
                groupListLayout.setVisibility(View.GONE);
            } else {
                groupListLayout.setVisibility(View.VISIBLE);
                groupAdapter.setNewData(sku.getActivityInfo().getTeamBuying());
            }
        }
    }

    /** 更新价格区 **/
    private void updatePriceDisplay(ProductSkuRelationMap sku, int vipFlag) {
        // VIP users see "会员价" with the VIP price and the sale price beside it as the original
        // price; everyone else sees only the sale price.
        BigDecimal vipPrice = sku.getVipPrice();
        priceLayout.setVisibility(View.VISIBLE);
        if (vipPrice != null && vipFlag == 1) {
            newPersonLabel.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            newPersonLabel.getTextView().setText("会员价");
            originalPriceText.setVisibility(View.VISIBLE);
            salePriceText.getTextView().setText(moneySymbol + " " + sku.getVipPrice());
            originalPriceText.getTextView().setText(moneySymbol + " " + sku.getSalePrice());
        } else {
            newPersonLabel.setVisibility(View.GONE);
            originalPriceText.setVisibility(View.GONE);
            salePriceText.getTextView().setText(moneySymbol + " " + sku.getSalePrice());
        }
    }

    /**
     * A null SKU leaves the header untouched.
     */
    private void bindSkuInfo(ProductSku sku) {
        if (sku == null) {
            return;
        }
        // The pager is rebuilt only for a non-null list, and the first image also fills the small
        // thumbnail with 5 dp rounded corners.
        List<ProductImageList> imageList = sku.getImageList();
        if (imageList != null) {
            setupImagePager(imageList);
            if (imageList.size() > 0) {
                String imageUrl = imageList.get(0).getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(DensityUtils.dp2px(this, 5.0F), 0);
                    RequestOptions options = new RequestOptions();
                    options.transform(roundedCornersTransformation).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    Glide.with(this).load(imageUrl).apply(options).into(productImage);
                }
            }
        }
        // The country name prefixes the title in brackets, so "Name" becomes "[Country] Name";
        // with no country the plain name is used.
        countryImageUrl = sku.getCountryImageUrl();
        String countryName = sku.getCountryName();
        String title;
        if (!TextUtils.isEmpty(countryName)) {
            title = "[" + countryName + "] " + sku.getGoodsName();
        } else {
            title = sku.getGoodsName();
        }
        productName.setText(title);
        String description = sku.getDescription();
        if (TextUtils.isEmpty(description)) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(description);
        }
        // The state is set before the listener is attached, so loading the collection flag sends
        // no collect request.
        favoritesCheckBox.setEnabled(true);
        favoritesCheckBox.setOnCheckedChangeListener(null);
        favoritesCheckBox.setChecked(sku.isCollectionFlag());
        favoritesCheckBox.setOnCheckedChangeListener(this);
        if (TextUtils.isEmpty(sku.getTitle())) {
            productTitle.setVisibility(View.GONE);
        } else {
            productTitle.setVisibility(View.VISIBLE);
            productTitle.setText(sku.getTitle());
        }
    }

    /**
     * Same sizing as the counter strips: width-scaled height or a square fallback; each image
     * opens its link map when it has one.
     */
    private void bindGoodsDetailImages(List<GoodsDetail> goodsDetailList) {
        if (goodsDetailList != null && goodsDetailList.size() > 0) {
            detailImageList.setVisibility(View.VISIBLE);
            int number = goodsDetailList.size();
            detailImageList.removeAllViews();
            int screenWidth = DensityUtils.getScreenWidth(this);
            for (int i = 0; i < number; i++) {
                final GoodsDetail goodsDetail = goodsDetailList.get(i);
                String url = goodsDetail.getImageUrl();
                if (!TextUtils.isEmpty(url)) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (goodsDetail.getImageHeight() > 0 && goodsDetail.getImageWidth() > 0) {
                        layoutParams.height = goodsDetail.getImageHeight() * screenWidth / goodsDetail.getImageWidth();
                    } else {
                        layoutParams.height = screenWidth;
                    }
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(imageView, url);
                    detailImageList.addView(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (goodsDetail.getImageLinkMap() != null) {
                                TemplateRouter.openTemplate(ProductdetailActivity2.this, goodsDetail.getImageLinkMap());
                            }
                        }
                    });
                }
            }
        } else {
            detailImageList.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter is set for each non-null list; a null list keeps the old one.
     */
    private void bindRecommendList(List<SkuList> skuList) {
        if (skuList != null) {
            recommendList.setAdapter(new RecommendAdapter(this, skuList));
        }
    }

    /**
     * Colours show only when there are at least two; with one or none the tag and group stay
     * hidden.
     */
    private void bindColorList(List<ProductDetail.SkuAttributes> skuAttributesList) {
        if (skuAttributesList != null && skuAttributesList.size() > 1) {
            setupColorBanner(skuAttributesList);
            skuColorsTag.setVisibility(View.VISIBLE);
            skuAttributeList.clear();
            skuAttributeList.addAll(skuAttributesList);
            skuColorAdapter.notifyDataSetChanged();
            skuColorsGroup.setVisibility(View.VISIBLE);
        } else {
            skuColorsTag.setVisibility(View.GONE);
            skuColorsGroup.setVisibility(View.GONE);
        }
    }

    private Group skuColorsGroup;

    /**
     * Four cases by VIP price and VIP state. Type 1, or type 2 while running, shows the yearly
     * expected saving instead of the VIP price. Without a VIP price, only the saving texts are
     * shown.
     */
    private void updateVipLayout(ProductSkuRelationMap sku, int activityType, int activityStatus, int vipFlag) {
        // With a VIP price and vipFlag 1, the opened panel shows the yearly saving or the cut-down
        // price; non-VIP users see the VIP price and "省X元" with the slogan.
        if (sku.getVipPrice() != null) {
            if (vipFlag == 1) {
                vipOpenLayout.setVisibility(View.VISIBLE);
                vipNotOpenLayout.setVisibility(View.GONE);
                if (activityType == 1 || (activityType == 2) && (activityStatus == 1)) {
                    vipSaveMoneyLayout.setVisibility(View.GONE);
                    vipSaveStr2Text.setText("会员已开通全年预计");
                    vipPrice2Text.setText(moneySymbol + " " + sku.getExpecteSaved());
                    saveStr2Text.setVisibility(View.VISIBLE);
                } else {
                    vipSaveMoneyLayout.setVisibility(View.GONE);
                    vipSaveStr2Text.setText("会员价");
                    vipPrice2Text.setText(moneySymbol + " " + sku.getCutDownPrice());
                    saveStr2Text.setVisibility(View.VISIBLE);
                }
            } else {
                vipOpenLayout.setVisibility(View.GONE);
                vipNotOpenLayout.setVisibility(View.VISIBLE);
                if (activityType == 1 || (activityType == 2) && (activityStatus == 1)) {
                    vipSaveStrText.setText("开通会员全年预计");
                    vipPriceText.setText(moneySymbol + " " + sku.getExpecteSaved());
                    vipRightsText.setText(sku.getVipSlogan());
                    vipSaveMoneyText.setVisibility(View.GONE);
                    saveStr1Text.setVisibility(View.VISIBLE);
                } else {
                    vipSaveStrText.setText("会员价");
                    vipPriceText.setText(moneySymbol + " " + sku.getVipPrice());
                    vipSaveMoneyText.setText("省" + sku.getCutDownPrice() + "元");
                    vipRightsText.setText(sku.getVipSlogan());
                    saveStr1Text.setVisibility(View.GONE);
                }
            }
        } else {
            // Without a VIP price, both states show only the yearly expected saving.
            if (vipFlag == 1) {
                vipOpenLayout.setVisibility(View.VISIBLE);
                vipNotOpenLayout.setVisibility(View.GONE);
                vipSaveMoneyLayout.setVisibility(View.GONE);
                vipSaveStr2Text.setText("会员已开通全年预计");
                vipPrice2Text.setText(moneySymbol + " " + sku.getExpecteSaved());
                saveStr2Text.setVisibility(View.VISIBLE);
            } else {
                vipOpenLayout.setVisibility(View.GONE);
                vipNotOpenLayout.setVisibility(View.VISIBLE);
                vipSaveStrText.setText("开通会员全年预计");
                vipPriceText.setText(moneySymbol + " " + sku.getExpecteSaved());
                vipRightsText.setText(sku.getVipSlogan());
                vipSaveMoneyText.setVisibility(View.GONE);
                saveStr1Text.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateCartBadge() {
        // Visibility comes from the badge text, which the cart count handler sets to the count or
        // to "" when the count is 0.
        String amount = cartAmountText.getText().toString().trim();
        if (!TextUtils.isEmpty(amount)) {
            cartAmountText.setVisibility(View.VISIBLE);
        } else {
            cartAmountText.setVisibility(View.GONE);
        }
    }

    /** 倒计时结束后刷新商品详情 **/
    @Override
    public void onCountdownFinish() {
        // When a countdown ends, the detail is reloaded so the page moves to the next activity
        // state.
        getProductRequester().getSkuDetailThirdVersion(this, counterSkuId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 reloads the address list so the freight line follows the new default
        // address.
        if (requestCode == 2) {
            AddressApi addressApi = new AddressApi();
            addressApi.listAddress(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductDetailResponse response) {
        // Replies that arrive while paused are dropped; onResume reloads the detail only when the
        // app flags a restart.
        if (paused) {
            return;
        }
        // Ids are compared as strings, so a reply for a counter left behind after a switch is
        // ignored.
        if (TextUtils.equals(response.getCounterSkuId() + "", counterSkuId + "")) {
            // 0 and 500 show the failure view, 500 with the server message; other codes only hide
            // the loading dialog.
            int status = response.getStatus();
            switch (status) {
                case 0:
                    loadingView.showFailed();
                    break;
                case 200:
                    if (response.getData() != null) {
                        productDetail = response.getData();
                        if (productDetail != null) {
                            // Binding order: colours, header, detail images, then the selected SKU
                            // and counter, then the attribute summary and the counter arrow.
                            bindColorList(productDetail.getSkuAttributes());
                            bindSkuInfo(productDetail.getSku());
                            bindGoodsDetailImages(productDetail.getGoodsDetail());
                            // The server's selected key picks currentSku from the SKU map; without
                            // a key, the previous currentSku stays.
                            String selectedSkuKey = productDetail.getSelectedSku();
                            if (!TextUtils.isEmpty(selectedSkuKey)) {
                                currentSku = productDetail.getSkuRelationMap().get(selectedSkuKey);
                                // The load time is reset and the old countdown views cleared
                                // before binding, so new countdowns measure from this response.
                                loadStartTime = SystemClock.elapsedRealtime();
                                countdownHelper.cancelAll();
                                bindCounterInfo(productDetail.getCurrentCounter(), currentSku);
                            }
                            final List<ProductAttributes> attributesList = productDetail.getAttributes();
                            if (attributesList != null) {
                                int attributeCount = attributesList.size();
                                // A single attribute with a single value is shown as already
                                // chosen; selectedAttrs is only set later, in
                                // handleAttributeAction.
                                if (attributeCount == 1 && attributesList.get(0).getAttributeData().size() == 1) {
                                    attributesText.setText(attributesList.get(0).getAttributeData().get(0).getAttributeValue());
                                    attributesTagText.setText("已选");
                                } else {
                                    // Otherwise the attribute names become the pending hint, the
                                    // quantity popup's default label and the row text.
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < attributeCount; i++) {
                                        ProductAttributes productAttributes = attributesList.get(i);
                                        sb.append(productAttributes.getAttributeName() + " ");
                                    }
                                    pendingAttrHint = sb.toString();
                                    defaultAttributeLabel = sb.toString();
                                    attributesText.setText(sb.toString());
                                    attributesTagText.setText("选择");

                                }
                            }
                            // The counter arrow and the counter popup click are enabled only when
                            // there are at least two counters.
                            List<ProductCounterList> counterLists = productDetail.getAllCounters();
                            if (counterLists == null || counterLists.size() <= 1) {
                                foreignPriceArrow.setVisibility(View.GONE);
                            } else {
                                foreignPriceArrow.setVisibility(View.VISIBLE);
                                countersLayout.setOnClickListener(this);
                            }
                        }
                    }
                    loadingView.hideAll();
                    break;
                case 500:
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    loadingView.showFailed();
                    break;
            }
            hideLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductCommentResponse response) {
        // Comments count only for the current id and while not paused; an empty result hides the
        // section.
        if (TextUtils.equals(response.getCounterSkuId() + "", counterSkuId + "") && !paused) {
            if (response.getStatus() == 200) {
                List<ProductComment> productComments = response.getData();
                if (productComments != null && productComments.size() != 0) {
                    commentLayout.setVisibility(View.VISIBLE);
                    // The list is refilled in place because the adapter holds this same list.
                    comments.clear();
                    comments.addAll(productComments);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    commentLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /** 获取推荐商品集合 **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FindSkuDetailRecommendResponse response) {
        // Recommendations for another id, or ones arriving while paused, are dropped.
        if (paused || !TextUtils.equals(counterSkuId + "", response.getCounterSkuId() + "")) {
            return;
        }
        if (response.getStatus() == 200) {
            List<SkuList> recommends = response.getData();
            if (recommends != null && recommends.size() > 0) {
                recommendLayout.setVisibility(View.VISIBLE);
                bindRecommendList(recommends);
            } else {
                recommendLayout.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartAmountResponse response) {
        if (paused) {
            return;
        }
        CartAmount cartAmount = response.getData();
        // A count of 0 clears the text, and updateCartBadge then hides the badge.
        if (cartAmount != null && cartAmount.getCt() != 0) {
            cartAmountText.setText(cartAmount.getCt() + "");
        } else {
            cartAmountText.setText("");
        }
        // Type 6 hides the cart count because that button shows "更多拼团".
        if (currentSku != null && currentSku.getActivityInfo() != null) {
            if (currentSku.getActivityInfo().getType() == 6) {
                cartAmountText.setVisibility(View.GONE);
            } else {
                updateCartBadge();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserShareResponse response) {
        // The share reply is accepted only for the counter SKU id or the activity id, the two ids
        // appUsershare can request with.
        if (paused || currentSku == null || currentSku.getActivityInfo() == null||(!TextUtils.equals(response.getShareId(),""+counterSkuId)&&!TextUtils.equals(response.getShareId(),""+currentSku.getActivityInfo().getId()))){
            return;
        }
        if (response.getStatus() == 200) {
            // Type 6 shares a mini program card for the team-buy activity; other types go through
            // share with the chosen channel.
            if (currentSku.getActivityInfo().getType() == 6) {
                WxMiniProgramUtils.shareMiniProgramDefaultUser(wxApi, this, "/subparts/ping/detail/detail?activityId=" + currentSku.getActivityInfo().getId(), response.getData().getTitle(), response.getData().getImage());
            } else {
                share(response.getData());
            }
        } else {
            ToastUtils.showToast(this, "分享失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultAddressResponse response) {
        // Only default-address replies tagged with this page's request id are used.
        if (!paused && TextUtils.equals(response.getReqId(), "ProductdetailActivity2") && response.getStatus() == 200) {
            DefaultDataAddress defaultDataAddress = response.getData();
            if (defaultDataAddress != null) {
                updateAddressView(defaultDataAddress.getDefaultAddress());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductDescribesResponse response) {
        if (paused) {
            return;
        }
        if (response.getStatus() == 200) {
            List<ProductDescribes> describes = response.getData();
            productDescribes = describes;
            if (describes != null) {
                // Product notes open with flag 2; a null list opens nothing.
                showDescribePopup(describes, 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductDeliveryDescribesResponse response) {
        if (paused) {
            return;
        }
        if (response.getStatus() == 200 && response.getData() != null) {
            // Delivery notes open with flag 1.
            showDescribePopup(response.getData(), 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartAddResponse response) {
        if (paused) {
            return;
        }
        if (response.getStatus() == 200) {
            // On success the fly animation plays, the app-wide cart flag is set, and the cart
            // count is reloaded so the badge updates.
            if (cartButtonBinder != null) {
                cartButtonBinder.start();
            }
            MyApplication.getAppInstance().isCartChanged = true;
            ToastUtils.showToast(this, "添加成功");
            new CartRequestManager().loadCartAmount(this);
        } else {
            ToastUtils.showToast(this, "添加失败:" + response.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartInventoryResponse response) {
        if (paused) {
            return;
        }
        // Only inventory replies of type 3 whose request id matches the current SKU id lead to the
        // order page.
        if (response.getType() == 3 && currentSku != null && TextUtils.equals(response.getReqId(), "" + currentSku.getId())) {
            if (response.getStatus() == 200) {
                // needType comes back from the reply unchanged, so the order gets activity extras
                // exactly as the buy path chose.
                openOrderCommit(response.isNeedType());
            } else {
                ToastUtils.showToast(this, response.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionGoodsResponse response) {
        if (paused) {
            return;
        }
        // The toast follows the checked state in the reply; any non-200 status shows a generic
        // failure.
        if (response.getStatus() == 200) {
            if (response.isChecked()) {
                ToastUtils.showToast(this, "收藏成功");
            } else {
                ToastUtils.showToast(this, "取消收藏");
            }
        } else {
            ToastUtils.showToast(this, "操作失败，请稍候重试");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressListResponse response) {
        if (paused) {
            return;
        }
        if (response.getStatus() == 200) {
            List<AddressData> addresses = response.getData();
            addressList = addresses;
            if (addresses != null) {
                for (AddressData addressData : addresses) {
                    // Each address flagged 1 updates the freight line, so with several flagged
                    // entries the last one wins.
                    if (addressData.getDefaultAddress() == 1) {
                        updateAddressView(addressData);
                    }
                }
            }
            AddressListAdapter adapter = addressListAdapter;
            if (adapter != null) {
                adapter.setAddresses(addressList);
                throw null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FloatingVideoClose close) {
        if (paused) {
            return;
        }
        // Closing the floating video finishes this page when it is in front.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoReadNum num) {
        if (paused) {
            return;
        }
        // A null event or a count of 0 hides the customer-service badge.
        if (num != null && num.getNum() != 0) {
            customerAmountText.setVisibility(View.VISIBLE);
            customerAmountText.setText("" + num.getNum());
        } else {
            customerAmountText.setVisibility(View.GONE);
        }
    }

    /**
     * Set per SKU in bindCounterInfo; true sends share taps to the share-money page.
     */
    private boolean shareProfitFlag = false;
}
