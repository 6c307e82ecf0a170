/*
 * Part of the backend's stand-in (stubs/server): what a path does. A handler reads the request from
 * the Call (fields, param, current user) and answers through it (ok / fail / needLogin / json / send).
 */
package com.renrevel.standin;

public interface Handler {
    void handle(Call call) throws Exception;
}
