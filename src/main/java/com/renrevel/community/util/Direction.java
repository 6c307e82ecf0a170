/*
 * Two tag orientations, LEFT and RIGHT, with no extra data.
 */
package com.renrevel.community.util;

/**
 * 图片标签的朝向
 */
public enum Direction {
    LEFT, RIGHT
}
