package com.renrevel.base.entities;

/**
 * The envelope of every backend reply: status 200 on success (500 on failure, with message),
 * code 10 or 14 when the session has expired, and reqId, which a screen sets on a reply to tell
 * its requests apart.
 */
public class BaseResponse {
    private int status;
    private int code;
    private String message;
    private String reqId;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
