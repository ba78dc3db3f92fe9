// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk.openapi.WXAPIFactory) on a device without
// WeChat: the handle it makes answers as for WeChat not installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }
        };
    }
}
