/*
 * Hosts an H5 game page in a Tencent X5 WebView inside an Activity. onCreate inflates the layout,
 * then initViews finds the views and tags the user agent, and setupPage reads the intent extras,
 * which must run after the views exist because it may set the header title. The requested link is
 * kept only if its host ends in gamehost.example and is otherwise replaced by defaultLink. Once
 * the header and WebView settings are configured, the page loads either a signed third-party login
 * URL built from the saved user info or the link itself. H5WebViewClient drives the loading dialog
 * and the header title, and hands exit and payment schemes to the app instead of the WebView; the
 * static SdkConfig flags decide whether login runs.
 */
package cn.selvidex.h5.cross2sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.selvidex.h5.cross2sdk.entity.UserInfo;
import cn.selvidex.h5.cross2sdk.views.Header;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import sdk.h5.game.core.SdkConfig;
import sdk.h5.game.core.util.SignUtils;
import sdk.h5.game.core.util.SpUtils;
import sdk.h5.game.core.widget.LoadingDialog;

public class LoadH5GameActivity extends Activity {

    private final String TAG = LoadH5GameActivity.class.getName();

    private String channelLink;
    private String headerTitle;
    private String headerHeightText;
    private String headerTitleSizeText;
    private boolean headerGone;
    /**
     * 0 and -1 are "not set" markers for configureHeader, but readIntentExtras replaces them with
     * 20 and 50 unless the extras are the literal strings "0" or "-1".
     */
    private float headerTitleSize = 0f;
    private int headerHeight = -1;

    private WebView webView;
    private Header header;
    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares against it.
     */
    private long lastBackPressTime;
    /**
     * Created lazily by the first onPageStarted and reused afterwards.
     */
    private LoadingDialog loadingDialog;
    // The game portal; the system property app.server.url points it at the stand-in server.
    private final String defaultLink = System.getProperty("app.server.url") != null
            ? System.getProperty("app.server.url") + "h5/" : "https://h5.gamehost.example";

