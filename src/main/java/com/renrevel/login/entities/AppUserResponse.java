/*
 * Reply of user/findAppUser; status 500 means the session is gone (logged out).
 */
package com.renrevel.login.entities;

import com.renrevel.base.entities.BaseResponse;

public class AppUserResponse extends BaseResponse {
    private AppUserdata data;

    public AppUserdata getData() {
        return data;
    }
}
