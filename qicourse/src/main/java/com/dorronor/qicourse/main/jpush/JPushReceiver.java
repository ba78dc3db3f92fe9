/*
 * Subclasses the JPush SDK message receiver with no overrides, so every callback keeps the base
 * class behaviour.
 */
package com.dorronor.qicourse.main.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushReceiver extends JPushMessageReceiver {
}
