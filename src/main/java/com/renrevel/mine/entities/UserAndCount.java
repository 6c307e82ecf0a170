/*
 * A Serializable holder for one AppSimpleUser reference, which stays null until set and is
 * returned without copying.
 */
package com.renrevel.mine.entities;

import java.io.Serializable;

public class UserAndCount implements Serializable {
    private AppSimpleUser appUser;

    public AppSimpleUser getAppUser() {
        return appUser;
    }

    public void setAppUser(AppSimpleUser appUser) {
        this.appUser = appUser;
    }
}
