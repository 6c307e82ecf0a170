/*
 * Builds the paged message-list request and queues a MessageListTask for it. Nothing comes back
 * from here; the caller must subscribe to the EventBus event that the task posts.
 */
package com.renrevel.message.task;

import android.content.Context;

import com.renrevel.utils.RequestUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MessageListRequester {
    public MessageListRequester() {
    }

    public void requestMessageList(Context context, int pageNo){
        JSONObject jsonObject = new JSONObject();

        try {
            // The body carries only the page number, e.g. {"pageNo":2} for page 2.
            jsonObject.put("pageNo", pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/topTab/listMessage",jsonObject.toString());
        x.task().run(new MessageListTask(params));
    }
}
