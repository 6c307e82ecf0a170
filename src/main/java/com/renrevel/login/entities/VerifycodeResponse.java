/*
 * Reply of user/verifycode; reqId carries the tag of the screen that asked.
 */
package com.renrevel.login.entities;

import com.renrevel.base.entities.BaseResponse;

public class VerifycodeResponse extends BaseResponse {
}
