/*
 * Starts the login and account requests. Each method either builds a JSON body and RequestParams
 * through RequestUtils.buildParams for a fixed endpoint, or takes params the caller already built,
 * and then runs the matching RequestTask through x.task().run. Nothing is returned. Each task
 * posts its parsed response on EventBus, so the calling screen must subscribe to those response
 * types.
 */
package com.renrevel.login.api;

import android.content.Context;

import com.renrevel.utils.RequestUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginService {

    //绑定微信后绑定
    public void bindWx(Context context, String socialUid, String socialToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("socialToken", socialToken);
            jsonObject.put("socialUid", socialUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/user/bindingwxnew", jsonObject.toString());
        x.task().run(new BindingWxNewRunnable(params));
    }

    /**
     * 获取用户的偏好.
     */
    public void requestInterestBranchList(Context context) {
        // The reply comes back as a SelectLikeMarketListResponse event.
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/topTab/interstBranchList", "");
        x.task().run(new SelectLikeMarketListRunnable(params));

    }

    /**
     * 绑定手机号.
     */
    public void bindMobile(Context context, String token, String mobile, String verifyCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("mobile", mobile);
            jsonObject.put("verifyCode", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/user/bindingmobile", jsonObject.toString());
        x.task().run(new MobileBindingRunnable(params));
    }

    /**
     * 手机号登录.
     */
    public void runMobileLogin(RequestParams params) {
        x.task().run(new MobileLoginRunnable(params));
    }

    /**
     * 选择喜欢市场.
     */
    public void followUsers(Context context, List<Long> followUserIds) {
        // Gson serialises the map so the id list becomes a JSON array. For example, ids 3 and 7
        // give {"followUserIds":[3,7]}.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("followUserIds", followUserIds);

        String jsonString = new Gson().toJson(map);
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/topTab/insertInterest", jsonString);
        x.task().run(new SelectLikeMarketRunnable(params));

    }

    /**
     * Sends the same socialUid and socialToken fields as bindWx, plus socialSource. The reply
     * comes back as a SocialLoginResponse event.
     */
    public void socialLogin(Context context, String socialUid, String socialToken) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("socialUid", socialUid);
            jsonObject.put("socialToken", socialToken);
            jsonObject.put("socialSource", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/user/socialloginnew", jsonObject.toString());
        x.task().run(new SocialLoginRunnable(params));
    }

    /**
     * Caller-built params are used as given; the reply comes back as a UserSecretResp event.
     */
    public void runUserSecret(RequestParams params) {
        x.task().run(new UserSecretRunnable(params));
    }

    /**
     * phone becomes the task's reqId and is copied onto the VerifycodeResponse, so a subscriber
     * can tell which number a reply belongs to.
     */
    public void runVerifyCode(RequestParams params, String phone) {
        x.task().run(new VerifyCodeRunnable(params, phone));
    }

}
