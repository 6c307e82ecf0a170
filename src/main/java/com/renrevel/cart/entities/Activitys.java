/*
 * Plain holder for one activity group in the cart: id, name, type, title, cart tip, style,
 * remaining seconds and the CartSku items under it. Setters store values as given, with no checks,
 * and getters return them unchanged.
 */
package com.renrevel.cart.entities;

import java.util.List;

public class Activitys {

    private int activityId;
    private String activityName;
    /**
     * Type and style are bare int codes, and this class gives them no meaning.
     */
    private int activityType;
    private String activityTitle;
    private String cartTip;
    /**
     * The list reference itself is stored and returned, so edits through getSkus change this
     * object's list.
     */
    private List<CartSku> skus;
    private int activityStyle;
    /**
     * Nothing here counts it down; it keeps the last value set until replaced.
     */
    private long surplusSeconds;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setCartTip(String cartTip) {
        this.cartTip = cartTip;
    }

    public void setSkus(List<CartSku> skus) {
        this.skus = skus;
    }

    public void setActivityStyle(int activityStyle) {
        this.activityStyle = activityStyle;
    }

    public void setSurplusSeconds(long surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public int getActivityId() {

        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getCartTip() {
        return cartTip;
    }

    public List<CartSku> getSkus() {
        return skus;
    }

    public int getActivityStyle() {
        return activityStyle;
    }

    public long getSurplusSeconds() {
        return surplusSeconds;
    }
}
