/*
 * Adds a lazily built, by-id view cache to the Umeng WXCallbackActivity.
 */
package com.jalnodor.client.fast.wxapi

import android.view.View
import com.umeng.socialize.weixin.view.WXCallbackActivity
import java.util.HashMap

class WXEntryActivity : WXCallbackActivity() {

    private var viewCache: HashMap<Int, View>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        // A missing view returns null without being cached, so it is looked up again next time.
        return cache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }
}
