/*
 * The latest app version (system/lastversion): its version code, what is new, where the APK is and
 * whether the update is forced (forceUpdate 1).
 */
package com.renrevel.mine.entities;

public class Update {
    private String softVersion;
    private String description;
    private String appUrl;
    private int forceUpdate;

    public String getSoftVersion() {
        return softVersion;
    }

    public String getDescription() {
        return description;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
