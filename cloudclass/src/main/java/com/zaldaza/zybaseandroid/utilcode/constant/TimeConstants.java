/*
 * Defines only a Unit annotation, which is retained in source and absent at runtime.
 */
package com.zaldaza.zybaseandroid.utilcode.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc   : 时间相关常量
 * </pre>
 */
public final class TimeConstants {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {}
}
