/*
 * Result of the default-address lookup. Gson fills the address into a DefaultDataAddress wrapper
 * read from the data key.
 */
package com.renrevel.address.entities;

import com.renrevel.base.entities.BaseResponse;

public class DefaultAddressResponse extends BaseResponse {

    private DefaultDataAddress data;

    public DefaultDataAddress getData() {
        return data;
    }

    public void setData(DefaultDataAddress data) {
        this.data = data;
    }
}
