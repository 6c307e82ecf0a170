/*
 * A background task for the replay-goods request. It posts the request synchronously, parses the
 * reply text with Gson into a `LivePlaybackVideoGoodsResponse` and posts that object on the
 * default EventBus. If the network call throws or parsing fails, a freshly constructed empty
 * response is posted instead, so each run posts exactly one non-null event.
 */
package com.renrevel.live.manager;

import com.renrevel.live.entities.LivePlaybackVideoGoodsResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LivePlaybackVideoGoodsRunnable extends RequestTask {

    public LivePlaybackVideoGoodsRunnable(RequestParams params) {
        // `params` is the field inherited from `RequestTask`.
        this.params = params;
    }

    private LivePlaybackVideoGoodsResponse postSync() {
        String result = null;
        LivePlaybackVideoGoodsResponse response = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The result is logged even when it is null, after a failed request.
        LogUtils.e(this, "result=" + result);
        if (result != null) {
            try {
                response = new Gson().fromJson(result, LivePlaybackVideoGoodsResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This covers both a failed request (`result` null) and a failed parse.
        if (response == null) {
            response = new LivePlaybackVideoGoodsResponse();
        }
        return response;
    }

    @Override
    protected void getData() {
        EventBus.getDefault().post(postSync());
    }
}
