package com.renrevel.request;

import android.content.Intent;

import com.renrevel.MyApplication;
import com.renrevel.login.activity.FastLoginActivity;

import com.google.gson.JsonSyntaxException;

import org.xutils.http.RequestParams;

/**
 *  请求请求基类
 *
 */
public class RequestTask implements Runnable{

    protected RequestParams params;
    protected String reqId;

    public String getReqId() {
        return reqId;
    }

    protected boolean intentLoginPage(int loginStatus){
        if (loginStatus == 14 || loginStatus == 10){
            Intent intent = new Intent(MyApplication.getInstance().getApplicationContext(),FastLoginActivity.class);
            intent.putExtra("from","session_expired");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().getApplicationContext().startActivity(intent);
            return false;
        }
        return true;
    }

    @Override
    public void run() {
        // A body that is not JSON (a proxy's error page) fails the parse; that ends this task, not the app.
        try {
            getData();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    // subclasses perform the actual request
    protected void getData(){
        throw null;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
