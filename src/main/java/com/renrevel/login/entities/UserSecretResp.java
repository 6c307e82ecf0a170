/*
 * Reply of user/usersecret (registering the client's signing secret).
 */
package com.renrevel.login.entities;

import com.renrevel.base.entities.BaseResponse;

public class UserSecretResp extends BaseResponse {
}
