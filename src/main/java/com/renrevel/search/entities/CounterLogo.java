/*
 * Plain bean holding one counter's activity status and two image URLs; SkuList keeps a list of
 * these, and SearchResultListNewAdapter draws each counterLogoUrl as a small round logo.
 */
package com.renrevel.search.entities;

public class CounterLogo {
    private int activityStatus;
    private String counterLogoUrl;//Counter Logo
    private String logoUrl;//LOGO

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getCounterLogoUrl() {
        return counterLogoUrl;
    }

    public void setCounterLogoUrl(String counterLogoUrl) {
        this.counterLogoUrl = counterLogoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
