/*
 * Runs a two-stage phone login screen: the user first enters a phone number and requests a code,
 * then enters a four-digit code to log in or register. currentType selects the stage, and
 * refreshViews redraws every stage-dependent view from it and from the current field text. Clicks
 * call the view model's getPhone and loginOrRegister. The sendCode observer moves the screen to
 * the code stage. The loginData observer stores the login and closes the screen, and
 * configDataLive copies server keyboard settings into local preferences. Back navigation returns
 * from the code stage to the phone stage before it leaves the screen.
 */
package com.jalnodor.client.fast.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.MyConfigData
import com.jalnodor.client.fast.base.BaseVmActivity
import com.jalnodor.client.fast.view.SeparatorPhoneEditView
import com.jeremyliao.liveeventbus.LiveEventBus
import common.support.model.login.LoginData
import common.view.BarmakEditText
import common.view.BarmakTextView
import app.keyboard.layout.SettingsStore
import app.fuzzy.setting.FuzzySettingViewModel
import app.cache.CountdownUtils
import app.cache.createLinkSpans
import app.util.maskString
import app.language.LanguageManager
import app.image.glide.ImageOptions2
import app.image.glide.loadImage
import common.lib.report.ReportHelper
import app.ui.showLongToast
import app.storage.Logger2
import app.storage.saveLoginData
import app.storage.PrefStore
import app.storage.StringExtraDelegate
import net.obrinex.bigdatasdk.BigDataSDK

/**
 * Holds the stage state (currentType, phoneNumber) and the view wiring. The screen is opened
 * through the router path or through the Launcher helpers.
 */
@Route(path = "/main/person/login")
class LoginPhoneActivity : BaseVmActivity<LoginPhoneViewModel>() {

    /**
     * start opens the screen with no extras. startWithIntent keeps the caller's extras, such as
     * the action_from value that onStop reports, and only sets the target class.
     */
    companion object Launcher {
        /**
         * TYPE_GETCODE is the phone-entry stage and TYPE_LOGIN is the code-entry stage; they are
         * compared against currentType.
         */
        const val TYPE_GETCODE: Int = 1
        const val TYPE_LOGIN: Int = 2
        private val sourceDelegate = StringExtraDelegate("action_from")
        /**
         * Reads and writes the "action_from" extra through the delegate, which is the same key
         * onStop checks when it reports the page end.
         */
        var Intent.LOGINPHONE_FROM_SOURCE: String? by sourceDelegate
        fun start(context: Context) {
            val intent = Intent(context, LoginPhoneActivity::class.java)
            context.startActivity(intent)
        }
        fun startWithIntent(context: Context, intent: Intent) {
            intent.setClassName(context, LoginPhoneActivity::class.java.name)
            context.startActivity(intent)
        }
    }

    /**
     * Backing field for isNeedTitleBar; false unless the base class sets it.
     */
    private var needTitleBar = false
    /**
     * Starts at TYPE_GETCODE. Only the sendCode observer moves it to TYPE_LOGIN, and ivBack and
     * onBackPressed move it back.
     */
    private var currentType = TYPE_GETCODE
    /**
     * Assigned only after the get-code click has validated the number. Resend, login and the
     * masked display all use this value instead of the field text, so clearing it on back keeps a
     * stale number from being reused.
     */
    private var phoneNumber = ""
    private val TAG = LoginPhoneActivity::class.java.simpleName

    private val chineseFuzzyViewModel: FuzzySettingViewModel by lazy {
        ViewModelProvider(this).get(FuzzySettingViewModel::class.java)
    }

