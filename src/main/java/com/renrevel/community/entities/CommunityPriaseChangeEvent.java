/*
 * Event carrying a content id, a praise flag, a praise count and a source string, all set together
 * by the constructor.
 */
package com.renrevel.community.entities;

/**
 * 点赞事件
 */

public class CommunityPriaseChangeEvent {

    /**
     * The field initializer for isPraise runs before this body, so its false default is always
     * overwritten by the argument.
     */
    public CommunityPriaseChangeEvent(long communityContentId, boolean isPraise, int priaseNum, String from) {
        this.communityContentId = communityContentId;
        this.isPraise = isPraise;
        this.priaseNum = priaseNum;
        this.from=from;
    }

    long communityContentId;
    boolean isPraise = false;
    int priaseNum;
    /**
     * Free-form source tag; nothing here checks its value.
     */
    String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getCommunityContentId() {
        return communityContentId;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public int getPriaseNum() {
        return priaseNum;
    }

    public void setCommunityContentId(long communityContentId) {
        this.communityContentId = communityContentId;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public void setPriaseNum(int priaseNum) {
        this.priaseNum = priaseNum;
    }
}
