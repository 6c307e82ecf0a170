package com.renrevel.shoppe.entities;

/** A counter on a floor map (the JSON in the "data" attribute of its path in the map file). */
public class FloorShoppeInfo {
    private long id;
    private String counterName;
    private String logo;
    private String marketName;
    private String branchName;
    private String floor;

    public long getId() {
        return id;
    }

    public String getCounterName() {
        return counterName;
    }

    public String getLogo() {
        return logo;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getFloor() {
        return floor;
    }
}
