// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, not served): a WebView whose page and
// app call each other's handlers by name. When a page has loaded, a script is run in it that gives it
// window.WebViewJavascriptBridge (registerHandler, callHandler); the page sends its messages as
// jsbridge://message/<JSON> navigations, which BridgeWebViewClient hands to handleBridgeUrl, and the app sends
// its own by running script. Calls made before the page is ready wait for it.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String MESSAGE_URL = "jsbridge://message/";
    private static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function text(d){return d===undefined||typeof d=='string'?d:JSON.stringify(d);}"
            + "function send(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + MESSAGE_URL + "'+encodeURIComponent(JSON.stringify(m));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,callback){var m={handlerName:name,data:text(data)};"
            + "if(callback){m.callbackId='js_'+(++uid);callbacks[m.callbackId]=callback;}send(m);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.responseData);return;}"
            + "var h=handlers[m.handlerName];"
            + "if(h)h(m.data,function(d){if(m.callbackId)send({responseId:m.callbackId,responseData:text(d)});});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    /** Messages for the page waiting for it to load; null while the page's bridge is ready. */
    private List<String> waiting = new ArrayList<>();
    private BridgeHandler defaultHandler;
    private OnScrollChangedCallback onScrollChangedCallback;
    private int lastCallbackId;

    /** Told the scroll position (left, top) each time the page scrolls. */
    public interface OnScrollChangedCallback {
        void onScroll(int l, int t);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Runs for the page's calls to names with no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler handlerName with data; callback (may be null) gets the page's reply. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = null;
        if (callback != null) {
            callbackId = "native_" + (++lastCallbackId);
            callbacks.put(callbackId, callback);
        }
        send(message("handlerName", handlerName, "data", data, "callbackId", callbackId));
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) onScrollChangedCallback.onScroll(l, t);
    }

    /** A new page has no bridge yet: messages wait until it has loaded. */
    void pageStarted() {
        if (waiting == null) waiting = new ArrayList<>();
    }

    void pageFinished() {
        run(PAGE_SCRIPT);
        List<String> messages = waiting;
        waiting = null;
        if (messages != null) {
            for (String message : messages) deliver(message);
        }
    }

    /** Takes a message the page sent as a navigation; false for any other URL. */
    boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(MESSAGE_URL)) return false;
        try {
            receive(new JSONObject(Uri.decode(url.substring(MESSAGE_URL.length()))));
        } catch (JSONException e) {
            // not a message this bridge wrote: dropped
        }
        return true;
    }

    private void receive(JSONObject message) {
        if (message.has("responseId")) {
            CallBackFunction callback = callbacks.remove(message.optString("responseId"));
            if (callback != null) callback.onCallBack(message.optString("responseData", null));
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        BridgeHandler handler = handlers.get(message.optString("handlerName"));
        if (handler == null) handler = defaultHandler;
        if (handler == null) return;
        handler.handler(message.optString("data", null), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId != null) send(message("responseId", callbackId, "responseData", data));
            }
        });
    }

    private void send(JSONObject message) {
        if (waiting != null) {
            waiting.add(message.toString());
        } else {
            deliver(message.toString());
        }
    }

    private void deliver(String message) {
        run("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message) + ");");
    }

    private void run(String script) {
        evaluateJavascript(script, null);
    }

    /** A JSON object of the given keys and values; a null value leaves its key out. */
    private static JSONObject message(String... keysAndValues) {
        JSONObject message = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) message.put(keysAndValues[i], keysAndValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return message;
    }
}
