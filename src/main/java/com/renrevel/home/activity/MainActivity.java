/*
 * Hosts the app's tab shell: on first launch it shows a consent panel, and once the "start" flag
 * in the "user" preferences is true it sets up SDKs and the home fragment, shows a launch image
 * with a countdown, then checks for an app update and a home popup. Tab clicks swap fragments
 * inside content_layout through one FragmentTransaction per click, creating every fragment except
 * home on first use. Network results arrive as EventBus events on the main thread; they are
 * written to the "user" preferences or drive the badges, the community tab, the update dialog and
 * the popup. An update is downloaded by an AsyncTask to a fixed file under the app's external
 * files directory and is installed only if its signatures match the installed app. The activity is
 * registered with EventBus in onCreate and unregistered in onDestroy, which bounds when those
 * handlers can fire.
 */
package com.renrevel.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.SDKInitializer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.mine.api.AppUserEditor;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.base.entities.BaseType;
import com.renrevel.cart.activity.CartFragment;
import com.renrevel.cart.entities.CartAmount;
import com.renrevel.cart.entities.CartAmountResponse;
import com.renrevel.category.activity.ShoppeFragment;
import com.renrevel.community.activity.MyCommunityFragment;
import com.renrevel.community.activity.PictureSelectorActivity;
import com.renrevel.community.entities.MessageEvent;
import com.renrevel.fetch.ProductApi;
import com.renrevel.home.entities.HomeDialogInfoResponse;
import com.renrevel.home.entities.TabSelect;
import com.renrevel.home.view.HomeDialog;
import com.renrevel.home.view.MyCountDownTimer;
import com.renrevel.home.view.MyWebView;
import com.renrevel.login.entities.AppUser;
import com.renrevel.login.entities.AppUserResponse;
import com.renrevel.login.entities.AppUserdata;
import com.renrevel.login.view.CommonProgressDialog;
import com.renrevel.login.view.StartPageHolder;
import com.renrevel.message.entities.ReceiverData;
import com.renrevel.mine.activity.MineFragment;
import com.renrevel.mine.entities.Update;
import com.renrevel.mine.entities.UpdateResponse;
import com.renrevel.product.activity.ProductdetailActivity2;
import com.renrevel.product.entities.SystemConfigInfo;
import com.renrevel.product.entities.SystemConfigInfoResponse;
import com.renrevel.product.entities.SystemConfigInteraction;
import com.renrevel.product.entities.SystemConfigInteractionResponse;
import com.renrevel.receiver.NoReadNum;
import com.renrevel.receiver.SobotNotificationClickReceiver;
import com.renrevel.receiver.SobotUnReadMsgReceiver;
import com.renrevel.cart.CartRequestManager;
import com.renrevel.utils.AgreementClickSpan;
import com.renrevel.utils.AppUtil;
import com.renrevel.utils.LogUtils;
import com.renrevel.utils.SpUtils;
import com.renrevel.utils.StatusBarUtils;
import com.renrevel.utils.TemplateRouter;
import com.renrevel.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.tools.DoubleUtils;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.sobot.chat.ZCSobotApi;
import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    static {
        // Runs once, when the class is first initialised and before any instance exists, so the
        // library is loaded before onCreate of the first MainActivity.
        Beta.loadLibrary("mylib");
    }

    private TextView homeTabText, onlineTabText, communityTabText, cartTabText, mineTabText, refuseButton, agreeButton, tipsText;
    private ProductApi startupHelper;
    private ImageView launchPageView;
    private Button startButton;
    private ConvenientBanner guideBanner;
    private View tipsLayout;
    private LinearLayout homeTab, onlineTab, communityTab, cartTab, mineTab, communityAddTab;
    private ImageView homeIcon, onlineIcon, communityIcon, cartIcon, mineIcon;
    FrameLayout contentLayout;
    RelativeLayout.LayoutParams contentLayoutParams;
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private ShoppeFragment shoppeFragment;
    private MyCommunityFragment communityFragment;
    private CartFragment cartFragment;
    private MineFragment mineFragment;
    private TextView cartAmountText, customerCountText;

    /**
     * Starting at layout_home means a first tap on the home tab takes the same-tab path in onClick
     * and only scrolls to the top. currentTabIndex mirrors the chosen tab as 0 to 4.
     */
    private int currentTabId = R.id.layout_home, currentTabIndex = 0;
    private String receiverExtra;
    /**
     * Time in milliseconds of the back press that showed the exit toast; 0 makes the first press
     * always fall outside the two-second window.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // While the consent panel is up, a single back press leaves at once and skips the
        // double-press rule below.
        if (tipsLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        // Exit needs two presses within 2000 ms. For example, a press at t=0 shows the toast and
        // stores 0, and a press at t=1500 exits; a second press at t=2500 only shows the toast
        // again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            homeDataLoaded = false;
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Re-anchors the content frame above one of two views at the bottom. Message "2" puts it above
     * tv_btoom and anything else above bottom_layout; addRule overwrites the earlier ABOVE rule
     * rather than adding a second one.
     */
    @Subscribe
    @SuppressLint("ResourceAsColor")
    public void onMessageEvent(MessageEvent event) {
        if ("2".equals(event.getMessage())) {
            contentLayoutParams.addRule(RelativeLayout.ABOVE, R.id.tv_btoom);
            contentLayout.setLayoutParams(contentLayoutParams);
        } else {
            contentLayoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
            contentLayout.setLayoutParams(contentLayoutParams);
        }
    }

    /**
     * Downloads the update file named by the first argument into the app's external files
     * directory. It reports progress in whole percent and returns null on success or an error text
     * on failure. A forced update (forceUpdate == 1) drives the progress dialog, and any other
     * update drives a notification with id 3.
     */
    class ApkDownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;

        public ApkDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only sUrl[0] is used; startApkDownload passes the appUrl field.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Any status other than 200 ends the task before a file is opened, and the
                    // status line becomes the result.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                File file = null;
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    // The path must match the one installApk reads; the parent folder is created
                    // on first use.
                    file = new File(context.getExternalFilesDir(null), "fanggua/fanggua.apk");
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "sd卡未挂载", Toast.LENGTH_LONG).show();
                }
                // download the file
                input = connection.getInputStream();
                // If storage was not mounted, file is still null here, so this throws and the
                // catch below returns the exception text as the result.
                output = new FileOutputStream(file);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Reads in 4096-byte chunks until the stream ends. Cancelling through the progress
                // dialog makes isCancelled() true, so the loop stops after the current chunk.
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                System.out.println(e.toString());
                return e.toString();
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }

                if (connection != null) connection.disconnect();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            // Not called after cancel(true), because AsyncTask calls onCancelled instead, so a
            // cancelled download never reaches the install.
            if (forceUpdate == 1) {
                progressDialog.dismiss();
            }
            // Called whatever result came back; installApk's signature check refuses a file that
            // cannot be read as an archive of this package.
            installApk();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Forced updates switch the dialog from indeterminate to a 0 to 100 bar on the first
            // report.
            if (forceUpdate == 1) {
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgress(values[0]);
            } else {
                // Many 4096-byte chunks map to the same percent, so the notification is reposted
                // only when the percent changes. downloadProgress starts at -1, so the first value
                // (even 0) is always posted.
                if (downloadProgress == values[0]) {
                    return;
                }
                downloadProgress = values[0];
                notificationBuilder.setProgress(100, values[0], false);
                notificationBuilder.setContentText("下载" + values[0] + "%");
                notificationManager.notify(3, notificationBuilder.build());
                // At 100 the same notification id 3 is reposted with a finished title and empty
                // text.
                if (values[0] == 100) {
                    notificationBuilder.setContentTitle("下载完成").setContentText("");
                    notificationManager.notify(3, notificationBuilder.build());
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built in startApkDownload before execute(), so it exists here for
            // forced updates.
            if (forceUpdate == 1) {
                progressDialog.show();
            }
        }
    }

    /**
     * Registers the channel whose id the notification builder in startApkDownload uses ("update");
     * NotificationChannel exists only on Android O and later.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createUpdateChannel(String channelId, String channelName, int channelImportance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Last percent posted to the notification; -1 means nothing posted yet.
     */
    int downloadProgress = -1;

    /**
     * Starts the download after the storage check. A forced update shows a blocking progress
     * dialog, and cancelling it stops the task and closes the activity. Any other update closes
     * the update popup and reports progress through a notification. The fields appUrl and
     * forceUpdate must already be set, which the UpdateResponse handler does before showing the
     * dialog.
     */
    private void startApkDownload() {
        ApkDownloadTask apkDownloadTask = new ApkDownloadTask(this);
        if (forceUpdate == 1) {
            progressDialog = new CommonProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            View titleView = LayoutInflater.from(this).inflate(R.layout.title_dialog, null);
            progressDialog.setCustomTitle(titleView);
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancel(true) also interrupts the worker thread, and the read loop checks
                    // isCancelled() each chunk.
                    apkDownloadTask.cancel(true);
                    if (forceUpdate == 1) {
                        finish();
                    }
                }
            });
        } else {
            updatePopup.dismiss();
            if (Build.VERSION.SDK_INT > 26) {
                createUpdateChannel("update", "升级版本", NotificationManager.IMPORTANCE_HIGH);
            }
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(this, "update")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentInfo("下载中...")
                    .setContentTitle("正在下载");
            ToastUtils.showToast(this, "开始下载");
        }
        // Reads the appUrl field, not the parameter of showUpdateDialog.
        apkDownloadTask.execute(appUrl);
    }

    /**
     * Write-storage permission is requested only on Android 6 up to but not including 13; on 13
     * and above, or when already granted, the download starts at once. Request code 1 must match
     * the check in onRequestPermissionsResult.
     */
    private void checkStoragePermissionAndDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                startApkDownload();
            }
        } else {
            startApkDownload();
        }
    }

    /**
     * Looks up a resource id by field name through reflection on a generated id class such as
     * R.drawable. The field is static, so the object passed to getInt is ignored. A missing name
     * returns -1.
     */
    private static int getDrawableResId(String drawableName, Class<?> id) {
        try {
            Field field = id.getDeclaredField(drawableName);
            return field.getInt(field);
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * The unconditional block after the switch hides every fragment that exists, whatever type
     * says, so every non-null fragment is hidden and the caller's later show or add decides which
     * one is visible. Null checks cover fragments not yet created.
     */
    private void hideAllFragmentsExcept(FragmentTransaction fragmentTransaction, int type) {
        switch (type) {
            case 0:
                if (mineFragment != null) {
                    fragmentTransaction.hide(mineFragment);
                }
                if (cartFragment != null) {
                    fragmentTransaction.hide(cartFragment);
                }
                if (communityFragment != null) {
                    fragmentTransaction.hide(communityFragment);
                }
                if (shoppeFragment != null) {
                    fragmentTransaction.hide(shoppeFragment);
                }
                break;
            case 1:
                if (mineFragment != null) {
                    fragmentTransaction.hide(mineFragment);
                }
                if (homeFragment != null) {
                    fragmentTransaction.hide(homeFragment);
                }
                if (cartFragment != null) {
                    fragmentTransaction.hide(cartFragment);
                }
                if (communityFragment != null) {
                    fragmentTransaction.hide(communityFragment);
                }
                break;
            case 2:
                if (mineFragment != null) {
                    fragmentTransaction.hide(mineFragment);
                }
                if (homeFragment != null) {
                    fragmentTransaction.hide(homeFragment);
                }
                if (cartFragment != null) {
                    fragmentTransaction.hide(cartFragment);
                }
                if (shoppeFragment != null) {
                    fragmentTransaction.hide(shoppeFragment);
                }
                break;
            case 3:
                if (mineFragment != null) {
                    fragmentTransaction.hide(mineFragment);
                }
                if (homeFragment != null) {
                    fragmentTransaction.hide(homeFragment);
                }
                if (communityFragment != null) {
                    fragmentTransaction.hide(communityFragment);
                }
                if (shoppeFragment != null) {
                    fragmentTransaction.hide(shoppeFragment);
                }
                break;
            case 4:
                if (homeFragment != null) {
                    fragmentTransaction.hide(homeFragment);
                }
                if (cartFragment != null) {
                    fragmentTransaction.hide(cartFragment);
                }
                if (communityFragment != null) {
                    fragmentTransaction.hide(communityFragment);
                }
                if (shoppeFragment != null) {
                    fragmentTransaction.hide(shoppeFragment);
                }
                break;
            default:
                if (mineFragment != null) {
                    fragmentTransaction.hide(mineFragment);
                }
                if (homeFragment != null) {
                    fragmentTransaction.hide(homeFragment);
                }
                if (cartFragment != null) {
                    fragmentTransaction.hide(cartFragment);
                }
                if (communityFragment != null) {
                    fragmentTransaction.hide(communityFragment);
                }
                if (shoppeFragment != null) {
                    fragmentTransaction.hide(shoppeFragment);
                }
                break;
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (cartFragment != null) {
            fragmentTransaction.hide(cartFragment);
        }
        if (communityFragment != null) {
            fragmentTransaction.hide(communityFragment);
        }
        if (shoppeFragment != null) {
            fragmentTransaction.hide(shoppeFragment);
        }
    }

    /**
     * Single handler for all bottom tabs, also reached from the TabSelect event. Tapping the
     * current tab does nothing except scroll home to the top, with the add tab excluded from that
     * rule. Otherwise it hides all fragments, restyles icons and text, and shows or lazily adds
     * the chosen fragment in one transaction. The clicked id is stored last.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (currentTabId == id && currentTabId != R.id.layout_community_add) {
            if (id == R.id.layout_home) {
                if (homeFragment != null) {
                    homeFragment.scrollToTop();
                }
            }
            return;
        }
        // Re-applies the full-screen layout with dark status-bar icons on every tab switch, as
        // onCreate does.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // fragmentManager is assigned in init, so this path relies on init having run.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (id) {
            case R.id.layout_home:
                currentTabIndex = 0;
                hideAllFragmentsExcept(fragmentTransaction, 0);
                updateTabStyle(false);
                homeIcon.setImageResource(R.drawable.home_select);
                onlineIcon.setImageResource(R.drawable.online_momal);
                communityIcon.setImageResource(R.drawable.community_nomal);
                cartIcon.setImageResource(R.drawable.cart_nomal);
                mineIcon.setImageResource(R.drawable.mine_nomal);
                homeTabText.setTextColor(getResources().getColor(R.color.home_tab_select));
                onlineTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                communityTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                cartTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                mineTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                // homeFragment is created in init and never lazily here. This branch commits
                // allowing state loss, so it does not throw if reached after the state was saved.
                fragmentTransaction.show(homeFragment);
                contentLayoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
                contentLayout.setLayoutParams(contentLayoutParams);
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case R.id.layout_online:
                currentTabIndex = 1;
                hideAllFragmentsExcept(fragmentTransaction, 1);
                updateTabStyle(false);
                homeIcon.setImageResource(R.drawable.home_nomal);
                onlineIcon.setImageResource(R.drawable.online_select);
                communityIcon.setImageResource(R.drawable.community_nomal);
                cartIcon.setImageResource(R.drawable.cart_nomal);
                mineIcon.setImageResource(R.drawable.mine_nomal);
                homeTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                onlineTabText.setTextColor(getResources().getColor(R.color.home_tab_select));
                communityTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                cartTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                mineTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                // The first visit adds the fragment to content_layout; later visits only show the
                // existing instance, so its state survives tab switches.
                if (shoppeFragment == null) {
                    shoppeFragment = new ShoppeFragment();
                    fragmentTransaction.add(R.id.content_layout, shoppeFragment);
                } else {
                    fragmentTransaction.show(shoppeFragment);
                }
                contentLayoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
                contentLayout.setLayoutParams(contentLayoutParams);
                fragmentTransaction.commit();
                break;
            case R.id.layout_community:
                // Fast repeated taps are dropped before any state changes; the transaction begun
                // above is then left uncommitted.
                if (DoubleUtils.isFastDoubleClick2()) {
                    return;
                }
                currentTabIndex = 2;
                hideAllFragmentsExcept(fragmentTransaction, 2);
                updateTabStyle(true);
                homeIcon.setImageResource(R.drawable.home_nomal);
                onlineIcon.setImageResource(R.drawable.online_momal);
                cartIcon.setImageResource(R.drawable.cart_nomal);
                mineIcon.setImageResource(R.drawable.mine_nomal);
                communityIcon.setImageResource(R.drawable.community_select);
                homeTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                onlineTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                communityTabText.setTextColor(getResources().getColor(R.color.home_tab_select));
                cartTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                mineTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));

                // Unlike the other tabs, this branch does not reset the ABOVE rule, so the content
                // keeps whatever anchor is in place, including one set by onMessageEvent.
                if (communityFragment == null) {
                    communityFragment = new MyCommunityFragment();
                    fragmentTransaction.add(R.id.content_layout, communityFragment);
                } else {
                    fragmentTransaction.show(communityFragment);
                }
                fragmentTransaction.commit();
                break;
            case R.id.layout_community_add:
                // Also ignored on a fast double tap.
                if (DoubleUtils.isFastDoubleClick2()) {
                    return;
                }
                PictureSelectionModel pictureSelectionModel = PictureSelectionModel.createDefault(this, PictureSelectorActivity.class, 0, 9);
                break;
            case R.id.layout_cart:
                currentTabIndex = 3;
                hideAllFragmentsExcept(fragmentTransaction, 3);
                updateTabStyle(false);
                homeIcon.setImageResource(R.drawable.home_nomal);
                onlineIcon.setImageResource(R.drawable.online_momal);
                communityIcon.setImageResource(R.drawable.community_nomal);
                cartIcon.setImageResource(R.drawable.cart_select);
                mineIcon.setImageResource(R.drawable.mine_nomal);
                homeTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                onlineTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                communityTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                cartTabText.setTextColor(getResources().getColor(R.color.home_tab_select));
                mineTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                if (cartFragment == null) {
                    cartFragment = new CartFragment();
                    fragmentTransaction.add(R.id.content_layout, cartFragment);
                } else {
                    fragmentTransaction.show(cartFragment);
                }
                contentLayoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
                contentLayout.setLayoutParams(contentLayoutParams);
                fragmentTransaction.commit();
                break;
            case R.id.layout_mine:
                currentTabIndex = 4;
                hideAllFragmentsExcept(fragmentTransaction, 4);
                updateTabStyle(false);
                homeIcon.setImageResource(R.drawable.home_nomal);
                onlineIcon.setImageResource(R.drawable.online_momal);
                communityIcon.setImageResource(R.drawable.community_nomal);
                cartIcon.setImageResource(R.drawable.cart_nomal);
                mineIcon.setImageResource(R.drawable.mine_select);
                homeTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                onlineTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                communityTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                cartTabText.setTextColor(getResources().getColor(R.color.home_tab_normal));
                mineTabText.setTextColor(getResources().getColor(R.color.home_tab_select));

                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.content_layout, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                contentLayoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_layout);
                contentLayout.setLayoutParams(contentLayoutParams);
                fragmentTransaction.commit();
                break;
        }
        // Stored even for the add tab, which keeps currentTabIndex unchanged.
        currentTabId = id;
    }

    private void updateTabStyle(boolean bool) {
    }

    private CommonProgressDialog progressDialog;
    private PopupWindow updatePopup;
    private String appUrl;
    /**
     * Value from the update response; the code treats 1 as a forced update, which blocks with a
     * dialog and finishes the activity on cancel.
     */
    private int forceUpdate;
    private SobotNotificationClickReceiver notificationClickReceiver;
    private SobotUnReadMsgReceiver unReadMsgReceiver;
    private MyWebView webView;
    private MyCountDownTimer myCountDownTimer;

    /**
     * Guards onResume so the user lookup runs once per instance. It is reset on destroy and on a
     * double-back exit.
     */
    private boolean homeDataLoaded = false;//防止重复请求接口，在销毁时置为false

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Removes the window background and makes the status bar transparent before the layout is
        // set, so the launch image can fill the screen.
        this.getWindow().getDecorView().setBackground(null);
        StatusBarUtils.setTransparentStatusBar(this);
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.main_layout);
        // initView must come first, since init uses views it finds, such as customerCountText and
        // the launch views. init runs here only after the user has accepted; otherwise the agree
        // button calls it.
        initView();
        if (isAppStarted()) {
            init();
        }
    }

    /**
     * True once the user has agreed on the consent panel; the "start" flag defaults to false.
     */
    private boolean isAppStarted() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        String node = sharedPreferences.getString("homePageLoadingActive", "");
        boolean started = sharedPreferences.getBoolean("start", false);
        return started;
    }

    /**
     * Listens for two broadcast actions from the support chat SDK. Existing receiver objects are
     * reused. Both are unregistered in onDestroy.
     */
    private void registerSobotReceivers() {
        IntentFilter notificationClickFilter = new IntentFilter();
        if (null == notificationClickReceiver) {
            notificationClickReceiver = new SobotNotificationClickReceiver();
        }
        notificationClickFilter.addAction("sobot_notification_click");
        registerReceiver(notificationClickReceiver, notificationClickFilter);
        IntentFilter unReadFilter = new IntentFilter();
        if (null == unReadMsgReceiver) {
            unReadMsgReceiver = new SobotUnReadMsgReceiver();
        }
        unReadFilter.addAction("sobot_unreadCountBrocast");
        registerReceiver(unReadMsgReceiver, unReadFilter);
    }

    /**
     * Chooses the launch screen. Without the start flag it shows the consent panel, the default
     * image and the guide banner. With it, a cached image URL from system config is loaded if
     * present; otherwise the default image is used and the countdown starts at once.
     */
    private void showLaunchPage() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        String loadUrl = sharedPreferences.getString("homePageLoadingActive", "");
        boolean started = sharedPreferences.getBoolean("start", false);
        if (!started) {
            tipsLayout.setVisibility(View.VISIBLE);
            launchPageView.setVisibility(View.VISIBLE);
            launchPageView.setBackgroundResource(R.drawable.start_up);
            guideBanner.setVisibility(View.VISIBLE);
            initGuideBanner();
        } else {
            // The map SDK is initialised here as well as in init; this branch is entered on the
            // init path.
            SDKInitializer.initialize(getApplicationContext());
            tipsLayout.setVisibility(View.GONE);
            launchPageView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(loadUrl)) {
                launchPageView.setBackgroundResource(R.drawable.start_up);
                myCountDownTimer.setVisibility(View.VISIBLE);
                myCountDownTimer.start();
            } else {
                RequestOptions options = new RequestOptions().error(R.drawable.start_up);
                // The countdown starts only once the remote image is ready. If loading fails, both
                // the image and the countdown are hidden, so the launch screen closes without its
                // finish listener running.
                Glide.with(this).load(loadUrl).apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        myCountDownTimer.setVisibility(View.GONE);
                        launchPageView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        myCountDownTimer.setVisibility(View.VISIBLE);
                        myCountDownTimer.start();
                        return false;
                    }
                }).into(launchPageView);
            }
        }
    }

    /**
     * Builds five guide pages from drawables named start_up1 to start_up5 through
     * getDrawableResId; a missing name adds -1 as a page.
     */
    private void initGuideBanner() {
        ArrayList<Integer> pages = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            pages.add(getDrawableResId("start_up" + i, R.drawable.class));
        }
        guideBanner.setPageIndicator(new int[]{R.drawable.start_indicator, R.drawable.start_indicator_focused})
                .setPointViewVisible(true)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPages(new CBViewHolderCreator<StartPageHolder>() {
                    @Override
                    public StartPageHolder createHolder() {
                        return new StartPageHolder();
                    }
                }, pages).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 4 is the fifth and last page, where the start button appears.
                if (position == 4) {
                    startButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Routes the launch intent, and is called only from the UpdateResponse handler when no update
     * is needed. An ACTION_VIEW link with type "1001" and a non-empty id opens product detail; an
     * id that is not a number makes parseLong throw.
     */
    private void handleLaunchIntent() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String type = uri.getQueryParameter("type");
                String id = uri.getQueryParameter("id");
                LogUtils.e("ACTION_VIEW", "type=" + type + ",id=" + id);
                if (TextUtils.equals(type, "1001") && !TextUtils.isEmpty(id)) {
                    Intent intentToDetail = new Intent(this, ProductdetailActivity2.class);
                    intentToDetail.putExtra("id", Long.parseLong(id));
                    startActivity(intentToDetail);
                }
            }
        }
        // A push payload can arrive as JSON in "receiver_extra". Malformed JSON is ignored, and a
        // parsed object is routed only when it has an href.
        receiverExtra = this.getIntent().getStringExtra("receiver_extra");
        if (!TextUtils.isEmpty(receiverExtra)) {
            ReceiverData dataObj = null;
            try {
                dataObj = new Gson().fromJson(receiverExtra, ReceiverData.class);
            } catch (JsonSyntaxException ignored) {

            }
            if (null != dataObj && null != dataObj.getHref()) {
                TemplateRouter.openTemplate(this, dataObj.getHref());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered only if it was created, which happens only when init ran.
        // The try keeps a failed unregister from skipping the rest of teardown.
        try {
            if (null != notificationClickReceiver) {
                unregisterReceiver(notificationClickReceiver);
            }
            if (null != unReadMsgReceiver) {
                unregisterReceiver(unReadMsgReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The streaming manager is shut down only when the start flag is set.
        if (isAppStarted()) {
            RTCMediaStreamingManager.deinit();
        }
        homeDataLoaded = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAppStarted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Code 1 is the storage request from checkStoragePermissionAndDownload. Only the first
        // result is read.
        if (requestCode == 1) {
            if (grantResults.length == 0) return;
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startApkDownload();//同意权限申请 可以自由访问
            } else {
                // On denial the user is offered this app's system settings page, where the
                // permission can be granted by hand; the download is not retried from here.
                new AlertDialog.Builder(this).setTitle("是否开启权限")
                        .setMessage("需要存储权限现在去开启，是否现在去？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("main", "onResume");
        // Nothing is requested before the user has agreed. The user lookup runs once per instance,
        // while the cart count is requested on every resume.
        if (this.isAppStarted()) {
            if (!homeDataLoaded) {
                homeDataLoaded = true;
                AppUserEditor appUserEditor = new AppUserEditor();
                appUserEditor.findAppUser(this);
            }
            new CartRequestManager().loadCartAmount(this);
        }
    }

    /**
     * One-time setup after consent. startupHelper must exist before showLaunchPage, because the
     * countdown and start-button listeners call it. fragmentManager must be set and the home
     * fragment added before any tab click. System and interaction config are then requested; the
     * matching onEvent handlers below store such config.
     */
    private void init() {
        MyApplication.getAppInstance().initSdks();
        SDKInitializer.initialize(getApplicationContext());
        startupHelper = new ProductApi();
        showLaunchPage();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        homeFragment = new HomeFragment();
        fragmentTransaction.add(R.id.content_layout, homeFragment);
        fragmentTransaction.commit();
        startupHelper.getSystemConfigInfo(this);
        startupHelper.getInteractionConfig(this);
        // cartAmountText is assigned only here, so the cart badge handler depends on init having
        // run.
        cartAmountText = (TextView) findViewById(R.id.home_cart_amount);
        //获取保存的sobot  用户ID
        // 设置未读消息数
        int unReadMessage = ZCSobotApi.getUnReadMessage(this, "" + getSharedPreferences("user", MODE_PRIVATE).getLong
                ("userId", 0));

        if (unReadMessage > 0) {
            customerCountText.setVisibility(View.VISIBLE);
            customerCountText.setText(""+unReadMessage);
        } else {
            customerCountText.setVisibility(View.GONE);
        }
        registerSobotReceivers();
    }

    /**
     * Finds and wires every view once per onCreate. It sets the community tab from the cached
     * flag, installs the three ways of leaving the launch screen, and builds the consent text with
     * tappable agreement links.
     */
    private void initView() {
        customerCountText = (TextView) findViewById(R.id.customer_count);
        homeTab = (LinearLayout) findViewById(R.id.layout_home);
        onlineTab = (LinearLayout) findViewById(R.id.layout_online);
        communityTab = (LinearLayout) findViewById(R.id.layout_community);
        SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Uses the flag cached by the interaction-config handler; "OFF" is the default, so the tab
        // stays hidden until "ON" has been stored.
        String interactionvalue = sharedPreferences.getString("interactionVal", "OFF");
        if ("ON".equals(interactionvalue)) {
            //开启互动模块
            communityTab.setVisibility(View.VISIBLE);
        } else {
            communityTab.setVisibility(View.GONE);
        }
        communityAddTab = (LinearLayout) findViewById(R.id.layout_community_add);
        cartTab = (LinearLayout) findViewById(R.id.layout_cart);
        mineTab = (LinearLayout) findViewById(R.id.layout_mine);
        communityAddTab.setVisibility(View.GONE);
        homeTab.setOnClickListener(this);
        onlineTab.setOnClickListener(this);
        communityTab.setOnClickListener(this);
        communityAddTab.setOnClickListener(this);
        cartTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        homeIcon = (ImageView) findViewById(R.id.home_img);
        onlineIcon = (ImageView) findViewById(R.id.online_img);
        communityIcon = (ImageView) findViewById(R.id.community_img);
        ImageView community_add_img = (ImageView) findViewById(R.id.community_add_img);
        cartIcon = (ImageView) findViewById(R.id.cart_img);
        mineIcon = (ImageView) findViewById(R.id.mine_img);
        contentLayout = (FrameLayout) findViewById(R.id.content_layout);
        contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        homeTabText = (TextView) findViewById(R.id.home_tv);
        onlineTabText = (TextView) findViewById(R.id.online_tv);
        communityTabText = (TextView) findViewById(R.id.community_tv);
        cartTabText = (TextView) findViewById(R.id.cart_tv);
        mineTabText = (TextView) findViewById(R.id.mine_tv);
        launchPageView = (ImageView) findViewById(R.id.launch_page);
        guideBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        startButton = (Button) findViewById(R.id.start_btn);
        myCountDownTimer = (MyCountDownTimer) findViewById(R.id.myCountDownTimer);
        // The start button, a tap on the countdown, and the countdown finishing all end the launch
        // screen the same way: a version check, then the home popup request.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideBanner.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                loadHomeConfig();//检测版本
                startupHelper.loadHomePagePopup(MainActivity.this);
            }
        });
        myCountDownTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCountDownTimer.setVisibility(View.GONE);
                myCountDownTimer.stop();
                launchPageView.setVisibility(View.GONE);
                loadHomeConfig();//检测版本
                startupHelper.loadHomePagePopup(MainActivity.this);
            }
        });
        myCountDownTimer.setOnFinishListener(new MyCountDownTimer.CountdownFinishListener() {
            @Override
            public void onFinish() {
                myCountDownTimer.setVisibility(View.GONE);
                myCountDownTimer.stop();
                launchPageView.setVisibility(View.GONE);
                loadHomeConfig();//检测版本
                startupHelper.loadHomePagePopup(MainActivity.this);
            }
        });
        webView = (MyWebView) findViewById(R.id.webview);
        tipsLayout = findViewById(R.id.tipsLayout);
        agreeButton = (TextView) findViewById(R.id.agreeBtn);
        refuseButton = (TextView) findViewById(R.id.refuseBtn);
        tipsText = (TextView) findViewById(R.id.tipsContent);
        SpannableString tips1 = new SpannableString("欢迎使用番瓜！在您使用番瓜之前，请您认真阅读并了解");
        SpannableString tips2 = new SpannableString("《服务协议》");
        SpannableString tips3 = new SpannableString("和");
        SpannableString tips4 = new SpannableString("《隐私政策》");
        SpannableString tips5 = new SpannableString("点击\"同意\"即表示您已阅读。\n");
        // Each span covers characters 0 to 6, the full six-character bracketed title, so the whole
        // title is tappable.
        tips2.setSpan(new AgreementClickSpan("《服务协议》", this, 0), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tips4.setSpan(new AgreementClickSpan("《隐私政策》", this, 2), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tipsText.append(tips1);
        tipsText.append(tips2);
        tipsText.append(tips3);
        tipsText.append(tips4);
        tipsText.append(tips5);
        // Without a movement method the TextView does not pass taps to the spans.
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply() updates the in-memory preferences at once, so the isAppStarted checks
                // after init (in showLaunchPage and onResume) already see true.
                tipsLayout.setVisibility(View.GONE);
                launchPageView.setVisibility(View.GONE);
                SharedPreferences sharedPreferences = getSharedPreferences("user",
                        MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("start", true).apply();
                init();
            }
        });
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing closes the activity and asks the application to exit.
                finish();//退出程序
                MyApplication.getAppInstance().exitApp();
            }
        });
    }

    /**
     * Shows the update notice as a full-screen popup over the decor view. Cancel dismisses it and,
     * for a forced update, finishes the activity. Update goes through the storage check to the
     * download. The parameters shadow the fields of the same name, which the download itself
     * reads.
     */
    private void showUpdateDialog(String content, final String appUrl, final int forceUpdate) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.update_layout, null, false);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        updatePopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_contant = (TextView) inflate.findViewById(R.id.content);
        tv_contant.setText(content);
        Button cancelButton = (Button) inflate.findViewById(R.id.cancel);
        Button updateButton = (Button) inflate.findViewById(R.id.update);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePopup.dismiss();
                if (forceUpdate == 1) {
                    finish();
                }
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkStoragePermissionAndDownload();
            }
        });
        // The popup's root view consumes the back key, so back cannot close the dialog; leaving
        // needs a button.
        updatePopup.setFocusable(false);
        updatePopup.setOutsideTouchable(false);
        inflate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        updatePopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Installs the downloaded file at the same path ApkDownloadTask writes to, but only after the
     * signature check passes. From Android N a content URI from FileProvider with read grants is
     * required, because file URIs are refused; older versions use the file URI directly.
     */
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(getApplicationContext().getExternalFilesDir(null), "fanggua/fanggua.apk");
        if (!isSignedLikeThisApp(file)) {
            ToastUtils.showToast(this, "安装包校验失败");
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(this, "com.renrevel.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        MainActivity.this.startActivity(intent);
    }

    /**
     * Accepts the archive only if it parses, carries signatures, has this app's package name, and
     * its set of signatures equals the installed app's set. Comparing as sets ignores order and
     * duplicates; for example, installed {A} and archive {A} match, while archive {B} or {A, B}
     * does not.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the version check; the UpdateResponse handler ignores replies whose reqId is not "1",
     * which is the value passed here.
     */
    private void loadHomeConfig() {
        AppUserEditor appUserEditor = new AppUserEditor();
        appUserEditor.lastVersion(this, 1);
    }

    /**
     * Lets other screens switch tabs through onClick, so the same-tab rule applies. Only indexes
     * 0, 2 and 3 are mapped; any other index is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabSelect select) {
        if (select.getIndex() == 0) {
            onClick(homeTab);
        } else if (select.getIndex() == 3) {
            onClick(cartTab);
        } else if (select.getIndex() == 2) {
            onClick(communityTab);
        }
    }

    /**
     * Status 200 caches the profile fields in the "user" preferences. Status 500 clears them
     * together with the stored secret and token, which logs the user out locally. Other statuses
     * change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppUserResponse response) {
        if (response.getStatus() == 200) {
            AppUserdata data = response.getData();
            if (data != null) {
                AppUser appuser = data.getAppUser();
                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("userAvatar", appuser.getAvatar());
                editor.putString("userName", appuser.getName());
                editor.putString("mobile", appuser.getMobile());
                editor.putLong("userId", appuser.getId());
                editor.putInt("vipFlag", appuser.getVipFlag());
                editor.commit();
            }
        } else if (response.getStatus() == 500) {
            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("userAvatar", "");
            editor.putString("userName", "");
            editor.putString("mobile", "");
            editor.putLong("userId", 0);
            editor.putString("secret", "");
            editor.putString("token", "");
            editor.putInt("vipFlag", 0);
            editor.commit();
        }
    }

    /**
     * Caches H5 URLs and policy values from system config. homePageLoadingActive written here is
     * the launch image URL showLaunchPage reads on a later start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemConfigInfoResponse response) {
        if (response.getStatus() == 200) {//加载成功
            SystemConfigInfo data = response.getData();
            if (data != null) {
                String goodsDetailUrl = data.getGoods_detail_h5_url();
                SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("goods_detail_h5_url", goodsDetailUrl);
                editor.putString("total_customs_policy", data.getTotal_customs_policy());
                editor.putString("total_mould_url", data.getTotal_mould_url());
                editor.putString("homePageLoadingActive", data.getHomePageLoadingActive());
                editor.putString("inviteTotalSeedsCount", data.getInviteTotalSeedsCount());
                editor.putString("agentShareUrl", data.getAgentShareUrl());
                if (null != data.getDomain()) {
                    editor.putString("real_h5_url", data.getDomain().getReal_h5_url());
                    // Built by plain concatenation, so any separator must already be at the end of
                    // the domain or the start of the policy path. It is loaded into the hidden web
                    // view.
                    String s = data.getDomain().getReal_h5_url() + data.getTotal_customs_policy();
                    webView.loadUrl(s);
                }
                if (null != data.getIterms()) {
                    editor.putString("fangua_iterm_h5_url", data.getIterms().getFangua_acquire_iterm_h5_url());
                    editor.putString("fangua_discount_explain_h5_url", data.getIterms().getFangua_discount_explain_h5_url());
                }
                editor.commit();
            }
        }
    }

    /**
     * Stores the interaction flag for the next initView and shows or hides the community tab now;
     * only the exact value "ON" shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemConfigInteractionResponse response) {
        if (response.getStatus() == 200) {//加载成功
            SystemConfigInteraction data = response.getData();
            if (data != null) {
                String value = data.getConfigValue();
                SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                //存储互动模块标志
                edit.putString("interactionVal", value);
                edit.commit();
                if ("ON".equals(value)) {
                    //开启互动模块
                    communityTab.setVisibility(View.VISIBLE);
                } else {
                    communityTab.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateResponse response) {
        // Replies to other requests of the same response type are ignored.
        if (!TextUtils.equals(response.getReqId(), "1")) {//版本更新接口reqId 为1
            return;
        }
        if (response.getStatus() == 200) {//加载成功
            Update update = response.getData();
            if (update != null) {
                // An unparseable server version stays 0, which never exceeds the app version, so
                // no dialog appears. For example, app 41 and server "42" show the dialog, while
                // server "abc" goes to handleLaunchIntent.
                int softVersion = 0;
                try {
                    softVersion = Integer.parseInt(update.getSoftVersion());
                } catch (NumberFormatException e) {

                }
                int appVersion = AppUtil.getVersionCode(this);
                // -1 from getVersionCode counts as unknown and skips the update. A non-200 reply
                // or missing data reaches neither the dialog nor handleLaunchIntent.
                if (appVersion != -1 && appVersion < softVersion) {
                    // The fields must be set before the dialog, because startApkDownload reads
                    // them instead of the dialog's parameters.
                    this.appUrl = update.getAppUrl();
                    this.forceUpdate = update.getForceUpdate();
                    showUpdateDialog(update.getDescription(), appUrl, forceUpdate);
                } else {
                    handleLaunchIntent();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeDialogInfoResponse response) {
        if (response.getStatus() == 200) {//加载成功
            long stamp = response.getData().getTimestamp();
            final HomeDialogInfoResponse.DataBean.HomePagePopupBean homePopup = response.getData().getHomePagePopup();
            if (homePopup != null) {
                // Each popup is shown once per server timestamp, compared as text. For example,
                // stored 17 and incoming 17 return early, while incoming 18 is saved and shown.
                // The default -1 lets the first popup through.
                long lastTime = SpUtils.getDefault().getLong("showDialogLastTime", -1);
                if (TextUtils.equals((lastTime + ""), (stamp + ""))) {
                    return;
                }
                SpUtils.getDefault().putLong2("showDialogLastTime", stamp);
                final HomeDialog dialog = new HomeDialog();
                dialog.setListener(new HomeDialog.ImageClickListener() {
                    @Override
                    public void onImageClick() {
                        // The dialog is closed only when the popup carries an action to route to.
                        BaseType actionMap = homePopup.getActionMap();
                        if (null != actionMap) {
                            TemplateRouter.openTemplate(MainActivity.this, actionMap);
                            dialog.dismiss();
                        }
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("url", response.getData().getHomePagePopup().getValue());
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "Main");
            }
        }
    }

    /**
     * A null amount or a count of 0 hides the cart badge; any other count is shown as text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartAmountResponse response) {
        CartAmount cartAmount = response.getData();
        if (null == cartAmount || cartAmount.getCt() == 0) {
            cartAmountText.setVisibility(View.GONE);
        } else {
            cartAmountText.setVisibility(View.VISIBLE);
            cartAmountText.setText(cartAmount.getCt() + "");
        }
    }

    /**
     * Same badge rule for unread support messages: a null event or 0 hides the badge, and any
     * other number is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoReadNum num) {
        if (null == num || num.getNum() == 0) {
            customerCountText.setVisibility(View.GONE);
        } else {
            customerCountText.setVisibility(View.VISIBLE);
            customerCountText.setText(num.getNum() + "");
        }
    }
}
