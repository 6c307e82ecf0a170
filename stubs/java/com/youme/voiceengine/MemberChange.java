/*
 * Stand-in for the YouMe voice/video engine (com.youme.voiceengine) used by the in-tree Qiniu RTC
 * files (a native engine: no call is made here):
 * a user joining or leaving a channel.
 */
package com.youme.voiceengine;

public class MemberChange {
    public String userID;
    public boolean isJoin;
}
