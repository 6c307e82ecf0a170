/*
 * Turns a BaseType's template type code into an in-app action. Most codes start a screen and pass
 * the item's id or the whole item as extras. Other codes claim a coupon, post an event, finish the
 * current screen or launch a WeChat mini program. openTemplate is the plain entry point, and
 * openTemplateNewTask can add FLAG_ACTIVITY_NEW_TASK so that a non-Activity Context can start
 * screens. Several codes first call ActivityUtils.checkLogin and stop if it returns false, and
 * codes not listed in the switch do nothing.
 */
package com.renrevel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrevel.MyApplication;
import com.renrevel.activities.activity.GroupGoodsListActivity;
import com.renrevel.base.entities.BaseType;
import com.renrevel.cart.activity.CartActivity;
import com.renrevel.community.activity.CommunityDetailActivity;
import com.renrevel.community.activity.CommunityVideoActivity;
import com.renrevel.community.activity.MyCommentActivity;
import com.renrevel.coupon.activity.CouponsCenterActivity;
import com.renrevel.coupon.task.CouponManager;
import com.renrevel.home.activity.ChildPageActivity;
import com.renrevel.home.activity.HomePage1021Activity;
import com.renrevel.home.activity.ShareActivity;
import com.renrevel.home.activity.ShareMoneyH5Activity;
import com.renrevel.home.activity.WebViewActivity;
import com.renrevel.home.entities.ShowPayTypeDialogResponse;
import com.renrevel.live.activity.LiveActivity;
import com.renrevel.live.activity.LivePlaybackVideoActivity;
import com.renrevel.login.activity.FastLoginActivity;
import com.renrevel.mine.activity.GetVipSeedsDialogActivity;
import com.renrevel.mine.activity.SignGetMoneyActivity;
import com.renrevel.order.activity.OrderPayActivity;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.product.activity.ShareMoneyActivity;
import com.renrevel.search.activity.SearchResultActivity;
import com.renrevel.shoppe.activity.ShoppeActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.greenrobot.eventbus.EventBus;

public class TemplateRouter {
    /**
     * Meant for an Activity context, since no new-task flag is added.
     */
    public static void openTemplate(Context context, BaseType data) {
        TemplateRouter.openTemplateNewTask(context, data, false);
    }

