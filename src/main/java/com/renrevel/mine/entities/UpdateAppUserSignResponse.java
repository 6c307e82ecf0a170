package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 立即签到
 */

public class UpdateAppUserSignResponse extends BaseResponse {
}
