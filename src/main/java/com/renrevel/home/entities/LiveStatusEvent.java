/*
 * An event carrying a room id that is fixed at construction.
 */
package com.renrevel.home.entities;

public class LiveStatusEvent {
    private long roomId;

    public LiveStatusEvent(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }
}
