package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

//删除社区帖子
public class DeleteCommunityContentResponse extends BaseResponse {
}
