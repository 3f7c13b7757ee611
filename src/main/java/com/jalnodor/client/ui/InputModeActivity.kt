/*
 * Shows a fixed-size consent dialog centred over this activity and always returns RESULT_OK when
 * the dialog closes. initData builds the dialog, and its convert callback runs bindDialogViews,
 * which wires two language tabs and the refuse and agree buttons. Each tab flips isChinese and
 * then re-renders both text blocks through applyProtocolStyle. applyProtocolStyle sends the
 * private text to applyProtocolSpans, which colours the two bracketed protocol names and makes
 * them clickable, and sends the function text to applyBoldStyle, which bolds two keywords. Agree
 * stores mode 2 and requests skin list "1"; refuse only requests "2". Both then close the dialog
 * and the activity.
 */
package com.jalnodor.client.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.mode.ModeSwitcher as InputModeStore
import app.storage.hasInvalidChars
import app.core.ui.dialog.BaseDialog as CommonDialog
import app.core.ui.dialog.ViewHolder
import com.jalnodor.client.ui.viewModel.InputViewModel
import com.barmark.inputmethod.R
import common.support.base.activity.BaseActivity
import common.support.base.dialog.ViewConvertListener

class InputModeActivity : BaseActivity() {

    companion object {
        /**
         * Exposed through getResultCode so other code can match on it; setResult in this class
         * always passes RESULT_OK instead.
         */
        private const val INPUTMODE_ACTIVITY_RESULTCODE = 9001
        fun getResultCode(): Int = INPUTMODE_ACTIVITY_RESULTCODE
    }

