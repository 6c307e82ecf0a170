package com.renrevel.live.entities;

import com.renrevel.base.entities.BaseResponse;

/**
 * 点赞
 */
public class LiveGiveThumbUpResp extends BaseResponse{
}
