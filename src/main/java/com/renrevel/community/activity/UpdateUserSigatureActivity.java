/*
 * Lets the user edit a signature and send it to the server. It follows the same cycle as the name
 * screen: onCreate binds views, registers on the EventBus and creates an AppUserEditor. Confirm
 * calls submitEdit, which stores the trimmed text in signature and sends it. The bus subscriber
 * then broadcasts the change and closes the screen, or shows the error.
 */
package com.renrevel.community.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.AppUserChangedEvent;
import com.renrevel.mine.entities.EditAppUserRequest;
import com.renrevel.mine.entities.EditAppUserResponse;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.UserInfoUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * 个人信息*个性签名编辑页
 */

public class UpdateUserSigatureActivity extends BaseActivity {
    @Bind(R.id.ivBack)
    Button ivBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.btn_success)
    Button btnSuccess;
    AppUserEditor editor;
    /**
     * Set by submitEdit before the request is sent and read by onLoadEditAppUser when the success
     * reply arrives.
     */
    String signature;
    private void initView(){
        // Preloads the "signature" extra unchanged. Unlike the name screen, no input filters are
        // installed.
        etContent.setText(getIntent().getStringExtra("signature"));
    }

    private void setListener(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs on the trimmed text, the same text submitEdit sends.
                if (!ListUtils.isEmpty(etContent.getText().toString().trim())){
                    submitEdit();
                }else {
                    ToastUtils.showToast(UpdateUserSigatureActivity.this, "个性签名不能为空！");
                }
            }
        });
    }

    public void submitEdit(){
        EditAppUserRequest request = new EditAppUserRequest();
        // Only the id and the signature are set, so this request carries no name.
        request.setId(UserInfoUtils.getUserId(UpdateUserSigatureActivity.this)+"");
        signature = etContent.getText().toString().trim();
        request.setSignature(signature);
        String url = "https://api.app.example/user/editAppUser";
        RequestParams params = RequestUtils.buildParams(UpdateUserSigatureActivity.this, url, new Gson().toJson(request));
        // The outcome arrives through the EventBus and is handled in onLoadEditAppUser.
        editor.runEditAppUser(params);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_sigature);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        editor = new AppUserEditor();
        // checkPermissions comes from BaseActivity and receives the external storage read and
        // write permissions. It is called before the views are filled.
        checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadEditAppUser(EditAppUserResponse response) {
        // On status 200 it posts AppUserChangedEvent with code 4 and the saved signature, then
        // closes. Otherwise it shows the response error and the screen stays open.
        if (200 == response.getStatus()) {
            EventBus.getDefault().post(new AppUserChangedEvent(4,signature));
            finish();
        } else {
            ToastUtils.showError(UpdateUserSigatureActivity.this, response);
        }
    }
}
