/*
 * Stand-in for the YouMe voice/video engine (com.youme.voiceengine) used by the in-tree Qiniu RTC
 * files (a native engine: no call is made here):
 * the engine's events (never called here).
 */
package com.youme.voiceengine;

public interface YouMeCallBackInterface {
    void onEvent(int event, int error, String channel, Object param);

    void onRequestRestAPI(int requestID, int iErrorCode, String strQuery, String strResult);

    void onMemberChange(String channelID, MemberChange[] arrChanges, boolean isUpdate);

    void onBroadcast(int bc, String room, String param1, String param2, String content);

    void onAVStatistic(int avType, String userID, int value);
}
