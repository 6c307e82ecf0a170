/*
 * Carries one mutable boolean; the field's false initializer is always overwritten by the only
 * constructor's argument.
 */
package com.renrevel.live.entities;

public class ChangeLivingStatusEvent {

    boolean isLiving = false;

    public ChangeLivingStatusEvent(boolean isLiving) {
        this.isLiving = isLiving;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public void setLiving(boolean living) {
        isLiving = living;
    }
}
