/*
 * Subclasses the JPush common service with no overrides, so it behaves exactly like the library
 * base class.
 */
package com.dorronor.qicourse.main.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
