/*
 * Fetches the category list with a blocking POST, parses it with Gson and posts the result to
 * EventBus. fetchResponse does the work and getData publishes it without checking the response
 * code.
 */
package com.renrevel.category;

import com.renrevel.category.entities.CategoryListResponse;
import com.renrevel.request.RequestTask;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CategoryListTask extends RequestTask {

    public CategoryListTask(RequestParams params) {
        this.params = params;
    }

    private CategoryListResponse fetchResponse() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // A failed request leaves result null, which is logged as "result=null".
        LogUtils.e("CategoryListResponse", "result=" + result);
        CategoryListResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CategoryListResponse.class);
        }
        // An empty default object is posted when the request failed or the body was empty, so a
        // failure still produces an event.
        return response == null ? new CategoryListResponse() : response;
    }

    @Override
    protected void getData() {
        EventBus.getDefault().post(fetchResponse());
    }
}
