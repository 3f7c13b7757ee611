package app.start;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import common.support.base.BaseApp;

/**
 * The program's start under Robolectric, its host here (tools/start.sh runs it; it is not one of
 * the tests): the Application from the manifest, then the launcher activity once the manifest
 * names one. It prints what it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + ", typeface "
                + (BaseApp.getTypeface() != null ? "loaded" : "missing") + ", channel " + BaseApp.appChannel
                + ", server " + System.getProperty("app.server.url"));
        assertNotNull(BaseApp.getInstance());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        System.out.println("[start] launcher activity: " + (found.isEmpty() ? "none in the manifest yet" : found.get(0).activityInfo.name));
    }
}
