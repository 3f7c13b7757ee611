/*
 * A span that opens the service agreement page when tapped and draws its text green, without
 * underline or shadow.
 */
package com.jalnodor.client.ui

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.route.Router
import app.storage.hasInvalidChars
import com.barmark.inputmethod.R

class UserProtocolSpan(val appContext: Context, val content: String,val colorContext:Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (widget is TextView) {
            widget.setHighlightColor(ContextCompat.getColor(appContext, R.color.transparent));
            // The address is the app.server.url system property, or the fixed fallback when that
            // property is unset, plus the service page path. The title resource is chosen by
            // content.hasInvalidChars().
            Router.openWebview(appContext, (System.getProperty("app.server.url") ?: "https://app.example/") + "webapp/page/service", if(content.hasInvalidChars()) appContext.getResources().getString(R.string.user_protocol_uage) else appContext.getResources().getString(R.string.user_protocol_chinese),"")
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The colour comes from colorContext and not appContext, so callers may pass different
        // contexts for drawing and routing.
        ds.color = ContextCompat.getColor(colorContext, R.color.green_00BA51)
        ds.isUnderlineText = false
        ds.clearShadowLayer() // 取消阴影效果
    }
}
