/*
 * The reply to making an address the default. Like the delete reply, it carries an id that can be
 * set.
 */
package com.renrevel.address.entities;

import com.renrevel.base.entities.BaseResponse;

public class AddressSetDefaultResponse extends BaseResponse {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
