/*
 * The result of a WeChat payment, posted by WXPayEntryActivity: WeChat's errCode, 0 paid, -1
 * failed, -2 cancelled by the user.
 */
package com.renrevel.wxapi;

public class PayResultEvent {
    private int code;

    public PayResultEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
