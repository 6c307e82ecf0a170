/*
 * Declares an abstract, raw-typed RecyclerView adapter whose setAddresses method takes a list of
 * AddressData.
 */
package com.renrevel.product.view;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevel.address.entities.AddressData;

import java.util.List;

public abstract class AddressListAdapter extends RecyclerView.Adapter {

    public void setAddresses(List<AddressData> addresses) {
        throw null;
    }
}
