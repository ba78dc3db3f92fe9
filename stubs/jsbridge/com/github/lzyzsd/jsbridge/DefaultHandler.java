// Stand-in for JsBridge's DefaultHandler (com.github.lzyzsd.jsbridge, not served): takes the page's calls to
// handler names the app has not registered and answers each with an empty reply, so the page's callback runs.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack("");
    }
}
