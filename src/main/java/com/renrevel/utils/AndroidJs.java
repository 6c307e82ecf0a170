/*
 * Bridges page script to native navigation: the page passes a JSON string, which Gson parses into
 * a BaseType that is handed straight to TemplateRouter.
 */
package com.renrevel.utils;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.renrevel.base.entities.BaseType;
import com.google.gson.Gson;

/**
 * H5页面的JS接口，在MyWebView里注册为FG_Device：
 * H5调用 FG_Device.openTemplate(json)，json为BaseType（templateType、id、...），交给TemplateRouter跳转。
 */
public class AndroidJs {

    private Context context;

    public AndroidJs(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openTemplate(String json) {
        BaseType data = new Gson().fromJson(json, BaseType.class);
        // The third argument is true only when the held context is not an Activity.
        TemplateRouter.openTemplateNewTask(context, data, !(context instanceof Activity));
    }
}
