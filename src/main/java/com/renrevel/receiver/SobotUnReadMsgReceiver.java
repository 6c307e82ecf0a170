/*
 * Receives the chat SDK's unread-count broadcast ("sobot_unreadCountBrocast", count in
 * "noReadCount") and posts it as a NoReadNum.
 */
package com.renrevel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

public class SobotUnReadMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NoReadNum(intent.getIntExtra("noReadCount", 0)));
    }
}
