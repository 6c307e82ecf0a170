/*
 * Result type of the address update call; it adds nothing to BaseResponse.
 */
package com.renrevel.address.entities;

import com.renrevel.base.entities.BaseResponse;

public class AddressUpdateResponse extends BaseResponse {
}
