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

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
