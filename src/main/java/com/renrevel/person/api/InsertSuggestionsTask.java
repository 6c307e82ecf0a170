/*
 * Submits a suggestion with a synchronous POST and posts the parsed InsertSuggestionsResponse on
 * the default EventBus. A failed request is turned into an empty response that is still posted.
 */
package com.renrevel.person.api;

import com.renrevel.request.RequestTask;
import com.renrevel.person.entities.InsertSuggestionsResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InsertSuggestionsTask extends RequestTask {

    public InsertSuggestionsTask(RequestParams loginParams) {
        this.params = loginParams;
    }

    private InsertSuggestionsResponse fetchInsertSuggestions() {
        String result = null;
        try {
            // The thrown error is printed and result stays null, which leads to the fallback.
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        LogUtils.e("InsertSuggestionsResponse", "result="+result);
        InsertSuggestionsResponse insertSuggestionsResp = null;
        // 解析返回的结果，生成响应对象
        if(result != null) {
            // Malformed JSON is not caught here, so it escapes getData and no event is posted.
            insertSuggestionsResp = new Gson().fromJson(result, InsertSuggestionsResponse.class);
        }
        // An empty response stands in for a failure or a null parse, so subscribers never receive
        // null.
        if (null == insertSuggestionsResp) {
            insertSuggestionsResp = new InsertSuggestionsResponse();
        }
        return insertSuggestionsResp;
    }

    @Override
    protected void getData() {
        InsertSuggestionsResponse insertSuggestionsResponse = this.fetchInsertSuggestions();
        EventBus.getDefault().post(insertSuggestionsResponse);
    }
}
