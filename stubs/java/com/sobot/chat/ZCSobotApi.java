/*
 * Stand-in for the Sobot customer-service SDK (com.sobot.chat) used by the app (an outside
 * service): the unread message count of a partner id, kept in SharedPreferences "sobot" under
 * "unread_<partnerid>" (0 unless set there); opening the chat shows no screen here, and leaving
 * clears the count of the user who opened it.
 */
package com.sobot.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.sobot.chat.api.model.Information;

public final class ZCSobotApi {
    private ZCSobotApi() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("sobot", Context.MODE_PRIVATE);
    }

    public static int getUnReadMessage(Context context, String partnerId) {
        return preferences(context).getInt("unread_" + partnerId, 0);
    }

    public static void openZCChat(Context context, Information info) {
        preferences(context).edit().putString("partnerid", info.getPartnerid()).apply();
    }

    public static void outCurrentUserZCLibInfo(Context context) {
        SharedPreferences preferences = preferences(context);
        String partnerId = preferences.getString("partnerid", null);
        if (partnerId != null) {
            preferences.edit().remove("unread_" + partnerId).remove("partnerid").apply();
        }
    }
}
