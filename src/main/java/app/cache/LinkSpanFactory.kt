/*
 * Builds styled text for an agreement notice by coloring the first and last bracketed titles in
 * the content green and making them clickable. The first title opens the service page and the last
 * opens the privacy page, both in JsWebViewActivity. hasInvalidChars(content) picks the bracket
 * style, using guillemets when true and 《》 otherwise. The same test later picks each page's title
 * string.
 */
package app.cache

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.storage.hasInvalidChars
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.about.JsWebViewActivity

/**
 * Content must contain the chosen opening and closing marks, because a missing one makes indexOf
 * return -1 as a span bound. For "Read 《User》 and 《Privacy》" the first pair spans 5 until 11,
 * covering "《User》" together with both marks.
 */
fun createLinkSpans(
    context: Context,
    content: String
): SpannableStringBuilder {
    val builder = SpannableStringBuilder(content)

    // The +1 on the closing index keeps the closing mark inside the span, since
    // SPAN_EXCLUSIVE_EXCLUSIVE end indices are exclusive.
    if (hasInvalidChars(content)) {
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_22C96A)),
            content.indexOf("«"),
            content.indexOf("»") + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_22C96A)),
            content.lastIndexOf("«"),
            content.lastIndexOf("»") + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } else {
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_22C96A)),
            content.indexOf("《"),
            content.indexOf("》") + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_22C96A)),
            content.lastIndexOf("《"),
            content.lastIndexOf("》") + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // 隐私协议
    val privacyClickSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            if (widget is TextView) {
                // A transparent highlight hides the selection color that a TextView paints behind
                // a tapped link.
                widget.highlightColor =
                    ContextCompat.getColor(context, skin.support.R.color.transparent)

                // The host comes from the app.server.url system property and falls back to a fixed
                // default when that property is unset; the appended path selects the page.
                val url = (System.getProperty("app.server.url") ?: "https://inputapp.example/") + "webapp/page/privacy"
                val titleRes = if (hasInvalidChars(content)) {
                    skin.support.R.string.privacy_protocol_uage
                } else {
                    skin.support.R.string.privacy_protocol_chinese
                }

                val title = context.resources.getString(titleRes)
                JsWebViewActivity.LAUNCHER.start(context, url, title)
            }
        }

        // Overrides the ClickableSpan default look so the link keeps the green color and shows no
        // underline and no shadow.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.green_22C96A)
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    // 用户协议
    val serviceClickSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            if (widget is TextView) {
                widget.highlightColor =
                    ContextCompat.getColor(context, skin.support.R.color.transparent)

                val url = (System.getProperty("app.server.url") ?: "https://inputapp.example/") + "webapp/page/service"
                val titleRes = if (hasInvalidChars(content)) {
                    skin.support.R.string.user_protocol_uage
                } else {
                    skin.support.R.string.user_protocol_chinese
                }

                val title = context.resources.getString(titleRes)
                JsWebViewActivity.LAUNCHER.start(context, url, title)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.green_22C96A)
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    // Order matters here: the first pair gets the service span and the last pair gets the privacy
    // span, and when there is only one pair both spans land on the same range.
    if (hasInvalidChars(content)) {
        builder.setSpan(
            serviceClickSpan,
            content.indexOf("«"),
            content.indexOf("»") + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(
            privacyClickSpan,
            content.lastIndexOf("«"),
            content.lastIndexOf("»") + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } else {
        builder.setSpan(
            serviceClickSpan,
            content.indexOf("《"),
            content.indexOf("》") + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(
            privacyClickSpan,
            content.lastIndexOf("《"),
            content.lastIndexOf("》") + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // The clicks only fire when the receiving TextView has a movement method such as
    // LinkMovementMethod.
    return builder
}