    /**
     * Accepts a host whose domain, after dropping its leading labels, is exactly
     * "gamehost.example". For "h5.gamehost.example" one label is dropped; for
     * "abc.h5.gamehost.example" two are dropped, giving "gamehost.example" and true. A null or
     * empty host returns false.
     */
    private boolean isCross2Host(String host, String separator) {
        boolean result = false;
        if (!TextUtils.isEmpty(host)) {
            String domain;
            if (host.startsWith("h5.")) {
                // When the separator is missing, indexOf gives -1, so substring starts at 0 and
                // the whole host is compared.
                domain = host.substring(host.indexOf(separator) + 1, host.length());
            } else {
                domain = host.substring(host.indexOf(separator) + 1, host.length());
                domain = domain.substring(domain.indexOf(separator) + 1, domain.length());
            }
            if ("gamehost.example".equals(domain)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Handles a link with no scheme, such as "h5.gamehost.example/game". The text before the first
     * "/" is the host, so here that is "h5.gamehost.example". Dropping its first label leaves
     * "gamehost.example", which returns true.
     */
    private boolean isCross2Url(String channelLink, String separator) {
        boolean result = false;
        if (!TextUtils.isEmpty(channelLink)) {

            String host;
            if (channelLink.contains("/")) {
                host = channelLink.substring(0, channelLink.indexOf("/"));
            } else {
                // A link with no "/" gets an empty host, so the domain below is empty and fails
                // the comparison.
                host = "";
            }

            String domain = host.substring(host.indexOf(separator) + 1, host.length());
            if ("gamehost.example".equals(domain)) {
                result = true;
            } else {
                result = isCross2Url(host, separator);
            }
        }
        return result;
    }

    private void initViews() {
        webView = findViewById(R.id.web_h5);
        header = findViewById(R.id.header);

        // 给UserAgent添加标识
        String userAgent = webView.getSettings().getUserAgentString();
        // The endsWith check appends the token only once, even if this runs again on the same
        // settings.
        if (!userAgent.endsWith("cross2client")) {
            webView.getSettings().setUserAgent(userAgent + " cross2client");
        }
    }

    private void readIntentExtras() {

        Intent intent = getIntent();

        channelLink = intent.getStringExtra("loadh5gameactivity_channel_link");
        if (channelLink != null) {
            channelLink = channelLink.trim();
        }

        headerTitle = intent.getStringExtra("loadh5gameactivity_header_title");
        if (headerTitle != null) {
            headerTitle = headerTitle.trim();
        }

        headerHeightText = intent.getStringExtra("loadh5gameactivity_header_height");
        if (headerHeightText != null) {
            headerHeightText = headerHeightText.trim();
        }

        headerTitleSizeText = intent.getStringExtra("loadh5gameactivity_header_title_size");
        if (headerTitleSizeText != null) {
            headerTitleSizeText = headerTitleSizeText.trim();
        }

        headerGone = intent.getBooleanExtra("loadh5gameactivity_header_gone", false);

        // Missing or blank extras fall back to a title size of 20 and a header height of 50;
        // parseFloat and parseInt read any value that is given.
        headerTitleSize = !TextUtils.isEmpty(headerTitleSizeText) ? Float.parseFloat(headerTitleSizeText) : 20;
        headerHeight = !TextUtils.isEmpty(headerHeightText) ? Integer.parseInt(headerHeightText) : 50;


        if (!TextUtils.isEmpty(headerTitle)) {
            header.setTitle(headerTitle);
        }
        if (TextUtils.isEmpty(channelLink)) {
            channelLink = defaultLink;
        } else {
            if (channelLink.startsWith("http://") || channelLink.startsWith("https://")) {
                Uri uri = Uri.parse(channelLink);
                String host = uri.getHost();
                boolean isCross2Host = isCross2Host(host, ".");
                if (!isCross2Host) {
                    channelLink = defaultLink;
                }
            } else {
                boolean isCross2Url = isCross2Url(channelLink, ".");
                if (!isCross2Url) {
                    channelLink = defaultLink;
                } else {
                    channelLink = "https://" + channelLink;
                }
            }

        }

    }

    // 初始化页面并加载链接
    private void setupPage() {
        readIntentExtras();

        configureHeader();
        configureWebSettings();

        // Both flags are static SdkConfig state. loadUserLoginPage clears needLogin only after a
        // successful login load, so later pages load channelLink directly.
        if (SdkConfig.autoLogin && SdkConfig.needLogin) {
            loadUserLoginPage();
        } else {
            webView.loadUrl(channelLink);
        }

        // 同步Cookie
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

    }

    // 设置头部样式并添加返回事件
    private void configureHeader() {
        // A hidden header skips the size and height setup, but the back click listener below is
        // still installed.
        if (headerGone) {
            header.setHeaderGone(headerGone);
        } else {
            // These sentinel checks only skip when the extras were explicitly "0" or "-1", because
            // of the defaults set in readIntentExtras.
            if (headerTitleSize != 0) {
                header.setHeaderTitleSize(headerTitleSize);
            }

            if (headerHeight != -1) {
                header.setHeaderHeight(headerHeight);
            }
        }


        header.setHeaderLeftClickListener(new Header.HeaderLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    // 定制化WebSettings
    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();

        // Runs before any loadUrl in setupPage, so JavaScript, storage and H5WebViewClient are in
        // place for the first page.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //允许js开启新窗口
        webSettings.setUseWideViewPort(true);

        // 允许页面本地存储
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);

        // File pages keep file access but may not reach other file URLs or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCachePath(getCacheDir().toString());
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationDatabasePath(getFilesDir().toString());
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new H5WebViewClient());

        // Webview默认不允许向其他域名发送三方Cookie，这里设置为允许。
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    /**
     * 携带用户登录信息登录
     */
    private void loadUserLoginPage() {
        String gid = "";
        // For a link like ".../game_id/123", gid becomes "123", the text after the last "/". Links
        // without "game_id" send an empty gid.
        if (channelLink.contains("game_id")) {
            gid = channelLink.substring(channelLink.lastIndexOf("/") + 1, channelLink.length());
        }
        // Reads the UserInfo saved under the key "cross2". Without it, the plain channelLink is
        // loaded and needLogin stays true.
        UserInfo userInfo = (UserInfo) SpUtils.readObject(this, "cross2");
        if (userInfo != null) {
            Log.d("GameSdk", TAG + "/getUserInfoFromSp/success");
            Log.d("GameSdk", TAG + "/getUserInfoFromSp/" + userInfo.toString());
            String openid = userInfo.getOpenid();
            String stamp = SignUtils.timestamp();
            // The login host is built from promoteAccount. The request is signed from openid and a
            // fresh timestamp, and the final game link is passed encoded in the url parameter.
            String loginUrl = "https://" + SdkConfig.promoteAccount + ".h5.gamehost.example/mobile.php?s=/ThirdLogin/log3&openid=" + Uri.encode(openid) +
                    "&promote_account=" + Uri.encode(SdkConfig.promoteAccount) +
                    "&nickname=" + Uri.encode(userInfo.getNickname()) +
                    "&phone=" + Uri.encode(userInfo.getPhone()) +
                    "&sex=" + Uri.encode(userInfo.getSex()) +
                    "&idcard=" + Uri.encode(userInfo.getIdcard()) +
                    "&isRealName=" + userInfo.isRealName() +
                    "&gid=" + Uri.encode(gid) +
                    "&sign=" + Uri.encode(SignUtils.sign(openid, stamp)) +
                    "&stamp=" + Uri.encode(stamp) +
                    "&url=" + Uri.encode(channelLink);
            webView.loadUrl(loginUrl);
            SdkConfig.needLogin = false;
        } else {
            webView.loadUrl(channelLink);
        }
    }

    /**
     * Cookies日志打印
     */
    private void logCookies() {
        // Reads the cookies the X5 CookieManager holds for the current channelLink and writes them
        // to the debug log.
        String cookie = CookieManager.getInstance().getCookie(channelLink);
        Log.d("GameSdk", TAG + "/Cookies = " + cookie);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_load);

        initViews();
        setupPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history first. With no history, a first press shows a toast, and a
        // second press within 2000 ms finishes the Activity. For example, presses at t and t+1500
        // ms close the page, while t+2500 ms only shows the toast again. The event is consumed
        // either way.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack())
                webView.goBack();
            else {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(LoadH5GameActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the WebView's page lifecycle and URL routing; it is attached in
     * configureWebSettings.
     */
    public class H5WebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("GameSdk", TAG + "/onPageFinished");

            // A title supplied by the intent takes priority; otherwise each finished page's own
            // title replaces the header text.
            if (TextUtils.isEmpty(headerTitle)) {
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    header.setTitle(title);
                }
            }

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("GameSdk",TAG + "/onPageStarted");
            // Only the first page start shows the dialog. Once dismissed it is not shown for later
            // pages, because the field stays non-null.
            if (loadingDialog == null){
                loadingDialog = new LoadingDialog(LoadH5GameActivity.this, R.style.MyDialogStyle);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(view, sslErrorHandler, sslError);
            Log.d("GameSdk",TAG + "/onReceivedSslError");
            // Dismissing here keeps a non-cancelable dialog from staying up when an SSL error
            // interrupts loading.
            if (loadingDialog!=null){
                loadingDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d("GameSdk", TAG + "/shouldOverrideUrlLoading");

            boolean override = false; //截取返回值

            // 判断网址以"cross2client://exitCross2SDK"开头,手动退出sdk,关闭H5游戏页面
            if (url.startsWith("cross2client://exitCross2SDK")) {
                finish();
                override = true;
                return override;
            }

            // WeChat URLs are matched by prefix and Alipay URLs by substring; both are handed to
            // ACTION_VIEW. A failed launch, for example with no app to handle it, is only logged,
            // and the URL is still consumed.
            if (url.startsWith("weixin://wap/pay?")) {//调起微信支付
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri contentUrl = Uri.parse(url);
                    intent.setData(contentUrl);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("调起微信客户端支付异常：", e.toString());
                }
                override = true;
            } else if (url.contains("alipays://platformapi")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("调起支付宝客户端支付异常：", e.toString());
                }
                override = true;
            }
            // Any other URL is left to the base client's default handling.
            return override ? override : super.shouldOverrideUrlLoading(webView, url);
        }
    }

}