    /**
     * Accepts 11 digits that start with 1 and a listed second digit. For example, "13812345678"
     * matches: "13" then "8" then eight digits. "15412345678" fails because the 15 branch excludes
     * 4, and "12345678901" fails on its second digit. Callers strip spaces first.
     */
    private fun isPhoneValid(phone: String): Boolean {
        if (TextUtils.isEmpty(phone)) return false
        val regex = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(16[0-9])|(19[0-9]))\\d{8}$"
        return Regex(regex).matches(phone)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshViews() {
        if (currentType == TYPE_GETCODE) {

            val btnGetOrLogin = findViewById<BarmakTextView>(R.id.tvgetCodeOrLogin)
            btnGetOrLogin.text = btnGetOrLogin.resources.getString(R.string.get_code)
            val proto = findViewById<CheckBox>(R.id.cbProto)
            val etPhone = findViewById<SeparatorPhoneEditView>(R.id.etLoginPhone)
            // Spaces are removed before the length test. For example, "138 1234 5678" becomes 11
            // characters and gives the checked background, whether or not the regex would accept
            // it.
            val phoneContent = etPhone.text.toString().replace(" ", "")
            val bg = ContextCompat.getDrawable(
                this,
                if (proto.isChecked && phoneContent.length == 11) R.drawable.shape_login_check else R.drawable.shape_login_uncheck
            )
            btnGetOrLogin.background = bg
            val deletePhone = findViewById<ImageView>(R.id.ivDelete)
            deletePhone.visibility = if (phoneContent.isNotEmpty()) View.VISIBLE else View.GONE
            val tvLoginDesc = findViewById<BarmakTextView>(R.id.tvLoginDesc)
            tvLoginDesc.text = resources.getString(R.string.login_get_words)
            findViewById<Group>(R.id.groupPhoneDesc).visibility = View.GONE
            tvLoginDesc.visibility = View.VISIBLE

            findViewById<ImageView>(R.id.ivBack).visibility = View.GONE
            findViewById<BarmakEditText>(R.id.etLoginCode).visibility = View.GONE
            findViewById<BarmakTextView>(R.id.tvGetCodeAgain).visibility = View.GONE

            // 设置焦点到手机号输入框，并弹出键盘
            val codePhone = findViewById<SeparatorPhoneEditView>(R.id.etLoginPhone)
            codePhone.visibility = View.VISIBLE
            // Runs 200 ms later on the view's queue. Because refreshViews runs per keystroke, each
            // edit schedules another request to show the keyboard.
            codePhone.postDelayed({
                showSoftInputFromWindow(codePhone)
            }, 200)

        } else if (currentType == TYPE_LOGIN) {

            val btnLogin = findViewById<BarmakTextView>(R.id.tvgetCodeOrLogin)
            btnLogin.text = btnLogin.resources.getString(R.string.login)
            val proto = findViewById<CheckBox>(R.id.cbProto)
            val etCode = findViewById<BarmakEditText>(R.id.etLoginCode)
            // The code is not trimmed, so the button only looks enabled at exactly 4 characters
            // with the protocol box ticked.
            val codeContent = etCode.text.toString()
            val bg = ContextCompat.getDrawable(
                this,
                if (proto.isChecked && codeContent.length == 4) R.drawable.shape_login_check else R.drawable.shape_login_uncheck
            )
            btnLogin.background = bg
            val deleteCode = findViewById<ImageView>(R.id.ivCodeDelete)
            deleteCode.visibility = if (codeContent.isNotEmpty()) View.VISIBLE else View.GONE
            val tvLoginDesc = findViewById<BarmakTextView>(R.id.tvLoginDesc)
            // Fills the string's "X" placeholder with the masked form of the stored phoneNumber,
            // not the field text.
            tvLoginDesc.text = resources.getString(R.string.code_send).replace("X", phoneNumber.maskString())
            // LANGUAGE_CHINESE shows the whole sentence in one view. Other languages show the group
            // instead, with the masked number in its own view padded by spaces. INVISIBLE keeps
            // the single view's space in the layout.
            when (LanguageManager.getInstance().getLanguageType()) {
                LanguageManager.LANGUAGE_CHINESE -> {
                    tvLoginDesc.visibility = View.VISIBLE
                    findViewById<Group>(R.id.groupPhoneDesc).visibility = View.GONE
                }

                else -> {
                    tvLoginDesc.visibility = View.INVISIBLE
                    findViewById<Group>(R.id.groupPhoneDesc).visibility = View.VISIBLE
                    findViewById<BarmakTextView>(R.id.tvPhoneDescTwo).text = " ${phoneNumber.maskString()} "
                }
            }

            // The code stage hides the phone field and its delete icon but keeps their text, so
            // going back shows the number the user typed.
            findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
            findViewById<SeparatorPhoneEditView>(R.id.etLoginPhone).visibility = View.GONE

            // 设置焦点到验证码输入框，并弹出键盘
            val codeEdit = findViewById<BarmakEditText>(R.id.etLoginCode)
            codeEdit.visibility = View.VISIBLE
            codeEdit.postDelayed({
                showSoftInputFromWindow(codeEdit)
            }, 200)
        }
    }

