// Stand-in for JsBridge's callback type (com.github.lzyzsd.jsbridge, not served): receives the reply to a
// handler call, in either direction between page and app.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
