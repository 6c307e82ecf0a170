/*
 * Holds one room identifier string, required by the only constructor and replaceable later; null
 * is stored as given.
 */
package com.renrevel.live.entities;

public class EnterRoomEvent {

    private String ilvbRoomId;

    public EnterRoomEvent(String ilvbRoomId) {
        this.ilvbRoomId = ilvbRoomId;
    }

    public String getIlvbRoomId() {
        return ilvbRoomId;
    }

    public void setIlvbRoomId(String ilvbRoomId) {
        this.ilvbRoomId = ilvbRoomId;
    }
}
