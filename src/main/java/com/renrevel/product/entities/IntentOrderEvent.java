/*
 * Carries one long record id, set by the only constructor and changeable afterwards through the
 * setter.
 */
package com.renrevel.product.entities;

public class IntentOrderEvent {
    /*意向ID*/
    private long buyRecordId;

    public IntentOrderEvent(long buyRecordId) {
        this.buyRecordId = buyRecordId;
    }

    public long getBuyRecordId() {
        return buyRecordId;
    }

    public void setBuyRecordId(long buyRecordId) {
        this.buyRecordId = buyRecordId;
    }
}
