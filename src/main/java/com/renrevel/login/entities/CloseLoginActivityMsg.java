/*
 * Asks an open LoginActivity to close.
 */
package com.renrevel.login.entities;

public class CloseLoginActivityMsg {
}
