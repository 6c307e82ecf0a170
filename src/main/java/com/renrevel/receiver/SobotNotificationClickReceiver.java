/*
 * Receives the chat SDK's broadcast for a tap on its message notification
 * ("sobot_notification_click") and opens customer service.
 */
package com.renrevel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrevel.utils.ChatUtils;

public class SobotNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ChatUtils.openCustomerService(context, null);
    }
}
