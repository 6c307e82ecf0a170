/*
 * Sends the given params as a blocking POST through xUtils, parses the reply into a
 * UserAndCountResponse, copies reqId onto it and posts it on EventBus. getData is the RequestTask
 * hook, and subscribers receive the result only as that event. A failed request or null body still
 * posts a default response object.
 */
package com.renrevel.mine.api;

import com.renrevel.mine.entities.UserAndCountResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserAndCountTask extends RequestTask {

    public UserAndCountTask(RequestParams params) {
        this.params = params;
    }

    private UserAndCountResponse requestUserAndCount() {
        UserAndCountResponse userAndCountResponse = null;
        String result =  null;
        Gson gson = new Gson();
        try {
            // Any Throwable is printed and leaves result null, so the raw body logged below may be
            // "null".
            result = x.http().postSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtils.e("UserAndCountResponse", "result="+result);
        if(result!=null){
            userAndCountResponse =  gson.fromJson(result,UserAndCountResponse.class);
        }
        // Covers both a failed request and Gson returning null for an empty body.
        if(userAndCountResponse==null){
            userAndCountResponse = new UserAndCountResponse();
        }
        return userAndCountResponse;
    }
    @Override
    protected void getData() {
        UserAndCountResponse userAndCountResponse = requestUserAndCount();
        // reqId is the inherited RequestTask field; this constructor does not set it, so it holds
        // whatever the base class assigns.
        userAndCountResponse.setReqId(reqId);
        EventBus.getDefault().post(userAndCountResponse);
    }



}
