/*
 * EventBus event asking MainActivity to switch tabs: index 0 home, 2 community, 3 cart.
 */
package com.renrevel.home.entities;

public class TabSelect {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
