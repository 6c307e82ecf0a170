/*
 * JSON wrapper whose defaultAddress field holds the single AddressData that Gson fills from the
 * reply.
 */
package com.renrevel.address.entities;

public class DefaultDataAddress {
    private AddressData defaultAddress;

    public AddressData getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(AddressData defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
