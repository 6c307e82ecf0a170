package com.renrevel.live.http;

/**
 * 直播间连麦服务的应答：code 为 CODE_OK 时成功，否则 message 说明原因
 */
public class HttpResponse {

    public static final int CODE_OK = 0;

    public int code;
    public String message;
}
