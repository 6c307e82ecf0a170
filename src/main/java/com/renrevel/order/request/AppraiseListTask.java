/*
 * Loads a list with a blocking POST, parses it as an OrderListAllResponse and stamps the state
 * given to the constructor onto it before it is published on the default EventBus.
 */
package com.renrevel.order.request;

import com.renrevel.request.RequestTask;
import com.renrevel.order.entities.OrderListAllResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppraiseListTask extends RequestTask {

    private String state;

    public AppraiseListTask(RequestParams params, String state) {
        this.params = params;
        this.state = state;
    }

    private OrderListAllResponse loadAppraiseList() {
        String result = null;
        OrderListAllResponse resp = null;
        try {
            // A failure of any kind is swallowed after its stack trace is printed, so parsing is
            // skipped.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("OrderListAllResponse", "result=" + result);

        if (null != result) {
            Gson gson = new Gson();
            resp = gson.fromJson(result, OrderListAllResponse.class);
        }
        // An empty reply makes Gson return null; a new response takes its place so that setState
        // and getCode below cannot hit null.
        if (null == resp) {
            resp = new OrderListAllResponse();
        }

        return resp;
    }

    @Override
    protected void getData() {
        OrderListAllResponse response = loadAppraiseList();
        // Replaces any state Gson parsed, so subscribers see the value this task was built with.
        response.setState(state);
        boolean isIntent = intentLoginPage(response.getCode());
        if (isIntent) {
            EventBus.getDefault().post(response);
        }
    }
}
