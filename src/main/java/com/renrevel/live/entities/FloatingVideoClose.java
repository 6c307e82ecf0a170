package com.renrevel.live.entities;

import java.io.Serializable;

/**
 * 悬浮窗关闭事件
 */

public class FloatingVideoClose implements Serializable {
}
