package com.renrevel.community.entities;

/**
 * 社区发布成功的事件
 */

public class CommunityPublishEvent {
}
