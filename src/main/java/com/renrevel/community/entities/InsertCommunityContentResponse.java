/*
 * Adds no members; everything it holds is inherited from BaseResponse.
 */
package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

public class InsertCommunityContentResponse extends BaseResponse{
}
