/*
 * Runs the news-list request built by ClickTracker.requestNewsList as a blocking POST, parses the
 * reply into a ListNewResponse and publishes it on the default EventBus.
 */
package com.renrevel.home.request;

import com.renrevel.request.RequestTask;
import com.renrevel.home.entities.ListNewResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ListNewRunnable extends RequestTask {
    public ListNewRunnable(RequestParams params) {
        this.params = params;
    }

    private ListNewResponse requestListNew() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("ListNewResponse", "result=" + result);
        ListNewResponse cutMarketListResponse = null;
        if (result != null) {
            cutMarketListResponse = new Gson().fromJson(result, ListNewResponse.class);
        }
        // A null body, including one caused by a failed post, becomes an empty ListNewResponse, so
        // the event is always sent.
        return null == cutMarketListResponse ? new ListNewResponse() : cutMarketListResponse;
    }

    @Override
    protected void getData() {
        ListNewResponse listNewResponse = requestListNew();
        // Subscribers can tell these events apart only by the ListNewResponse type, because this
        // task attaches no request tag.
        EventBus.getDefault().post(listNewResponse);
    }
}
