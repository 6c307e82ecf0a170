/*
 * Asks for a live room's status with a blocking POST, parses the JSON into a LiveStatusResponse,
 * tags it with the room id and posts it on the default EventBus. The tag lets subscribers match
 * each reply to its room.
 */
package com.renrevel.home.request;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.home.entities.LiveStatusResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LiveStatusRunnable extends RequestTask {

    /**
     * Used only to label the response; the request body already carries the room id.
     */
    private long roomId;

    public LiveStatusRunnable(RequestParams params, long roomId) {
        this.params = params;
        this.roomId = roomId;
    }

    private LiveStatusResponse requestLiveStatusResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("LiveStatusResponse", "result=" + result);
        LiveStatusResponse liveStatusResponse = null;
        if (result != null) {
            liveStatusResponse = new Gson().fromJson(result, LiveStatusResponse.class);
        }
        // The empty fallback keeps getData from calling setReqId on null when the post fails.
        return null == liveStatusResponse ? new LiveStatusResponse() : liveStatusResponse;
    }

    @Override
    protected void getData() {
        BaseResponse liveStatusResponse = requestLiveStatusResponse();
        // For example, roomId 1024 becomes reqId "1024". This also runs on the empty fallback, so
        // a failed request still names its room.
        liveStatusResponse.setReqId(roomId + "");
        EventBus.getDefault().post(liveStatusResponse);
    }
}
