/*
 * Performs the binding request built by LoginService.bindWx as a blocking POST, parses the reply
 * into a BindingWxNew object and publishes it on the default EventBus.
 */
package com.renrevel.login.api;

import com.renrevel.request.RequestTask;
import com.renrevel.login.entities.BindingWxNew;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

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
            try {
                bindingWxNew = new Gson().fromJson(result, BindingWxNew.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        // The body carries the session token, so only its presence is logged.
        LogUtils.e("BindingWxNew", "received=" + (result != null));
        // With no body, subscribers get a new, empty BindingWxNew instead of null.
        return null == bindingWxNew ? new BindingWxNew() : bindingWxNew;
    }

    @Override
    protected void getData() {
        BindingWxNew bindingWxNew = requestBindingWx();
        EventBus.getDefault().post(bindingWxNew);
    }
}
