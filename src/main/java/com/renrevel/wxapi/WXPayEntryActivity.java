/*
 * WeChat's payment callback: WeChat starts the activity of this name with the result, which
 * WXEntryActivity's handling posts as a PayResultEvent.
 */
package com.renrevel.wxapi;

public class WXPayEntryActivity extends WXEntryActivity {
}
