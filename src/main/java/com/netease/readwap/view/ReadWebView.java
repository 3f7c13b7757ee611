/*
 * Specializes the bridge WebView for a reading page. It configures settings and the user agent,
 * registers bridge handlers for authorization, payment, theme and book progress, and relays their
 * requests to a ReadWapCallback set by the host. Handlers that need a later answer store the
 * page's callback in pendingCallbacks under the handler name, and the auth and pay listener fields
 * answer through that stored callback when the host reports a result. loadPage prepares cookies
 * for the page origin, records that origin for cookie lookups, and appends channel and auth
 * parameters before loading. URLs pass through a BridgeClient that tries an overridable hook, a
 * payment-app check, UrlRouter and a Referer-adding reload in turn.
 */
package com.netease.readwap.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.netease.jsbridge.BridgeWebView2;
import com.netease.readwap.R;

import sdk.core.bridge.BridgeClient;
import sdk.core.bridge.BridgeHandler;
import sdk.core.bridge.ResponseCallback;
import sdk.core.readwap.AuthListener;
import sdk.core.readwap.CustomHandler;
import sdk.core.readwap.DeviceUtil;
import sdk.core.readwap.PayListener;
import sdk.core.readwap.ReadWapCallback;
import sdk.core.readwap.ResultCallback;
import sdk.core.readwap.UrlRouter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadWebView extends BridgeWebView2 {

    /**
     * Page callbacks waiting for a native result, keyed by handler name. A new request under the
     * same name replaces the older entry, so only the latest request is answered.
     */
    private volatile ConcurrentHashMap<String, ResponseCallback> pendingCallbacks = new ConcurrentHashMap();

    /**
     * Holds the origin of the last loadPage URL (scheme, host and optional port) rather than the
     * full URL; wmAuthorizeSuccess uses it to read the auth cookie. It is null before loadPage
     * runs.
     */
    private String currentUrl;
    /**
     * Enables the Log.d output in the handlers and the auth listener.
     */
    private boolean debugEnabled = false;
    /**
     * Host receiver for authorization, payment, theme and progress events. When it is null, those
     * requests are dropped without an answer.
     */
    private ReadWapCallback readWapCallback;
    /**
     * Passed to onAuthorize. It answers the callback stored by wmAuthorize, so that handler must
     * have run first; an auth value "abc" is sent as {"sdkAuth":"abc"}.
     */
    private AuthListener sdkAuthListener = new AuthListener() {

        @Override
        public void onAuthResult(String sdkAuth) {
            ResponseCallback jsCallback = pendingCallbacks.get("wmAuthorize");
            JSONObject jsonObject = new JSONObject();
            try {
                if (debugEnabled) {
                    Log.d("ReadWebView", "sdkAuth callback");
                }

                jsonObject.put("sdkAuth", sdkAuth);
                jsCallback.onResponse(jsonObject.toString());
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }

        }
    };
    /**
     * Answers the callback stored by startPay, e.g. success true with id "T1" gives
     * {"isPaySuccess":true,"transactionId":"T1"}. A null transactionId drops that key, because
     * org.json's put removes a key when given null.
     */
    private PayListener payListener = new PayListener() {

        @Override
        public void onPayResult(boolean success, final String transactionId) {
            ResponseCallback jsCallback = (ResponseCallback) pendingCallbacks.get("startPay");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("isPaySuccess", success);
                jsonObject.put("transactionId", transactionId);
                jsCallback.onResponse(jsonObject.toString());
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        }
    };

    /**
     * Installed through setBridgeClient, so it receives only URLs the bridge has not claimed. Load
     * errors and page-finished events are forwarded to the overridable onLoadError and
     * onPageLoaded.
     */
    private BridgeClient webViewClient = new BridgeClient(){

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            ReadWebView.this.onLoadError(webView, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The subclass hook comes first; true ends all further handling.
            boolean intercepted = ReadWebView.this.shouldInterceptUrl(webView, url);
            if (intercepted) {
                return true;
            }
            // When isWeChatInstalled is false, URLs of this payment scheme or host are not loaded;
            // a toast is shown instead.
            if ((url.startsWith("weixin://wap/pay?")
                    || url.startsWith("https://wx.tenpay.com")) && !ReadWebView.this.isWeChatInstalled(ReadWebView.this.getContext())) {
                Toast.makeText(ReadWebView.this.getContext(), R.string.please_install_weixin, Toast.LENGTH_SHORT).show();
                return true;
            }
            // If UrlRouter reports the URL as handled, the WebView does not load it.
            boolean succ = UrlRouter.handleUrl(ReadWebView.this.getContext(), url);
            if (succ) {
                return true;
            }
            if (url.startsWith("https://wx.tenpay.com") && ReadWebView.this.getRedirectOrigin(url) != null) {
                String redirectOrigin = ReadWebView.this.getRedirectOrigin(url);
                HashMap<String, String> extraHeaders = new HashMap();
                String androidVersion = Build.VERSION.RELEASE;
                // On Android 4.4.3 and 4.4.4 the header name is sent with a trailing space.
                if ("4.4.3".equals(androidVersion) || "4.4.4".equals(androidVersion)) {
                    extraHeaders.put("Referer ", redirectOrigin);
                } else {
                    extraHeaders.put("Referer", redirectOrigin);
                }
                webView.loadUrl(url, extraHeaders);
                return true;
            }


            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            ReadWebView.this.onPageLoaded(webView, s);
        }
    };
    /**
     * Each constructor runs the superclass bridge setup, then initReadWebView.
     */
    public ReadWebView(Context context) {
        super(context);
        this.initReadWebView();
    }

    public ReadWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initReadWebView();
    }

    public ReadWebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.initReadWebView();
    }

    /**
     * Removes three named JavaScript interfaces by reflection. Any exception is swallowed, so a
     * failure on one name skips the names after it.
     */
    private static void removeUnsafeInterfaces(WebView webView) {
        try {
            Method method = webView.getClass().getMethod("removeJavascriptInterface", String.class);
            method.invoke(webView, "searchBoxJavaBridge_");
            method.invoke(webView, "accessibility");
            method.invoke(webView, "accessibilityTraversal");
        } catch (Exception e) {
        }

    }

    /**
     * Scans the installed applications for the package name first, then falls back to
     * getPackageInfo. A NameNotFoundException there is logged, and false is returned.
     */
    private boolean isWeChatInstalled(Context context) {
        List list = context.getPackageManager().getInstalledApplications(0);

        for (Object app : list) {
            if (((ApplicationInfo) app).packageName.equals("com.tencent.mm")) {
                return true;
            }
        }

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (pi != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    private static String originOf(String url) {
        Uri uri = Uri.parse(url);
        String origin = uri.getScheme() + "://" + uri.getHost();
        return uri.getPort() == -1 ? origin : origin + ":" + uri.getPort();
    }

    /**
     * Each handler logs its payload when debugging is on and returns without answering when
     * pendingCallbacks is null.
     */
    private void registerHandlers() {
        this.registerHandler("wmAuthorize", new BridgeHandler() {
            @Override
            public void handle(String s, ResponseCallback callback) {
                String from;
                if (debugEnabled) {
                    Log.d("ReadWebView", "login:" + s);
                }

                if (pendingCallbacks == null) {
                    return;
                }

                // from stays empty when the data is empty or not JSON; optString also returns ""
                // for a missing key.
                from = "";
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject json = new JSONObject(s);
                        from = json.optString("from");
                    } catch (JSONException err) {
                        err.printStackTrace();
                    }
                }

                // The callback is stored before startAuth, so the listener can find it even if the
                // host answers synchronously.
                pendingCallbacks.put("wmAuthorize", callback);
                startAuth(from);
            }
        });


        this.registerHandler("wmAuthorizeSuccess", new BridgeHandler() {
            @Override
            public void handle(String data, ResponseCallback callback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", "loginSuccess:" + data);
                }

                if (pendingCallbacks == null) {
                    return;
                }

                // The page gets an immediate null answer. The SDK_AUTH_ cookie for the current
                // origin then goes to the host, and only when that cookie exists.
                callback.onResponse(null);
                String cookie = ReadWebView.this.getCookieValue(ReadWebView.this.getContext(), currentUrl, "SDK_AUTH_");
                if (cookie == null) {
                    return;
                }

                if (readWapCallback != null) {
                    readWapCallback.onAuthorizeSuccess(cookie);
                }

            }
        }
        );
        this.registerHandler("startPay", new BridgeHandler() {

            @Override
            public void handle(String s, ResponseCallback callback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", "startPay:" + s);
                }

                if (pendingCallbacks == null) {
                    return;
                }

                // The callback is stored before parsing, so malformed data still replaces an
                // earlier startPay callback but starts no payment. optInt yields 0 for missing
                // fields.
                pendingCallbacks.put("startPay", callback);
                try {
                    JSONObject json = new JSONObject(s);
                    final String rechargeUuid = json.optString("rechargeUuid");
                    final int amount = json.optInt("amount");
                    final int payMethod = json.optInt("payMethod");
                    if (readWapCallback == null) return;
                    readWapCallback.onStartPay(rechargeUuid, amount, payMethod, payListener);
                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }
        });
        this.registerHandler("notifyThemeChanged", new BridgeHandler() {

            @Override
            public void handle(String s, ResponseCallback callback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", "notifyThemeChanged:" + s);
                }

                if (pendingCallbacks == null) {
                    return;
                }

                try {
                    JSONObject json = new JSONObject(s);
                    // optBoolean yields false when the key is missing. This handler and the
                    // progress handler never answer the page callback.
                    boolean isNightMode = json.optBoolean("isNightMode");
                    if (readWapCallback == null) return;
                    readWapCallback.onThemeChanged(isNightMode);
                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }
        });

        this.registerHandler("notifyCurrentBookProgress", new BridgeHandler() {

            @Override
            public void handle(String s, ResponseCallback callback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", "notifyCurrentBookProgress:" + s);
                }

                if (pendingCallbacks == null) {
                    return;
                }

                try {
                    JSONObject json = new JSONObject(s);
                    final String bookId = json.optString("bookId");
                    final String bookName = json.optString("bookName");
                    // optDouble yields NaN when progress is missing.
                    final double progress = json.optDouble("progress");
                    if (readWapCallback == null) return;
                    readWapCallback.onBookProgress(bookId, bookName, progress);
                } catch (JSONException err) {
                    err.printStackTrace();
                }

            }
        });
    }

    /**
     * Host "a.b.com" gives {"a.b.com", ".a.b.com", ".b.com"}. A host with a single dot, such as
     * "b.com", gets only the first two entries.
     */
    private static HashSet<String> getCookieDomains(String url) {
        HashSet set = new HashSet();
        String domain = Uri.parse(url).getHost();
        set.add(domain);
        set.add("." + domain);
        if (domain.indexOf(".") != domain.lastIndexOf(".")) {
            set.add(domain.substring(domain.indexOf('.')));
        }

        return set;
    }

    /**
     * Returns null when there is no redirect_url parameter; otherwise it returns that URL's origin
     * as built by originOf.
     */
    private String getRedirectOrigin(String url) {
        Uri uri = Uri.parse(url);
        String redirectUrl = uri.getQueryParameter("redirect_url");
        if (redirectUrl == null) {
            return null;
        }
        return originOf(redirectUrl);
    }

    /**
     * Settings and the bridge client are set up before the handlers are registered.
     */
    private void initReadWebView() {
        this.configureWebView(this);
        this.registerHandlers();
    }

    /**
     * Subclass hook; returning true makes the client claim the URL before any other check.
     */
    public boolean shouldInterceptUrl(WebView webView, String url) {
        return false;
    }

    /**
     * Returns "WIFI", "2G" for the five listed mobile subtypes, "3G+" for any other mobile
     * subtype, and "UNKNOW" when disconnected or on other network types. That exact string ends up
     * in the user agent.
     */
    private static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subtype = networkInfo.getSubtype();
                return subtype != TelephonyManager.NETWORK_TYPE_1xRTT && subtype != TelephonyManager.NETWORK_TYPE_CDMA && subtype != TelephonyManager.NETWORK_TYPE_EDGE && subtype != TelephonyManager.NETWORK_TYPE_GPRS && subtype != TelephonyManager.NETWORK_TYPE_IDEN ? "3G+" : "2G";
            }
        }

        return "UNKNOW";
    }

    /**
     * Public entry point to readCookieValue.
     */
    public static String getCookieValue(Context ctx, String url, String name) {
        return ReadWebView.readCookieValue(ctx, url, name);
    }

    // Appends the channel and auth parameters to the query, keeping any fragment at the end.
    private String buildUrl(String url, String channel, String sdkAuth) {
        // "p?x=1#top" with channel "c" and auth "s" becomes "p?x=1&_tdchannel=c&sdkAuth=s#top". An
        // auth value without a channel is not added, and values are appended without URL encoding.
        int idx = url.indexOf("#");
        boolean hasHash = idx != -1;
        String newUrl = hasHash ? url.substring(0, idx) : url;

        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(sdkAuth)) {
            if (!newUrl.contains("?")) {
                newUrl = newUrl + "?_tdchannel=" + channel + "&sdkAuth=" + sdkAuth;
            } else {
                newUrl = newUrl + "&_tdchannel=" + channel + "&sdkAuth=" + sdkAuth;
            }
        } else if (!TextUtils.isEmpty(channel)) {
            if (!newUrl.contains("?")) {
                newUrl = newUrl + "?_tdchannel=" + channel;
            } else {
                newUrl = newUrl + "&_tdchannel=" + channel;
            }
        }

        if (hasHash) {
            newUrl = newUrl + url.substring(idx);
        }

        return newUrl;
    }

    /**
     * An empty url is ignored. Cookies are synced before loading so the device id cookie is
     * already present on the first request.
     */
    public void loadPage(String url, String channel, String sdkAuth) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        syncCookies(this.getContext(), originOf(url));
        this.currentUrl = originOf(url);
        String newUrl = this.buildUrl(url, channel, sdkAuth);
        this.loadUrl(newUrl);
    }

    /**
     * Empty hook called after each page finishes; subclasses override it.
     */
    public void onPageLoaded(WebView webview, String str) {
    }

    /**
     * Empty hook called on load errors; subclasses override it.
     */
    public void onLoadError(WebView webView, int errorCode, String description, String failingUrl) {

    }

    // Expires the existing cookies for the host and its parent domains, then sets the device id cookie.
    private static void syncCookies(Context ctx, String url) {
        // CookieSyncManager.createInstance has to run before CookieSyncManager.getInstance is used
        // for the sync below.
        CookieSyncManager.createInstance(ctx);
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) {
            return;
        }

        String cookies = cookieManager.getCookie(url);
        if (cookies != null) {
            // Each cookie name under the origin is overwritten with an empty value and a past
            // expiry on every domain variant, which expires it. The device id cookie is set
            // afterwards.
            String[] pairs = cookies.split(";");

            for (String pair : pairs) {
                String[] kv = pair.split("=");

                // The domain set depends only on url, so each pass rebuilds the same set.
                HashSet domains = getCookieDomains(url);
                Iterator iterator = domains.iterator();

                while (iterator.hasNext()) {
                    String domain = (String) iterator.next();
                    cookieManager.setCookie(domain, kv[0] + "=; Expires=Sun, 31 Dec 2000 23:59:59 GMT");
                }
            }
        }

        cookieManager.setCookie(url, "YUEDU_V_DID=" + DeviceUtil.getDeviceId(ctx));
        // From Lollipop on, flush persists the cookies; older versions use the sync manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

    }

    /**
     * Lets the host add handlers by name. The page callback is stored under keyStr and also
     * answered directly through the ResultCallback. Registering a built-in name replaces that
     * handler.
     */
    public void registerCallbackHandler(final String keyStr, final CustomHandler callback) {
        this.registerHandler(keyStr, new BridgeHandler() {

            @Override
            public void handle(String s, final ResponseCallback jsCallback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", keyStr + ":" + s);
                }

                if (pendingCallbacks == null) {
                    return;
                }

                pendingCallbacks.put(keyStr, jsCallback);
                callback.onCall(keyStr, s, new ResultCallback() {

                    @Override
                    public void onResult(String result) {
                        jsCallback.onResponse(result);
                    }
                });
            }
        });
    }

    /**
     * Static accessor for the private installation check.
     */
    public static boolean hasWeChat(ReadWebView readWebView, Context ctx) {
        return readWebView.isWeChatInstalled(ctx);
    }

    /**
     * Appends the SDK tag, the network type and the bridge tag, e.g. default + " WMH5SDK/1.0.2
     * NetType/WIFI NEJSBridge/1". The network type is fixed when the view is configured.
     */
    private static void appendUserAgent(WebSettings settings, Context context) {
        try {
            String ua = settings.getUserAgentString();
            ua = ua + " WMH5SDK/1.0.2";
            String networkType = getNetworkType(context);
            ua = ua + " NetType/" + networkType;
            ua = ua + " NEJSBridge/1";
            settings.setUserAgentString(ua);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static accessor for the private getRedirectOrigin.
     */
    public static String resolveRedirectOrigin(ReadWebView readWebView, String url) {
        return readWebView.getRedirectOrigin(url);
    }

    /**
     * Without a host callback, nothing happens, and the stored wmAuthorize callback is never
     * answered.
     */
    private void startAuth(String from) {
        if (this.readWapCallback != null) {
            this.readWapCallback.onAuthorize(this.sdkAuthListener, from);
        }
    }

    /**
     * Pairs split only on the first "=", and names are trimmed: "a=1; SDK_AUTH_=x=y" with key
     * "SDK_AUTH_" yields "x=y". A matching name with no "=" yields "", and a missing name yields
     * null.
     */
    private static String readCookieValue(Context ctx, String url, String key) {
        CookieSyncManager.createInstance(ctx);
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) {
            return null;
        }

        String cookies = cookieManager.getCookie(url);
        if (cookies != null) {
            String[] pairs = cookies.split(";");
            for (String pair : pairs) {
                String[] kv = pair.split("=", 2);
                if (kv[0].trim().equals(key)) {
                    return kv.length > 1 ? kv[1] : "";
                }
            }
        }

        return null;
    }

    /**
     * Sends {"isNightMode":true} or false to the page's setTheme handler without a callback; it is
     * queued until the bridge loads.
     */
    public void setTheme(boolean isNightMode) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("isNightMode", isNightMode);
            callHandler("setTheme", jsonObject.toString());
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    /**
     * A null value stops the host-facing handlers from forwarding requests.
     */
    public void setReadWapCallback(ReadWapCallback readWapCallback) {
        this.readWapCallback = readWapCallback;
    }

    /**
     * The last step installs webViewClient as the bridge client, because BridgeWebView2 owns the
     * actual WebViewClient. Mixed content uses compatibility mode on Lollipop and later.
     */
    private void configureWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        ReadWebView.appendUserAgent(settings, this.getContext());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        ReadWebView.removeUnsafeInterfaces(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new WebChromeClient());
        this.setBridgeClient(this.webViewClient);
    }

}
