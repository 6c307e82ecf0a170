/*
 * Posts a user-share request synchronously, parses the JSON reply into an AppUserShareResponse and
 * broadcasts it on the default EventBus, stamped with the caller's shareId. A failed request and
 * malformed JSON both fall back to an empty response object, so subscribers still get an event
 * when the call fails.
 */
package com.renrevel.fetch;

import com.renrevel.request.RequestTask;
import com.renrevel.product.entities.AppUserShareResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppUserShareTask extends RequestTask {

    /**
     * Copied onto the response in getData; it is never read from the server reply.
     */
    private String shareId;

    public AppUserShareTask(RequestParams params, String shareId) {
        this.params = params;
        this.shareId = shareId;
    }

    private AppUserShareResponse fetchAppUserShare() {
        String result = null;
        try {
            // A Throwable here is printed and leaves result null, which skips parsing and goes
            // straight to the fallback.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("AppUserShareResponse", "result="+result);

        AppUserShareResponse appUserShare = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            try {
                // A JsonSyntaxException is swallowed silently, leaving appUserShare null for the
                // fallback below.
                appUserShare = new Gson().fromJson(result, AppUserShareResponse.class);
            } catch (JsonSyntaxException e) {
            }
        }
        if (null == appUserShare) {
            appUserShare = new AppUserShareResponse();
        }

        return appUserShare;
    }

    @Override
    protected void getData() {
        AppUserShareResponse appUserShare = this.fetchAppUserShare();
        // fetchAppUserShare never returns null, so this setter runs on either a parsed or a blank
        // response before the post.
        appUserShare.setShareId(shareId);
        EventBus.getDefault().post(appUserShare);
    }
}
