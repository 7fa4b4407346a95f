/*
 * Parses a JSON string into the given class with one shared Gson instance; malformed JSON throws
 * Gson's JsonSyntaxException.
 */
package com.evlerio.lkkm.util;

import com.google.gson.Gson;

/**
 * JSON 字符串转对象
 */
public class JsonParser {

    private static final Gson gson = new Gson();

    public static <T> T parse(Class<T> clazz, String json) {
        return gson.fromJson(json, clazz);
    }
}
