/*
 * The reply to the address list request, holding the addresses as AddressData in data.
 */
package com.renrevel.address.entities;

import com.renrevel.base.entities.BaseResponse;
import java.util.List;

/**
 * 收货地址列表返回体
 */
public class AddressListResponse extends BaseResponse {

    private List<AddressData> data;

    public List<AddressData> getData() {
        return data;
    }
}
