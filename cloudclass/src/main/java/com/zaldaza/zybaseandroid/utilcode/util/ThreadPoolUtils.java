/*
 * Defines only a Type annotation, which is kept in source and discarded at compile time.
 */
package com.zaldaza.zybaseandroid.utilcode.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc   : 线程池相关类
 * </pre>
 */

public final class ThreadPoolUtils {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

}
