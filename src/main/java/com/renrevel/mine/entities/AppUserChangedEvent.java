/*
 * Carries one profile change as a type code plus its new value; a receiver reads getType to decide
 * which field changed, using the TYPE_ constants 0 to 5.
 */
package com.renrevel.mine.entities;

/**
 * 0 用户名
 * 1 头像
 * 2 性别
 * 3 生日
 * 4 签名
 * 5 用户等级
 */
public class AppUserChangedEvent {

    public final static int TYPE_USERNAME = 0;
    public final static int TYPE_HEADPIC = 1;
    public final static int TYPE_SEX = 2;
    public final static int TYPE_BIRTHDAY = 3;
    public final static int TYPE_SIGNATURE = 4;
    public final static int TYPE_USERLEVEL = 5;

    /**
     * Any int is accepted; nothing checks it against the TYPE_ constants.
     */
    private int type;

    private String newVal;

    public AppUserChangedEvent(int type, String newVal) {
        this.type = type;
        this.newVal = newVal;
    }

    public String getNewVal() {
        return newVal;
    }

    public int getType() {
        return type;
    }

    public void setNewVal(String newVal) {
        this.newVal = newVal;
    }

    public void setType(int type) {
        this.type = type;
    }
}
