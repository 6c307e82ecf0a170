/*
 * Links a WeChat account to the signed-in user through steps that meet on the EventBus. A button
 * click sends a WeChat SDK authorization request. A WXLoginAuth event then carries a code, which
 * is exchanged for an openid and access token that LoginService.bindWx submits. A BindingWxNew
 * event supplies a token and public key, which are stored in the "user" preferences, and starts
 * the posting of a freshly generated, RSA-encrypted secret. The UserSecretResp event ends the
 * flow: success sets application flags, failure blanks the stored token and key, and either way
 * the screen closes.
 */
package com.renrevel.person.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.config.PaymentConfig;
import com.renrevel.login.api.LoginService;
import com.renrevel.login.entities.BindingWxNew;
import com.renrevel.login.entities.UserSecretResp;
import com.renrevel.login.entities.WXLoginAuth;
import com.renrevel.login.entities.WXLoginResp;
import com.renrevel.utils.CryptoUtils;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.tools.DoubleUtils;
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

public class LinkWxActivity extends BaseActivity {

    private Button linkWxButton;

    /**
     * WeChat SDK handle bound to the app id from PaymentConfig; it is used to check for the client
     * and to send the authorization request.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_wx_layout);
        // Registration lets the three onEvent handlers receive posts; it is undone in onDestroy,
        // so events posted after the screen is destroyed no longer reach it.
        EventBus.getDefault().register(this);
        initTitleBar();
        linkWxButton = findViewById(R.id.linkWxBtn);
        linkWxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored, so a burst of clicks sends a single
                // authorization request.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                openWxAuthorization();
            }
        });

        // The handle is created after the listener is set, but clicks are only dispatched once
        // onCreate has returned, so openWxAuthorization always finds it initialised.
        wxApi = WXAPIFactory.createWXAPI(LinkWxActivity.this, PaymentConfig.wechatAppId, false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void openWxAuthorization() {
        // Without the WeChat client the request cannot be handed over, so the user gets a toast
        // and nothing is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(LinkWxActivity.this, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user's profile scope; the state string is sent as-is, and
        // this class never compares it when the code comes back.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        wxApi.sendReq(req);
    }

    /**
     * Delivered on the main thread; only the code from the event is used to start the token
     * exchange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXLoginAuth wxLoginAuth) {
        //用授权code换取access token
        requestAccessToken(wxLoginAuth.getCode());
    }

    /**
     * Exchanges the authorization code at the WeChat OAuth endpoint for an access token and
     * openid; the call is asynchronous, and only its callbacks continue the flow.
     */
    protected void requestAccessToken(String code) {
        RequestParams params = new RequestParams("https://api.weixin.qq.com/sns/oauth2/access_token");
        params.addBodyParameter("appid", PaymentConfig.wechatAppId);
        params.addBodyParameter("secret", PaymentConfig.wechatAppSecret);
        params.addBodyParameter("code", code);
        params.addBodyParameter("grant_type", "authorization_code");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.e("wx", "WXEntryActivity code result received");
                // A body that is not valid JSON leaves wxLoginResp null and ends in the failure
                // toast; valid JSON always yields an object, and its openid and token are passed
                // to bindWx as parsed.
                WXLoginResp wxLoginResp = null;
                try {
                    wxLoginResp = new Gson().fromJson(result, WXLoginResp.class);
                } catch (JsonSyntaxException e) {
                }
                if (wxLoginResp != null) {
                    LoginService loginService = new LoginService();
                    loginService.bindWx(LinkWxActivity.this, wxLoginResp.getOpenid(), wxLoginResp.getAccess_token());
                } else {
                    ToastUtils.showToast(LinkWxActivity.this, "微信绑定失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or HTTP failures show the same message as an unparseable reply.
                ToastUtils.showToast(LinkWxActivity.this, "微信绑定失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 发起user secret的请求，然后提交后台
     */
    protected void requestUserSecret(String publicKey, String token) {
        // A random UUID with its four dashes removed leaves a 32-character hex string; for
        // example, 8-4-4-4-12 groups become one run of 32.
        String secret = UUID.randomUUID().toString().replace("-", "");
        // The secret is encrypted under the public key from the binding reply; only the encrypted
        // form goes into the request.
        String encryptedSecret = CryptoUtils.rsaEncrypt(secret, publicKey);
        JSONObject resJson = new JSONObject();
        try {
            resJson.put("token", token);
            resJson.put("secret", encryptedSecret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams("https://api.shop-backend.example/user/usersecret");
        // Token and encrypted secret travel together as one JSON string in the form field "param".
        params.addBodyParameter("param", resJson.toString());

        LoginService loginService = new LoginService();
        loginService.runUserSecret(params);
        //自己保存到本地一份
        SharedPreferences.Editor editor = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        // commit writes synchronously, so the plain secret is on disk before this method returns.
        editor.putString("secret", secret);
        editor.commit();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindingWxNew bindingWxNew) {
        // Binding counts as failed unless status is 200 and data holds a non-empty token; the
        // public key is not checked. The server message is shown, or a default text when it is
        // empty.
        if (bindingWxNew.getStatus() !=200 || bindingWxNew.getData() == null|| TextUtils.isEmpty(bindingWxNew.getData().getToken())) {
            String errorMessage = bindingWxNew.getMessage();
            if(TextUtils.isEmpty(errorMessage)){
                errorMessage ="关联微信失败";
            }
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        String token = bindingWxNew.getData().getToken();
        String publicKey = bindingWxNew.getData().getPublicKey();
        //保存到本地
        SharedPreferences.Editor editor = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        // Token and public key are stored before the secret exchange starts; the UserSecretResp
        // handler blanks both again if that exchange fails.
        editor.putString("token", token);
        editor.putString("publicKey", publicKey);
        editor.commit();
        //提交后台
        requestUserSecret(bindingWxNew.getData().getPublicKey(), bindingWxNew.getData().getToken());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserSecretResp resp) {
        // Only status 200 counts as success; it sets isRestartPending and isInitialized on the
        // application instance.
        if (resp.getStatus() == 200) {
            MyApplication myApplication = MyApplication.getAppInstance();
            myApplication.isRestartPending = true;
            myApplication.isInitialized = true;
            Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
        } else {
            //保存失败的时候，把之前本地保存的也删除掉
            SharedPreferences.Editor editor = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
            // Values are cleared by writing empty strings rather than removing the keys, so
            // readers get "" instead of a missing entry.
            editor.putString("token", "");
            editor.putString("publicKey", "");
            editor.commit();
            Toast.makeText(this, resp.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The screen closes on both outcomes, and onDestroy then unregisters it from the EventBus.
        finish();
    }

}
