/*
 * Event wrapping a single CounterListBean, set in the constructor and replaceable through the
 * setter.
 */
package com.renrevel.community.entities;

import com.renrevel.person.entities.CounterListBean;

/**
 * 取消专柜关注事件
 */
public class CancelFocusCounterEvent {
    public CancelFocusCounterEvent(CounterListBean counterListBean) {
        // Stores the reference as given; null is accepted.
        this.counterListBean = counterListBean;
    }

    private CounterListBean counterListBean;

    public CounterListBean getCounterListBean() {
        return counterListBean;
    }

    public void setCounterListBean(CounterListBean counterListBean) {
        this.counterListBean = counterListBean;
    }
}
