/*
 * Event wrapping a single UserListBean, set in the constructor and replaceable through the setter.
 */
package com.renrevel.community.entities;

import com.renrevel.person.entities.UserListBean;

/**
 * 取消用户关注事件
 */
public class CancelFocusUserEvent {

    public CancelFocusUserEvent(UserListBean userListBean) {
        // Keeps the caller's reference, not a copy.
        this.userListBean = userListBean;
    }

    private UserListBean userListBean;

    public UserListBean getUserListBean() {
        return userListBean;
    }

    public void setUserListBean(UserListBean userListBean) {
        this.userListBean = userListBean;
    }
}
