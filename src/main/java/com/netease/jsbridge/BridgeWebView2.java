package com.netease.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sdk.core.bridge.BridgeClient;
import sdk.core.bridge.BridgeHandler;
import sdk.core.bridge.BridgeMessage;
import sdk.core.bridge.BridgeUtil;
import sdk.core.bridge.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView2 extends WebView {

    /**
     * Callbacks waiting for an answer, keyed by callback id. callHandlerWithCallback and
     * evaluateJsWithCallback fill it, and each entry is removed once processReturn or
     * fetchMessageQueue delivers its response.
     */
    public HashMap<String, ResponseCallback> responseCallbacks = new HashMap();
    /**
     * Handlers the page can invoke by name. A second registration under the same name replaces the
     * first.
     */
    public HashMap<String, BridgeHandler> messageHandlers = new HashMap();
    /**
     * Non-null means the page has not yet sent the loaded signal, and queued messages keep their
     * order. After the flush it is null, and queueMessage then dispatches directly.
     */
    private List<BridgeMessage> pendingMessages = new ArrayList();
    /**
     * Makes callback ids unique within this view. It is incremented before each id is built, so
     * the first id uses 1.
     */
    private long uniqueId = 0;
    /**
     * Optional listener for page events and for URLs the bridge does not handle; it stays null
     * until setBridgeClient is called.
     */
    private BridgeClient bridgeClient;

    /**
     * Each constructor lets WebView build itself, then installs the bridge client and enables
     * JavaScript.
     */
    public BridgeWebView2(Context context) {
        super(context);
        initWebView();
    }

    public BridgeWebView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initWebView();
    }

    public BridgeWebView2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initWebView();
    }

    // Messages are held back until the page reports that the bridge script is loaded.
    private void queueMessage(BridgeMessage message) {
        // The list is read once, and a null value selects immediate dispatch.
        List pending = this.pendingMessages;
        if (pending != null) {
            pending.add(message);
        } else {
            dispatchToJs(message);
        }
    }

    /**
     * Passes the message JSON as a single-quoted string literal to
     * NEJSBridge._handleMessageFromNative.
     */
    private void dispatchToJs(BridgeMessage message) {
        String json = message.toJson();
        // Escape backslashes, double quotes and single quotes so the JSON survives inside the JS
        // string literal.
        json = json.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        // Worked example: the JSON {"a":"x\"y"} becomes {"a":"x\\\"y"} after the first replacement
        // and {\"a\":\"x\\\"y\"} after this one. Read back as a JS literal, that yields the
        // original JSON.
        json = json.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        json = json.replaceAll("'", "\\\\'");
        String js = String.format("javascript:NEJSBridge._handleMessageFromNative('%s');", json);
        // The script is loaded only on the main thread; a message dispatched from another thread
        // is not sent and is not kept.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.loadUrl(js);
        }
    }

    private void processReturn(String s) {
        String callbackId = BridgeUtil.getFunctionFromReturnUrl(s);
        ResponseCallback callback = responseCallbacks.get(callbackId);
        String data = BridgeUtil.getDataFromReturnUrl(s);
        try {
            data = URLDecoder.decode(data, "UTF-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        if (callback != null) {
            callback.onResponse(data);
            responseCallbacks.remove(callbackId);
        }
    }

    private void initWebView() {
        try {
            WebSettings settings = this.getSettings();
            settings.setJavaScriptEnabled(true);
        } catch (Throwable throwable) {
        }

        this.setWebViewClient(new WebViewClient() {

            // This and the next three callbacks run the default implementation first, then forward
            // the same arguments to bridgeClient when one is set.
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                if (bridgeClient != null) {
                    bridgeClient.onPageFinished(webView, str);
                }
            }

            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                if (bridgeClient != null) {
                    bridgeClient.onPageStarted(webView, str, bitmap);
                }
            }

            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (bridgeClient != null) {
                    bridgeClient.onReceivedError(webView, errorCode, description, failingUrl);
                }
            }

            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (bridgeClient != null) {
                    bridgeClient.onReceivedSslError(webView, sslErrorHandler, sslError);
                }
            }

            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (s.equals("nejb://nejb_loaded")) {
                    // BridgeUtil.onBridgeLoaded runs before the queued messages are sent. The list
                    // is then nulled, so a repeated loaded signal only calls onBridgeLoaded.
                    BridgeUtil.onBridgeLoaded(webView);
                    if (pendingMessages != null) {
                        Iterator iterator = pendingMessages.iterator();
                        while (iterator.hasNext()) {
                            BridgeMessage message = (BridgeMessage) iterator.next();
                            dispatchToJs(message);
                        }
                        pendingMessages = null;
                    }
                    return true;
                }
                if (s.startsWith("nejb://return/")) {
                    processReturn(s);
                    return true;
                }
                if (s.startsWith("nejb://nejb_queue_message")) {
                    BridgeWebView2.this.fetchMessageQueue();
                    return true;
                }
                if (bridgeClient != null && bridgeClient.shouldOverrideUrlLoading(webView, s)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
    }

    public void fetchMessageQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.evaluateJsWithCallback("javascript:NEJSBridge._fetchJSMessageQueueInAndroid();", new ResponseCallback() {
                @Override
                public void onResponse(String data) {
                    List messages;
                    try {
                        // Data that does not parse is logged and the whole batch is dropped; a
                        // null or empty list does nothing.
                        messages = BridgeMessage.parseList(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (messages != null && messages.size() != 0) {
                        for (int i = 0; i < messages.size(); ++i) {
                            BridgeMessage message = (BridgeMessage) messages.get(i);
                            String responseId = message.getResponseId();
                            final String callbackId;
                            // A response id marks an answer to an earlier native call. The stored
                            // callback runs once and is removed, and an unknown id is ignored.
                            if (!TextUtils.isEmpty(responseId)) {
                                ResponseCallback responseCallback = BridgeWebView2.this.responseCallbacks.get(responseId);
                                if (responseCallback != null) {
                                    responseCallback.onResponse(message.getResponseData());
                                    BridgeWebView2.this.responseCallbacks.remove(responseId);
                                }
                            } else {
                                ResponseCallback jsCallback = null;
                                // With a callback id, the handler's reply is wrapped in a message
                                // whose response id is that id and sent back through queueMessage.
                                // Without one, handlers still get a callback, but it ignores
                                // replies.
                                callbackId = message.getCallbackId();
                                if (!TextUtils.isEmpty(callbackId)) {
                                    jsCallback = new ResponseCallback() {

                                        @Override
                                        public void onResponse(String responseData) {
                                            BridgeMessage responseMsg = new BridgeMessage();
                                            responseMsg.setResponseId(callbackId);
                                            responseMsg.setResponseData(responseData);
                                            queueMessage(responseMsg);
                                        }
                                    };
                                } else {
                                    jsCallback = new ResponseCallback() {

                                        @Override
                                        public void onResponse(String responseData) {
                                        }
                                    };
                                }

                                BridgeHandler handler = null;
                                // A message with no handler name, or with a name that has no
                                // registered handler, is dropped silently.
                                if (!TextUtils.isEmpty(message.getHandlerName())) {
                                    handler = BridgeWebView2.this.messageHandlers.get(message.getHandlerName());
                                }
                                if (handler != null) {
                                    handler.handle(message.getData(), jsCallback);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The callback is stored under an id that BridgeUtil parses from the script text, after the
     * script has been loaded.
     */
    public void evaluateJsWithCallback(String js, ResponseCallback callback) {
        this.loadUrl(js);
        String callbackId = BridgeUtil.parseFunctionName(js);
        this.responseCallbacks.put(callbackId, callback);
    }

    public void registerHandler(String api, BridgeHandler handler) {
        if (handler != null) {
            this.messageHandlers.put(api, handler);
        }
    }

    /**
     * Sends without a callback, so the message carries no callback id and no reply is awaited.
     */
    public void callHandler(String api, String data) {
        this.callHandlerWithCallback(api, data, null);
    }

    /**
     * Empty data or an empty api name is left unset on the message. With a callback, the id
     * combines the counter and SystemClock.currentThreadTimeMillis, which is the thread's CPU time
     * rather than wall-clock time: the third call at 1520 ms gives "JAVA_CB_3_1520".
     */
    public void callHandlerWithCallback(String api, String data, ResponseCallback callback) {
        BridgeMessage message = new BridgeMessage();
        if (!TextUtils.isEmpty(data)) {
            message.setData(data);
        }
        if (callback != null) {
            this.uniqueId = this.uniqueId + 1;
            String callbackId = String.format("JAVA_CB_%s", this.uniqueId + "_" + SystemClock.currentThreadTimeMillis());
            this.responseCallbacks.put(callbackId, callback);
            message.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(api)) {
            message.setHandlerName(api);
        }
        this.queueMessage(message);
    }

    public void setBridgeClient(BridgeClient bridgeclient) {
        this.bridgeClient = bridgeclient;
    }
}
