/*
 * Small mutable event holding one int view model id, given at construction and changeable through
 * its setter.
 */
package com.renrevel.home.entities;

public class FoldEvent {
    private int viewModelId;

    public FoldEvent(int viewModelId) {
        this.viewModelId = viewModelId;
    }

    public int getViewModelId() {
        return viewModelId;
    }

    public void setViewModelId(int viewModelId) {
        this.viewModelId = viewModelId;
    }
}
