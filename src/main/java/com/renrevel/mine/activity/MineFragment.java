/*
 * Builds the account ("mine") screen: it inflates the layout, binds its views, and fills them from
 * three kinds of responses that arrive as EventBus events on the main thread: the user profile,
 * related banners and brand images, and paged recommended SKUs. onCreate registers with the bus
 * and starts the related-data request and the first recommendation page, and onResume starts a
 * profile fetch. Each onEvent overload then writes into the views and into shared fields such as
 * user, userId, bindingFlag, banners and page. Almost every tap goes through one onClick, which
 * debounces, sends logged-out users to login, and otherwise opens the matching screen. Scrolling
 * fades in a top bar whose colour follows the VIP state set by the profile handler.
 */
package com.renrevel.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrevel.R;
import com.renrevel.address.activity.AddressManagerActivity;
import com.renrevel.address.activity.CustomsClearanceCertificateActivity;
import com.renrevel.base.activity.BaseFragment;
import com.renrevel.base.entities.BaseType;
import com.renrevel.cart.activity.CartActivity;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.cart.entities.CartRecommendResponse;
import com.renrevel.cart.view.CartRecomeendListAdapter;
import com.renrevel.community.activity.PersonHomeActivity;
import com.renrevel.community.activity.UpdateUserInfoActivity;
import com.renrevel.config.PaymentConfig;
import com.renrevel.coupon.activity.CouponsCenterActivity;
import com.renrevel.coupon.activity.MineCouponsActivity;
import com.renrevel.home.activity.HomePage1021Activity;
import com.renrevel.home.activity.WebViewActivity;
import com.renrevel.home.entities.TabSelect;
import com.renrevel.home.view.X5WebView;
import com.renrevel.login.activity.LoginActivity;
import com.renrevel.login.entities.AppUser;
import com.renrevel.login.entities.AppUserResponse;
import com.renrevel.login.entities.AppUserdata;
import com.renrevel.message.activity.MessageActivity;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.AppUserRelateRes;
import com.renrevel.mine.view.BrandImageAdapter;
import com.renrevel.order.activity.OrderActivity;
import com.renrevel.order.activity.OrderAllOneSelfPickActivity;
import com.renrevel.person.activity.PersonSettingActivity;
import com.renrevel.product.view.DegreeIcons;
import com.renrevel.receiver.NoReadNum;
import com.renrevel.search.entities.SkuList;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.DensityUtils;
import com.renrevel.utils.DrawableUtils;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.SpUtils;
import com.renrevel.utils.TemplateRouter;
import com.renrevel.utils.WxMiniProgramUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sobot.chat.ZCSobotApi;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so most tappable views can register this fragment as their
 * listener and share the single dispatch in onClick. The two banners and the VIP button use their
 * own anonymous listeners instead, so they skip the debounce and login gate in onClick.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Captured from getContext in onCreate and used to start activities, build the recommendation
     * grid and load banner images with Glide.
     */
    private Context context;
    private CircleImageView headImage;
    private CircleImageView headImage2;
    private ImageView unreadMsgIcon;
    private TextView nameText;
    private TextView signatureText;
    private TextView stateNumText;
    private TextView attentionNumText;
    private TextView fansNumText;
    private ImageView levelIcon;
    private ImageView stateNumIcon;
    private ImageView attentionNumIcon;
    private ImageView fansNumIcon;
    private LinearLayout stateLayout;
    private LinearLayout attentionLayout;
    private LinearLayout fansLayout;
    private ImageView settingIcon;
    private ImageView newsIcon;
    private ImageView settingIcon2;
    private ImageView newsIcon2;
    private TextView allOrderText;
    private LinearLayout noLoginLayout;
    /**
     * Created on first use by getMineService, so onCreate and onResume share one AppUserEditor
     * instance for their requests.
     */
    private AppUserEditor mineService;
    /**
     * String form of the logged-in user's id, set by the profile handler and reset to an empty
     * string on a status-500 response. It is passed as the "id" extra to the profile-edit and
     * person-home screens.
     */
    private String userId;

    private LinearLayout paymentLayout;
    private LinearLayout sendGoodsLayout;
    private LinearLayout collectGoodsLayout;
    private LinearLayout reapLayout;
    private LinearLayout customerServiceLayout;
    private LinearLayout favoritesLayout;
    private LinearLayout recordsLayout;
    private LinearLayout couponCenterLayout;
    private LinearLayout serviceLayout;
    private LinearLayout locationLayout;
    private TextView paymentNumText;
    private TextView sendGoodsNumText;
    private TextView collectGoodsNumText;
    private TextView reapNumText;
    private TextView customerServiceNumText;
    private ConstraintLayout signLayout;
    private LinearLayout inviteLayout;
    private LinearLayout communityRedPacketLayout;
    private LinearLayout cartRebateLayout;
    private LinearLayout fightGroupLayout;
    private LinearLayout cutPriceLayout;
    private LinearLayout getSeedsLayout;
    /**
     * Makes the agent share page load into webView at most once per fragment instance, although a
     * profile response arrives after every resume.
     */
    private boolean needLoadWebUrl = true;
    private X5WebView webView;
    private LinearLayout fenxiaoLayout;
    /**
     * Created in onCreateView with the configured WeChat app id and used only by the fenxiao click
     * to launch a mini program.
     */
    private IWXAPI wxApi;

    private NestedScrollView scrollView;
    private RelativeLayout topBarLayout;
    /**
     * Last vertical scroll offset from the scroll listener; updateTopBarAlpha takes the listener's
     * argument directly rather than reading this field.
     */
    private int scrollY;

    private RecyclerView recommendList;
    private CartRecomeendListAdapter recommendAdapter;
    /**
     * Next recommendation page to request. It starts at 1 and is incremented after each successful
     * response. While it is 1, a response replaces the list instead of appending to it.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout topBgLayout;
    /**
     * Binding state from the latest profile response, passed on to the settings screen; false
     * until a response sets it.
     */
    private boolean bindingFlag;
    /**
     * AppUser from the latest status-200 profile response. It stays null until one arrives that
     * carries a user, and the fenxiao click does nothing while it is null.
     */
    private AppUser user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the two requests below lets their response events, and the profile
        // response requested in onResume, reach the onEvent subscribers.
        EventBus.getDefault().register(this);
        context = getContext();
        activity = getActivity();
        // The request id "3" tags these responses. The CartRecommendResponse handler drops any
        // response with a different id, so this value and the one checked there must stay the
        // same.
        CartRequestManager.getInstance().loadRecommendSkus(activity, "3", page);
        getMineService().findAppUserRelateSku(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initListener, because the listeners are attached to scrollView
        // and refreshLayout, which initView assigns. refreshUnreadMessage also needs
        // unreadMsgIcon, which initView binds.
        View view = inflater.inflate(R.layout.mine_layout, container, false);
        // The WeChat API object is created here, before any click can reach the fenxiao branch
        // that uses it.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), PaymentConfig.wechatAppId, false);
        initView(view);
        initListener();
        refreshUnreadMessage();
        return view;
    }

    private void initListener() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The offset is kept in the field, and the same value drives the top bar's colour
                // and transparency.
                MineFragment.this.scrollY = scrollY;
                updateTopBarAlpha(scrollY);
            }
        });
        // Pull-to-refresh is turned off, so refreshLayout is used only for load-more at the bottom
        // of the page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current value of page, which the response handler has already
                // advanced. After the first page's response, page is 2, so this asks for page 2.
                CartRequestManager.getInstance().loadRecommendSkus(activity, "3", page);
            }
        });
    }

    /**
     * Looks up every view once, attaches this fragment as click listener for the entries
     * dispatched in onClick, and sets up the two horizontal image lists and the recommendation
     * grid. It also reads two values from the "user" shared preferences.
     */
    private void initView(View view) {

        newsIcon = (ImageView) view.findViewById(R.id.mine_news);
        newsIcon2 = (ImageView) view.findViewById(R.id.mine_news_2);

        favoritesLayout = view.findViewById(R.id.layout_favorites);
        recordsLayout = view.findViewById(R.id.layout_records);
        couponCenterLayout = view.findViewById(R.id.layout_coupon_center);
        serviceLayout = view.findViewById(R.id.layout_service);
        locationLayout = view.findViewById(R.id.layout_loction);
        levelIcon = view.findViewById(R.id.level);
        refreshLayout = view.findViewById(R.id.swipeRefresh);

        topBgLayout = view.findViewById(R.id.rl_top_bg);

        newsIcon.setOnClickListener(this);
        newsIcon2.setOnClickListener(this);

        locationLayout.setOnClickListener(this);
        favoritesLayout.setOnClickListener(this);
        recordsLayout.setOnClickListener(this);
        couponCenterLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        paymentLayout = view.findViewById(R.id.layout_payment);
        sendGoodsLayout = view.findViewById(R.id.layout_send_goods);
        collectGoodsLayout = view.findViewById(R.id.layout_collect_goods);
        reapLayout = view.findViewById(R.id.layout_reap);
        customerServiceLayout = view.findViewById(R.id.layout_customer_service);

        paymentLayout.setOnClickListener(this);
        sendGoodsLayout.setOnClickListener(this);
        collectGoodsLayout.setOnClickListener(this);
        reapLayout.setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);


        headImage = (CircleImageView) view.findViewById(R.id.head_img);
        headImage2 = (CircleImageView) view.findViewById(R.id.head_img_2);
        unreadMsgIcon = (ImageView) view.findViewById(R.id.ivUnreadMsg);

        nameText = (TextView) view.findViewById(R.id.name);
        signatureText = (TextView) view.findViewById(R.id.signature);

        nameText.setOnClickListener(this);

        stateNumText = (TextView) view.findViewById(R.id.mine_state_num);
        attentionNumText = (TextView) view.findViewById(R.id.mine_attention_num);
        fansNumText = (TextView) view.findViewById(R.id.mine_fans_num);

        stateNumIcon = (ImageView) view.findViewById(R.id.iv_mine_state_num);
        attentionNumIcon = (ImageView) view.findViewById(R.id.iv_mine_attention_num);
        fansNumIcon = (ImageView) view.findViewById(R.id.iv_mine_fans_num);

        stateLayout = (LinearLayout) view.findViewById(R.id.mine_state);
        attentionLayout = (LinearLayout) view.findViewById(R.id.mine_attention);
        fansLayout = (LinearLayout) view.findViewById(R.id.mine_fans);

        // The fans entry is shown only when the stored "interactionVal" is exactly "ON". A missing
        // key falls back to "OFF", which hides it.
        if ("ON".equals(getContext().getSharedPreferences("user", 0).getString("interactionVal", "OFF"))) {
            fansLayout.setVisibility(View.VISIBLE);
        } else {
            fansLayout.setVisibility(View.GONE);
        }

        stateLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        settingIcon = (ImageView) view.findViewById(R.id.mine_setting);
        settingIcon.setOnClickListener(this);

        settingIcon2 = (ImageView) view.findViewById(R.id.mine_setting_2);
        settingIcon2.setOnClickListener(this);

        headImage.setOnClickListener(this);
        headImage2.setOnClickListener(this);
        allOrderText = (TextView) view.findViewById(R.id.all_order_list);
        allOrderText.setOnClickListener(this);

        TextView testTagText = (TextView) view.findViewById(R.id.test_tag);
        // The test tag view is hidden unconditionally here.
        testTagText.setVisibility(View.GONE);

        noLoginLayout = (LinearLayout) view.findViewById(R.id.no_login_layout);
        noLoginLayout.setOnClickListener(this);

        paymentNumText = (TextView) view.findViewById(R.id.payment_img_num);
        sendGoodsNumText = (TextView) view.findViewById(R.id.send_goods_num);
        collectGoodsNumText = (TextView) view.findViewById(R.id.collect_goods_num);
        reapNumText = (TextView) view.findViewById(R.id.reap_img_num);
        customerServiceNumText = (TextView) view.findViewById(R.id.customer_service_num);

        signLayout = (ConstraintLayout) view.findViewById(R.id.layout_qiandao);
        inviteLayout = (LinearLayout) view.findViewById(R.id.layout_yaoqingyouli);
        communityRedPacketLayout = (LinearLayout) view.findViewById(R.id.layout_shequhongbao);
        cartRebateLayout = (LinearLayout) view.findViewById(R.id.layout_gouwufan);
        signLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        communityRedPacketLayout.setOnClickListener(this);
        cartRebateLayout.setOnClickListener(this);
        fightGroupLayout = view.findViewById(R.id.layout_fight_group);
        cutPriceLayout = view.findViewById(R.id.layout_cut_price);
        getSeedsLayout = view.findViewById(R.id.layout_get_seeds);
        fightGroupLayout.setOnClickListener(this);
        cutPriceLayout.setOnClickListener(this);
        getSeedsLayout.setOnClickListener(this);
        recommendList = view.findViewById(R.id.recommentList);
        // Two-column grid with vertical scrolling turned off, so the list does not scroll on its
        // own inside the NestedScrollView. The whole page scrolls instead, and refreshLayout's
        // load-more drives paging.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recommendList.setLayoutManager(layoutManager);
        // Starts with null data. The first successful page fills it through setNewData, and later
        // pages are appended to it.
        recommendAdapter = new CartRecomeendListAdapter(R.layout.item_mine_recommend, null, true);
        recommendList.setAdapter(recommendAdapter);

        topBarLayout = view.findViewById(R.id.top_black_bar);
        scrollView = view.findViewById(R.id.scrollView);
        banner2 = view.findViewById(R.id.bannerView2);
        banner1 = view.findViewById(R.id.bannerView1);
        // Banner 1 opens the template action of the first element of banners, and banner 2 the
        // second. A banner without an action map does nothing on tap. The list is filled by the
        // AppUserRelateRes handler.
        banner1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUserRelateRes.Banners banner = banners.get(0);
                if (banner != null) {
                    BaseType orderTaskModule = banner.getActionMap();
                    if (orderTaskModule != null) TemplateRouter.openTemplate(context, orderTaskModule);
                }
            }
        });
        banner2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUserRelateRes.Banners banner = banners.get(1);
                if (banner != null) {
                    BaseType orderTaskModule = banner.getActionMap();
                    if (orderTaskModule != null) TemplateRouter.openTemplate(context, orderTaskModule);
                }
            }
        });
        markerList = view.findViewById(R.id.markerList);
        markerList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        brandList = view.findViewById(R.id.brandList);
        brandList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        signStatus1Text = view.findViewById(R.id.qiandao_status1);
        signStatus2Text = view.findViewById(R.id.qiandao_status2);

        directOverseasLayout = view.findViewById(R.id.zhitonghaiwai);
        rewardNumberText = view.findViewById(R.id.reward_number_tv);

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("user", 0);
        // Shows the stored "inviteTotalSeedsCount", or "1000" when the key is absent. It is set
        // only here, at view creation, and no response handler updates it.
        String inviteTotalSeedsCount = sharedPreferences.getString("inviteTotalSeedsCount", "1000");
        rewardNumberText.setText(inviteTotalSeedsCount);

        memberLayout = view.findViewById(R.id.layout_member);
        memberLayout.setOnClickListener(this);

        clearanceLayout = view.findViewById(R.id.layout_clearance_certificate);
        clearanceLayout.setOnClickListener(this);


        vipTagIcon = view.findViewById(R.id.vip_tag);
        vipButtonText = view.findViewById(R.id.mine_vip_layout_btn);
        // What the VIP button does depends on the text it currently shows, which the profile
        // handler sets to one of the three compared labels. The login label opens LoginActivity,
        // and the other two open the VIP center. Any other text, such as the layout's initial one
        // before a response, makes the tap do nothing.
        vipButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vipStatus = vipButtonText.getText().toString();
                if (TextUtils.equals(vipStatus, "去登录")) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                } else if (TextUtils.equals(vipStatus, "立即开通")) {
                    ActivityUtils.startVipCenter(context);
                } else if (TextUtils.equals(vipStatus, "会员中心")) {
                    ActivityUtils.startVipCenter(context);
                }
            }
        });
        LinearLayout vipNameLayout = view.findViewById(R.id.vip_name_layout);
        vipNameText = view.findViewById(R.id.vip_name);
        vipIdText = view.findViewById(R.id.vip_id);
        vipSaveMoneyText = view.findViewById(R.id.vip_save_money);

        vipLayout = view.findViewById(R.id.vip_layout);
        vipLayout.setOnClickListener(this);

        oneSelfPickLayout = view.findViewById(R.id.orderOneSelflayout);
        oneSelfPickLayout.setOnClickListener(this);  //自提订单
        signInText = view.findViewById(R.id.tv_sign_in);
        // The sign-in badge background uses the app theme colour, with the corner values 0, 2dp,
        // 4dp and 0 passed to createCornerDrawable, so only two corners are rounded.
        signInText.setBackground(DrawableUtils.createCornerDrawable(ContextCompat.getColor(getActivity(), R.color.app_theme_color), 0.0F, DensityUtils.dp2px(getActivity(), 2.0F), DensityUtils.dp2px(getActivity(), 4.0F), 0.0F));

        fenxiaoLayout = view.findViewById(R.id.layout_fenxiao);
        fenxiaoLayout.setOnClickListener(this);
        // The web view is loaded only from the profile handler, when agent profit sharing is on.
        webView = view.findViewById(R.id.webview);
    }

    private ImageView banner1;
    private ImageView banner2;
    private List<AppUserRelateRes.Banners> banners;
    private RecyclerView markerList;
    private RecyclerView brandList;
    private TextView signStatus1Text;
    private TextView signStatus2Text;
    private LinearLayout directOverseasLayout;
    private TextView rewardNumberText;
    private LinearLayout memberLayout;
    private LinearLayout clearanceLayout;
    private ImageView vipTagIcon;
    private TextView vipButtonText;
    private TextView vipNameText;
    private TextView vipIdText;
    private TextView vipSaveMoneyText;
    private RelativeLayout vipLayout;
    private LinearLayout oneSelfPickLayout;
    private TextView signInText;

    /**
     * Lazily creates the service on first call and returns the same instance afterwards.
     */
    private AppUserEditor getMineService() {
        if (mineService == null) {
            mineService = new AppUserEditor();
        }
        return mineService;
    }

    /**
     * Mirrors the hidden flag from onHiddenChanged; the unread-message event is ignored while this
     * is true.
     */
    private boolean isHidden;
    /**
     * Captured from getActivity in onCreate and used as the context for starting most screens and
     * for the requests.
     */
    private Activity activity;

    /**
     * Asks the Sobot SDK for the unread count of the user id stored as a long in the "user"
     * preferences, defaulting to 0. The id is appended to "" to form the string key. The dot is
     * shown when the count is above zero. It runs when the view is created and whenever the
     * fragment becomes visible again, which also covers events dropped while hidden.
     */
    private void refreshUnreadMessage() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", getActivity().MODE_PRIVATE);
        int unreadMessages = ZCSobotApi.getUnReadMessage(getActivity(), sharedPreferences.getLong("userId", 0) + "");
        if (unreadMessages > 0) {
            unreadMsgIcon.setVisibility(View.VISIBLE);
        } else {
            unreadMsgIcon.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 7 with a non-null data intent is handled. When its "logout" extra is
        // true, a TabSelect with index 0 is posted on the event bus.
        if (requestCode == 7 && data != null) {
            boolean logout = data.getBooleanExtra("logout", false);
            if (logout) {
                TabSelect tab = new TabSelect();
                tab.setIndex(0);
                EventBus.getDefault().post(tab);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The double-click check comes before the login check, so a fast second tap cannot open
        // LoginActivity twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // Every id handled below requires login. A logged-out user who taps any of them, including
        // the no-login layout, is sent to LoginActivity and the switch is never reached.
        if (!ActivityUtils.isLogin(getActivity())) {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.all_order_list: {
                intent = new Intent(context, OrderActivity.class);
                // The "postion" extra (spelled as it stands) selects the order list tab. All
                // orders and the customer-service entry pass 0, and the payment, send, collect and
                // reap entries pass 1 to 4.
                intent.putExtra("postion", 0);
                context.startActivity(intent);
                break;
            }
            case R.id.orderOneSelflayout:
                Intent intent2 = new Intent(context, OrderAllOneSelfPickActivity.class);//自提订单
                context.startActivity(intent2);
                break;
            // The name and both head images open the profile editor with userId. userId is empty
            // before any profile response and after a status-500 response.
            case R.id.name:
            case R.id.head_img:
            case R.id.head_img_2:
                intent = new Intent(activity, UpdateUserInfoActivity.class);
                intent.putExtra("id", userId);
                activity.startActivity(intent);
                break;
            // The counter entries do not follow their field names. mine_state opens the income
            // screen and mine_attention opens the user's coupons, which fits the red-package
            // amount and discount count the profile handler writes into those text views.
            case R.id.mine_state:
                intent = new Intent(activity, MyIncomeActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.mine_attention:
                intent = new Intent(activity, MineCouponsActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.mine_fans:
                intent = new Intent(activity, PersonHomeActivity.class);
                intent.putExtra("id", userId);
                activity.startActivity(intent);
                break;
            case R.id.mine_setting:
            case R.id.mine_setting_2: {
                intent = new Intent(activity, PersonSettingActivity.class);
                // Passes the binding flag from the latest profile response, which is false if none
                // has arrived.
                intent.putExtra("bindingFlag", bindingFlag);
                startActivity(intent);
                break;
            }

            case R.id.mine_news:
            case R.id.mine_news_2: {
                intent = new Intent(activity, MessageActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.layout_favorites:
                intent = new Intent(activity, FavoritesActivity.class);
                activity.startActivity(intent);
                break;

            case R.id.layout_records:
                intent = new Intent(activity, BrowseRecordsActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.layout_coupon_center:
                intent = new Intent(activity, CouponsCenterActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.layout_service:
                intent = new Intent(context, ProvisionActivity.class);
                context.startActivity(intent);
                break;
            case R.id.layout_loction:
                intent = new Intent(activity, AddressManagerActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.layout_payment:
                intent = new Intent(context, OrderActivity.class);
                intent.putExtra("postion", 1);
                context.startActivity(intent);
                break;
            case R.id.layout_send_goods:
                intent = new Intent(context, OrderActivity.class);
                intent.putExtra("postion", 2);
                context.startActivity(intent);
                break;
            case R.id.layout_collect_goods:
                intent = new Intent(context, OrderActivity.class);
                intent.putExtra("postion", 3);
                context.startActivity(intent);
                break;
            case R.id.layout_reap:
                intent = new Intent(context, OrderActivity.class);
                intent.putExtra("postion", 4);
                context.startActivity(intent);
                break;
            case R.id.layout_customer_service:
                intent = new Intent(context, OrderActivity.class);
                intent.putExtra("postion", 0);
                context.startActivity(intent);
                break;
            case R.id.layout_qiandao:
                intent = new Intent(activity, SignGetMoneyActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.layout_yaoqingyouli:
                intent = new Intent(context, WebViewActivity.class);
                // The invite entry opens the generic web view screen with a BaseType carrying a
                // title, a relative template link and an open-share flag of 1.
                BaseType type = new BaseType();
                type.setTitle("分享有礼");
                type.setTemplateLink("/#/yq");
                type.setOpenShare(1);
                intent.putExtra("data", type);
                context.startActivity(intent);
                break;
            case R.id.layout_fight_group:
                intent = new Intent(context, FightGroupActivity.class);
                context.startActivity(intent);
                break;
            case R.id.layout_cut_price:
                intent = new Intent(context, CutPriceRecordActivity.class);
                context.startActivity(intent);
                break;
            case R.id.layout_get_seeds:
                // This entry starts HomePage1021Activity through a Bundle holding a BaseType with
                // a fixed template id and title under "data", rather than through a plain Intent.
                Bundle bundle = new Bundle();
                BaseType type2 = new BaseType();
                type2.setTemplateId(578L);
                type2.setTitle("番瓜");
                bundle.putSerializable("data", type2);
                ActivityUtils.startActivityWithBundle(getActivity(), HomePage1021Activity.class, bundle);
                break;
            case R.id.layout_shequhongbao:
                // Starts no activity; it posts a TabSelect with index 2 on the event bus.
                TabSelect tab = new TabSelect();
                tab.setIndex(2);
                EventBus.getDefault().post(tab);
                break;
            case R.id.layout_gouwufan:
                intent = new Intent(context, CartActivity.class);
                context.startActivity(intent);
                break;
            case R.id.layout_member:
                ActivityUtils.startVipCenter(context);
                break;
            case R.id.vip_layout:
                ActivityUtils.startVipCenter(context);
                break;
            case R.id.layout_clearance_certificate:
                intent = new Intent(context, CustomsClearanceCertificateActivity.class);
                context.startActivity(intent);
                break;
            case R.id.layout_fenxiao:
                // Needs a loaded user. If agentFlag is non-zero, the stored "agentShareUrl" with
                // the user's mobile appended opens in NormalWebViewActivity, and nothing happens
                // if the URL is empty. If agentFlag is zero, a WeChat mini program is launched at
                // the given page path.
                if (user == null) return;
                if (user.getAgentFlag() != 0) {
                    String url = SpUtils.getInstance("user").getString("agentShareUrl");
                    if (!TextUtils.isEmpty(url)) {
                        String mobile = user.getMobile();
                        ActivityUtils.startActivity(MineFragment.this.context, NormalWebViewActivity.class, "url", url + mobile);
                    }
                } else {
                    WxMiniProgramUtils.launchMiniProgramWithUser(wxApi, getActivity(), "/pages/share/add/add", "MINI_PROGRAM_ORIGINAL_ID");//跳到小程序申请分销页
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; after this, no bus events reach the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoReadNum noReadNum) {
        // Events that arrive while hidden are dropped; refreshUnreadMessage re-reads the count
        // when the fragment is shown again.
        if (isHidden) {
            return;
        }
        // A null event or a count of 0 hides the dot, and any other count shows it.
        if (noReadNum == null || noReadNum.getNum() == 0) {
            unreadMsgIcon.setVisibility(View.GONE);
        } else {
            unreadMsgIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Set when a profile fetch starts and cleared only by the AppUserResponse handler, so at most
     * one profile request from this fragment is outstanding at a time.
     */
    private boolean isRequesting = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("MineFragment", "hidden=" + hidden);
        // Recorded before the refresh so the unread-event handler knows whether to act.
        isHidden = hidden;
        if (!hidden) {
            refreshUnreadMessage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the profile on each resume unless a fetch is already waiting for its response.
        // Returning from any screen opened by onClick therefore refreshes the header, counts and
        // badges.
        if (!isRequesting) {
            isRequesting = true;
            getMineService().findAppUser(context);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserResponse appUserResponse) {
        // Cleared first, for every status, so the next resume can request again even after a
        // response that changes no views.
        isRequesting = false;
        // Status 200 fills the screen, and status 500 switches it to the logged-out state. Any
        // other status leaves the views as they are.
        if (appUserResponse.getStatus() == 200) {
            AppUserdata appUserdata = appUserResponse.getData();
            if (appUserdata != null) {
                bindingFlag = appUserdata.isBindingFlag();
                user = appUserdata.getAppUser();
                // Exactly one of the two sign status texts is shown. The sign-in badge goes with
                // the "not yet signed" text.
                if (appUserdata.isTodaySignFlag()) {
                    signStatus1Text.setVisibility(View.GONE);
                    signInText.setVisibility(View.GONE);
                    signStatus2Text.setVisibility(View.VISIBLE);
                } else {
                    signStatus2Text.setVisibility(View.GONE);
                    signInText.setVisibility(View.VISIBLE);
                    signStatus1Text.setVisibility(View.VISIBLE);
                }
                if (user != null) {
                    String avatar = user.getAvatar();
                    // The same avatar URL is loaded into both head image views, with the default
                    // head drawable as placeholder.
                    Glide.with(getActivity()).load(avatar).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_img_head)).into(headImage);
                    Glide.with(getActivity()).load(avatar).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_img_head)).into(headImage2);
                    noLoginLayout.setVisibility(View.GONE);
                    nameText.setText(user.getName());
                    signatureText.setText(user.getSignature());
                    stateNumText.setVisibility(View.VISIBLE);
                    attentionNumText.setVisibility(View.VISIBLE);
                    fansNumText.setVisibility(View.VISIBLE);
                    attentionNumIcon.setVisibility(View.GONE);
                    fansNumIcon.setVisibility(View.GONE);
                    stateNumIcon.setVisibility(View.GONE);
                    // The three counters show the red-package amount, discount count and community
                    // count as text. Their placeholder icons are hidden here and shown again by
                    // the status-500 branch.
                    stateNumText.setText(user.getRedPackageAmount() + "");
                    attentionNumText.setText(user.getDiscountCount() + "");
                    fansNumText.setText(user.getCommunityCount() + "");

                    int communityLevel = user.getCommunityLevel();
                    levelIcon.setVisibility(View.VISIBLE);
                    DegreeIcons.setDegreeImage(levelIcon, communityLevel);

                    // The id is converted to a string by appending "".
                    userId = user.getId() + "";

                    // Only the exact value "ON" shows the fenxiao entry and may load the share URL
                    // with the mobile appended into webView, once because of needLoadWebUrl. Any
                    // other value makes the entry INVISIBLE, so it keeps its space in the layout.
                    if ("ON".equals(appUserdata.getAgentShareProfitFlag())) {
                        fenxiaoLayout.setVisibility(View.VISIBLE);
                        String url = SpUtils.getInstance("user").getString("agentShareUrl");
                        if (!TextUtils.isEmpty(url) && needLoadWebUrl) {
                            needLoadWebUrl = false;
                            webView.loadUrl(url + user.getMobile());
                        }
                    } else {
                        fenxiaoLayout.setVisibility(View.INVISIBLE);
                    }
                }
                // Each order badge follows one rule: 0 hides it, 1 to 99 shows the number, and
                // above 99 shows "99+" at 6dip text size. For example, a toPayCount of 150 shows
                // "99+", and 7 shows "7".
                AppUserdata.OrderNum order = appUserdata.getOrder();
                if (order != null) {
                    int toAppraiseCount = order.getToAppraiseCount();
                    int toTakeCount = order.getToTakeCount();
                    int toPayCount = order.getToPayCount();
                    int toSendCount = order.getToSendCount();
                    if (toPayCount != 0) {
                        if (toPayCount > 99) {
                            paymentNumText.setText("99+");
                            paymentNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6f);
                        } else {
                            paymentNumText.setText(toPayCount + "");
                        }
                        paymentNumText.setVisibility(View.VISIBLE);
                    } else {
                        paymentNumText.setVisibility(View.GONE);
                    }
                    if (toSendCount != 0) {
                        if (toSendCount > 99) {
                            sendGoodsNumText.setText("99+");
                            sendGoodsNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6f);
                        } else {
                            sendGoodsNumText.setText(toSendCount + "");
                        }
                        sendGoodsNumText.setVisibility(View.VISIBLE);
                    } else {
                        sendGoodsNumText.setVisibility(View.GONE);
                    }
                    if (toTakeCount != 0) {
                        if (toTakeCount > 99) {
                            collectGoodsNumText.setText("99+");
                            collectGoodsNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6f);
                        } else {
                            collectGoodsNumText.setText(toTakeCount + "");
                        }
                        collectGoodsNumText.setVisibility(View.VISIBLE);
                    } else {
                        collectGoodsNumText.setVisibility(View.GONE);
                    }
                    if (toAppraiseCount != 0) {
                        if (toAppraiseCount > 99) {
                            reapNumText.setText("99+");
                            reapNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6f);
                        } else {
                            reapNumText.setText(toAppraiseCount + "");
                        }
                        reapNumText.setVisibility(View.VISIBLE);
                    } else {
                        reapNumText.setVisibility(View.GONE);
                    }
                }
                // The order badges are updated before this check, so a response with order counts
                // but no user still refreshes them. The VIP section below needs the user.
                if (user == null) {
                    return;
                }
                // Only vipFlag 1 gets the VIP styling, and any other value gets the non-VIP one.
                // vipTagIcon's visibility set here is also read by updateTopBarAlpha to pick the
                // bar colour.
                if (user.getVipFlag() == 1) {
                    vipTagIcon.setVisibility(View.VISIBLE);
                    vipNameText.setText(user.getVipType());
                    vipButtonText.setText("会员中心");

                    vipNameText.setText(user.getVipType());
                    vipIdText.setText("NO:" + user.getVipNO());
                    vipSaveMoneyText.setVisibility(View.GONE);

                    topBgLayout.setBackgroundResource(R.drawable.shape_mine_top_vip_bg);
                    nameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    stateNumText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    attentionNumText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    fansNumText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    vipTagIcon.setVisibility(View.INVISIBLE);
                    vipNameText.setText("暂未开通会员");
                    vipButtonText.setText("立即开通");
                    vipIdText.setText("开通番瓜会员预计可省");
                    // The money-symbol string resource is prefixed to the user's VIP text. The
                    // related-data handler may later overwrite this with its own "¥" text.
                    vipSaveMoneyText.setText(getActivity().getResources().getString(R.string.money_symbol) + user.getVipWenAn());
                    vipSaveMoneyText.setVisibility(View.VISIBLE);
                    // The non-VIP header background #FFEFE0FD is the same colour, 239, 224, 253,
                    // that updateTopBarAlpha uses for the non-VIP bar.
                    topBgLayout.setBackgroundColor(Color.parseColor("#FFEFE0FD"));
                    nameText.setTextColor(Color.parseColor("#FFA663A6"));
                    stateNumText.setTextColor(Color.parseColor("#FF333333"));
                    attentionNumText.setTextColor(Color.parseColor("#FF333333"));
                    fansNumText.setTextColor(Color.parseColor("#FF333333"));
                }
            }
        } else if (appUserResponse.getStatus() == 500) {
            // Status 500 switches to the logged-out view. It shows the no-login layout, restores
            // default avatars and placeholder icons, clears name, signature and userId, hides
            // every order badge, and sets the VIP button to the login label so its tap opens
            // LoginActivity.
            vipTagIcon.setVisibility(View.INVISIBLE);
            noLoginLayout.setVisibility(View.VISIBLE);
            headImage.setImageResource(R.drawable.ic_default_img_head);
            headImage2.setImageResource(R.drawable.ic_default_img_head);
            nameText.setText("");
            signatureText.setText("");
            stateNumText.setVisibility(View.GONE);
            attentionNumText.setVisibility(View.GONE);
            fansNumText.setVisibility(View.GONE);

            attentionNumIcon.setVisibility(View.VISIBLE);
            fansNumIcon.setVisibility(View.VISIBLE);
            stateNumIcon.setVisibility(View.VISIBLE);
            levelIcon.setVisibility(View.GONE);
            userId = "";

            vipNameText.setText("暂未开通会员");
            vipButtonText.setText("去登录");
            vipIdText.setText("开通番瓜会员预计可省");
            vipSaveMoneyText.setVisibility(View.VISIBLE);

            customerServiceNumText.setVisibility(View.GONE);
            paymentNumText.setVisibility(View.GONE);
            sendGoodsNumText.setVisibility(View.GONE);
            collectGoodsNumText.setVisibility(View.GONE);
            reapNumText.setVisibility(View.GONE);
            stateNumText.setTextColor(Color.parseColor("#FF333333"));
            topBgLayout.setBackgroundColor(Color.parseColor("#FFEFE0FD"));
            nameText.setTextColor(Color.parseColor("#FFA663A6"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartRecommendResponse response) {
        // Only responses tagged "3", the id this fragment passes to loadRecommendSkus, are
        // handled; any other tag is dropped.
        if (!TextUtils.equals(response.getReqId(), "3")) {
            return;
        }
        // Load-more is finished before the status check, so the spinner stops on failure too. A
        // failed page does not advance page, so the next load-more asks for the same page again.
        refreshLayout.finishLoadMore();
        if (response.getStatus() == 200) {
            List<SkuList> recommentList = response.getData();
            // Page 1 replaces the adapter data. Later pages are appended to the existing list and
            // the whole list is refreshed.
            if (page == 1) {
                recommendAdapter.setNewData(recommentList);
            } else {
                if (recommentList != null) recommendAdapter.getData().addAll(recommentList);
                recommendAdapter.notifyDataSetChanged();
            }
            // A null list or fewer than 20 items ends paging. For example, 13 items on page 3 mark
            // everything loaded and stop further load-more. page still advances.
            if (recommentList == null || recommentList.size() < 20) {   //一页只有20个
                isAllLoaded = true;
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            page++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserRelateRes res) {
        // Only status 200 with non-null data updates anything; other responses leave the banners
        // and lists as they were.
        if (res.getStatus() == 200) {
            AppUserRelateRes.AppUserRelateData appUserRelateData = res.getData();
            if (appUserRelateData != null) {
                // Stored for the banner click listeners, which read elements 0 and 1.
                this.banners = appUserRelateData.getBanners();
                if (banners != null) {
                    int size = banners.size();
                    // With two or more banners, only the first two are shown. With exactly one,
                    // banner 2 is hidden and banner 1 is centre-cropped. With none, both are
                    // hidden. A null list leaves both banner views unchanged.
                    if (size > 1) {
                        AppUserRelateRes.Banners banner1 = banners.get(0);
                        AppUserRelateRes.Banners banner2 = banners.get(1);
                        this.banner1.setVisibility(View.VISIBLE);
                        this.banner2.setVisibility(View.VISIBLE);
                        Glide.with(context).load(banner1.getImageUrl()).apply(new RequestOptions().placeholder(R.drawable.default_loading_img)).into(this.banner1);
                        Glide.with(context).load(banner2.getImageUrl()).apply(new RequestOptions().placeholder(R.drawable.default_loading_img)).into(this.banner2);
                    } else if (size > 0) {
                        AppUserRelateRes.Banners banner = banners.get(0);
                        this.banner1.setVisibility(View.VISIBLE);
                        this.banner2.setVisibility(View.GONE);
                        Glide.with(context).load(banner.getImageUrl()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_loading_img)).into(this.banner1);
                    } else {
                        this.banner1.setVisibility(View.GONE);
                        this.banner2.setVisibility(View.GONE);
                    }
                }
                List<AppUserRelateRes.BrandsImg> marketsImg = appUserRelateData.getMarketsImg();
                // A non-empty market or brand list gets a new adapter and makes
                // directOverseasLayout visible. The two calls differ only in the boolean passed to
                // BrandImageAdapter. Empty or null lists never hide the section again.
                if (marketsImg != null && marketsImg.size() != 0) {
                    BrandImageAdapter brandImageAdapter = new BrandImageAdapter(context, marketsImg, true);
                    this.markerList.setAdapter(brandImageAdapter);
                    directOverseasLayout.setVisibility(View.VISIBLE);
                }

                List<AppUserRelateRes.BrandsImg> brandsImg = appUserRelateData.getBrandsImg();
                if (brandsImg != null && brandsImg.size() != 0) {
                    BrandImageAdapter brandImageAdapter = new BrandImageAdapter(context, brandsImg, false);
                    brandList.setAdapter(brandImageAdapter);
                    directOverseasLayout.setVisibility(View.VISIBLE);
                }
                AppUserRelateRes.VipInfo vipInfo = appUserRelateData.getVipInfo();
                // When present, this writes the savings text with a "¥" prefix. The profile
                // handler writes the same view with the money-symbol resource, so whichever
                // response is handled last decides the text.
                if (vipInfo != null) {
                    vipSaveMoneyText.setText("¥" + vipInfo.getWenAn());
                    vipSaveMoneyText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Splits the scroll offset into three bands. Below 10 the bar is gone. From 10 up to 299 it is
     * shown with alpha rising linearly. At 300 and above it is fully opaque. The colour is the VIP
     * purple when vipTagIcon is visible, and otherwise the light header colour.
     */
    private void updateTopBarAlpha(int scrollY) {
        if (scrollY < 10) {
            topBarLayout.setVisibility(View.GONE);
            return;
        }
        if (scrollY >= 10 && scrollY < 300) {
            // alpha = scrollY / 300 * 255. For example, scrollY 150 gives 127.5, cast to 127, and
            // scrollY 10 gives 8.5, cast to 8.
            float alpha = ((float) scrollY / (float) 300) * 255f;//透明度范围在0-255之间
            if (vipTagIcon.getVisibility() == View.VISIBLE) {
                topBarLayout.setBackgroundColor(Color.argb((int) alpha, 154, 104, 221));
            } else {
                topBarLayout.setBackgroundColor(Color.argb((int) alpha, 239, 224, 253));
            }
            topBarLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Past 300, alpha is fixed at 255, with the same VIP check choosing the colour.
        if (vipTagIcon.getVisibility() == View.VISIBLE)
            topBarLayout.setBackgroundColor(Color.argb(255, 154, 104, 221));
        else
            topBarLayout.setBackgroundColor(Color.argb(255, 239, 224, 253));
        topBarLayout.setVisibility(View.VISIBLE);
    }
}
