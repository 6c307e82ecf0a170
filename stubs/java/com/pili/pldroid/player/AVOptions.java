/*
 * Stand-in for PLDroidPlayer used by the app (a renderer: no decoding here): the player options,
 * kept by key.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }
}
