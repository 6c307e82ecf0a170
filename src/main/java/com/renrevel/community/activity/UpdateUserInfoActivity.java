/*
 * The user's own profile (个人信息), opened from Mine (name/avatar), the settings' personal data row
 * and the own homepage. It loads the user through AppUserEditor.findAppUser and shows avatar, name,
 * id, sex, birthday, signature and community level. The name and signature rows open their edit
 * screens, which post an AppUserChangedEvent once the server has the new value; sex and birthday
 * are picked here and a new avatar is picked in the picture selector and uploaded to UpYun; each is
 * sent through user/editAppUser, and a saved value is posted the same way.
 */
package com.renrevel.community.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.community.entities.UpyunMsg;
import com.renrevel.config.UploadConfig;
import com.renrevel.login.entities.AppUser;
import com.renrevel.login.entities.AppUserResponse;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.mine.entities.AppUserChangedEvent;
import com.renrevel.mine.entities.EditAppUserRequest;
import com.renrevel.mine.entities.EditAppUserResponse;
import com.renrevel.utils.GsonUtils;
import com.renrevel.utils.ListUtils;
import com.renrevel.utils.RequestUtils;
import com.renrevel.utils.ToastUtils;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 */
public class UpdateUserInfoActivity extends BaseActivity {
    /**
     * Index plus one is the sex code sent to the server, and showUser maps codes 1 and 2 back the
     * same way. Picking 女 (which = 1) sends 2 and shows 女.
     */
    private static final String[] SEXES = {"男", "女"};
    /**
     * onActivityResult accepts this request code only together with result code 100.
     * PictureSelectorActivity.complete sets 100 for callers other than MainActivity and
     * PublishContentActivity, so this screen gets a result.
     */
    private static final int REQUEST_AVATAR = 1;

