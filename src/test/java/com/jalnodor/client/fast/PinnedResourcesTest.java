/*
 * Checks that resource ids declared in several library R classes equal the app's own R ids, so a
 * layout or string looked up through either class reaches the same resource.
 */
package com.jalnodor.client.fast;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hand-written R classes of the first commit find their resources at the numbers they carry. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
    @Test
    public void handWrittenIdsResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(cn.selvidex.h5.cross2sdk.R.layout.activity_h5_load, R.layout.activity_h5_load);
        // The layout id is looked up by name as well, so an equal but wrong number would fail
        // here.
        assertEquals("header", context.getResources().getResourceEntryName(cn.selvidex.h5.cross2sdk.R.layout.header));
        assertEquals(context.getString(R.string.please_install_weixin),
                context.getString(com.netease.readwap.R.string.please_install_weixin));
        assertEquals(context.getString(R.string.permission_denied), context.getString(cn.leo.permission.R.string.permission_denied));
    }
}
