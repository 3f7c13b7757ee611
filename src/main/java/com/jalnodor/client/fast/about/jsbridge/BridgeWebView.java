/*
 * A WebView that carries a message bridge between native code and page JavaScript, and shows a
 * thin horizontal progress bar at its top edge. Outgoing calls go from sendMessage to
 * queueMessage, which holds them in startupMessageList while that list is non-null and otherwise
 * hands them to dispatchMessageToJs. Incoming traffic is pulled by fetchNativeQueue: it asks the
 * page for its queue, then either fires a pending native callback by response id or passes a
 * request to a named or default handler. responseCallbacks is shared by sendMessage,
 * loadJavascript, handleResponse and fetchNativeQueue, and each entry is removed once it fires.
 */
package com.jalnodor.client.fast.about.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.jalnodor.client.fast.R;

import app.storage.Dp;
import lib.core.android.base.web.bridge.BridgeHandler;
import lib.core.android.base.web.bridge.BridgeUtil;
import lib.core.android.base.web.bridge.BridgeWebViewClient;
import lib.core.android.base.web.bridge.CallBackFunction;
import lib.core.android.base.web.bridge.DefaultHandler;
import lib.core.android.base.web.bridge.Message;
import lib.core.android.base.web.bridge.PullableView;
import lib.core.android.base.web.bridge.WebViewJavascriptBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements WebViewJavascriptBridge, PullableView {

    public static final String BRIDGE_JS_FILE = "WebViewJavascriptBridge.js";

    private final String logTag = "BridgeWebView";
    /**
     * Pending native callbacks, keyed either by generated JAVA_CB_ ids from sendMessage or by the
     * function name taken from a command in loadJavascript; an entry whose reply never comes stays
     * in the map.
     */
    public Map<String, CallBackFunction> responseCallbacks = new HashMap();
    public Map<String, BridgeHandler> messageHandlers = new HashMap();
    public BridgeHandler defaultHandler = new DefaultHandler();
    public BeforePageLoadListener beforePageLoad;
    private boolean canPullDown = false;
    private boolean canPullUp = false;
    /**
     * While non-null, outgoing messages are buffered here instead of being loaded into the page;
     * setStartupMessage(null) switches queueMessage to direct dispatch.
     */
    private List<Message> startupMessageList = new ArrayList();
    /**
     * Pre-incremented for every callback id, so the first id carries 1.
     */
    private long uniqueId = 0;
    private ProgressBar progressBar;

    /**
     * All three constructors build the same progress bar: full width, 2 dp tall, placed at 0,0
     * through AbsoluteLayout params, added as a child before the bridge settings are applied.
     */
    public BridgeWebView(Context context, AttributeSet attrs){
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_webview));
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, Dp.dpToPx(2f), 0, 0));
        addView(progressBar);
        setupWebView();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_webview));
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, Dp.dpToPx(2f), 0, 0));
        addView(progressBar);
        setupWebView();
    }

    public BridgeWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progressbar_webview));
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, Dp.dpToPx(2f), 0, 0));
        addView(progressBar);
        setupWebView();
    }
    private void sendMessage(String handlerName, String data, CallBackFunction responseCallback) {
        Message message = new Message();
        // An empty or null data or handler name leaves that field unset in the message instead of
        // storing an empty string.
        if (!TextUtils.isEmpty(data)) {
            message.setData(data);
        }
        if (responseCallback != null) {
            // With uniqueId at 0 this gives "JAVA_CB_1_" followed by the thread's CPU time in ms;
            // the counter alone keeps ids distinct within one view.
            String callbackStr = String.format("JAVA_CB_%s", ++uniqueId + "_" + SystemClock.currentThreadTimeMillis());
            responseCallbacks.put(callbackStr, responseCallback);
            message.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            message.setHandlerName(handlerName);
        }
        queueMessage(message);
    }

    private void queueMessage(Message message) {
        // A non-null list means outgoing messages are still being held.
        if (this.startupMessageList != null) {
            this.startupMessageList.add(message);
            return;
        }
        dispatchMessageToJs(message);
    }

    private void setupWebView() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        // Remote inspection is switched on only on API 19 or higher and only when the app's own
        // flags mark it debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        setWebViewClient(createWebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar; any other value shows it again if hidden and updates
                // its level, so a new load makes it reappear.
                if (newProgress == 100) {
                    BridgeWebView.this.progressBar.setVisibility(View.GONE);
                } else {
                    if (BridgeWebView.this.progressBar.getVisibility() == View.GONE) {
                        BridgeWebView.this.progressBar.setVisibility(View.VISIBLE);
                    }
                    BridgeWebView.this.progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
    public void setBeforePageLoad(BeforePageLoadListener listener) {
        this.beforePageLoad = listener;
    }

    public interface BeforePageLoadListener {
        void onBeforePageLoad();
    }

    @Override
    public boolean isAtBottom() {
        // Content height is scaled to pixels before the view height is subtracted; for example
        // content 1000, scale 2 and measured height 800 need a scroll of at least 1200. Returns
        // false whenever pull-up is disabled.
        return this.canPullUp && getScrollY() >= getContentHeight() * getScale() - getMeasuredHeight();
    }

    @Override
    public boolean isAtTop() {
        // Returns false whenever pull-down is disabled, even at scroll 0.
        return this.canPullDown && getScrollY() == 0;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    @Override
    public void callHandler(String data, CallBackFunction responseCallback) {
        // No handler name is set on the message.
        sendMessage(null, data, responseCallback);
    }

    public void callHandlerWithData(String handlerName, String data, CallBackFunction responseCallback) {
        sendMessage(handlerName,data, responseCallback);
    }

    public void dispatchMessageToJs(Message message) {
        String messageJson = message.toJson();
        // Backslashes not followed by u, t, r or n are doubled, double quotes after a
        // non-backslash are escaped, and single quotes are escaped. This keeps the JSON intact
        // inside the single-quoted JavaScript string.
        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2").replaceAll("(?<=[^\\\\])(\")", "\\\\\"").replaceAll("'", "\\\\'"));
        // The javascript: URL is loaded only on the main thread; from any other thread the message
        // is not delivered.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(javascriptCommand);
        }
    }

    public List<Message> getStartupMessage() {
        return this.startupMessageList;
    }

    public void fetchNativeQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // loadJavascript stores this callback under the function name of the command, so the
            // reply is found by that key.
            loadJavascript("javascript:WebViewJavascriptBridge._fetchQueue();", new CallBackFunction() {
                @Override
                public void onCallBack(String msgJSON) {
                    List<Message> list;
                    try {
                        // A reply that cannot be parsed is logged and the whole batch is dropped.
                        list = Message.parseList(msgJSON);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Message message = list.get(i);
                            String responseId = message.getResponseId();
                            // A response id marks a reply to an earlier native call; the matching
                            // callback is fired once and then removed.
                            if (!TextUtils.isEmpty(responseId)) {
                                CallBackFunction function = BridgeWebView.this.responseCallbacks.get(responseId);
                                if (function != null) {
                                    function.onCallBack(message.getResponseData());
                                    BridgeWebView.this.responseCallbacks.remove(responseId);
                                }
                            } else {
                                final String callbackId = message.getCallbackId();
                                // When the page asked for an answer, the handler's reply is queued
                                // back as a message with the page's callback id as its response
                                // id; otherwise the handler gets a callback that does nothing.
                                CallBackFunction responseFunction = !TextUtils.isEmpty(callbackId) ? new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                        Message msg = new Message();
                                        msg.setResponseId(callbackId);
                                        msg.setResponseData(data);
                                        BridgeWebView.this.queueMessage(msg);
                                    }
                                } : new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                    }
                                };
                                String handlerName = message.getHandlerName();
                                // A named message with no registered handler gets null and is
                                // skipped; an unnamed one goes to defaultHandler.
                                BridgeHandler handler = !TextUtils.isEmpty(handlerName) ? BridgeWebView.this.messageHandlers.get(handlerName) : BridgeWebView.this.defaultHandler;
                                if (handler != null) {
                                    handler.handle(message.getData(), responseFunction);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public void handleResponse(String responseData) {
        // Id and data are both parsed by BridgeUtil from the one response string; an id with no
        // pending callback is ignored.
        String callbackId = BridgeUtil.getCallbackIdFromUrl(responseData);
        CallBackFunction readExecutor = this.responseCallbacks.get(callbackId);
        String callbackData = BridgeUtil.getDataFromUrl(responseData);
        if (readExecutor != null) {
            readExecutor.onCallBack(callbackData);
            this.responseCallbacks.remove(callbackId);
        }
    }

    public void loadJavascript(String javascriptCommand, CallBackFunction responseCallback) {
        loadUrl(javascriptCommand);
        // Registered after the load call; a second command with the same function name replaces
        // the earlier callback.
        this.responseCallbacks.put(BridgeUtil.getFunctionName(javascriptCommand), responseCallback);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored; registering an existing name replaces its handler.
        if (handler != null) {
            this.messageHandlers.put(handlerName, handler);
        }
    }

    @Override
    public void send(String data) {
        // Fire-and-forget: no callback id is created, so no reply is tracked.
        callHandler(data, null);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Passing null ends buffering, so later messages go straight to dispatchMessageToJs.
     */
    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessageList = startupMessage;
    }

    /**
     * Called once from setupWebView; a subclass can override it to supply its own client.
     */
    public BridgeWebViewClient createWebViewClient() {
        return new BridgeWebViewClient(this);
    }
}
