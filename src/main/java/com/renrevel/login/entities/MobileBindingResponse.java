/*
 * Reply of user/bindingmobile: the session of the account the phone is now bound to.
 */
package com.renrevel.login.entities;

public class MobileBindingResponse extends MobileLoginResponse {
}
