/*
 * Holds a room's city, counter name, logo and an integer status; it has getters only.
 */
package com.renrevel.home.entities;

public class LiveRoomInfoMap {
    private String city;
    private String counterName;
    private String logo;
    private int status;

    public String getCity() {
        return city;
    }

    public String getCounterName() {
        return counterName;
    }

    public String getLogo() {
        return logo;
    }

    public int getStatus() {
        return status;
    }
}
