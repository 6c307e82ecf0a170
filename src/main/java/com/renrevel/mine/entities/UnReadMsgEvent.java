/*
 * Wraps one int count that is set at construction and can still be changed through
 * setMessageCount.
 */
package com.renrevel.mine.entities;

public class UnReadMsgEvent {
    /**
     * Package-private, so code in the same package can change it without the setter.
     */
    int messageCount;

    public UnReadMsgEvent(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
