/*
 * Asks an open web page to reload (after logging in from it).
 */
package com.renrevel.login.entities;

public class WebViewReload {
}
