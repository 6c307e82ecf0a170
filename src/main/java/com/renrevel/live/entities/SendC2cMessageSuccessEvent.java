package com.renrevel.live.entities;

/**
 * 主播发送C2c消息成功
 */

public class SendC2cMessageSuccessEvent {
}