    /**
     * Exposes the needTitleBar flag to the base class; the setter only stores the value.
     */
    override var isNeedTitleBar: Boolean
        get() = needTitleBar
        set(need) {
            needTitleBar = need
        }


    override fun getViewModelClass(): Class<LoginPhoneViewModel> {
        return LoginPhoneViewModel::class.java
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_login_phone
    }

    @SuppressLint("SetTextI18n")
    override fun initTitle() {
        // Registers the three view-model observers on this activity's lifecycle, so callbacks stop
        // when the screen is destroyed.
        viewModel.apply {

            // Each emission means a code was sent, including on resend. It switches to the code
            // stage, loads the returned avatar with a circular crop and falls back to the default
            // head icon.
            sendCode.observe(this@LoginPhoneActivity, Observer { sendCodeResponse ->
                showLongToast(R.string.send_success)
                currentType = TYPE_LOGIN
                refreshViews()
                // The code-stage branch of refreshViews never touches this view and the
                // phone-stage branch hides it, so it must be shown here after the redraw.
                findViewById<BarmakTextView>(R.id.tvGetCodeAgain).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivHead).loadImage(sendCodeResponse?.avatar, ImageOptions2().apply {
                    setCircle(true)
                    setPlaceHolder(R.drawable.ic_login_head)
                    setErrorImage(R.drawable.ic_login_head)
                })
                // Starts a fresh 60-second countdown on every send. The UI updates are wrapped in
                // runOnUiThread so they reach the main thread whichever thread calls back. For
                // example, at 60 the view shows "(60s)" and cannot be clicked; at 0 it shows the
                // restart text and becomes clickable.
                CountdownUtils.start(60) { seconds ->
                    runOnUiThread {
                        findViewById<BarmakTextView>(R.id.tvGetCodeAgain).let {
                            if (seconds <= 0) {
                                it.text = it.resources.getString(R.string.restart_get)
                                it.isClickable = true
                            } else {
                                it.text = "(${seconds}s)"
                                it.isClickable = false
                            }
                        }
                    }
                }
            })

            // Order on success: hide the loader, toast, persist the login, broadcast it on the
            // "LOGIN_CHANGE" bus for other screens, pass the id and registration fields to the
            // analytics SDK, then close.
            loginData.observe(this@LoginPhoneActivity, Observer { data ->
                hideLoadingView()
                showLongToast(R.string.login_success)
                saveLoginData(data)
                LiveEventBus.get("LOGIN_CHANGE", LoginData::class.java).post(data)

                // SDK 身份统计
                BigDataSDK.setUserInfo(data?.id.toString(), userRegisterTime = data?.create_time, userRegisterVersion = data?.register_version)

                // 登录成功
                finish()
            })

            // Null config emissions are ignored; a non-null one overwrites the local keyboard
            // preferences.
            configDataLive.observe(this@LoginPhoneActivity, Observer { configData ->
                configData?.let { handleSettingsData(it) }
            })


        }
    }

    /**
     * 自动保存后台配置的字段。
     */
    private fun handleSettingsData(data: MyConfigData) {
        // Each server flag becomes true only when it equals 1, so 0 or any other value writes
        // false. Night mode ("keyboard_yejian") and the text size of 16 are forced regardless of
        // the server data.
        Logger2.debug(TAG, "restoreDefault=$data")

        val vowel = data.vowel
        PrefStore.put("keyboard_vowel_completion", vowel == 1)

        PrefStore.put("KEY_SETTING_SWITCH_CLIPBOARD", data.clipbrdDisplay == 1)
        PrefStore.put("keyboard_show_pinyin", data.pinyinDisplay == 1)
        PrefStore.put("KEY_SETTING_SWITCH_THINKS", data.chRelate == 1)
        PrefStore.put("KEY_SETTING_SWITCH_ERRORCORRECT", data.aiCorrect == 1)
        PrefStore.put("keyboard_yejian", false)
        PrefStore.put("KEY_SETTING_SWITCH_QWENUMER", data.enNumKeyboard == 1)

        PrefStore.put("wait_input_text_size_value", 16f)

        val keyVibrate = data.keyVibrate
        SettingsStore.putBoolean("Vibrate", keyVibrate == 1)

        val keySound = data.keySound
        SettingsStore.putBoolean("Sound", keySound == 1)

        // The progress values are written only when the matching switch is 1. When it is off, the
        // earlier saved progress is left as it was.
        val soundSwitch = data.keySound
        if (soundSwitch == 1) {
            PrefStore.putFloat("Sound_progress", 0.2f)
        }

        val vibrateSwitch = data.keyVibrate
        if (vibrateSwitch == 1) {
            PrefStore.putInt("Vibrate_progress", 10)
        }

        PrefStore.put("KEY_SETTING_SWITCH_FUZZY_SYLLABLES", data.chFuzzyToneDisplay == 1)
        PrefStore.put("keyboard_word_mode", data.wordMode == 1)

        // The fuzzy-pinyin options arrive as strings and count as on only when equal to "1". A
        // null options object leaves every saved pair unchanged.
        val fuzzyToneOpt = data.chFuzzyToneOpt
        fuzzyToneOpt?.let { opt ->
            PrefStore.put("zh=z", opt.zh == "1")
            PrefStore.put("ch=c", opt.ch == "1")
            PrefStore.put("sh=s", opt.sh == "1")
            PrefStore.put("g=k", opt.g == "1")
            PrefStore.put("l=n", opt.l == "1")
            PrefStore.put("r=l", opt.r == "1")
            PrefStore.put("f=h", opt.f == "1")
            PrefStore.put("an=ang", opt.an == "1")
            PrefStore.put("en=eng", opt.en == "1")
            PrefStore.put("in=ing", opt.inn == "1")
            PrefStore.put("ian=iang", opt.ian == "1")
            PrefStore.put("uan=uang", opt.uan == "1")
        }

        // Called last, after every preference above has been written.
        chineseFuzzyViewModel.applySettings()
    }


    /**
     * refreshViews runs first so the phone stage is laid out before any listener fires.
     */
    override fun initView() {
        hideLoadState()
        refreshViews()
        // Same reset as onBackPressed in the code stage: back to phone entry, stored number
        // cleared and the default avatar restored.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            currentType = TYPE_GETCODE
            phoneNumber = ""
            findViewById<ImageView>(R.id.ivHead).setImageResource(R.drawable.ic_login_head)
            refreshViews()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        findViewById<BarmakTextView>(R.id.tvProto).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = createLinkSpans(this@LoginPhoneActivity, resources.getString(R.string.agree_protocol))
            highlightColor = ContextCompat.getColor(this@LoginPhoneActivity, R.color.transparent)
        }
        // The hint shows only while the trimmed text is empty; every edit also redraws the button
        // and the delete icon.
        findViewById<SeparatorPhoneEditView>(R.id.etLoginPhone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val content = s?.trim() ?: ""
                val etHint = findViewById<BarmakTextView>(R.id.etLoginPhoneHint)
                etHint.visibility = if (content.isEmpty()) View.VISIBLE else View.GONE
                refreshViews()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<BarmakEditText>(R.id.etLoginCode).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val content = s?.trim() ?: ""
                val etHint = findViewById<BarmakTextView>(R.id.etLoginCodeHint)
                // INVISIBLE rather than GONE keeps the hint's space in the layout, unlike the
                // phone hint.
                etHint.visibility = if (content.isEmpty()) View.VISIBLE else View.INVISIBLE
                refreshViews()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The checkbox state feeds the button background, so toggling it must trigger a redraw.
        findViewById<CheckBox>(R.id.cbProto).setOnClickListener {
            refreshViews()
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        // Clearing the text also fires the phone watcher, which redraws the screen.
        findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            findViewById<SeparatorPhoneEditView>(R.id.etLoginPhone).setText("")
            findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.ivCodeDelete).setOnClickListener {
            findViewById<BarmakEditText>(R.id.etLoginCode).setText("")
            findViewById<ImageView>(R.id.ivCodeDelete).visibility = View.GONE
        }
        // Resend disables itself and shows the overlay. The first lambda passed to getPhone makes
        // it clickable again and the second hides the overlay.
        findViewById<BarmakTextView>(R.id.tvGetCodeAgain).apply {
            setOnClickListener {
                isClickable = false
                showLoadingOverlay()
                viewModel.getPhone(phoneNumber, {
                    isClickable = true
                }, {
                    hideLoadingView()
                })
            }
        }

        // Validation order in the code stage: empty code, then protocol agreement, then length 4.
        // Only then is a login request made.
        findViewById<BarmakTextView>(R.id.tvgetCodeOrLogin).setOnClickListener {
            if (currentType == TYPE_LOGIN) {
                val codeEditText = findViewById<BarmakEditText>(R.id.etLoginCode)
                val code = codeEditText.text.toString()
                if (code.isEmpty()) {
                    showLongToast(R.string.please_input_code)
                } else {
                    val proto = findViewById<CheckBox>(R.id.cbProto)
                    if (proto.isChecked) {
                        if (code.length != 4) {
                            showLongToast(R.string.please_input_correct_code)
                        } else {
                            // The completion lambda hides the loader, and the loginData observer
                            // hides it too on success.
                            showInfoRes(R.string.logining)
                            viewModel.loginOrRegister(phoneNumber, code) {
                                hideLoadingView()
                            }
                        }
                    } else {
                        // Without agreement, both the protocol text and the checkbox play the
                        // shake animation and a toast asks the user to agree; no request is sent.
                        val viewsToAnimate = listOf<TextView>(findViewById<BarmakTextView>(R.id.tvProto), findViewById<CheckBox>(R.id.cbProto))
                        for (it in viewsToAnimate) {
                            it.startAnimation(AnimationUtils.loadAnimation(this@LoginPhoneActivity, R.anim.transla_checkbox))
                        }
                        showLongToast(R.string.please_agree_protocol)
                    }

                }
            } else if (currentType == TYPE_GETCODE) {
                // Validation order in the phone stage: empty, regex, protocol, length 11. The
                // number is saved to phoneNumber before the request, because the sendCode observer
                // and resend read it from there.
                val etPhone = findViewById<SeparatorPhoneEditView>(R.id.etLoginPhone)
                val phone = etPhone.text.toString().replace(" ", "")
                if (phone.isEmpty()) {
                    showLongToast(R.string.please_input_phone)
                } else if (!isPhoneValid(phone)) {
                    showLongToast(R.string.phone_error_hint)
                } else {
                    val proto = findViewById<CheckBox>(R.id.cbProto)
                    if (proto.isChecked) {
                        if (phone.length != 11) {
                            showLongToast(R.string.please_input_correct_phone)
                        } else {
                            phoneNumber = phone
                            val btnGetCodeAgain = findViewById<BarmakTextView>(R.id.tvGetCodeAgain)
                            btnGetCodeAgain.isClickable = false
                            showLoadingOverlay()
                            viewModel.getPhone(phoneNumber, {
                                btnGetCodeAgain.isClickable = true
                            }, {
                                hideLoadingView()
                            })
                        }
                    } else {
                        val viewsToAnimate = listOf<TextView>(findViewById<BarmakTextView>(R.id.tvProto), findViewById<CheckBox>(R.id.cbProto))
                        for (it in viewsToAnimate) {
                            it.startAnimation(AnimationUtils.loadAnimation(this@LoginPhoneActivity, R.anim.transla_checkbox))
                        }
                        showLongToast(R.string.please_agree_protocol)
                    }

                }
            }
        }
    }

    override fun initData() {

    }

    /**
     * In the code stage, Back returns to phone entry instead of leaving; only in the phone stage
     * does it close the screen.
     */
    override fun onBackPressed() {
        if (currentType == TYPE_LOGIN) {
            currentType = TYPE_GETCODE
            phoneNumber = ""
            findViewById<ImageView>(R.id.ivHead).setImageResource(R.drawable.ic_login_head)
            refreshViews()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Hides the keyboard for both fields when the screen loses focus.
     */
    override fun onPause() {
        super.onPause()
        val etLoginCode =  findViewById<BarmakEditText>(R.id.etLoginCode)
        val etLoginPhone = findViewById<SeparatorPhoneEditView>(R.id.etLoginPhone)
        listOf<EditText>(etLoginPhone, etLoginCode).forEach { hideInputWindow(it) }
    }

    /**
     * Redraws on return, which also queues the delayed keyboard request for the visible field
     * again.
     */
    override fun onResume() {
        super.onResume()
        refreshViews()
    }

    /**
     * Paired with onStop so each visible period is reported as one login page session.
     */
    override fun onStart() {
        super.onStart()
        ReportHelper.onPageStart(ReportHelper.loginPageEvent())
    }

    override fun onStop() {
        // Reports the caller's "action_from" extra if present, otherwise the helper's default
        // source.
        ReportHelper.onPageEnd(
            ReportHelper.loginPageEvent(),
            mapOf(ReportHelper.actionFromKey() to if (intent.hasExtra("action_from")) intent.getStringExtra("action_from") else ReportHelper.defaultActionFrom())
        )
        super.onStop()
    }
}
