/*
 * The number of unread customer-service messages, posted by SobotUnReadMsgReceiver for the
 * badges.
 */
package com.renrevel.receiver;

public class NoReadNum {
    private int num;

    public NoReadNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
