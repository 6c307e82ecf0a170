/*
 * Stand-in for the Baidu Map SDK used by the app: a marker icon (a drawable resource).
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
