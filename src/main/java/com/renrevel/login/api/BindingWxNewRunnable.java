/*
 * Performs the binding request built by LoginService.bindWx as a blocking POST, parses the reply
 * into a BindingWxNew object and publishes it on the default EventBus.
 */
package com.renrevel.login.api;

import com.renrevel.request.RequestTask;
import com.renrevel.login.entities.BindingWxNew;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BindingWxNewRunnable extends RequestTask {

    public BindingWxNewRunnable(RequestParams params) {
        this.params = params;
    }

    private BindingWxNew requestBindingWx() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        BindingWxNew bindingWxNew = null;
        if (result != null) {
            bindingWxNew = new Gson().fromJson(result, BindingWxNew.class);
        }
        // Logged after parsing; the raw string is written whether or not a body came back.
        LogUtils.e("BindingWxNew", "result=" + result);
        // With no body, subscribers get a new, empty BindingWxNew instead of null.
        return null == bindingWxNew ? new BindingWxNew() : bindingWxNew;
    }

    @Override
    protected void getData() {
        BindingWxNew bindingWxNew = requestBindingWx();
        EventBus.getDefault().post(bindingWxNew);
    }
}
