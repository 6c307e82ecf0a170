/*
 * The payload of a push message (the launch intent's "receiver_extra" JSON): href is the action
 * MainActivity routes to.
 */
package com.renrevel.message.entities;

import com.renrevel.base.entities.BaseType;

public class ReceiverData {
    private BaseType href;

    public BaseType getHref() {
        return href;
    }
}