    /**
     * Bound by ButterKnife.bind in onCreate, so none of these views can be used before that call.
     */
    @Bind(R.id.ivBack)
    Button ivBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ivUserHeader)
    ImageView ivUserHeader;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvUserCounter)
    TextView tvUserCounter;
    @Bind(R.id.tvSex)
    TextView tvSex;
    @Bind(R.id.tvBirthday)
    TextView tvBirthday;
    @Bind(R.id.tvSignature)
    TextView tvSignature;
    @Bind(R.id.tvUserLevel)
    TextView tvUserLevel;
    @Bind(R.id.llUserName)
    LinearLayout llUserName;
    @Bind(R.id.llSex)
    LinearLayout llSex;
    @Bind(R.id.llBirthday)
    LinearLayout llBirthday;
    @Bind(R.id.llSignature)
    LinearLayout llSignature;
    @Bind(R.id.llUserLevel)
    LinearLayout llUserLevel;
    @Bind(R.id.llUserHeader)
    LinearLayout llUserHeader;
    @Bind(R.id.identityStatus)
    TextView identityStatus;
    @Bind(R.id.ll_identity)
    LinearLayout ll_identity;

    /**
     * The return values of findAppUser and runEditAppUser are not used here. The screen updates
     * only from the AppUserResponse and EditAppUserResponse events it subscribes to.
     */
    AppUserEditor editor;
    /**
     * The user id from the opening intent; edits made here are sent for it.
     */
    String userId;
    /**
     * The AppUserChangedEvent type of the edit sent from this screen and waiting for its reply (-1
     * when none), with the value it sets: the edit screens' replies arrive here too and are not ours.
     */
    int pendingType = -1;
    /**
     * Not cleared after a reply. It is read only while pendingType is set, and the next submitEdit
     * overwrites it.
     */
    String pendingValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);
        // Binding must come before title.setText and setListener, which use the bound views.
        ButterKnife.bind(this);
        // Registering before findAppUser lets a reply event posted to the bus reach this
        // subscriber.
        EventBus.getDefault().register(this);
        editor = new AppUserEditor();
        // If the intent lacks "id", userId is null and edits are sent with a null id.
        userId = getIntent().getStringExtra("id");
        title.setText("个人信息");
        setListener();
        editor.findAppUser(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unregistering stops events from reaching a destroyed screen's views.
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpdateUserInfoActivity.this, UpdateUserNameActivity.class);
                // Hands over the current text as the starting value. A save there arrives back as
                // an AppUserChangedEvent, handled below.
                intent.putExtra("userName", tvUserName.getText().toString());
                startActivity(intent);
            }
        });
        llSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpdateUserInfoActivity.this, UpdateUserSigatureActivity.class);
                intent.putExtra("signature", tvSignature.getText().toString());
                startActivity(intent);
            }
        });
        llSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing an item sends the edit at once; the row text changes only after the
                // server accepts it.
                new AlertDialog.Builder(UpdateUserInfoActivity.this).setTitle("性别")
                        .setItems(SEXES, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EditAppUserRequest request = new EditAppUserRequest();
                                request.setSex(which + 1);
                                submitEdit(request, AppUserChangedEvent.TYPE_SEX, SEXES[which]);
                            }
                        }).show();
            }
        });
        llUserHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limits the pick to one image with no camera and starts PictureSelectorActivity
                // explicitly for REQUEST_AVATAR. The pick comes back through onActivityResult.
                PictureSelector.create(UpdateUserInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .selectionMode(1)
                        .isCamera(false)
                        .forResult(new Intent(UpdateUserInfoActivity.this, PictureSelectorActivity.class), REQUEST_AVATAR);
            }
        });
        llBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on today's date.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(UpdateUserInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0, hence month + 1. For example, 1990, month
                        // 4, day 7 gives "1990-05-07". Locale.US keeps the digits ASCII whatever
                        // the device locale.
                        String birthday = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                        EditAppUserRequest request = new EditAppUserRequest();
                        request.setBirthday(birthday);
                        submitEdit(request, AppUserChangedEvent.TYPE_BIRTHDAY, birthday);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code, such as a back press from the picker, leaves the avatar unchanged.
        if (requestCode == REQUEST_AVATAR && resultCode == 100) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isNotEmpty(picked)) {
                // Only the first pick is uploaded, matching maxSelectNum(1).
                uploadAvatar(new File(picked.get(0).getPath()));
            }
        }
    }

    private void uploadAvatar(File file) {
        // The upload form names the bucket, the save path pattern and the file's MD5. The MD5 lets
        // UpYun check the received bytes.
        Map<String, Object> params = new HashMap<>();
        params.put("bucket", UploadConfig.bucket);
        params.put("save-key", UploadConfig.uploadPathPattern);
        params.put("content-md5", UpYunUtils.md5Hex(file));
        UploadEngine.getInstance().formUpload(file, params, UploadConfig.userName, UpYunUtils.md5(UploadConfig.password), new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                // On failure the user sees a toast, and no edit is sent.
                if (!isSuccess) {
                    ToastUtils.showToast(UpdateUserInfoActivity.this, "头像上传失败");
                    return;
                }
                // The avatar URL is a fixed host prefix plus the url field parsed from UpYun's
                // JSON reply. That URL is both sent and shown.
                String avatar = "http://images.example" + GsonUtils.fromJson2(result, UpyunMsg.class).getUrl();
                EditAppUserRequest request = new EditAppUserRequest();
                request.setAvatar(avatar);
                submitEdit(request, AppUserChangedEvent.TYPE_HEADPIC, avatar);
            }
        }, null);
    }

    private void showAvatar(String avatar) {
        // centerCrop fills the header view, with the default head image as a placeholder while
        // loading.
        Glide.with(this).load(avatar).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_img_head)).into(ivUserHeader);
    }

    /**
     * Only one edit is tracked at a time. A second call before the first reply replaces the
     * pending type and value.
     */
    private void submitEdit(EditAppUserRequest request, int type, String value) {
        request.setId(userId);
        pendingType = type;
        pendingValue = value;
        String url = "https://api.app.example/user/editAppUser";
        // The request is serialized with Gson and wrapped by RequestUtils.buildParams for the
        // editAppUser endpoint.
        editor.runEditAppUser(RequestUtils.buildParams(this, url, new Gson().toJson(request)));
    }

    private void showUser(AppUser user) {
        showAvatar(user.getAvatar());
        tvUserName.setText(user.getName());
        tvUserCounter.setText("ID: " + user.getId());
        // Sex codes other than 1 or 2, such as 0, show an empty text instead of indexing past
        // SEXES.
        tvSex.setText(user.getSex() == 1 || user.getSex() == 2 ? SEXES[user.getSex() - 1] : "");
        tvBirthday.setText(user.getBirthday());
        tvSignature.setText(user.getSignature());
        tvUserLevel.setText("Lv." + user.getCommunityLevel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserResponse response) {
        // Replies that lack status 200, data or appUser are ignored, and the rows keep their
        // previous text.
        if (response.getStatus() == 200 && response.getData() != null && response.getData().getAppUser() != null) {
            showUser(response.getData().getAppUser());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditAppUserResponse response) {
        // A -1 means the reply belongs to an edit screen, which posts its own AppUserChangedEvent,
        // so posting again here would repeat it.
        if (pendingType == -1) {
            return;
        }
        int type = pendingType;
        // Cleared before posting, so one reply yields at most one AppUserChangedEvent.
        pendingType = -1;
        if (200 == response.getStatus()) {
            // Other subscribers get the saved value from this event as well as this screen's own
            // handler below.
            EventBus.getDefault().post(new AppUserChangedEvent(type, pendingValue));
        } else {
            // On failure the row keeps its old value, because it only changes on
            // AppUserChangedEvent.
            ToastUtils.showError(this, response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserChangedEvent event) {
        // Both this screen's edits and the edit screens' saves land here, each updating one row.
        // Unknown types are ignored.
        switch (event.getType()) {
            case AppUserChangedEvent.TYPE_USERNAME:
                tvUserName.setText(event.getNewVal());
                break;
            case AppUserChangedEvent.TYPE_HEADPIC:
                showAvatar(event.getNewVal());
                break;
            case AppUserChangedEvent.TYPE_SEX:
                tvSex.setText(event.getNewVal());
                break;
            case AppUserChangedEvent.TYPE_BIRTHDAY:
                tvBirthday.setText(event.getNewVal());
                break;
            case AppUserChangedEvent.TYPE_SIGNATURE:
                tvSignature.setText(event.getNewVal());
                break;
            default:
                break;
        }
    }
}
