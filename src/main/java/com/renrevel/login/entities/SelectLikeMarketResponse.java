/*
 * Reply of topTab/insertInterest.
 */
package com.renrevel.login.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * Adds no fields; the inherited `BaseResponse` fields carry the whole result.
 */
public class SelectLikeMarketResponse extends BaseResponse {
}