    /**
     * Holds two 《》 pairs that applyProtocolSpans finds: indexes 26 to 31 for the first pair and 33
     * to 38 for the second.
     */
    private val privateZhContent = "您正在使用基础打字模式，部分功能无法正常使用，请同意《用户协议》和《隐私协议》开启完整体验模式。任何模式下，我们都会保护您的隐私和个人信息安全。"
    /**
     * Shown when isChinese is false. Both span builders take their « » branch for it only while
     * hasInvalidChars() returns true.
     */
    private val privateUigContent = "\u0633\u0649\u0632 \u06be\u0627\u0632\u0649\u0631 \u0626\u0627\u062f\u062f\u0649\u064a \u062e\u06d5\u062a \u0643\u0649\u0631\u06af\u06c8\u0632\u06c8\u0634 \u06be\u0627\u0644\u0649\u062a\u0649\u0646\u0649 \u0626\u0649\u0634\u0644\u0649\u062a\u0649\u06cb\u0627\u062a\u0649\u0633\u0649\u0632\u060c \u0642\u0649\u0633\u0645\u06d5\u0646 \u0626\u0649\u0642\u062a\u0649\u062f\u0627\u0631\u0646\u0649 \u0646\u0648\u0631\u0645\u0627\u0644 \u0626\u0649\u0634\u0644\u06d5\u062a\u0643\u0649\u0644\u0649 \u0628\u0648\u0644\u0645\u0627\u064a\u062f\u06c7\u060c \u00ab \u0626\u0627\u0628\u06c7\u0646\u0649\u0686\u0649\u0644\u0627\u0631 \u0643\u06d0\u0644\u0649\u0634\u0649\u0645\u0649\u00bb \u06cb\u06d5\u00ab \u0634\u06d5\u062e\u0633\u0649\u064a \u0633\u0649\u0631 \u0643\u06d0\u0644\u0649\u0634\u0649\u0645\u0649\u00bb\u0646\u0649 \u0645\u0627\u0642\u06c7\u0644\u0644\u0627\u067e \u062a\u0648\u0644\u06c7\u0642 \u0626\u0649\u0642\u062a\u0649\u062f\u0627\u0631 \u06be\u0627\u0644\u0649\u062a\u0649\u0646\u0649 \u0626\u06d0\u0686\u0649\u06ad.\u0642\u0627\u064a\u0633\u0649 \u0626\u0649\u0634\u0644\u0649\u062a\u0649\u0634 \u06be\u0627\u0644\u0649\u062a\u0649\u062f\u06d5 \u0628\u0648\u0644\u0633\u06c7\u0646\u060c \u0628\u0649\u0632 \u0633\u0649\u0632\u0646\u0649\u06ad \u0634\u06d5\u062e\u0633\u0649\u064a \u0633\u0649\u0631\u0649\u06ad\u0649\u0632 \u06cb\u06d5 \u0626\u06c7\u0686\u06c7\u0631\u0644\u0649\u0631\u0649\u06ad\u0649\u0632\u0646\u0649\u06ad \u0628\u0649\u062e\u06d5\u062a\u06d5\u0631\u0644\u0649\u0643\u0649\u0646\u0649 \u0642\u0648\u063a\u062f\u0627\u064a\u0645\u0649\u0632."
    /**
     * applyBoldStyle bolds "同意" at indexes 2 to 3 and "完整体验模式" at 14 to 19 of this text.
     */
    private val functionZhContent = "如您同意上述协议，您将进入到完整体验模式，体验到精准的输入和更丰富的功能，部分使用数据将上传到云端用于提供云词库、语音、翻译等服务。"
    private val functionUigContent = "\u0626\u06d5\u06af\u06d5\u0631 \u0633\u0649\u0632 \u064a\u06c7\u0642\u0649\u0631\u0649\u0642\u0649 \u0643\u06d0\u0644\u0649\u0634\u0649\u0645\u06af\u06d5 \u0642\u0648\u0634\u06c7\u0644\u0633\u0649\u06ad\u0649\u0632\u060c\u00ab\u062a\u0648\u0644\u06c7\u0642 \u0626\u0649\u0642\u062a\u0649\u062f\u0627\u0631 \u06be\u0627\u0644\u0649\u062a\u0649\u00bb\u06af\u06d5 \u0643\u0649\u0631\u0649\u067e\u060c \u062a\u06d0\u062e\u0649\u0645\u06c7 \u0645\u06c7\u0643\u06d5\u0645\u0645\u06d5\u0644 \u0628\u0648\u0644\u063a\u0627\u0646 \u0643\u0649\u0631\u06af\u06c8\u0632\u06c8\u0634 \u06cb\u06d5 \u0626\u0649\u0642\u062a\u0649\u062f\u0627\u0631\u0644\u0627\u0631\u0646\u0649 \u0626\u0649\u0634\u0644\u0649\u062a\u06d5\u0644\u06d5\u064a\u0633\u0649\u0632\u060c \u0642\u0649\u0633\u0645\u06d5\u0646 \u0633\u0627\u0646\u0644\u0649\u0642 \u0645\u06d5\u0644\u06c7\u0645\u0627\u062a\u0644\u0627\u0631 \u0633\u06c6\u0632 \u0626\u0627\u0645\u0628\u0649\u0631\u0649 \u0645\u06c7\u0644\u0627\u0632\u0649\u0645\u0649\u062a\u0649\u0631\u0649\u063a\u0627 \u064a\u0648\u0644\u0644\u0649\u0646\u0649\u067e\u060c \u0626\u06d5\u0642\u0644\u0649\u064a \u0626\u0649\u0642\u062a\u0649\u062f\u0627\u0631\u0644\u0649\u0642 \u0633\u06c6\u0632 \u0626\u0627\u0645\u0628\u0649\u0631\u0649\u060c\u0626\u0627\u06cb\u0627\u0632\u0644\u0649\u0642 \u0643\u0649\u0631\u06af\u06c8\u0632\u06c8\u0634\u060c \u062a\u06d5\u0631\u062c\u0649\u0645\u06d5 \u0642\u0627\u062a\u0627\u0631\u0644\u0649\u0642 \u0645\u06c7\u0644\u0627\u0632\u0649\u0645\u06d5\u062a\u0644\u06d5\u0631\u06af\u06d5 \u0626\u0649\u0634\u0644\u0649\u062a\u0649\u0644\u0649\u062f\u06c7."
    /**
     * The four button labels are written only by the tab handlers, so the labels set by the layout
     * stay in place until a tab is tapped.
     */
    private val refuseZh = "拒绝"
    private val refuseUig = "\u0642\u0648\u0634\u06c7\u0644\u0645\u0627\u064a\u0645\u06d5\u0646"
    private val agreeZh = "同意"
    private val agreeUig = "\u0642\u0648\u0634\u06c7\u0644\u0649\u0645\u06d5\u0646"

    /**
     * Stays nullable, so the ?. calls in the button handlers do nothing while it is unset.
     */
    private var viewModel: InputViewModel? = null

