/*
 * Reads the three fields in save and, depending on whether an identity came in, sends either a new
 * identity or a mobile change through AddressApi. The activity is on the EventBus from onCreate to
 * onDestroy. The add reply arrives as SaveAppUserIdentityResponse and the edit reply as
 * UpdateIdentityResponse, and both go to onSaved. A status of 200 closes the screen; any other
 * status shows the server's message.
 */
package com.renrevel.address.activity;

/*
 * Adds a customs-clearance identity (name, ID card number, mobile) or, when started with an
 * "identity" extra, shows that identity with its name and card number fixed and lets the mobile be
 * changed. A successful save returns RESULT_OK to the caller, which then reloads its identities.
 */

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.address.entities.ListAppUserIdentityResponse;
import com.renrevel.address.entities.SaveAppUserIdentityResponse;
import com.renrevel.address.entities.UpdateIdentityResponse;
import com.renrevel.address.request.AddressApi;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealNameAuthenticationActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText cardEdit;
    private EditText mobileEdit;
    /** The identity being edited; null when adding one. */
    private ListAppUserIdentityResponse.Identity identity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_authentication_layout);
        initTitleBar();
        EventBus.getDefault().register(this);
        nameEdit = (EditText) findViewById(R.id.et_real_name);
        cardEdit = (EditText) findViewById(R.id.et_identity_card);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        // A null extra means add mode; otherwise the fields start from the stored identity.
        identity = (ListAppUserIdentityResponse.Identity) getIntent().getSerializableExtra("identity");
        if (identity != null) {
            nameEdit.setText(identity.getUserName());
            cardEdit.setText(identity.getIdentificationCard());
            mobileEdit.setText(identity.getMobile());
            // Name and card number are locked because the update call sends only the id, the
            // stored photos and the mobile, so edits to them would not be saved.
            nameEdit.setEnabled(false);
            cardEdit.setEnabled(false);
        }
        Button saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        String card = cardEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        // Values are trimmed first, so a field of only spaces counts as empty. All three are
        // required even in edit mode, where only the mobile is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(card) || TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(this, "请填写完整的实名信息");
            return;
        }
        AddressApi api = new AddressApi();
        if (identity == null) {
            api.saveIdentity(this, "", "", card, name, mobile);
        } else {
            // The stored front and back photo URLs go back unchanged, so changing the mobile keeps
            // the uploaded pictures.
            api.updateIdentity(this, identity.getId() + "", identity.getFrontImage(), identity.getBackImage(), mobile);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveAppUserIdentityResponse response) {
        onSaved(response.getStatus() == 200, response.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateIdentityResponse response) {
        onSaved(response.getStatus() == 200, response.getMessage());
    }

    /**
     * Shared by both replies. A failure with an empty message falls back to a generic toast and
     * leaves the form open for another try.
     */
    private void onSaved(boolean saved, String message) {
        if (saved) {
            ToastUtils.showToast(this, "保存成功");
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showToast(this, TextUtils.isEmpty(message) ? "保存失败" : message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
