/*
 * Sets up Umeng push over the ACCS channel and passes the device token on to BigDataSDK.
 * initAccsPush configures ACCS, turns off Umeng logging and pre-initialises Umeng, then calls
 * initUmengPush itself only outside the main process, so in the main process initUmengPush has to
 * be invoked separately. initUmengPush does nothing when PushSwitch reports push disabled;
 * otherwise it initialises and registers with Umeng and adds the phone-vendor channels only in the
 * main process.
 */
package app.system;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import net.obrinex.bigdatasdk.BigDataSDK;
import net.obrinex.bigdatasdk.thirdpart.PushPlatform;
import common.support.base.BaseApp;

import app.config.PushSwitch;
import app.storage.Logger2;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * Umeng 推送注册入口
 */
public class PushRegistry {

    private static final String TAG = "c";

    public static String getTag() {
        return TAG;
    }

    /**
     * 初始化 Umeng 推送。
     *
     * @param application App 对象
     */
    public static void initUmengPush(Application application) {
        // Checked before UMConfigure.init, so when disabled no Umeng, token or vendor registration
        // takes place.
        if (PushSwitch.isDisabled()) return;
        UMConfigure.init(application, UmengKeys.APP_KEY, BaseApp.appChannel,
                UMConfigure.DEVICE_TYPE_PHONE, UmengKeys.MESSAGE_SECRET);
        PushAgent.getInstance(application).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "deviceToken --> " + deviceToken);
                // Runs later, once Umeng registration succeeds; the token is recorded under the
                // UMENG platform. Failures only reach the log below.
                BigDataSDK.INSTANCE.setDevicePushToken(PushPlatform.UMENG, deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                Log.e(TAG, "register failure：--> code:" + code + ",desc:" + desc);
            }
        });
        // Umeng registration runs in whichever process calls this, but the vendor channels are
        // added from the main process only.
        if (isMainProcess(application)) {
            registerVendorPush(application);
        }
    }

    public static boolean isMainProcess(Context context) {
        // Delegates to Umeng's process check; the same test decides both vendor registration and
        // whether initAccsPush finishes push setup itself.
        return UMUtils.isMainProgress(context);
    }

    /**
     * 预初始化 ACCS 与 Umeng 推送，非主进程时直接完成 Umeng 推送初始化。
     *
     * @param application App 对象
     */
    public static void initAccsPush(Application application) {
        // Failures while configuring ACCS are printed and swallowed, so the Umeng
        // pre-initialisation below still runs.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The ACCS key is the Umeng key with an "umeng:" prefix, and the tag given to
            // TaobaoRegister matches the tag set in this config.
            builder.setAppKey("umeng:" + UmengKeys.APP_KEY);
            builder.setAppSecret(UmengKeys.MESSAGE_SECRET);
            builder.setTag("default");
            ACCSClient.init(application, builder.build());
            TaobaoRegister.setAccsConfigTag(application, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(application, UmengKeys.APP_KEY, BaseApp.appChannel);

        if (!isMainProcess(application)) {
            initUmengPush(application);
        }
    }

    // 厂商推送通道（小米/华为/OPPO/魅族/VIVO）
    private static void registerVendorPush(Application application) {
        // Reached only through initUmengPush after the main-process check, so these registrations
        // follow the Umeng register call.
        MiPushRegistar.register(application, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        Logger2.d("小米推送", "小米推送注册");
        HuaWeiRegister.register(application);
        Logger2.d("华为推送", "华为推送注册");
        OppoRegister.register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        Logger2.d("oppo推送", "oppo推送注册");
        MeizuRegister.register(application, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        Logger2.d("魅族推送", "魅族推送注册");
        VivoRegister.register(application);
        Logger2.d("vivo推送", "vivo推送注册");
    }
}