    /**
     * Nothing to set up here; the visible content comes from the dialog built in initData.
     */
    override fun initViews() {
    }

    override fun getLayoutId(): Int = R.layout.activity_translate

    override fun hasTitleBar(): Boolean = false

    override fun showLeftIcon(): Boolean = false

    override fun showRightText(): Boolean = false

    override fun isFullScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity opens and closes with the same transition override, which finish and
        // startActivityForResult repeat below.
        overridePendingTransition(-1, -1)
        initViewModel()
    }

    /**
     * Finishing on every stop closes the activity whenever it leaves the foreground, so the
     * consent prompt is never kept in the back stack.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }

    /**
     * Read by applyProtocolStyle to pick the Zh or Uig texts. The tab handlers must set it before
     * calling that method.
     */
    private var isChinese: Boolean = true

    /**
     * The dialog owns all interaction. setOutCancel(false) and the dismiss listener send every
     * close of the dialog through setResult and finish.
     */
    override fun initData() {
        val outsideBuilder = CommonDialog.init()
        outsideBuilder.setLayoutId(R.layout.dialog_input_model).setConvertListener(object : ViewConvertListener(){
            override fun convert(holder: ViewHolder, dialog: CommonDialog) {
                bindDialogViews(holder, dialog)
            }

        }).setGravity(Gravity.CENTER)
            .setWidth(app.storage.Dp.dpToPx(this, 290f))
            .setHeight(app.storage.Dp.dpToPx(this, 363f))
            .setDimAmount( 0f)
            .setAnimStyle(0)
            .setOnDismissListener(object : CommonDialog.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    // Every close path ends in RESULT_OK, so a caller cannot tell agree from
                    // refuse by the result code.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }).setOutCancel(false).show(supportFragmentManager)
    }

    /**
     * Runs when the dialog converts its layout. It looks up the views once, and the click
     * listeners capture them.
     */
    private fun bindDialogViews(
        holder: ViewHolder,
        dialog: CommonDialog
    ) {
        val vZhLine = holder.getView<View>(R.id.v_zh_line)
        val vUigLine = holder.getView<View>(R.id.v_uig_line)

        val tvZh = holder.getView<TextView>(R.id.tv_zh)
        val tvUig = holder.getView<TextView>(R.id.tv_uig)

        val btvPrivateContent = holder.getView<TextView>(R.id.btv_private_content)
        val btvFunctionContent = holder.getView<TextView>(R.id.btv_function_content)
        val btvRefuse = holder.getView<TextView>(R.id.btv_refuse)
        val btvAgree = holder.getView<TextView>(R.id.btv_agree)
        // On the first bind isChinese still holds its default true, so the Zh texts are rendered
        // first.
        applyProtocolStyle(btvPrivateContent, btvFunctionContent)
        tvUig.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The flag has to change before applyProtocolStyle runs, because that method reads
                // it to choose the texts.
                isChinese = false
                vUigLine.visibility = View.VISIBLE
                vZhLine.visibility = View.INVISIBLE
                btvRefuse.text = refuseUig
                btvAgree.text = agreeUig
                applyProtocolStyle(btvPrivateContent, btvFunctionContent)
            }
        })
        tvZh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                isChinese = true
                vUigLine.visibility = View.INVISIBLE
                vZhLine.visibility = View.VISIBLE
                btvRefuse.text = refuseZh
                btvAgree.text = agreeZh
                applyProtocolStyle(btvPrivateContent, btvFunctionContent)
            }
        })
        // Agree is the only path that calls InputModeStore.setMode. It then closes everything at
        // once.
        btvAgree.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                InputModeStore.setMode(2)
                viewModel?.getSkinList("1")
                dialog.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        // Refuse leaves the stored mode untouched and only starts the skin list request with "2".
        btvRefuse.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewModel?.getSkinList("2")
                // The dismiss, setResult and finish are posted on the button's view to run 200 ms
                // after the request is started.
                view.postDelayed(object : Runnable {
                    override fun run() {
                        dialog.dismiss()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }, 200)
            }
        })
    }

    private fun initViewModel() {
        // The view model is scoped to this activity, so it goes away once onStop or a button
        // finishes it.
        viewModel = ViewModelProvider(this).get(InputViewModel::class.java)
    }

    private fun applyProtocolStyle(privateTv: TextView, functionTv: TextView) {
        // LinkMovementMethod lets the ClickableSpans set by applyProtocolSpans receive taps. The
        // transparent highlight stops a tapped link from showing a coloured press background.
        privateTv.movementMethod = LinkMovementMethod.getInstance()
        privateTv.text = applyProtocolSpans(
            privateTv.context,
            if (isChinese) privateZhContent else privateUigContent
        )
        privateTv.setHighlightColor(ContextCompat.getColor(privateTv.context, R.color.transparent))
        functionTv.movementMethod = LinkMovementMethod.getInstance()
        functionTv.text = applyBoldStyle(
            functionTv.context,
            if (isChinese) functionZhContent else functionUigContent
        )
        functionTv.setHighlightColor(ContextCompat.getColor(functionTv.context, R.color.transparent))
    }

    /**
     * Bolds the first occurrence of one keyword and the last occurrence of another. Which pair it
     * uses depends on content.hasInvalidChars(). Each keyword must occur in content, because
     * indexOf returns -1 otherwise and setSpan rejects a negative start.
     */
    fun applyBoldStyle(
        context: Context,
        content: String
    ): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(content)

        // In this branch both keywords are the escaped literals below, so they must appear
        // verbatim in the Uig text.
        if (content.hasInvalidChars()) {
            val protocolWord = "\u0642\u0648\u0634\u06c7\u0644\u0633\u0649\u06ad\u0649\u0632"
            val protocolText = "\u062a\u0648\u0644\u06c7\u0642 \u0626\u0649\u0642\u062a\u0649\u062f\u0627\u0631 \u06be\u0627\u0644\u0649\u062a\u0649"
            var start = content.indexOf(protocolWord)
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + protocolWord.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = content.lastIndexOf(protocolText)
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + protocolText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            val protocolContent = "同意"
            val privacyModelContent = "完整体验模式"
            // With functionZhContent the first search gives 2, so the bold span covers [2, 4).
            var start = content.indexOf(protocolContent)
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + protocolContent.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // lastIndexOf gives 14 here, so the span is [14, 20). A text with several copies of
            // this phrase would get only its last copy bolded.
            start = content.lastIndexOf(privacyModelContent)
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + privacyModelContent.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * Works in two passes over the same ranges. The first pass adds green ForegroundColorSpans and
     * the second adds the clickable user and privacy spans. Content must hold at least one opening
     * and one closing bracket of the chosen kind, or a negative index reaches setSpan.
     */
    fun applyProtocolSpans(
        context: Context,
        content: String
    ): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(content)
        if (content.hasInvalidChars()) {
            var startIndex = content.indexOf("«")
            var endIndex = content.indexOf("»")
            // The +1 includes the closing bracket in the span, so both brackets are coloured along
            // with the name.
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_00BA51)),
                startIndex,
                endIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Searching from the end picks the last pair. If the text held only one pair, both
            // spans would cover the same range.
            startIndex = content.lastIndexOf("«")
            endIndex = content.lastIndexOf("»")
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_00BA51)),
                startIndex,
                endIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            var startIndex = content.indexOf("《")
            var endIndex = content.indexOf("》")
            // For privateZhContent this span is [26, 32) and the next one is [33, 39).
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_00BA51)),
                startIndex,
                endIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            startIndex = content.lastIndexOf("《")
            endIndex = content.lastIndexOf("》")
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_00BA51)),
                startIndex,
                endIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The same context is passed for routing and for colour, and each span keeps content to
        // choose its page title when tapped.
        val privacySpan = PrivacyProtocolSpan(context, content, context)
        val userSpan = UserProtocolSpan(context, content, context)
        // The user span always goes on the first bracket pair and the privacy span on the last, so
        // the order of the two names in the text must match this.
        if (content.hasInvalidChars()) {
            spannable.setSpan(
                userSpan,
                content.indexOf("«"),
                content.indexOf("»") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                privacySpan,
                content.lastIndexOf("«"),
                content.lastIndexOf("»") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            spannable.setSpan(
                userSpan,
                content.indexOf("《"),
                content.indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                privacySpan,
                content.lastIndexOf("《"),
                content.lastIndexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }


        return spannable
    }

    override fun finish() {
        super.finish()
        // Applies the transition override again on exit, to match the one in onCreate.
        overridePendingTransition(-1, -1)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(-1, -1)
    }
}
