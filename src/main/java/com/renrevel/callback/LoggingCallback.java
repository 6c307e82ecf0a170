/*
 * Base for xUtils request callbacks that logs cancel, error and finish events under one tag,
 * leaving onSuccess to each subclass.
 */
package com.renrevel.callback;

import com.renrevel.utils.LogUtils;

import org.xutils.common.Callback;

/**
 * request callback
 */
public abstract class LoggingCallback<T> implements Callback.CommonCallback<T> {

    @Override
    public void onCancelled(Callback.CancelledException e) {
        LogUtils.e("XHttpCallback", "CancelledException");
    }

    @Override
    public void onError(Throwable e, boolean b) {
        // Only the message is logged, without the stack trace.
        LogUtils.e("XHttpCallback", "onError" + e.getMessage());
    }

    @Override
    public void onFinished() {
        LogUtils.e("XHttpCallback", "onFinished");
    }

}
