/*
 * Requests the payment parameters for an order, built by ClickTracker.requestPayParam, with a
 * blocking POST. It parses them into a VipPayParamResponse and hands that to EventBus.
 */
package com.renrevel.home.request;

import com.renrevel.request.RequestTask;
import com.renrevel.home.entities.VipPayParamResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VipPayParamRunnable extends RequestTask {

    public VipPayParamRunnable(RequestParams params) {
        this.params = params;
    }

    private VipPayParamResponse requestVipPayParam() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        VipPayParamResponse vipPayParamResponse = null;
        // The raw reply is logged before parsing; after a failed post it is logged as null.
        LogUtils.e("VipPayParamResponse", "result=" + result);
        if (result != null) {
            vipPayParamResponse = new Gson().fromJson(result, VipPayParamResponse.class);
        }
        // An empty VipPayParamResponse stands in when nothing came back, so subscribers never
        // receive null.
        return null == vipPayParamResponse ? new VipPayParamResponse() : vipPayParamResponse;
    }

    @Override
    protected void getData() {
        VipPayParamResponse vipPayParamResponse = requestVipPayParam();
        EventBus.getDefault().post(vipPayParamResponse);
    }
}
