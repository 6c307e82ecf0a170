/*
 * Response type with no fields beyond those inherited from BaseResponse.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseResponse;

public class BuryPointResponse extends BaseResponse {
}
