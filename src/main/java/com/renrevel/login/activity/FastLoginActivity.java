/*
 * Runs a full-window phone login screen with an agreement checkbox and linked agreement titles,
 * and leaves all requests to LoginBaseActivity. The get-code link sends an SMS code once the
 * trimmed number passes ListUtils.isMobileNumber. The login button and the WeChat button both
 * require the checkbox first. Results reach the base class's EventBus handlers only because
 * onCreate registers this activity; onDestroy unregisters it.
 */
package com.renrevel.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.home.activity.BrowserActivity;
import com.renrevel.utils.AgreementClickSpan;
import com.renrevel.utils.ListUtils;

import org.greenrobot.eventbus.EventBus;

public class FastLoginActivity extends LoginBaseActivity {
    private EditText mobileNumberEt;
    private EditText codeNumberEt;
    private Button commentBtn;
    private ImageButton weixinLoginBtn;
    private CheckBox protocolAgreeCb;
    private TextView protocolTv;
    private View blackLayout;

    private void initViews() {
        mobileNumberEt = findViewById(R.id.mobile_number);
        codeNumberEt = findViewById(R.id.code_number);
        commentBtn = findViewById(R.id.comment_btn);
        protocolAgreeCb = findViewById(R.id.protocol_agree_cb);
        protocolTv = findViewById(R.id.protocol_tv);
        weixinLoginBtn = (ImageButton) findViewById(R.id.weixin_login);
        blackLayout = findViewById(R.id.black_layout);
        // The agreement line is built from intro text, the first title, a line break and the
        // second title; only the two titles get an AgreementClickSpan.
        SpannableString textSpan = new SpannableString("本人同意并接受");
        SpannableString sp = new SpannableString("《跨境商品委托处理协议》");
        SpannableString sp2 = new SpannableString("《隐私政策》");
        SpannableString sp3 = new SpannableString("\n");
        // 12 is the full length of the first title (two brackets plus ten characters), and 6 is
        // the full length of the second, so each whole title is clickable.
        sp.setSpan(new AgreementClickSpan("《跨境商品委托处理协议》", this, 0),0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new AgreementClickSpan("《隐私政策》", this, 2),0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolTv.append(textSpan);
        protocolTv.append(sp);
        protocolTv.append(sp3);
        protocolTv.append(sp2);
        // Without LinkMovementMethod the TextView does not pass touches on to the click spans.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Any tap on this view finishes the activity.
        blackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getCodeView = findViewById(R.id.getCode);
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileNumberEt.getText().toString().trim();
                // This path sends a code without checking the agreement box; only the login
                // buttons check it.
                if (ListUtils.isMobileNumber(mobile)) {
                    sendVerifyCode(mobile);
                } else {
                    Toast.makeText(FastLoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        });


        codeNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString().trim();
                // Only the code field decides the button state. For example, "  " trims to empty
                // and disables it, while any non-blank code enables it even if the number field is
                // empty.
                if (code.length() > 0) {
                    commentBtn.setEnabled(true);
                } else commentBtn.setEnabled(false);
            }
        });
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is read or sent until the box is ticked.
                if (!protocolAgreeCb.isChecked()) {
                    Toast.makeText(FastLoginActivity.this, "请同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                String mobile = mobileNumberEt.getText().toString().trim();
                String code = codeNumberEt.getText().toString().trim();
                mobileLogin(mobile, code);
            }
        });

        // A click that reaches the TextView's own listener opens BrowserActivity, titled with the
        // purchase string.
        protocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FastLoginActivity.this, BrowserActivity.class);
                intent.putExtra("title", getResources().getString(R.string.purchase));
                startActivity(intent);
            }
        });
        weixinLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!protocolAgreeCb.isChecked()) {
                    Toast.makeText(FastLoginActivity.this, "请同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                 // sendWxLoginRequest relies on the WeChat API object that
                 // LoginBaseActivity.onCreate creates.
                 sendWxLoginRequest();
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EventBus.getDefault().register(this);
        setContentView(R.layout.fast_login_layout);
        Window window = this.getWindow();
        // Forces the window to full width and height after the content is set.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initViews();
        // fromPage comes from the "from" extra; the base class posts WebViewReload only when it
        // equals "newperson_webview".
        fromPage = getIntent().getStringExtra("from");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
