/*
 * Serializes a ParamMap's backing map into a JSON string with Gson.
 */
package com.renrevel.utils.data;

import com.google.gson.Gson;

public final class JsonUtils {

    public static String toJson2(ParamMap paramMap) {
        Gson gson = new Gson();
        return gson.toJson(paramMap.getMap());
    }
}