    /**
     * isNewTask should be true when context is not an Activity, because Android then needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. Example: type 1001 with id 42 starts
     * ProductdetailActivity2 with the extra id = 42.
     */
    public static void openTemplateNewTask(Context context, BaseType data, boolean isNewTask) {
        Intent intent = null;
        // A null item is ignored before the switch reads its type.
        if (data == null) return;
        switch (data.getTemplateType()) {
            case 1001://商品
                intent = new Intent(context, ProductdetailActivity2.class);
                // Here id keeps the numeric type returned by getId, while 1002 and 1003 turn it
                // into a String, so each target must read the extra with the matching getter.
                intent.putExtra("id", data.getId());
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1002://种草
                intent = new Intent(context, CommunityDetailActivity.class);
                intent.putExtra("id", data.getId() + "");
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1003://视频
                intent = new Intent(context, CommunityVideoActivity.class);
                intent.putExtra("id", data.getId() + "");
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1006://直播
                // checkLogin also receives isNewTask; when it returns false, the method returns
                // before any screen is started.
                if (!ActivityUtils.checkLogin(context, isNewTask)) return;
                intent = new Intent(context, LiveActivity.class);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1008://优惠券领取
                if (!ActivityUtils.checkLogin(context, isNewTask)) return;
                intent = new Intent(context, CouponsCenterActivity.class);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1009://分享有礼
                intent = new Intent(context, WebViewActivity.class);
                // Builds a new item with a fixed title and relative link for the web view, so no
                // field of data is used on this path.
                BaseType item = new BaseType();
                item.setTitle("分享有礼");
                item.setTemplateLink("/#/yq");
                intent.putExtra("data", item);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1010:
                intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("title", data.getTitle());
                // from tells SearchResultActivity which code led here: 1 for this code and 2 for
                // 1030. The other extras are the same.
                intent.putExtra("from", 1);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1011:
                // Same target and extras as 1001.
                intent = new Intent(context, ProductdetailActivity2.class);
                intent.putExtra("id", data.getId());
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1012:
                if (!ActivityUtils.checkLogin(context, isNewTask)) return;
                intent = new Intent(context, ShareMoneyActivity.class);
                intent.putExtra("counterSkuId", data.getId());
                // isFromH5 is always true on this path, and counterSkuId carries the item id.
                intent.putExtra("isFromH5", true);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1013://签到领钱
                if (!ActivityUtils.checkLogin(context, isNewTask)) return;
                intent = new Intent(context, SignGetMoneyActivity.class);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1020:
                intent = new Intent(context, ChildPageActivity.class);
                // Passes the whole item, so BaseType must be Serializable or Parcelable to go into
                // the Intent.
                intent.putExtra("data", data);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1030://搜索
                intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("title", data.getTitle());
                intent.putExtra("from", 2);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1031://品牌
                intent = new Intent(context, WebViewActivity.class);
                // isFormBrand is the key exactly as written here, and it is paired with the whole
                // item.
                intent.putExtra("isFormBrand", true);
                intent.putExtra("data", data);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1032://跳转专柜
                intent = new Intent(context, ShoppeActivity.class);
                intent.putExtra("counterId", data.getId());
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // 1021 and 1022 share one screen; the receiver gets the whole item, including its
            // type.
            case 1021:
            case 1022:
                intent = new Intent(context, HomePage1021Activity.class);
                intent.putExtra("data", data);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 1050:
                //直播回顾
                Bundle bundle = new Bundle();
                // The playback id goes into a Bundle as a long and is started through
                // ActivityUtils, so isNewTask is not applied on this path.
                bundle.putLong("livePlaybackVideoId", data.getId());
                ActivityUtils.startActivityWithBundle(context, LivePlaybackVideoActivity.class, bundle);
                break;
            case 1070:
                if (!ActivityUtils.checkLogin(context, isNewTask)) return;
                String code = data.getCode();
                if (!TextUtils.isEmpty(code)) {
                    // Example: code "ABC" becomes the body {"batchCode":"ABC"}, sent with the
                    // source "homepage". An empty or null code skips the request, and no screen is
                    // opened either way.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("batchCode", code);
                    CouponManager.getInstance()
                            .withContext(context)
                            .acquirePlatformDiscount(jsonObject.toString(), "homepage");
                }
                break;
            case 1080:
                intent = new Intent(context, LiveActivity.class);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 2001://关闭当前界面
                ((Activity) context).finish();
                break;
            case 2003://订单支付
                if (!ActivityUtils.checkLogin(context, isNewTask)) return;
                intent = new Intent(context, OrderPayActivity.class);
                // data.getOrder() must be non-null for this code.
                intent.putExtra("orderCode", data.getOrder().getOrderCode());
                // The total is concatenated into a String, so the receiver must read paymoney as
                // text.
                intent.putExtra("paymoney", "" + data.getOrder().getTotalCost());
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 2004://跳去评价页面
                intent = new Intent(context, MyCommentActivity.class);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 2005://去购物车页面
                intent = new Intent(context, CartActivity.class);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 3000://分享
                intent = new Intent(context, ShareActivity.class);
                intent.putExtra("data", data);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 3001:
                intent = new Intent(context, ShareActivity.class);
                intent.putExtra("share3001", true);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 3002://展示支付方式
                // Nothing is started here; subscribers to ShowPayTypeDialogResponse on the default
                // EventBus receive the goods id and sku id.
                EventBus.getDefault().post(new ShowPayTypeDialogResponse(data.getGoodsId(), data.getReceiveSkuId()));
                break;
            case 4001:
                intent = new Intent(context, ShareMoneyH5Activity.class);
                intent.putExtra("isShareMoney", true);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 4002:
                intent = new Intent(context, ShareMoneyH5Activity.class);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 4003:   //webView新人专享
                // Reads the value saved under "token" in the private "user" preferences.
                SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                String token = sp.getString("token", "");
                // A non-empty token ends the call with no action. Only an empty or missing token
                // opens FastLoginActivity, tagged with from = newperson_webview.
                if (!TextUtils.isEmpty(token)) {
                    return;
                } else {
                    intent = new Intent(context, FastLoginActivity.class);
                    intent.putExtra("from", "newperson_webview");
                    if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case 5001:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("data", data);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 5003:
                // Like 1050, 5006 and 5007, this path goes through ActivityUtils and does not
                // apply isNewTask.
                ActivityUtils.startVipCenter(context);
                break;
            case 5004:
                if (!ActivityUtils.checkLogin(context, isNewTask)) return;
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("data", data);
                if (isNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 6002:
                // Launches the mini program named in the item instead of an in-app screen.
                openMiniProgram(context, data);
                break;
            case 5006:
                ActivityUtils.startActivity(context, GroupGoodsListActivity.class);
                break;
            case 5007:
                ActivityUtils.startActivity(context, GetVipSeedsDialogActivity.class);
                break;
        }
    }

    /**
     * Uses the application-wide MyApplication.wxApi. It takes the mini program id from getLivename
     * and the page path from getLivepath.
     */
    public static void openMiniProgram(Context context, BaseType data) {
        if (!MyApplication.wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(context, "您还未安装微信客户端");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = data.getLivename(); // 填小程序原始id
        req.path = data.getLivepath();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Always opens the release build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        MyApplication.wxApi.sendReq(req);
    }
}
