/*
 * Completes phone binding with an SMS code. The entered code is sent with the phone number and
 * token from the launching intent. A successful binding reply triggers a second request that
 * registers a new client secret. Both replies arrive as EventBus events on the main thread, so
 * registration in onCreate must be paired with unregistering in onDestroy. A successful secret
 * reply returns RESULT_OK to the caller and closes the screen.
 */
package com.renrevel.login.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.login.api.LoginService;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.login.entities.MobileBindingResponse;
import com.renrevel.login.entities.MobileLoginResponse;
import com.renrevel.login.entities.UserSecretResp;
import com.renrevel.login.view.VerificationCodeInput;
import com.renrevel.utils.CryptoUtils;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MobileloginActivity extends Activity {
    private Button commitButton;
    private VerificationCodeInput codeInput;
    private Button backButton;
    private TextView phoneNumView;
    private String verifyCode;
    private String phoneNum;
    private LoginService loginService;
    private TextView timeLeftView;
    private String token;
    /**
     * Runs for 60 seconds in 1-second steps and only updates the label. onTick shows whole seconds
     * by integer division, so 59400 ms left shows 59. onFinish pins the count at 0.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            timeLeftView.setText("重新发送("+millisUntilFinished/1000+")");
        }

        @Override
        public void onFinish() {
            timeLeftView.setText("重新发送(0)");
        }
    };


    /**
     * Created on first use and then reused for both the binding request and the secret request.
     */
    private LoginService getLoginService(){
        if(loginService==null){
            loginService = new LoginService();
        }
        return loginService;
    }

    /**
     * The result arrives later as a MobileBindingResponse event, not as a return value. The button
     * stays disabled until the input reports a full code, so verifyCode is set by then.
     */
    private void submitCode(String code){
        getLoginService().bindMobile(this,token,phoneNum,code);
    }

    // Sends a random secret, encrypted with the server's public key, and keeps the plain secret locally
    private void requestUserSecret(MobileLoginResponse mobileLoginResponse){
        // Gives 32 hex characters: a random UUID with its dashes removed.
        String origin = UUID.randomUUID().toString().replace("-","");
        // Uses the public key carried in this same reply, so only the ciphertext leaves the
        // device.
        String encryped = CryptoUtils.rsaEncrypt(origin,mobileLoginResponse.getData().getPublicKey());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token",mobileLoginResponse.getData().getToken());
            jsonObject.put("secret",encryped);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams requestParams = new RequestParams("https://api.mall.example/user/usersecret");
        requestParams.addBodyParameter("param",jsonObject.toString());
        getLoginService().runUserSecret(requestParams);
        // The plain secret is stored right after the request is dispatched, before any reply comes
        // back. It goes into the same "user" preferences that hold token and publicKey.
        SharedPreferences sharedPreferences = getSharedPreferences("user",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("secret", origin);
        editor.commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_login_layout);
        EventBus.getDefault().register(this);
        backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commitButton = (Button) findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode(verifyCode);
            }
        });
        // Once every digit is entered, the code is kept and the commit button is enabled; the
        // button starts disabled below.
        codeInput = (VerificationCodeInput)findViewById(R.id.verificationCodeInput);
        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener(){
            @Override
            public void onComplete(String content) {
                verifyCode = content;
                commitButton.setClickable(true);
                commitButton.setEnabled(true);
            }
        });
        phoneNumView = (TextView)findViewById(R.id.phone_num);
        // Both the phone number and the token come from the previous screen's extras. The token is
        // only needed when the code is submitted.
        phoneNum = getIntent().getStringExtra("phone_num");
        if(phoneNumView!=null){
            phoneNumView.setText(phoneNum);
        }
        commitButton.setClickable(false);
        commitButton.setEnabled(false);
        timeLeftView = (TextView)findViewById(R.id.time_left);
        countDownTimer.start();
        token = getIntent().getStringExtra("token");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to views after destroy. Unregistering stops further
        // reply events.
        countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MobileBindingResponse mobileLoginResponse) {
        // Only status 200 with data counts as success. Token and public key are saved only when a non-empty
        // token came back, but the secret request follows in either case.
        if (mobileLoginResponse.getStatus() == 200 && mobileLoginResponse.getData() != null) {
            if(mobileLoginResponse.getData() != null && !TextUtils.isEmpty(mobileLoginResponse.getData().getToken())) {
                SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("token", mobileLoginResponse.getData().getToken());
                editor.putString("publicKey", mobileLoginResponse.getData().getPublicKey());
                editor.commit();
            }
            requestUserSecret(mobileLoginResponse);
        }else {
            String msg = mobileLoginResponse.getMessage();
            // Falls back to a generic failure text when the server sends no message.
            Toast.makeText(this, TextUtils.isEmpty(msg)?"登录失败":msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UserSecretResp userSecretResp) {
        if (userSecretResp.getStatus() == 200) {
            // Refreshes the app user. The RESULT_OK set next lets VerifyCodeActivity close as
            // well.
            new AppUserEditor().findAppUser(getApplicationContext());
            MobileloginActivity.this.setResult(RESULT_OK);
            Toast.makeText(this,"绑定成功",Toast.LENGTH_SHORT).show();
            MobileloginActivity.this.finish();
        }else {
            Toast.makeText(this, userSecretResp.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
