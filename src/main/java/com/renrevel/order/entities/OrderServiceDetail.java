/*
 * After-sales detail record parsed from JSON: text content, a handling result, a reason and two
 * int codes. handleType and type default to 0 when the JSON omits them, while the strings stay
 * null.
 */
package com.renrevel.order.entities;

import java.io.Serializable;

public class OrderServiceDetail implements Serializable {
    private String content;
    private String handleResult;
    private int handleType;
    private String reason;
    private int type;

    public String getContent() {
        return content;
    }

    public String getHandleResult() {
        return handleResult;
    }

    public int getHandleType() {
        return handleType;
    }

    public String getReason() {
        return reason;
    }

    public int getType() {
        return type;
    }
}
