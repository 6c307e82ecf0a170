/*
 * Sends a prepared list request synchronously, maps the reply onto FightGroupResponse and posts it
 * on the default EventBus, tagged with the activityStatus passed at construction. The tag lets
 * subscribers match a reply to the status filter it was made for, even when AppUserEditor left
 * that filter out of the request body.
 */
package com.renrevel.mine.api;

import com.renrevel.request.RequestTask;
import com.renrevel.mine.entities.FightGroupResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FightGroupTask extends RequestTask {

    /**
     * Kept only to be copied onto the response; this class never sends it.
     */
    private int activityStatus;

    public FightGroupTask(RequestParams params,int activityStatus){
        this.params = params;
        this.activityStatus =activityStatus;
    }

    @Override
    protected void getData() {
        FightGroupResponse response = fetchResponse();
        // Also set on the fallback response, so a failed call still carries the status.
        response.setActivityStatus(activityStatus);
        EventBus.getDefault().post(response);
    }

    private FightGroupResponse fetchResponse() {
        FightGroupResponse response = null;
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("FightGroupResponse","result="+result);
        if (result != null) {
            response = new Gson().fromJson(result, FightGroupResponse.class);
        }
        if (response == null) {
            response = new FightGroupResponse();
        }
        return response;
    }
}
