package com.renrevel.community.entities;

/**
 * 参与活动变化事件
 */

public class ConnnectApplyChangeEvent {
}
