/*
 * Shows a help-and-policy menu in which each tappable row opens BrowserActivity with a title extra
 * and either an isFormTotal flag plus a numeric index, or an isFromGuaZi flag. The activity is its
 * own click listener: initView wires every row to onClick, which dispatches on the clicked view's
 * id, while the service icon hands off to ChatUtils.logoutSobot instead of opening a page.
 */
package com.renrevel.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.home.activity.BrowserActivity;
import com.renrevel.utils.ChatUtils;

public class ProvisionActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout shippingLayout;
    private RelativeLayout privacyLayout;
    private RelativeLayout refundLayout;
    private RelativeLayout serviceTermsLayout;
    private RelativeLayout registerAgreementLayout;
    private RelativeLayout accountInfoLayout;
    private RelativeLayout guaziRulesLayout;
    private ImageView intentServiceView;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; called
     * earlier it would return null and the setOnClickListener calls below would throw.
     */
    private void initView() {

        intentServiceView = (ImageView) findViewById(R.id.intent_service);

        shippingLayout = (RelativeLayout) findViewById(R.id.huoyun);
        privacyLayout = (RelativeLayout) findViewById(R.id.yinsi);
        refundLayout = (RelativeLayout) findViewById(R.id.tuikuan);
        serviceTermsLayout = (RelativeLayout) findViewById(R.id.fuwu);
        registerAgreementLayout = (RelativeLayout) findViewById(R.id.zhuce);
        accountInfoLayout = (RelativeLayout) findViewById(R.id.zhanghao);
        guaziRulesLayout = (RelativeLayout) findViewById(R.id.guazi);

        // All eight views share this activity as their listener, so a row added to the layout does
        // nothing until it is registered here and given a case in onClick.
        intentServiceView.setOnClickListener(this);
        shippingLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);
        serviceTermsLayout.setOnClickListener(this);
        registerAgreementLayout.setOnClickListener(this);
        accountInfoLayout.setOnClickListener(this);
        guaziRulesLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that initView and initTitleBar can find their views.
        setContentView(R.layout.rovision_layout);
        initView();
        initTitleBar();
        // mTvTitle comes from BaseActivity and is written only after initTitleBar has run.
        mTvTitle.setText("客服与帮助");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; an id with no matching case falls through the switch and is
        // ignored.
        switch (v.getId()) {
            case R.id.huoyun:
                Intent shipping = new Intent(this, BrowserActivity.class);
                shipping.putExtra("title", "货运政策");
                // Extras are looked up by exact key, so the spelling isFormTotal must stay
                // identical wherever it is read; index values 1 through 6 are what tell the six
                // policy rows apart, since they all share this flag.
                shipping.putExtra("isFormTotal", true);
                shipping.putExtra("index", 1);
                startActivity(shipping);
                break;
            case R.id.yinsi:
                Intent privacy = new Intent(this, BrowserActivity.class);
                privacy.putExtra("title", "隐私条款");
                privacy.putExtra("isFormTotal", true);
                privacy.putExtra("index", 2);
                startActivity(privacy);
                break;
            case R.id.tuikuan:
                Intent refund = new Intent(this, BrowserActivity.class);
                refund.putExtra("title", "退款政策");
                refund.putExtra("isFormTotal", true);
                refund.putExtra("index", 3);
                startActivity(refund);
                break;
            case R.id.fuwu:
                Intent serviceTerms = new Intent(this, BrowserActivity.class);
                serviceTerms.putExtra("title", "服务规范");
                serviceTerms.putExtra("isFormTotal", true);
                serviceTerms.putExtra("index", 4);
                startActivity(serviceTerms);
                break;
            case R.id.zhuce:
                Intent registerAgreement = new Intent(this, BrowserActivity.class);
                registerAgreement.putExtra("title", "注册协议");
                registerAgreement.putExtra("isFormTotal", true);
                registerAgreement.putExtra("index", 5);
                startActivity(registerAgreement);
                break;
            case R.id.zhanghao:
                Intent accountInfo = new Intent(this, BrowserActivity.class);
                accountInfo.putExtra("title", "账号信息");
                accountInfo.putExtra("isFormTotal", true);
                accountInfo.putExtra("index", 6);
                startActivity(accountInfo);
                break;
            // Unlike the six policy rows, this one sets isFromGuaZi and sends no index, which are
            // the same extras SignGetMoneyActivity uses for its rules links.
            case R.id.guazi:
                Intent guaziRule = new Intent(this, BrowserActivity.class);
                guaziRule.putExtra("title", "番瓜子规则");
                guaziRule.putExtra("isFromGuaZi", true);
                startActivity(guaziRule);
                break;
            case R.id.intent_service:
                // The service icon starts no activity here; its whole behaviour is whatever
                // ChatUtils.logoutSobot does with this activity.
                ChatUtils.logoutSobot(this);
                break;
        }

    }
}
