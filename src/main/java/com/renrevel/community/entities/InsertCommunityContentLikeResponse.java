package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

//添加点赞
public class InsertCommunityContentLikeResponse extends BaseResponse {

}
