/*
 * Shows the user's available seed amount and the historical total, and opens the detail screen
 * when the detail row is tapped. The amounts are requested through OrderApi.loadCanUseAmount and
 * come back as a RedPackageResponse event on the main thread. The screen registers with EventBus
 * in onCreate before the request is sent and unregisters in onDestroy. It also lays its content
 * under a status bar made transparent or translucent, depending on the API level.
 */
package com.renrevel.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renrevel.R;
import com.renrevel.base.activity.BaseActivity;
import com.renrevel.order.entities.RedPackage;
import com.renrevel.order.entities.RedPackageResponse;
import com.renrevel.order.request.OrderApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyIncomeActivity extends BaseActivity {

    private TextView redPackageView;
    private TextView accumulatedView;
    private RelativeLayout detailLayout;

    private void initView() {
        redPackageView = (TextView) findViewById(R.id.redPackageAmount);
        accumulatedView = (TextView) findViewById(R.id.accumulatedAmount);
        detailLayout = (RelativeLayout) findViewById(R.id.guazi_detail_layout);
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyIncomeActivity.this, IncomeDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    protected void initImmersiveStatusBar() {
        // 4.4以上全透明
        int currentApiVersion = Build.VERSION.SDK_INT;
        // On Lollipop and above, content is laid out behind the status bar and the bar is made
        // transparent.
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );

            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            Toast.makeText(this, "低于4.4的android系统版本不存在沉浸式状态栏", Toast.LENGTH_SHORT).show();
        }
        // On Marshmallow and above, this call replaces the earlier flags: it keeps the full-screen
        // layout, switches to dark status icons, and drops LAYOUT_STABLE.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.mime_income_layout);

        initImmersiveStatusBar();

        // 初始化视图
        initView();

        // 标题
        initTitleBar();
        mTvTitle.setText("我的瓜子");
        // Sent after registration, so the RedPackageResponse cannot arrive before this screen is
        // subscribed.
        new OrderApi().loadCanUseAmount(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPackageResponse event) {
        // A failed response or missing data leaves both amounts unchanged, with no message shown.
        if (event.getStatus() == 200) {
            RedPackage redPackage = event.getData();
            if (redPackage != null) {
                redPackageView.setText("" + redPackage.getRedPackageAmount());
                // The historical total is shown after a fixed prefix, while the available amount
                // is shown alone.
                accumulatedView.setText("历史共计: " + redPackage.getAccumulatedAmount());
            }
        }
    }
}
