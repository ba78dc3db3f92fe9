package com.dorronor.qicourse.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * JSON text to and from objects (fastjson: numbers in a map come back as Integer).
 */
public class JsonUtil {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static Map<String, Object> fromJsonToMap(String json) {
        return JSON.parseObject(json);
    }
}
