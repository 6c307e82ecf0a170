/*
 * Lets the user edit a display name and send it to the server. onCreate binds the views, registers
 * on the global EventBus and creates an AppUserEditor. initView then preloads the "userName" extra
 * and installs input filters, and setListener wires up the back and confirm buttons. Confirm calls
 * submitEdit, which stores the trimmed name in the name field and passes a JSON request to the
 * editor. The subscriber onLoadEditAppUser later reads that field to broadcast the change and
 * close the screen, or shows the server error.
 */
package com.renrevel.community.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.community.view.ByteLengthFilter;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.AppUserChangedEvent;
import com.renrevel.mine.entities.EditAppUserRequest;
import com.renrevel.mine.entities.EditAppUserResponse;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.UserInfoUtils;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * 个人信息*用户名称编辑页
 */

public class UpdateUserNameActivity extends BaseActivity {
    @Bind(R.id.ivBack)
    Button ivBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.btn_success)
    Button btnSuccess;

    /**
     * Created in onCreate before setListener runs, so it exists before any click can call
     * submitEdit.
     */
    AppUserEditor editor;
    /**
     * The trimmed name that was last submitted. submitEdit writes it before sending and
     * onLoadEditAppUser reads it, so the write must come first.
     */
    String name;

    private void initView() {
        // The text is set before any filter is installed, so the preloaded name is not checked by
        // them. If the extra is missing, getStringExtra gives null and the field shows empty.
        etContent.setText(getIntent().getStringExtra("userName"));
        filterSpaces(etContent);
        filterSpecialChars(etContent);
        addFilter(etContent, new ByteLengthFilter(16, this));
    }

    private void addFilter(EditText et, InputFilter filter) {
        InputFilter[] old = et.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = filter;
        et.setFilters(filters);
    }

    private void filterSpaces(EditText et) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        addFilter(et, filter);
    }

    private void filterSpecialChars(EditText et) {
        InputFilter fileter2 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        addFilter(et, fileter2);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the trimmed text, the same value that submitEdit sends.
                if (!ListUtils.isEmpty(etContent.getText().toString().trim())){
                    submitEdit();
                }else {
                    ToastUtils.showToast(UpdateUserNameActivity.this, "昵称不能为空！");
                }
            }
        });
        btnSuccess.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(btnSuccess.getText().toString().length()>8){
                    ToastUtils.showToast(UpdateUserNameActivity.this, "超出字数限制！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void submitEdit(){
        // The user id is turned into a string by appending "". Only the id and the name are set on
        // the request.
        EditAppUserRequest request = new EditAppUserRequest();
        request.setId(UserInfoUtils.getUserId(UpdateUserNameActivity.this)+"");
        name = etContent.getText().toString().trim();
        request.setName(name);
        String url = "https://api.app.example/user/editAppUser";
        // RequestUtils builds the xUtils parameters from the url and Gson's JSON of the request.
        // No result comes back here: any EditAppUserResponse posted on the bus goes to
        // onLoadEditAppUser.
        RequestParams params = RequestUtils.buildParams(UpdateUserNameActivity.this, url, new Gson().toJson(request));
        editor.runEditAppUser(params);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_name);
        ButterKnife.bind(this);
        // ButterKnife.bind comes first because initView and setListener use the bound views.
        // Registering before any request can be sent means a reply cannot arrive while the
        // activity is unregistered.
        EventBus.getDefault().register(this);
        editor = new AppUserEditor();
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering mirror onCreate, so neither the views nor the bus keep a
        // reference to this activity after it is destroyed.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadEditAppUser(EditAppUserResponse response) {
        if (200 == response.getStatus()) {
            EventBus.getDefault().post(new AppUserChangedEvent(0, name));
            finish();
        } else {
            ToastUtils.showError(UpdateUserNameActivity.this, response);
        }
    }
}
