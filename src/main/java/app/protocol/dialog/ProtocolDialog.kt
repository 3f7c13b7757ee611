/*
 * Shows a full-screen, non-cancelable agreement dialog with a Chinese tab and a Uyghur tab, and
 * reports its display and closing to the tracking helpers. onCreate sets up the window and both
 * buttons, then selects the Chinese tab. Each tab switch rebuilds the body through updateTexts and
 * buildSpannableContent. That builder finds fixed fragments in the body text to bold them, color
 * them green, and attach two clickable spans that open the agreement web pages. Both buttons
 * dismiss the dialog before calling the caller's callback.
 */
package app.protocol.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.about.JsWebViewActivity
import common.lib.report.KeyRecordTracker
import common.lib.report.ReportHelper
import common.support.base.BaseApp
import common.view.BarmakTextView
import app.storage.Dp
import app.storage.hasInvalidChars
import androidx.core.content.ContextCompat

/**
 * The context is cast to Activity in initDialog, so an Activity must be passed or the dialog
 * throws on creation; protocolSource is read only when the dialog is dismissed.
 */
class ProtocolDialog(context: Context, var protocolSource: String = "") : Dialog(context, R.style.TransparentProgressDialog) {
    /**
     * Optional callbacks; when they are null, tapping a button only dismisses the dialog.
     */
    var onAgree: (() -> Unit)? = null
    var onNotAgree: (() -> Unit)? = null
    var hostContext = context

    /**
     * buildSpannableContent finds its styled ranges by searching this text and contentUG for exact
     * fragments, so any wording change must keep those fragments; a missing fragment gives index
     * -1 and setSpan throws.
     */
    private val contentZh = "感谢您使用KEYLA输入法!\n" +
            "\t\t\t您的信任对我们至关重要,我们深知您对个人信息和隐私保护的重视,请在使用前充分阅读《用户协议》和《隐私协议》全部条款.\n\n" +
            "\t\t\t如您同意上述协议,您将进入到完整体验模式,体验到精准的输入和更丰富的功能,部分使用数据将上传到云端用于提供云词库、语音、翻译等服务.\n\n" +
            "\t\t\t如您拒绝上述协议,您将进入到基础打字模式.您可以继续使用我们的服务,但仅可以使用基础的文字符号输入功能,不能使用语音、翻译、皮肤表情等云服务."
    private val contentUG = "كېيلا كىرگۈزگۈچنى ئىشلەتكىنىڭىزگە رەھمەت!\n" +
            "\t\t\tسىزنىڭ ئىشەنچىڭىز بىز ئۈچۈن ئىنتايىن مۇھىم، بىز سىزنىڭ شەخسىي ئۇچۇر ۋە شەخسىي سىرنى قوغداشقا ئەھمىيەت بېرىدىغانلىقىڭىزنى ياخشى بىلىمىز، سىز ئىشلىتىشتىن بۇرۇن« ئابۇنىچىلار كېلىشىمى» ۋە« شەخسىي سىر كېلىشىمى» نىڭ بارلىق ماددىلىرىنى تولۇق ئوقۇپ چىقىڭ.\n\n" +
            "\t\t\tئەگەر سىز يۇقىرىقى كېلىشىمگە قوشۇلسىڭىز،«تولۇق ئىقتىدار ھالىتى»گە كىرىپ، تېخىمۇ مۇكەممەل بولغان كىرگۈزۈش ۋە ئىقتىدارلارنى ئىشلىتەلەيسىز، قىسمەن سانلىق مەلۇماتلار سۆز ئامبىرى مۇلازىمىتىرىغا يوللىنىپ، ئەقلىي ئىقتىدارلىق سۆز ئامبىرى،ئاۋازلىق كىرگۈزۈش، تەرجىمە قاتارلىق مۇلازىمەتلەرگە ئىشلىتىلىدۇ.\n\n" +
            "\t\t\tئەگەر سىز يۇقىرىقى كېلىشىمنى رەت قىلسىڭىز، سىز «ئاددىي خەت كىرگۈزۈش ھالىتى»گە كىرىسىز. سىز بىزنىڭ مۇلازىمىتىمىزنى داۋاملىق ئىشلەتسىڭىز بولىدۇ، لېكىن پەقەتلا ئاساسلىق يېزىق ۋە ھەرپ بەلگىلەرنى كىرگۈزۈش ئىقتىدارىنى ئىشلىتەلەيسىز، ئاۋازلىق كىرگۈزۈش، تەرجىمە، تەگلىك تاختا ۋە چىراي ئىپادىسى قاتارلىق مۇلازىمەتلەرنى ئىشلىتەلمەيسىز. "
    /**
     * The tab handlers write these labels into the two buttons.
     */
    private val refuseZh = "拒绝"
    private val refuseUig = "قوشۇلمايمەن"
    private val agreeZh = "同意"
    private val agreeUig = "قوشۇلىمەن"

