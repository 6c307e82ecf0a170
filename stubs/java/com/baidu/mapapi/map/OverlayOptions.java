/*
 * Stand-in for the Baidu Map SDK used by the app: something to add to a BaiduMap.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
