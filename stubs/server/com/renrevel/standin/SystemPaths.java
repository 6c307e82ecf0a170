/*
 * Part of the backend's stand-in (stubs/server): the system paths the start reads — the app's
 * settings (SystemConfigInfo), the community tab switch, the latest version and the home popup.
 * All come from the data file's "config" object (and change with it: tests may edit config()).
 */
package com.renrevel.standin;

import com.google.gson.JsonObject;

public final class SystemPaths {

    private SystemPaths() {
    }

    public static void register(StandInServer server) {
        // SystemConfigInfoResponse: data SystemConfigInfo (H5 URLs, policies, maxAverageCount, ...)
        server.path("user/systemConfigInfo", call -> call.ok(call.store().config().get("systemConfigInfo")));
        // SystemConfigInteractionResponse: data {configValue "ON" | "OFF"} shows or hides the community tab
        server.path("system/config/interaction", call -> call.ok(Json.obj(
                "configKey", "interaction",
                "configValue", Json.str(call.store().config(), "interaction"))));
        // UpdateResponse: data Update {softVersion, appUrl, forceUpdate, description}
        server.path("system/lastversion", call -> call.ok(call.store().config().get("lastVersion")));
        // HomeDialogInfoResponse: data {timestamp, homePagePopup {value (image URL), actionMap (BaseType)}};
        // the app shows a popup once per timestamp. Without a popup in the config: data {timestamp 0}.
        server.path("topTab/loadHomePagePopup", SystemPaths::homePagePopup);
    }

    static void homePagePopup(Call call) {
        JsonObject config = call.store().config();
        JsonObject popup = config.has("homePagePopup") && config.get("homePagePopup").isJsonObject()
                ? config.getAsJsonObject("homePagePopup") : null;
        if (popup == null) {
            call.ok(Json.obj("timestamp", 0));
            return;
        }
        call.ok(Json.obj(
                "timestamp", Json.num(popup, "timestamp"),
                "homePagePopup", Json.pick(popup, "value", "actionMap")));
    }
}