    // 当前语言状态（默认中文）
    private var chinese = true

    /**
     * Must run after setContentView's layout is available. Since the dialog is neither cancelable
     * nor closable by touching outside, the two buttons are the only way to close it.
     */
    private fun initDialog() {
        setContentView(R.layout.dialog_protocol)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // dismiss() runs first, so its tracking reports are sent before the callback runs.
        findViewById<BarmakTextView>(R.id.tvNotAgree).setOnClickListener {
            dismiss()
            onNotAgree?.invoke()
        }

        findViewById<BarmakTextView>(R.id.tvAgree).setOnClickListener {
            dismiss()
            onAgree?.invoke()
        }
        val dialogWindow = window
        // hostContext must be an Activity here, or the cast throws ClassCastException.
        val wm = (hostContext as Activity).windowManager
        val d = wm.defaultDisplay
        val p = dialogWindow?.attributes
        // Height comes from Dp.screenHeight and width from the default display, so the dialog
        // covers the screen; if attributes are null, no size is applied.
        p?.height = Dp.screenHeight(hostContext as Activity)
        p?.width = d.width
        // With zero dim, the screen behind the dialog is not darkened.
        dialogWindow?.setDimAmount(0f)
        dialogWindow?.attributes = p
    }

    /**
     * The two handlers mirror each other: they set the flag, swap underline visibility and button
     * labels, rebuild the body, and swap bold and normal typefaces. The final performClick on
     * tv_zh makes Chinese the initial state.
     */
    private fun initLanguageTabs() {
        findViewById<BarmakTextView>(R.id.tv_uig).setOnClickListener {
            chinese = false
            findViewById<View>(R.id.v_uig_line).visibility = View.VISIBLE
            findViewById<View>(R.id.v_zh_line).visibility = View.INVISIBLE
            findViewById<BarmakTextView>(R.id.tvNotAgree).text = refuseUig
            findViewById<BarmakTextView>(R.id.tvAgree).text = agreeUig
            // This passes the field value, so the flag must be assigned before this call.
            updateTexts(chinese)
            findViewById<BarmakTextView>(R.id.tv_uig).setTypeface(BaseApp.getTypeface(), Typeface.BOLD)
            findViewById<TextView>(R.id.tv_zh).setTypeface(BaseApp.getTypeface(), Typeface.NORMAL)
        }
        findViewById<TextView>(R.id.tv_zh).setOnClickListener {
            chinese = true
            findViewById<View>(R.id.v_uig_line).visibility = View.INVISIBLE
            findViewById<View>(R.id.v_zh_line).visibility = View.VISIBLE
            findViewById<BarmakTextView>(R.id.tvNotAgree).text = refuseZh
            findViewById<BarmakTextView>(R.id.tvAgree).text = agreeZh
            updateTexts(chinese)
            findViewById<BarmakTextView>(R.id.tv_uig).setTypeface(BaseApp.getTypeface(), Typeface.NORMAL)
            findViewById<TextView>(R.id.tv_zh).setTypeface(BaseApp.getTypeface(), Typeface.BOLD)
        }
        // 初始化语言按钮（默认选中中文）
        findViewById<TextView>(R.id.tv_zh).performClick()
    }


