/*
 * Runs the main phone and WeChat login screen. A single onClick switch handles most taps, and
 * LoginBaseActivity sends the requests and handles their results. Unlike the fast login screen, it
 * also requires the agreement checkbox before it sends an SMS code. onCreate registers with
 * EventBus, so both the base handlers and this class's CloseLoginActivityMsg handler receive
 * events; onDestroy unregisters it.
 */
package com.renrevel.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.home.activity.BrowserActivity;
import com.renrevel.login.entities.CloseLoginActivityMsg;
import com.renrevel.utils.AgreementClickSpan;
import com.renrevel.utils.ListUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends LoginBaseActivity implements View.OnClickListener {
    private RelativeLayout wxLoginLayout;
    private ImageButton backBtn;

    private EditText mobileNumberEt;
    private EditText codeEt;
    private Button commentBtn;
    private TextView protocolTv;
    private CheckBox protocolAgreeCb;


    /**
     * The shared onClick is wired to the code link, the agreement text, the WeChat row and the
     * back button; the login button gets its own listener.
     */
    private void initViews() {
        protocolAgreeCb = findViewById(R.id.protocol_agree_cb);
        protocolTv = findViewById(R.id.protocol_tv);
        protocolTv.setOnClickListener(this);
        getCodeView = (TextView) findViewById(R.id.getCode);
        getCodeView.setOnClickListener(this);
        wxLoginLayout = (RelativeLayout) findViewById(R.id.wx_login);
        wxLoginLayout.setOnClickListener(this);
        backBtn = (ImageButton) findViewById(R.id.back);
        backBtn.setOnClickListener(this);
        mobileNumberEt = findViewById(R.id.mobile_number);
        codeEt = findViewById(R.id.code);
        commentBtn = findViewById(R.id.comment_btn);

        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!protocolAgreeCb.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                String mobile = mobileNumberEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                mobileLogin(mobile, code);
                // isInitialized is set as soon as mobileLogin returns, without checking any login
                // result.
                MyApplication.getAppInstance().isInitialized = true;
            }
        });

        SpannableString textSpan = new SpannableString("本人同意并接受");
        SpannableString sp = new SpannableString("《跨境商品委托处理协议》");
        SpannableString sp2 = new SpannableString("《隐私政策》");
        SpannableString sp3 = new SpannableString("\n");
        // As on the fast login screen, 12 and 6 are the full lengths of the two titles, so each
        // title is clickable as a whole.
        sp.setSpan(new AgreementClickSpan("《跨境商品委托处理协议》", this, 0),0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new AgreementClickSpan("《隐私政策》", this, 2),0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolTv.append(textSpan);
        protocolTv.append(sp);
        protocolTv.append(sp3);
        protocolTv.append(sp2);
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through without action.
        switch (v.getId()) {
            case R.id.getCode:
                // return leaves onClick at once; no code follows the switch, so this acts like
                // break after the toast.
                if (!protocolAgreeCb.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                String mobile = mobileNumberEt.getText().toString().trim();
                if (ListUtils.isMobileNumber(mobile)) {
                    sendVerifyCode(mobile);
                } else {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.protocol_tv:
                // Opens BrowserActivity with the purchase string as its title.
                final Intent intent = new Intent(LoginActivity.this, BrowserActivity.class);
                intent.putExtra("title", getResources().getString(R.string.purchase));
                startActivity(intent);
                break;
            case R.id.wx_login:
                if (!protocolAgreeCb.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendWxLoginRequest();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Any poster of CloseLoginActivityMsg closes this screen while
     * it is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseLoginActivityMsg msg) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The base onPause sets the same flag. While paused is true, saveUserSecret does nothing.
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
    }
}
