/*
 * Runs one blocking POST, turns the reply into the requested BaseResponse subclass and posts it on
 * the default EventBus. getData drives the steps in order: fetchResponse, then the onResponse
 * hook, then the post, so subscribers get an object rather than null.
 */
package com.renrevel.counter;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One storefront request: posts the reply, parsed as the given response class, on the EventBus (an
 * empty response, status 0, when nothing came back). onResponse sets on it what only the request knows.
 */
public class ShoppeTask<T extends BaseResponse> extends RequestTask {

    /**
     * Used both to parse the reply and, through its no-argument constructor, to build the fallback
     * reply.
     */
    private final Class<T> responseClass;

    public ShoppeTask(RequestParams params, Class<T> responseClass) {
        this.params = params;
        this.responseClass = responseClass;
    }

    private T fetchResponse() {
        String result = null;
        try {
            // Any failure of the call, network errors included, is caught and leaves result null.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e(responseClass.getSimpleName(), "result=" + result);
        T response = null;
        if (result != null) {
            try {
                // A malformed body throws and is caught; Gson also returns null for an empty body,
                // and both cases fall through to the fallback below.
                response = new Gson().fromJson(result, responseClass);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (response == null) {
            try {
                // Needs a usable no-argument constructor; if none exists, the failure leaves
                // getData as an IllegalStateException and nothing is posted.
                response = responseClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return response;
    }

    protected void onResponse(T response) {
    }

    @Override
    protected void getData() {
        T response = fetchResponse();
        // Runs before posting so that fields set here, such as the request id, are already on the
        // object when subscribers receive it.
        onResponse(response);
        EventBus.getDefault().post(response);
    }
}
