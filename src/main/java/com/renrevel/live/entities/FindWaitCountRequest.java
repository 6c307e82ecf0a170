/*
 * Holds one room identifier string, which stays null until setIlvbRoomId is called.
 */
package com.renrevel.live.entities;

public class FindWaitCountRequest {

    private String ilvbRoomId;//直播Id

    public String getIlvbRoomId() {
        return ilvbRoomId;
    }

    public void setIlvbRoomId(String ilvbRoomId) {
        this.ilvbRoomId = ilvbRoomId;
    }
}
