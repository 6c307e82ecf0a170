/*
 * Declares no members, so it carries exactly what BaseResponse defines.
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

public class GetVipSeedsResponse extends BaseResponse {
}