    /**
     * The parameter shadows the field of the same name; only the value passed in chooses the title
     * and body text.
     */
    private fun updateTexts(chinese: Boolean) {
        val tvTitle = findViewById<BarmakTextView>(R.id.tvtitle)
        tvTitle.text = if(!chinese) {
            "سەمىمىي ئەسكەرتىش"
        } else {
            "温馨提示"
        }

        // 处理协议内容
        val tvContent = findViewById<BarmakTextView>(R.id.tvProtocolContent)
        // ClickableSpan receives taps only when a LinkMovementMethod is installed on the TextView.
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        tvContent.text = buildSpannableContent(tvContent.context, if(chinese) contentZh else contentUG)
        // A transparent highlight keeps the tapped link from being painted with a selection color.
        tvContent.highlightColor = ContextCompat.getColor(tvContent.getContext(), skin.support.R.color.transparent)
    }

    /**
     * 构建富文本内容，设置上标题为加粗并改变颜色，以及为协议名称添加可点击的 Span
     */
    fun buildSpannableContent(context: Context, content: String): SpannableStringBuilder {
        // Each range is found with indexOf or lastIndexOf and given as a half-open [start, end)
        // interval, so every searched fragment must occur in content.
        val spannable = SpannableStringBuilder(content)

        // The branch depends on hasInvalidChars(content) being false. That branch searches for 《》
        // and Chinese characters, and the else branch searches for «» and Uyghur fragments.
        if (!hasInvalidChars(content)) {
            // 设置中文标题为加粗
            spannable.setSpan(StyleSpan(Typeface.BOLD), content.indexOf("同"), content.indexOf("意") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), content.indexOf("完"), content.indexOf("式") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), content.indexOf("拒"), content.indexOf("绝") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The +6 is the length of the searched literal, so the end index covers all six
            // characters. The single-character ranges above instead run from the first start
            // character through the first end character.
            spannable.setSpan(StyleSpan(Typeface.BOLD), content.indexOf("基础打字模式"), content.indexOf("基础打字模式") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            
            // 设置用户协议和隐私协议为绿色
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_22C96A)), content.indexOf("《"), content.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // indexOf pairs the first 《 with the first 》 and lastIndexOf pairs the last ones,
            // which gives the two bracketed agreement names.
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_22C96A)), content.lastIndexOf("《"), content.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            // 设置维语标题为加粗
            spannable.setSpan(StyleSpan(Typeface.BOLD), content.indexOf("قوشۇلسىڭىز"), content.indexOf("قوشۇلسىڭىز") + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Each added constant equals the length of its literal: 10 for قوشۇلسىڭىز, 23 for this
            // bracketed phrase, 12 for رەت قىلسىڭىز and 28 for the next one.
            spannable.setSpan(StyleSpan(Typeface.BOLD), content.lastIndexOf("«تولۇق ئىقتىدار ھالىتى»"), content.lastIndexOf("«تولۇق ئىقتىدار ھالىتى»") + 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), content.indexOf("رەت قىلسىڭىز"), content.indexOf("رەت قىلسىڭىز") + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), content.lastIndexOf("«ئاددىي خەت كىرگۈزۈش ھالىتى»"), content.lastIndexOf("«ئاددىي خەت كىرگۈزۈش ھالىتى»") + 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            
            // 设置用户协议和隐私协议为绿色
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_22C96A)), content.indexOf("«"), content.indexOf("»") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The first « to first » covers the first agreement name. The second name is located
            // by its full 22-character literal, not by lastIndexOf.
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_22C96A)), content.indexOf("« شەخسىي سىر كېلىشىمى»"), content.indexOf("« شەخسىي سىر كېلىشىمى»") + 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 创建 Span 实例
        val privacyProtocolSpan = PersonalProtocolSpan(context, content, context)
        val userProtocolSpan = UserProtocolSpan(context, content, context)

        // 设置协议名称为可点击的 Span
        if(!hasInvalidChars(content)) {
            // These ranges match the green ranges above, so each clickable area lines up with the
            // colored agreement name.
            spannable.setSpan(userProtocolSpan, content.indexOf("《"), content.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(privacyProtocolSpan, content.lastIndexOf("《"), content.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            spannable.setSpan(userProtocolSpan, content.indexOf("«"), content.indexOf("»") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(privacyProtocolSpan, content.indexOf("« شەخسىي سىر كېلىشىمى»"), content.indexOf("« شەخسىي سىر كېلىشىمى»") + 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * The animation style is set before initDialog, and initLanguageTabs runs last because its
     * performClick needs the views that initDialog inflates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 关闭窗口动画
        window?.apply {
            attributes?.windowAnimations = R.style.noAnim
        }
        initDialog()
        initLanguageTabs()
    }

    /**
     * Every close path reports the protocol page with the current protocolSource under the source
     * key, then finishes that page in ReportHelper.
     */
    override fun dismiss() {
        super.dismiss()
        KeyRecordTracker.reportRecordedPageStart(
            ReportHelper.UserSession.protocolPage(),
            mapOf(
                ReportHelper.UserSession.sourceKey() to protocolSource
            )
        )
        ReportHelper.UserSession.finishPage(ReportHelper.UserSession.protocolPage())
    }

    /**
     * The page-show report is sent only after super.show() has displayed the dialog.
     */
    public override fun show() {
        super.show()
        KeyRecordTracker.reportPageShow(ReportHelper.UserSession.protocolPage())
    }

    /**
     * 用户协议 Span，点击时打开用户协议页面
     */
    private class UserProtocolSpan(
        private val context: Context,
        private val content: String,
        private val contextImpl: Context
    ) : ClickableSpan() {
        /**
         * Only TextView widgets open a page; taps from any other view are ignored.
         */
        override fun onClick(widget: View) {
            if (widget is TextView) {
                // 去除点击状态的颜色变化
                widget.highlightColor = ContextCompat.getColor(context, skin.support.R.color.transparent)
                // The URL joins the app.server.url system property, or a fixed fallback base, with
                // the service path. The title is the Chinese or Uyghur user agreement string,
                // picked by the same hasInvalidChars test as the builder.
                JsWebViewActivity.LAUNCHER.start(contextImpl, (System.getProperty("app.server.url") ?: "https://keyla.example/") + "webapp/page/service", if(!hasInvalidChars(content)) context.resources.getString(skin.support.R.string.user_protocol_chinese) else context.resources.getString(skin.support.R.string.user_protocol_uage))
            }
        }

        /**
         * Overrides the default link style, so the span draws in green with no underline or shadow
         * in either language.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(contextImpl, R.color.green_22C96A) // 设置链接颜色为绿色
            ds.isUnderlineText = false // 去除下划线
            ds.clearShadowLayer() // 去除可能的阴影
        }
    }

    /**
     * 隐私协议 Span，点击时打开隐私协议页面
     */
    private class PersonalProtocolSpan(
        private val context: Context,
        private val content: String,
        private val contextImpl: Context
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (widget is TextView) {
                // 去除点击状态的颜色变化
                widget.highlightColor = ContextCompat.getColor(context, skin.support.R.color.transparent)
                // Same as the user span, but with the privacy path and the privacy title strings.
                JsWebViewActivity.LAUNCHER.start(contextImpl, (System.getProperty("app.server.url") ?: "https://keyla.example/") + "webapp/page/privacy", if(!hasInvalidChars(content)) context.resources.getString(skin.support.R.string.privacy_protocol_chinese) else context.resources.getString(skin.support.R.string.privacy_protocol_uage))
            }
        }

        /**
         * Same green, no underline and no shadow as UserProtocolSpan, so both links look the same.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(contextImpl, R.color.green_22C96A)
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }
}
