/*
 * Stand-in for the QQ open SDK (com.tencent.tauth) used by the app (QQ is an outside app): sharing
 * to QQ always reports through IUiListener.onError that QQ is not installed.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ is not installed", "未安装QQ"));
        }
    }
}
