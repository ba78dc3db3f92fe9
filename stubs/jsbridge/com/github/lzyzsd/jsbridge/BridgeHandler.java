// Stand-in for JsBridge's handler type (com.github.lzyzsd.jsbridge, not served): native code run when the
// page calls a handler by name; function sends the reply back to the page's callback.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
