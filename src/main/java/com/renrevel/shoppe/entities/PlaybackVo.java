package com.renrevel.shoppe.entities;

/** The recorded video of a counter: its file, the counter's name, logo and address, and how many watched. */
public class PlaybackVo {
    private String videoUrl;
    private String name;
    private String logoUrl;
    private String branchAddress;
    private int seeCount;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public int getSeeCount() {
        return seeCount;
    }
}
