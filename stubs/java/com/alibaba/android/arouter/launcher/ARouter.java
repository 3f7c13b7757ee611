package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ARouter (arouter-api), written from its callers. The real one finds its routes by scanning
 * the APK's dex files; this one reads the @Route path of each activity the app's manifest declares and
 * starts the matching activity with the postcard's extras.
 */
public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static Context appContext;
    private Map<String, Class<?>> routes;

    /**
     * Unlike ARouter, which throws when init has not been called first, this returns the instance
     * at any time.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        appContext = application;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The app declares no @Autowired fields, so there is nothing to fill in. */
    public void inject(Object thiz) {
    }

    /**
     * Unlike ARouter, this runs no interceptors, so onInterrupt is never called, and it always
     * returns null, where ARouter returns the fragment or provider it builds for non-activity
     * routes.
     */
    public Object navigation(Context context, Postcard postcard, NavigationCallback callback) {
        Context from = context != null ? context : appContext;
        Class<?> target = from == null ? null : findRoutes(from).get(postcard.getPath());
        if (target == null) {
            if (callback != null) callback.onLost(postcard);
            return null;
        }
        if (callback != null) callback.onFound(postcard);
        Intent intent = new Intent(from, target).putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) intent.setFlags(postcard.getFlags());
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
        if (callback != null) callback.onArrival(postcard);
        return null;
    }

    private synchronized Map<String, Class<?>> findRoutes(Context context) {
        if (routes != null) return routes;
        Map<String, Class<?>> found = new HashMap<>();
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo info : activities) {
                    try {
                        Class<?> cls = Class.forName(info.name, false, context.getClassLoader());
                        Route route = cls.getAnnotation(Route.class);
                        if (route != null) found.put(route.path(), cls);
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        routes = found;
        return routes;
    }
}
