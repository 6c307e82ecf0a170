/*
 * The application object. It keeps the instance for code that has no context at hand, a few flags
 * that screens set for each other (a cart or page refresh is due when the user returns), the open
 * activities so that refusing the consent panel can close them all, and the SDK set-up, which
 * MainActivity runs through initSdks only once the user has agreed.
 */
package com.renrevel;

import android.app.Activity;
import android.app.Application;

import com.renrevel.config.PaymentConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * The WeChat API registered with the app id in initSdks; null until then.
     */
    public static IWXAPI wxApi;

    public boolean isInitialized;
    public boolean isRestartPending;
    public boolean isNeedRefreshCart;
    public boolean isCartChanged;

    private List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getAppInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity added so far and not yet destroyed.
     */
    public void exitApp() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Sets up the HTTP and task layer (xUtils) and registers the app with WeChat.
     */
    public void initSdks() {
        x.Ext.init(this);
        wxApi = WXAPIFactory.createWXAPI(this, PaymentConfig.wechatAppId, true);
        wxApi.registerApp(PaymentConfig.wechatAppId);
    }
}
