package com.renrevel.live.entities;

/**
 * 退出观看的事件
 */

public class QuitPusherEvent {
}
