/*
 * The generic envelope of a room message: a command name plus its payload, typed by the caller.
 */
package com.renrevel.live.liveroom;

/**
 * 直播间消息的外层：命令和数据
 */
public class CommonJson<T> {
    public String cmd;
    public T data;
}
