/*
 * Collects the user's phone number and requests an SMS verification code, then hands off to
 * MobileloginActivity to enter that code. Before sending, the commit button checks protocol
 * agreement and the number's format. The request carries a tag, and the VerifycodeResponse event
 * is ignored unless its reqId equals that tag. On success, the phone number and this screen's
 * token are passed on. A RESULT_OK from the next screen is relayed to this screen's caller before
 * it closes.
 */
package com.renrevel.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.home.activity.BrowserActivity;
import com.renrevel.login.api.LoginService;
import com.renrevel.login.entities.VerifyCodeReq;
import com.renrevel.login.entities.VerifycodeResponse;
import com.google.gson.Gson;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class VerifyCodeActivity extends Activity {
    private Button backButton;
    private Button commitButton;
    private EditText mobileInput;
    private String mobile;
    private ImageView clearButton;
    private LoginService loginService;
    private TextView protocolView;
    private CheckBox agreeBox;
    /**
     * Received from the launching intent and only forwarded to MobileloginActivity.
     */
    private String token;

    private LoginService getLoginService(){
        if(loginService==null){
            loginService=new LoginService();
        }
        return loginService;
    }

    /**
     * Null or empty input is rejected first. matches needs the whole string to fit: eleven digits,
     * a leading 1, then a digit from 1 to 9. For example, 13800000000 passes, while 10800000000
     * and the ten-digit 1380000000 both fail.
     */
    private boolean isValidMobile(String str){
        if(TextUtils.isEmpty(str)){
            return false;
        }

        String reg = "[1][123456789]\\d{9}";
        return str.matches(reg);

    }

    private void requestVerifyCode(){
        RequestParams requestParams = new RequestParams("https://api.mall.example/user/verifycode");
        VerifyCodeReq verifyCodeReq = new VerifyCodeReq();
        verifyCodeReq.setMobile(mobile);
        // The body is a single "param" field holding the JSON of a VerifyCodeReq with only the
        // mobile set.
        requestParams.addBodyParameter("param",new Gson().toJson(verifyCodeReq));
        // This tag comes back as the response's reqId, and onEvent filters on it. It must stay
        // equal to the string checked there.
        getLoginService().runVerifyCode(requestParams,"VerifyCodeActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to start MobileloginActivity. Any other result, or a
        // cancel, leaves this screen open.
        if(requestCode==1&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verifycode_login);
        EventBus.getDefault().register(this);
        token = getIntent().getStringExtra("token");
        clearButton = (ImageView)findViewById(R.id.delete);
        commitButton = (Button)findViewById(R.id.commit_btn);
        mobileInput = (EditText)findViewById(R.id.mobile_edt);
        backButton = (Button)findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyCodeActivity.this.finish();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // agreeBox is assigned later in onCreate, but clicks only arrive after onCreate
                // returns.
                if(!agreeBox.isChecked()){
                    Toast.makeText(VerifyCodeActivity.this,"请同意相关协议",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Trimmed before validation and kept in the field, because the reply handler
                // forwards it to the next screen.
                mobile = mobileInput.getText().toString().trim();
                if(isValidMobile(mobile)){
                    requestVerifyCode();
                }else {
                    Toast.makeText(VerifyCodeActivity.this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileInput.setText("");
            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text, including right after the clear
                // button empties the field.
                if(s.length()>0){
                    clearButton.setVisibility(View.VISIBLE);
                }else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        protocolView = (TextView)findViewById(R.id.protocol_tv);
        protocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VerifyCodeActivity.this,BrowserActivity.class);
                // Only a title extra is passed to the browser screen.
                intent.putExtra("title",VerifyCodeActivity.this.getResources().getString(R.string.purchase));
                startActivity(intent);
            }
        });
        agreeBox = (CheckBox)findViewById(R.id.protocol_agree_cb);
        mobileInput.setFocusable(true);
        mobileInput.setFocusableInTouchMode(true);
        mobileInput.requestFocus();
        // Show the soft keyboard shortly after the screen opens
        ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(1);
        scheduledThreadPool.schedule(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor's thread after 1000 ms, by which time requestFocus above
                // has focused the input.
                InputMethodManager inputManager = (InputMethodManager)mobileInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mobileInput, 0);
            }
        }, 1000L, TimeUnit.MILLISECONDS);
        scheduledThreadPool.shutdown();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VerifycodeResponse verifycodeResponse){
        // Any registered screen receives this event type, so replies tagged for another requester
        // are dropped.
        if(!TextUtils.equals(verifycodeResponse.getReqId(),"VerifyCodeActivity")){
            return;
        }
        int status = verifycodeResponse.getStatus();
        // Status 200 moves on to code entry, 500 shows the server's own message, and any other
        // status shows a generic failure text.
        if(status==200){
            Intent intent = new Intent(VerifyCodeActivity.this,MobileloginActivity.class);
            intent.putExtra("phone_num",mobile);
            intent.putExtra("token",token);
            // Started for a result so that onActivityResult can close this screen once binding
            // succeeds.
            startActivityForResult(intent,1);
        }else if(status==500){
            Toast.makeText(VerifyCodeActivity.this,verifycodeResponse.getMessage(),Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(VerifyCodeActivity.this,"获取短信验证码失败",Toast.LENGTH_SHORT).show();
        }
    }

}
