/*
 * Carries the start point and product image of one add-to-cart animation, fixed at construction.
 */
package com.renrevel.community.entities;

/**
 * 加入购物车动画事件：起点坐标和商品图片
 */
public class AddCartEvent {
    private int x;
    private int y;
    private String imagePath;

    public AddCartEvent(int x, int y, String imagePath) {
        this.x = x;
        this.y = y;
        this.imagePath = imagePath;
    }
}
