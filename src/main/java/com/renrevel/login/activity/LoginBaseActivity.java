/*
 * Holds the shared login logic: SMS codes with a 60-second resend countdown, phone login, WeChat
 * authorization and token exchange. It stores the token, public key and a locally made secret in
 * the "user" preferences. Results arrive at the @Subscribe handlers here, which fire only after a
 * subclass registers with EventBus. A good phone or social login leads to saveUserSecret. A 200
 * UserSecretResp starts a user lookup, and the AppUserResponse handler picks the next screen and
 * finishes.
 */
package com.renrevel.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.renrevel.MyApplication;
import com.renrevel.config.PaymentConfig;
import com.renrevel.login.api.LoginService;
import com.renrevel.login.entities.AppUserResponse;
import com.renrevel.login.entities.AppUserdata;
import com.renrevel.login.entities.MobileLoginDataResp;
import com.renrevel.login.entities.MobileLoginReq;
import com.renrevel.login.entities.MobileLoginResponse;
import com.renrevel.login.entities.SocialLoginResponse;
import com.renrevel.login.entities.UserSecretResp;
import com.renrevel.login.entities.VerifyCodeReq;
import com.renrevel.login.entities.VerifycodeResponse;
import com.renrevel.login.entities.WXLoginAuth;
import com.renrevel.login.entities.WXLoginResp;
import com.renrevel.login.entities.WebViewReload;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.person.activity.LinkWxActivity;
import com.renrevel.utils.CryptoUtils;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginBaseActivity extends Activity {

    /**
     * Created in onCreate, so subclasses must call super.onCreate before any WeChat login.
     */
    private IWXAPI wxApi;
    /**
     * Package-private so LoginActivity can set it too; only saveUserSecret reads it.
     */
    boolean paused = false;

    /**
     * Each subclass sets this in initViews; the timer checks for null in case it is unset.
     */
    protected TextView getCodeView;
    /**
     * FastLoginActivity fills this from its "from" extra; LoginActivity does not set it.
     */
    protected String fromPage;

    /**
     * Runs for 60 s in 1 s ticks. Each tick locks the code link and shows whole seconds left; for
     * example, 42500 ms shows "42 S" by integer division. onFinish unlocks the link and shows the
     * resend label.
     */
    CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (getCodeView != null) {
                getCodeView.setClickable(false);
                getCodeView.setText(millisUntilFinished / 1000 + " S");
            }
        }

        @Override
        public void onFinish() {
            if (getCodeView != null) {
                getCodeView.setClickable(true);
                getCodeView.setText("重新发送");
            }
        }
    };
    /**
     * Trades a WeChat authorization code for an openid and access token, sending the app id and
     * secret from PaymentConfig with grant_type authorization_code.
     */
    protected void fetchWxAccessToken(String code) {
        RequestParams requestParams = new RequestParams("https://api.weixin.qq.com/sns/oauth2/access_token");
        requestParams.addBodyParameter("appid", PaymentConfig.wechatAppId);
        requestParams.addBodyParameter("secret", PaymentConfig.wechatAppSecret);
        requestParams.addBodyParameter("code", code);
        requestParams.addBodyParameter("grant_type", "authorization_code");

        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e("wx", "WXEntryActivity code result received");
                WXLoginResp wxLoginResp = null;
                // Malformed JSON is swallowed and leaves wxLoginResp null, which leads to the
                // failure toast.
                try {
                    wxLoginResp = new Gson().fromJson(s, WXLoginResp.class);
                } catch (JsonSyntaxException e) {
                }

                if (wxLoginResp != null) {
                    LoginService loginService = new LoginService();
                    loginService.socialLogin(LoginBaseActivity.this, wxLoginResp.getOpenid(), wxLoginResp.getAccess_token());
                } else {
                    ToastUtils.showToast(LoginBaseActivity.this, "登录失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showToast(LoginBaseActivity.this, "登录失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the number and code as one JSON "param" field, together with the push id and the OS
     * type.
     */
    protected void mobileLogin(String mobile, String code) {
        RequestParams requestParams = new RequestParams("https://api.shop.example/user/mobilelogin");
        MobileLoginReq req = new MobileLoginReq();
        req.setMobile(mobile);
        req.setVerifyCode(code);
        Gson gson = new Gson();
        requestParams.addBodyParameter("param", gson.toJson(req));
        // An exception while reading the JPush id is ignored, and login goes on without adId.
        try {
            String jPushId = JPushInterface.getRegistrationID(this);
            requestParams.addBodyParameter("adId", jPushId);
        } catch (Exception e) {

        }
        requestParams.addBodyParameter("osType", "android");

        LoginService loginService = new LoginService();
        loginService.runMobileLogin(requestParams);
    }

    /**
     * Sends a fresh secret, RSA-encrypted with the server's key, along with the token. The plain
     * value is kept under "secret" in the "user" preferences.
     */
    protected void saveUserSecret(String publicKey, String token) {
        // When paused, nothing is made or sent, although the callers have already saved token and
        // publicKey.
        if (paused) {
            return;
        }
        // A UUID string has 36 characters, four of them hyphens, so 32 hex characters remain.
        String secret = UUID.randomUUID().toString().replace("-", "");
        String secretData = CryptoUtils.rsaEncrypt(secret, publicKey);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("secret", secretData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 保存user secret
        RequestParams requestParams = new RequestParams("https://api.shop.example/user/usersecret");
        requestParams.addBodyParameter("param", jsonObject.toString());

        LoginService loginService = new LoginService();
        loginService.runUserSecret(requestParams);

        // The secret is written after runUserSecret is called. The UserSecretResp failure path
        // clears only token and publicKey, so the secret stays.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("secret", secret);
        editor.commit();
    }

    /**
     * The countdown starts before the request, so the link locks whether or not sending succeeds.
     * The "LoginBaseActivity" tag is what onEvent(VerifycodeResponse) matches against getReqId.
     */
    protected void sendVerifyCode(String mobile) {
        codeTimer.start();

        RequestParams requestParams = new RequestParams("https://api.shop.example/user/verifycode");
        VerifyCodeReq req = new VerifyCodeReq();
        req.setMobile(mobile);
        Gson gson = new Gson();
        requestParams.addBodyParameter("param", gson.toJson(req));

        LoginService loginService = new LoginService();
        loginService.runVerifyCode(requestParams,"LoginBaseActivity");
    }

    protected void sendWxLoginRequest() {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(LoginBaseActivity.this, "您还未安装微信客户端");
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        wxApi.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1 is the request code used to start VerifyCodeActivity in the social-login handler.
        if (requestCode == 1) {
            // Success flags a restart, may post WebViewReload, and closes this screen. Any other
            // result, including a cancel, blanks the saved token and public key.
            if (resultCode == RESULT_OK) {
                MyApplication.getAppInstance().isRestartPending = true;
                if (TextUtils.equals(fromPage,"newperson_webview")){
                    EventBus.getDefault().post(new WebViewReload());
                }
                finish();
            } else {
                SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("token", "");
                editor.putString("publicKey", "");
                editor.commit();
                Toast.makeText(this, "绑定失败,请重新登录", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from touching the view of a destroyed activity.
        codeTimer.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXLoginAuth wxLoginAuth) {
        // Passes the authorization code carried by the event on to the token exchange.
        fetchWxAccessToken(wxLoginAuth.getCode());
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocialLoginResponse response) {
        // A status other than 200, missing data or an empty token ends with a failure toast.
        // Otherwise token and key are saved. loginStatus 1 goes straight to saveUserSecret; any
        // other value, such as 0, opens VerifyCodeActivity and waits on request code 1.
        int status = response.getStatus();
        MobileLoginDataResp data = response.getData();

        if (status != 200 || data == null || TextUtils.isEmpty(data.getToken())) {
            Toast.makeText(this, "登录失败", Toast.LENGTH_LONG).show();
            return;
        }

        String token = data.getToken();
        String publicKey = data.getPublicKey();
        int loginStatus = data.getLoginStatus();

        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token);
        editor.putString("publicKey", publicKey);
        editor.commit();

        if (loginStatus == 1) {
            saveUserSecret(response.getData().getPublicKey(), response.getData().getToken());
        } else {
            Intent intent = new Intent(LoginBaseActivity.this, VerifyCodeActivity.class);
            intent.putExtra("token", token);
            startActivityForResult(intent, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VerifycodeResponse verifycodeResponse) {
        // Responses tagged for other requesters are ignored. With its own tag, status 200 shows
        // the server message, and any other status shows a generic failure toast.
        if (!TextUtils.equals(verifycodeResponse.getReqId(),"LoginBaseActivity")) return;

        if (verifycodeResponse.getStatus() == 200) {
            Toast.makeText(this, verifycodeResponse.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "获取短信验证码失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MobileLoginResponse response) {
        // Needs status 200, data and a non-empty token before it saves token and key and calls
        // saveUserSecret. On failure it shows the server message, or generic text if that is
        // empty.
        if (response.getStatus() == 200 && response.getData() != null &&
                !TextUtils.isEmpty(response.getData().getToken())) {
            String token = response.getData().getToken();
            String publicKey = response.getData().getPublicKey();

            // 保存token到本地
            SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("token", token);
            editor.putString("publicKey", publicKey);
            editor.commit();

            //保存uer secret
            saveUserSecret(response.getData().getPublicKey(), response.getData().getToken());
        } else {
            String errorMsg = response.getMessage();
            Toast.makeText(this, TextUtils.isEmpty(errorMsg) ? "登录失败" : errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserSecretResp userSecretResp) {
        // Status 200 flags a restart and initialization, starts the user lookup, may post
        // WebViewReload and shows success. Otherwise token and key are blanked and the server
        // message is shown.
        if (userSecretResp.getStatus() == 200) {
            MyApplication.getAppInstance().isRestartPending = true;
            MyApplication.getAppInstance().isInitialized = true;
            AppUserEditor appUserEditor = new AppUserEditor();
            appUserEditor.findAppUser(LoginBaseActivity.this);
            if (TextUtils.equals(fromPage,"newperson_webview")){
                EventBus.getDefault().post(new WebViewReload());
            }
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("token", "");
            editor.putString("publicKey", "");
            editor.commit();
            Toast.makeText(this, userSecretResp.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserResponse response) {
        // Saves interestStatus and then routes. Without a WeChat binding it opens LinkWxActivity.
        // With a binding and interestStatus 0 it opens SelectLikeMarketActivity; with any other
        // status it opens nothing.
        if (response.getStatus() == 200) {
            AppUserdata data = response.getData();
            if (data != null) {
                SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("interestStatus", data.getAppUser().getInterestStatus());
                editor.commit();
                if (!data.isBindingFlag()) {
                    Intent intent = new Intent(LoginBaseActivity.this, LinkWxActivity.class);
                    startActivity(intent);
                } else {
                    if (data.getAppUser().getInterestStatus() == 0) {
                        Intent intent = new Intent(LoginBaseActivity.this, SelectLikeMarketActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }
        // Runs on every path, so this screen closes even after a failed or empty response.
        finish();
    }

}
