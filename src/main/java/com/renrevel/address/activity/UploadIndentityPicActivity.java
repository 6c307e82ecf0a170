/*
 * Holds the two uploaded photo URLs in frontUrl and backUrl. Each image view opens the picture
 * selector with its own request code, onActivityResult hands the first chosen file to upload, and
 * the UpYun callback stores the returned URL and shows the picture. submit needs both URLs and an
 * identity before it calls updateIdentity. The UpdateIdentityResponse, received on the EventBus
 * between onCreate and onDestroy, either ends the screen or shows the error.
 */
package com.renrevel.address.activity;

/*
 * Uploads the front and back photos of the identity passed as the "identity" extra: each photo is
 * picked with the app's picture selector, uploaded to UpYun, and both URLs are then saved on the
 * identity with user/updateAppUserIdentity. A successful save returns RESULT_OK.
 */

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renrevel.R;
import com.renrevel.address.entities.ListAppUserIdentityResponse;
import com.renrevel.address.entities.UpdateIdentityResponse;
import com.renrevel.address.request.AddressApi;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.community.activity.PictureSelectorActivity;
import com.renrevel.community.entities.UpyunMsg;
import com.renrevel.config.UploadConfig;
import com.renrevel.utils.GsonUtils;
import com.renrevel.utils.ImageLoader;
import com.renrevel.utils.ToastUtils;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.utils.UpYunUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadIndentityPicActivity extends BaseActivity {

    /**
     * Request codes for the selector; they come back in onActivityResult and tell upload which
     * side the file is.
     */
    private static final int PICK_FRONT = 1;
    private static final int PICK_BACK = 2;

    private ImageView frontImage;
    private ImageView backImage;
    private ListAppUserIdentityResponse.Identity identity;
    private String frontUrl;
    private String backUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_identity_pic_layout);
        initTitleBar();
        EventBus.getDefault().register(this);
        // May be null if the screen is started without the extra; submit then refuses to send.
        identity = (ListAppUserIdentityResponse.Identity) getIntent().getSerializableExtra("identity");
        frontImage = (ImageView) findViewById(R.id.iv_identity_front);
        backImage = (ImageView) findViewById(R.id.iv_identity_back);
        frontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectionModel.createDefault(UploadIndentityPicActivity.this, PictureSelectorActivity.class, PICK_FRONT, 1);
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelectionModel.createDefault(UploadIndentityPicActivity.this, PictureSelectorActivity.class, PICK_BACK, 1);
            }
        });
        Button submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a missing intent, leaves both photos as they were.
        if (resultCode != 100 || data == null) {
            return;
        }
        // Only the first selected file is used, even if more come back.
        List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
        if (selected == null || selected.isEmpty()) {
            return;
        }
        upload(requestCode, selected.get(0).getPath());
    }

    /**
     * side is the request code; any value other than PICK_FRONT is stored as the back photo.
     */
    private void upload(final int side, String path) {
        File file = new File(path);
        Map<String, Object> paramsMap = new HashMap<>();
        // The upload policy: the bucket, the save-key pattern for the stored file's path, and the
        // file's length and MD5 hex digest.
        paramsMap.put("bucket", UploadConfig.bucket);
        paramsMap.put("save-key", UploadConfig.uploadPathPattern);
        paramsMap.put("content-length", file.length());
        paramsMap.put("content-md5", UpYunUtils.md5Hex(file));
        // The progress dialog stays up until the callback, which dismisses it on success and
        // failure alike.
        loadingprogress.show();
        // The password is passed as its MD5 hash rather than as plain text.
        UploadEngine.getInstance().formUpload(file, paramsMap, UploadConfig.userName, UpYunUtils.md5(UploadConfig.password), new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                loadingprogress.dismiss();
                if (!isSuccess) {
                    ToastUtils.showToast(UploadIndentityPicActivity.this, "上传失败，请重试");
                    return;
                }
                // The url in the reply JSON is a path; it is appended to the image host to give
                // the full address that is shown and later submitted.
                String url = "http://images.example" + GsonUtils.fromJson2(result, UpyunMsg.class).getUrl();
                // A new upload for the same side replaces the earlier URL.
                if (side == PICK_FRONT) {
                    frontUrl = url;
                    ImageLoader.loadImage(frontImage, url);
                } else {
                    backUrl = url;
                    ImageLoader.loadImage(backImage, url);
                }
            }
        }, null);
    }

    private void submit() {
        // Both sides must be uploaded. A failed upload leaves its URL null, so the user must pick
        // that side again.
        if (frontUrl == null || backUrl == null) {
            ToastUtils.showToast(this, "请上传身份证正反面照片");
            return;
        }
        if (identity == null) {
            ToastUtils.showToast(this, "请先完成实名认证");
            return;
        }
        // The identity's stored mobile is sent back unchanged, so only the photos change.
        new AddressApi().updateIdentity(this, identity.getId() + "", frontUrl, backUrl, identity.getMobile());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateIdentityResponse response) {
        // Status 200 closes the screen with RESULT_OK. Other statuses go to ToastUtils.showError,
        // and the uploaded photos stay for a retry.
        if (response.getStatus() == 200) {
            ToastUtils.showToast(this, "上传成功");
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showError(this, response);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
