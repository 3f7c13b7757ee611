/*
 * Application subclass that sets up process-wide state when the app starts. onCreate stores the
 * singleton first so getAppContext works for the initialisers that follow, then sets the channel
 * and font, installs the crash guard, tracks activities through lifecycle callbacks and starts
 * push and the consent-gated SDKs. attachBaseContext pins the configuration locale to US English
 * before any of this runs. Crash reporting through Bugly is started only by initLibraries, which a
 * caller must invoke separately. Its upload flag depends on getProcessName, which reads the
 * current process name from /proc.
 */
package common.support.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import com.tencent.bugly.crashreport.CrashReport;

import com.blankj.utilcode.util.DeviceUtils;

import app.language.LanguageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import common.AppContextHolder;
import app.crash.BaseCrashHandler;
import common.lib.crash.CrashGuard;
import app.crash.CrashLogWriter;
import common.lib.env.AppEnvironment;
import app.system.PushRegistry;
import common.lib.report.KeyRecordTracker;
import common.lib.util.ActivityStack;
import common.lib.util.ChannelHelper;
import app.storage.Logger2;
import app.storage.SharedPrefsKt;

public class BaseApp extends MultiDexApplication {

    // 当前渠道
    public static String appChannel = "enterprise";


    /**
     * Set at the start of onCreate and null before that, so getAppContext throws if called
     * earlier.
     */
    private static BaseApp instance;
    public static int launchCount;
    /**
     * Keeps ActivityStack in step with the process: an activity is added when created and removed
     * when destroyed, so the stack holds the activities still alive. The other callbacks do
     * nothing.
     */
    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            ActivityStack.getInstance().addActivity(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            ActivityStack.getInstance().removeActivity(activity);
        }
    };
    private static Typeface typeface;
    public static boolean isDebuggable;
    public static boolean isTestMode;
    public static boolean isCrashReportEnabled;
    public static boolean isInitialized;

    private void initExceptionHandler() {
        // Only an uncaught exception writes a crash log file, using the application context; the
        // other three callbacks just log to Logcat and print the stack trace.
        CrashGuard.INSTANCE.init(this, new BaseCrashHandler() {
            @Override
            public void onUncaught(Thread thread, Throwable throwable) {
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                CrashLogWriter.INSTANCE.writeCrashLog(BaseApp.this.getApplicationContext(), throwable);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("AndroidRuntime", "--->onBandageExceptionHappened");
                throwable.printStackTrace();
            }

            @Override
            public void onWarning(Throwable throwable) {
                Log.e("AndroidRuntime", "--->onMayBeBlackScreen");
                throwable.printStackTrace();
            }

            @Override
            public void onExit() {
                Log.e("AndroidRuntime", "--->onEnterSafeMode");
            }
        });
    }

    public static BaseApp getInstance() {
        return instance;
    }

    /**
     * Throws NullPointerException, after a debug log, when called before onCreate has stored the
     * instance, which includes calls from attachBaseContext because it runs before onCreate.
     */
    public static Context getAppContext() {
        if (instance == null) {
            Logger2.d("BaseApp", "application 不能为空");
            throw new NullPointerException();
        }
        return instance.getApplicationContext();
    }

    /**
     * Null until onCreate has loaded the font from assets.
     */
    public static Typeface getTypeface () {
        return typeface;
    }


    /**
     * Runs on the background thread started by initDelayedSdk, not on the main thread.
     */
    private void initSdk(){

        // 推送
        PushRegistry.initUmengPush(this);
    }

    /**
     * Crash reporting starts only from here, since onCreate does not call initCrashReport;
     * initDelayedSdk, which onCreate also calls, runs again on each call.
     */
    public void initLibraries(){

        // 异常捕获
        initCrashReport();

        // 异步sdk (analytics with them)
        initDelayedSdk();

    }

    @Override
    public void attachBaseContext(Context base) {
        // Overrides the configuration so the base context uses the US English locale whatever the
        // device setting; API 24 and later take a LocaleList, older levels a single Locale.
        Configuration configuration = new Configuration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(Locale.US));
        } else {
            configuration.setLocale(Locale.US);
        }

        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    public void initReportSdk() {
        // The SDK set-up must come before the data set-up on the same tracker.
        KeyRecordTracker.INSTANCE.initSdk(this);
        KeyRecordTracker.INSTANCE.initData();
    }

    public void initCrashReport(){

        // In test mode crash reporting is not started at all.
        if(AppEnvironment.INSTANCE.isTestMode()){
            return;
        }

        //获取当前包名
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        //获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        //设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setDeviceID(DeviceUtils.getAndroidID());
        // Only the process whose name equals the package name uploads reports; a process named
        // with a colon suffix after the package name gets false. A null name, returned when /proc
        // could not be read, also counts as the uploading process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setAppChannel(ChannelHelper.getChannel(context));
        //初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * 获取进程号对应的进程名
     * @param pid 进程号
     * @return 进程名
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL characters; trim removes those
            // trailing NULs, because it strips every character at or below the space character.
            reader = new BufferedReader(new FileReader("/proc/"+pid+"/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any failure, such as a missing /proc entry, ends in returning null after the reader
            // is closed.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public void initDelayedSdk() {

        // Nothing starts before the user has agreed (the stored flag defaults to false) or outside
        // the main process. Analytics (its hosts follow app.server.url) start on every such start,
        // test mode included; the other SDKs not in test mode.
        boolean agreeProtocol = SharedPrefsKt.getPreference("sp_agree_protocol_tag", false);
        // The consent flag is read once; the tracker here and the push start below both need it
        // and the main process.
        if (agreeProtocol && PushRegistry.isMainProcess(this)) {
            initReportSdk();
        }
        if(AppEnvironment.INSTANCE.isTestMode()){
            return;
        }

        if (agreeProtocol && PushRegistry.isMainProcess(this)) {
            // Push set-up runs on a new plain thread so the caller does not wait for it; nothing
            // joins or tracks this thread.
            new Thread(() -> {
                initSdk();
            }).start();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getAppContext and getInstance work in every initialiser below.
        instance = this;

        // 全局context提供者
        AppContextHolder.init(this);
        // utilcode's own manifest provider does this on the main thread where manifests are merged
        com.blankj.utilcode.util.Utils.init(this);
        // app语言管理
        LanguageManager.getInstance().init(this);
        // 皮肤加载器与换肤
        app.skin.inflate.SkinStore.init(this);


        // 市场渠道信息
        String mChannel = ChannelHelper.getChannel(getApplicationContext());
        if(!TextUtils.isEmpty(mChannel)){
            appChannel = mChannel;
        }

        // 字体
        typeface = Typeface.createFromAsset(getAssets(), "fonts/abasma.ttf");


        // 异常捕获
        initExceptionHandler();

        // 注册acticity个数监听
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        // 推送
        PushRegistry.initAccsPush(this);

        // 初始化一些sdk
        initDelayedSdk();
    }
}
