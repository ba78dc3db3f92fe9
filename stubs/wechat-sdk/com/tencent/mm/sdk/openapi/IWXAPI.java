// Stand-in for the WeChat SDK, old package (com.tencent.mm.sdk.openapi.IWXAPI): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /** The API level of the installed WeChat; 0 when WeChat is not installed. */
    int getWXAppSupportAPI();
}
