/*
 * Settings screen that routes each row and button to one branch of a shared click switch:
 * feedback, logout and account cancellation, profile editing, cache clearing, the privacy page,
 * the binding screens and app updates. Network results arrive as EventBus events handled on the
 * main thread, so the register in onCreate and the unregister in onDestroy bracket all three
 * onEvent handlers. The update flow runs from an UpdateResponse through showUpdateDialog and
 * checkPermissionAndDownload, then onRequestPermissionsResult when storage permission must be
 * asked for. It continues through startDownload and ApkDownloadTask to installApk, with
 * downloadUrl and forceUpdate kept in fields between those steps. Binding state lives in isBound,
 * seeded from the launching intent and refreshed by each successful AppUserResponse.
 */
package com.renrevel.person.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.renrevel.R;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.community.activity.UpdateUserInfoActivity;
import com.renrevel.home.activity.BrowserActivity;
import com.renrevel.login.entities.AppUserResponse;
import com.renrevel.login.entities.AppUserdata;
import com.renrevel.login.view.CommonProgressDialog;
import com.renrevel.mine.entities.Update;
import com.renrevel.mine.entities.UpdateResponse;
import com.renrevel.person.api.PersonApi;
import com.renrevel.setting.util.CacheUtils;
import com.renrevel.person.entities.InsertSuggestionsResponse;
import com.renrevel.utils.EmojiChecker;
import com.renrevel.utils.ToastUtils;
import com.renrevel.utils.ChatUtils;
import com.renrevel.utils.AppUtil;
import com.renrevel.utils.RequestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PersonSettingActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    private Button feedbackCommitButton;
    private Button logoutButton;
    private EditText feedbackEdit;
    private RelativeLayout personalDataLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout bindingMobileLayout;
    private RelativeLayout privacyLayout;
    private RelativeLayout cancelAccountLayout;
    /**
     * Whether the account is bound: seeded from the "bindingFlag" extra in onCreate, overwritten
     * by each successful AppUserResponse, and read by the binding-row click to choose which screen
     * to open.
     */
    private boolean isBound;
    private TextView bindingStatusText;
    private TextView cacheSizeText;
    private ImageView bindingStatusImage;
    private TextView versionText;
    private RelativeLayout updateLayout;
    private ImageView updateFlagImage;
    /**
     * Replaced on each showUpdateDialog call; the cancel button dismisses whichever popup was last
     * stored here.
     */
    private PopupWindow updatePopup;
    /**
     * Set from the latest UpdateResponse that offers an update and read later by startDownload, so
     * that event must have been handled before a download starts.
     */
    private String downloadUrl;
    /**
     * Created anew in startDownload before the task runs; ApkDownloadTask shows it, updates its
     * progress and dismisses it.
     */
    private CommonProgressDialog progressDialog;
    private CheckBox notifyCheckBox;
    /**
     * A value of 1 marks the update as mandatory: declining the popup or cancelling the download
     * then also closes this screen.
     */
    private int forceUpdate;
    @Override
    public void onClick(View view) {
        // Each case matches a view id that initView gave this activity as click listener.
        switch (view.getId()) {
            case R.id.feedback_commit:

                // Empty feedback does nothing at all; text containing emoji is rejected with a
                // toast before any request is built.
                if (!TextUtils.isEmpty(feedbackEdit.getText().toString())) {
                    if (EmojiChecker.hasEmoji(feedbackEdit.getText().toString())) {
                        ToastUtils.showToast(PersonSettingActivity.this, "无法上传表情，请重新编辑");
                        return;
                    }
                    submitSuggestion();
                }
                break;
            case R.id.logout_btn:
                // The builder from showConfirmDialog is only displayed by the .show() call at the
                // end; the positive button runs this listener and the negative one just closes the
                // dialog.
                showConfirmDialog(PersonSettingActivity.this,"","是否退出账号?",new DialogInterface
                        .OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //清空数据
                        SharedPreferences preferences = getSharedPreferences("user",0);
                        SharedPreferences.Editor userInfo = preferences.edit();
                        // Blanking secret and token and setting userId to 0 is what marks the user
                        // as logged out; commit writes synchronously, so the values are saved
                        // before the screen finishes.
                        userInfo.putString("secret","");
                        userInfo.putString("token","");
                        userInfo.putLong("userId",0);
                        userInfo.commit();
                        ChatUtils.logoutSobot(PersonSettingActivity.this);
                        PersonSettingActivity.this.finish();
                    }
                }).show();

                break;

            case R.id.back:
                finish();
                break;
            case R.id.personal_data:
                //个人信息
                Intent intent = new Intent(this, UpdateUserInfoActivity.class);
                //需要设置为指定用户
                SharedPreferences userPreferences = getSharedPreferences("user", 0);
                // 0 is the fallback when no user is stored, so the profile screen then receives
                // the string "0".
                long userId = userPreferences.getLong("userId", 0);
                // The id is passed as a String extra built by concatenation, e.g. userId 42
                // becomes "42".
                intent.putExtra("id", "" + userId);
                startActivity(intent);

                break;
            case R.id.update_layout:
                // Passes 3; the UpdateResponse handler shows the up-to-date toast only when reqId
                // is "3", and shows the update dialog whenever a newer version is found for any
                // reqId other than "2".
                new AppUserEditor().lastVersion(this,3);
                break;
            case R.id.clear_cach:
                showClearCacheDialog();
                break;
            case R.id.privacy_layout:
                // 隐私政策
                Intent privacyIntent = new Intent();
                privacyIntent.setClass(context, BrowserActivity.class);
                privacyIntent.putExtra("title", "隐私政策");
                privacyIntent.putExtra("isFormTotal", true);
                privacyIntent.putExtra("index", 2);
                startActivity(privacyIntent);
                break;
            case R.id.cancel_account_layou:
                // 注销账号
                showConfirmDialog(PersonSettingActivity.this, "账号注销",
                        "注销账号后，您将不能查询该账户的相关订单，确定注销吗?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // 确定注销
                                SharedPreferences preferences = getSharedPreferences("user", 0);
                                // Clears the same three keys the logout branch clears, then closes
                                // the chat session and the screen in the same order.
                                SharedPreferences.Editor userInfo = preferences.edit();
                                userInfo.putString("secret", "");
                                userInfo.putString("token", "");
                                userInfo.putLong("userId", 0);
                                userInfo.commit();

                                // 关闭智齿
                                ChatUtils.logoutSobot(PersonSettingActivity.this);
                                // 关闭当前界面
                                PersonSettingActivity.this.finish();
                            }
                        }).show();
                break;
            case R.id.bindingMobileTv:
                // isBound may have been refreshed by an AppUserResponse since onCreate, so its
                // current value decides the target screen.
                if (isBound) {
                    Intent intent1 = new Intent(this, BindingWXServiceActivity.class);
                    startActivity(intent1);
                } else {
                    Intent linkIntent = new Intent(this, LinkWxActivity.class);
                    startActivity(linkIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the trimmed feedback in a JSON body under "suggestion" and sends it through PersonApi;
     * the InsertSuggestionsResponse handler below reports the outcome and clears the field.
     */
    private void submitSuggestion() {
        JSONObject jsonObject = new JSONObject();
        // put throws only for a null key or a non-finite number, neither possible here, so the
        // catch just logs.
        try {
            jsonObject.put("suggestion", feedbackEdit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(this, "https://api.app.example/personal/insertSuggestions", jsonObject.toString());
        new PersonApi().requestInsertSuggestions(params);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The field's current value, false on a new instance, is the fallback when the extra is
        // missing.
        isBound = getIntent().getBooleanExtra("bindingFlag", isBound);
        setContentView(R.layout.person_setting);
        initView();
        // Passes 2; for reqId "2" the UpdateResponse handler only shows or hides the badge on the
        // update row and never opens the dialog.
        new AppUserEditor().lastVersion(this,2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserResponse event) {
        if (event.getStatus() == 200) {
            AppUserdata appUserData = event.getData();
            if (appUserData != null) {
                isBound = appUserData.isBindingFlag();
                if (isBound) {
                    bindingStatusImage.setVisibility(View.GONE);
                    bindingStatusText.setText("已关联");
                } else {
                    bindingStatusImage.setVisibility(View.VISIBLE);
                    bindingStatusText.setText("未关联");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // 请求被中断时结果为空，视为取消
            if (grantResults.length == 0) {
                return;
            }
            // Only the first result is checked because exactly one permission was requested. On
            // denial the user is offered the system app-details page instead of being asked again,
            // and the download does not start.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this).setTitle("是否开启权限").setMessage("需要存储权限现在去开启，是否现在去？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //应用的权限请求页面
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));//注意就是"package",不用改成自己的包名
                                startActivity(intent);
                            }
                        }).show();
            } else {
                startDownload();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AppUserEditor().findAppUser(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsertSuggestionsResponse event) {
        // On success the input is cleared so another tap cannot resend the same text; on failure
        // the text stays for a retry.
        if (event.getStatus() == 200) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            feedbackEdit.setText("");
        } else {
            Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateResponse event) {
        if (event.getStatus() == HttpURLConnection.HTTP_OK) {
            Update item = event.getData();
            if (item != null) {
                int newVersion;
                try {
                    // A soft version that is not a whole number becomes 0 and so never counts as
                    // newer than the installed one.
                    newVersion = Integer.parseInt(item.getSoftVersion());
                }catch (NumberFormatException e) {
                    newVersion = 0;
                }
                int currentVersion = AppUtil.getVersionCode(this);
                // Example: installed code 12 and softVersion "15" give 12 < 15, so reqId "2" shows
                // the badge and any other id stores the URL and flag, then opens the dialog;
                // softVersion "12", or a version code of -1, takes the else branch.
                if (currentVersion != -1 && currentVersion < newVersion) {
                    if (TextUtils.equals(event.getReqId(), "2")) {
                        updateFlagImage.setVisibility(View.VISIBLE);
                    } else {
                        downloadUrl = item.getAppUrl();
                        forceUpdate = item.getForceUpdate();
                        showUpdateDialog(item.getDescription(), downloadUrl, forceUpdate);
                    }
                } else {
                    if (TextUtils.equals(event.getReqId(), "3")) {
                        Toast.makeText(this, "您已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                    // The badge is hidden whenever no newer version is found, whatever the reqId.
                    updateFlagImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Looks up each view and registers this activity as click listener; the binding row
        // follows isBound with the same mapping the AppUserResponse handler applies.
        feedbackEdit = findViewById(R.id.feedback_edt);
        feedbackCommitButton = findViewById(R.id.feedback_commit);
        backButton = (Button) findViewById(R.id.back);
        personalDataLayout = findViewById(R.id.personal_data);
        feedbackCommitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        personalDataLayout.setOnClickListener(this);
        logoutButton = findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(this);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cach);
        clearCacheLayout.setOnClickListener(this);
        cacheSizeText = (TextView) findViewById(R.id.cach_tv);
        // The size is shown with an M suffix here, while clearing sets the label to "0KB".
        cacheSizeText.setText(CacheUtils.getCacheSize(this) + "M");
        privacyLayout = (RelativeLayout) findViewById(R.id.privacy_layout);
        privacyLayout.setOnClickListener(this);
        cancelAccountLayout = (RelativeLayout) findViewById(R.id.cancel_account_layou);
        cancelAccountLayout.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.app_version);
        versionText.setText("当前版本: " + AppUtil.getVersionName(this));
        updateLayout = (RelativeLayout) findViewById(R.id.update_layout);
        updateLayout.setOnClickListener(this);
        updateFlagImage = (ImageView) findViewById(R.id.update_flag);
        notifyCheckBox = (CheckBox) findViewById(R.id.cb_notify);
        // The notify switch is stored in the "set" preferences file, separate from the "user" file
        // holding login data, and defaults to off.
        SharedPreferences preferences = getSharedPreferences("set",0);
        final SharedPreferences.Editor editor = preferences.edit();
        notifyCheckBox.setChecked(preferences.getBoolean("notify",false));
        notifyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written asynchronously with apply through the one editor captured
                // above.
                editor.putBoolean("notify",isChecked);
                editor.apply();
            }
        });
        bindingMobileLayout = (RelativeLayout) findViewById(R.id.bindingMobileTv);
        bindingMobileLayout.setOnClickListener(this);
        bindingStatusText = (TextView) findViewById(R.id.isBindingTv);
        bindingStatusImage = (ImageView) findViewById(R.id.isBindingImg);
        if (isBound) {
            bindingStatusImage.setVisibility(View.GONE);
            bindingStatusText.setText("已关联");
        } else {
            bindingStatusImage.setVisibility(View.VISIBLE);
            bindingStatusText.setText("未关联");
        }
    }

    /**
     * 显示更新提示框
     */
    private void showUpdateDialog(String tips, String downloadUrl, int forceUpdate) {
        // The popup fills the screen and does not close on outside touches, and the back key is
        // consumed, so only the cancel and update buttons act on it.
        View popView = LayoutInflater.from(this).inflate(R.layout.update_layout, null, false);
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        updatePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView contentText = (TextView) popView.findViewById(R.id.content);
        contentText.setText(tips);
        Button noUpdateBtn = (Button) popView.findViewById(R.id.cancel);
        Button updateBtn = (Button) popView.findViewById(R.id.update);
        noUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePopup.dismiss();
                // Declining a forced update also closes this screen after dismissing the popup.
                if (forceUpdate == 1) {
                    finish();
                }
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays up; the download goes on behind it through the permission check.
                checkPermissionAndDownload();
            }
        });
        updatePopup.setFocusable(false);
        updatePopup.setOutsideTouchable(false);
        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the back key; every other key passes through to normal
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        updatePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 安装下载好的apk
     */
    private void installApk() {
        // Opens the file the download task wrote, update/update.apk under the app-specific
        // external directory, so both places must use the same path.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apkFile = new File(getApplicationContext().getExternalFilesDir(null), "update/update.apk");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, "com.renrevel.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }
    /**
     * Downloads the APK on a background thread. doInBackground returns null on success and an
     * error message otherwise; a cancelled task gets onCancelled instead of onPostExecute, so it
     * never reaches installApk.
     */
    class ApkDownloadTask extends AsyncTask<String, Integer, String> {

        public ApkDownloadTask(Context context) {
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first URL argument is used.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileIndex = connection.getContentLength();

                File apkFile = null;
                // download the file
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // An existing file is reused; the FileOutputStream below truncates it before
                    // the new bytes are written.
                    apkFile = new File(getApplicationContext().getExternalFilesDir(null), "update/update.apk");
                    if (!apkFile.exists()) {
                        apkFile.getParentFile().mkdirs();
                        apkFile.createNewFile();
                    }
                } else {
                    // This exact string is matched in onPostExecute, which shows it as is instead
                    // of the generic failure toast.
                    return "sd卡未挂载";
                }

                input = connection.getInputStream();
                output = new FileOutputStream(apkFile);
                // Copies the body in 4 KB chunks until read returns -1.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileIndex > 0) {// only if total length is known
                        // total is a long, so total * 100 cannot overflow an int; e.g. 2,048 of
                        // 8,192 bytes gives 2048 * 100 / 8192 = 25 percent.
                        publishProgress((int) (total * 100 / fileIndex));
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                System.out.println(e.toString());
                // Any exception's description becomes the result, which onPostExecute turns into
                // the retry toast.
                return e.toString();
            } finally {
                // Streams are closed and the connection released on every path, including the
                // early returns above.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the calling thread before the background work, so startDownload must create
            // progressDialog before calling execute.
            progressDialog.show();
        }

        /**
         * 更新进度
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // if we get here, length is known, now set indeterminate to false
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // null means the file was written in full and is installed; any other message shows
            // the mount text as is or the retry prompt.
            if (result == null) {
                installApk();
            } else {
                Toast.makeText(PersonSettingActivity.this, "sd卡未挂载".equals(result) ? result : "下载失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Builds a fresh cancellable progress dialog with a custom title, then runs ApkDownloadTask on
     * downloadUrl.
     */
    private void startDownload(){
        progressDialog = new CommonProgressDialog(PersonSettingActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCustomTitle(LayoutInflater.from(PersonSettingActivity.this).inflate(R.layout.title_dialog, null));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        final ApkDownloadTask downloadTask = new ApkDownloadTask(PersonSettingActivity.this);
        // execute runs onPreExecute, which shows the dialog, before it returns; the cancel
        // listener is attached right after.
        downloadTask.execute(downloadUrl);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // cancel(true) interrupts the worker, and the isCancelled check in the copy loop
                // stops writing; for a forced update this screen also closes.
                downloadTask.cancel(true); //cancel the task
                if (forceUpdate == 1) {
                    finish();
                }
            }
        });
    }
    /**
     * Storage permission is checked only from M up to but not including TIRAMISU; below M it is
     * granted at install time and from TIRAMISU on no request is made, so both cases download at
     * once. A request that is not yet granted continues in onRequestPermissionsResult with code 1.
     */
    private void checkPermissionAndDownload(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                int result = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                //grantResult 0是同意授权的 -1是拒绝授权
                if(result != PackageManager.PERMISSION_GRANTED){
                    //未开启存储权限，请求授权，1是请求码
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                }else{
                    startDownload();
                }
            } else {
                startDownload();
            }
        } else {
            startDownload();
        }
    }
    /**
     * Returns the builder without showing it, so callers must call show(); the negative button has
     * no listener and only closes the dialog.
     */
    public static AlertDialog.Builder showConfirmDialog(final Context context, String title, String content, DialogInterface.OnClickListener onClickListener){
        AlertDialog.Builder builder = createDialogBuilder(context);
        builder.setMessage(content);
        builder.setTitle(title);
        builder.setPositiveButton("确定", onClickListener);
        builder.setNegativeButton("取消", null);
        return builder;
    }
    /**
     * Single place where showConfirmDialog gets its plain AlertDialog builder.
     */
    public static AlertDialog.Builder createDialogBuilder(final Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * Confirming clears the cache and sets the label to a fixed "0KB" without measuring the cache
     * again.
     */
    private void showClearCacheDialog() {
        AlertDialog.Builder builder = showConfirmDialog(this, "", "是否清空缓存?", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //清除缓存
                CacheUtils.clearCache(PersonSettingActivity.this);
                cacheSizeText.setText("0KB");
            }
        });
        builder.show();
    }

}
