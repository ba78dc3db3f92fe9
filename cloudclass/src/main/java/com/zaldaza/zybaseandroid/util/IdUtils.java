package com.zaldaza.zybaseandroid.util;

import java.util.UUID;

/**
 * Ids for records made on this device.
 */
public class IdUtils {

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
