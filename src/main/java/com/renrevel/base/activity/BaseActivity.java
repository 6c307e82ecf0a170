/*
 * Base class that every activity in the app extends, setting up shared lifecycle state and UI
 * helpers. In onCreate it registers the activity with MyApplication and builds a loading dialog
 * that cannot be cancelled but is dismissed on the Back key. It tracks paused state and finds the
 * title bar's back button and title after the subclass has set its layout. It also builds
 * pull-to-refresh header and footer views, converts dp to px, and requests runtime permissions.
 */
package com.renrevel.base.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renrevel.MyApplication;
import com.renrevel.R;
import com.renrevel.base.view.LoadingProgress;
import com.renrevel.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Activity基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set true in onPause and false in onResume, so subclasses can skip UI work while the activity
     * is not in the foreground.
     */
    protected boolean isPause;//activity的生命周期标志

    /**
     * Starts false; nothing in this class reads or changes it.
     */
    protected boolean isAllLoaded = false;
    protected ProgressBar footerProgressBar;
    protected ImageView footerImageView;
    protected TextView footerTextView;

    protected TextView mTvTitle;
    protected Button mPageback;

    protected ImageView headerImageView;
    protected View childHeader;
    int lastDis = -1;
    public LoadingProgress loadingprogress;
    protected Context context;

    protected View footerView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registers this activity with the application object before the loading dialog is built.
        MyApplication.getAppInstance().addActivity(this);
        loadingprogress = LoadingProgress.showLoading(this);
        // With cancelable set to false, the dialog does not cancel itself on Back or on an outside
        // touch, so the key listener below is the only Back handling.
        loadingprogress.setCancelable(false);
        loadingprogress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                //按下BACK作响应
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    loadingprogress.dismiss();
                }
                // Returning false leaves the key event unconsumed, so the dialog's normal key
                // handling still runs after the dismiss.
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppInstance().removeActivity(this);
    }

    /**
     * Uses findViewById, so it must be called after setContentView. If the layout has no back
     * button, no click handler is attached.
     */
    protected void initTitleBar() {
        mPageback = (Button) findViewById(R.id.back);
        mTvTitle = (TextView) findViewById(R.id.title);
        if(mPageback != null) {
            mPageback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Inflated with no parent, so the caller must add the view to a container. It starts in the
     * idle state, with the progress bar hidden and the down arrow plus the pull-up hint showing.
     */
    protected View createRefreshFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);

        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText(
                "上拉加载更多...");
        return footerView;
    }

    /**
     * Also inflated with no parent, and shows the first refresh frame until the caller changes it.
     */
    protected View createRefreshHeadView(){
        //得到布局文件对象
        childHeader = LayoutInflater.from(this).inflate(R.layout.layout_head, null);
        headerImageView = (ImageView) childHeader.findViewById(R.id.image_view);
        headerImageView.setImageResource(R.drawable.list_header_refresh1);
        return childHeader;
    }

    public int dp2px(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }


    public void showLoading(){
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it is harmless to call repeatedly.
     */
    public void hideLoading(){
        if (loadingprogress != null && loadingprogress.isShowing()){
            loadingprogress.dismiss();
        }
    }

    public void checkPermissions(String[] permissions) {
        // Runtime permission requests exist only from API 23, so earlier versions return with
        // nothing requested.
        if (Build.VERSION.SDK_INT < 23) {//android 版本低于23无需动态申请权限
            return;
        }

        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            // Requests only the permissions not yet granted, and only when at least one is
            // missing, always with request code 1.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (ListUtils.isNotEmpty(permissionList)) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
