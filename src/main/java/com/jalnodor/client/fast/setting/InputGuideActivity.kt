/*
 * Walks the user through turning on this app's keyboard and then making it the current input
 * method, and leaves the screen once both are true. Three signals feed the same completion check:
 * the input-method-changed broadcast, a 30-second polling timer started whenever the picker is
 * shown, and onResume. Each ends in updateGuideSteps or checkIsGuideComplete, which call
 * navigateToMain. Each resume also asks the view model for version data; an upgradeType of 3 opens
 * an update dialog that downloads or reuses an APK and starts the installer, and other results may
 * open the input method picker. The screen also has a two-language toggle and, until accepted, a
 * protocol dialog.
 */
package com.jalnodor.client.fast.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.NewCodeData
import com.jalnodor.client.fast.base.BaseVmInputActivity
import common.support.base.BaseApp
import app.protocol.dialog.ProtocolDialog
import app.storage.PrefStore
import common.support.utils.DownloadHelper
import common.support.utils.DownloadSubDir
import common.view.BarmakTextView
import core.client.app.base.upgrade.dialog.UpdateDialog
import app.language.LanguageManager as MultiLanguageUtil
import core.client.app.base.guide.dialog.InputMethodGuideDialog
import app.input.guide.InputGuideObserver
import app.route.Router
import kit.common.ime.ImeSwitchHelper
import kit.common.ime.InputMethodStatus
import app.storage.Logger2
import app.system.KeyboardStatusHelper
import app.ui.showLongToast
import java.io.File

class InputGuideActivity : BaseVmInputActivity<InputGuideViewModel>() {

    companion object {
        /**
         * Adds no extras or flags, so the context passed must be one Android lets start an
         * activity without FLAG_ACTIVITY_NEW_TASK, such as an Activity.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, InputGuideActivity::class.java))
        }
    }

    override var isNeedTitleBar: Boolean = false
    private lateinit var observer: InputGuideObserver
    /**
     * Created on the first startCheckCountDown call and then reused; stays null until the picker
     * has been shown once.
     */
    private var checkCountDown: CountDownTimer? = null
    /**
     * Holds the last non-null version result; null results leave it unchanged.
     */
    private var newCodeInfo: NewCodeData? = null
    /**
     * Points at the dialog built by showUpdateDialog and is cleared on dismiss, so the next
     * upgrade result builds a new dialog rather than reusing a dismissed one.
     */
    private var updateDialog: UpdateDialog? = null

    // 键盘开关监听
    private val inputReceiver = object : BroadcastReceiver() {
        // Switching away from this keyboard also fires this action, but nothing happens then
        // because InputMethodStatus.isSelected must be true.
        override fun onReceive(context: Context, intent: Intent) {
            Logger2.debug("onReceive", "inputReceived")
            val act = intent.action
            if (!TextUtils.isEmpty(act) && act == Intent.ACTION_INPUT_METHOD_CHANGED
                && InputMethodStatus.isSelected(this@InputGuideActivity)
            ) {
                val clSetSuccess = findViewById<ConstraintLayout>(R.id.clSetSuccess)
                clSetSuccess.visibility = View.VISIBLE
                // Stopping the poll here keeps a pending tick from calling navigateToMain a second
                // time after updateGuideSteps below has already done so.
                cancelCheckCountDown()
                updateGuideSteps()
            }
        }
    }

    /**
     * Does nothing while the timer has never been created; the timer object is kept so
     * startCheckCountDown can restart it.
     */
    private fun cancelCheckCountDown() {
        checkCountDown?.cancel()
    }

    override fun initListener() {
        // Step one sends the user to settings to enable the keyboard; whether it reacts depends on
        // the clickable flag set by updateStepStyle.
        val step1 = findViewById<ConstraintLayout>(R.id.clGuideStepOne)
        step1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openSettingsDelayed()
            }
        })

        // The picker choice is seen only through the broadcast or through the timer, so polling
        // starts every time the picker is opened from here.
        val step2 = findViewById<ConstraintLayout>(R.id.clGuideStepTwo)
        step2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ImeSwitchHelper.showInputMethodPicker(applicationContext)
                startCheckCountDown()
            }
        })
    }

    override fun initView() {
        hideLoadState()
    }

    override fun initTitle() {
        // Receives the result of viewModel.getNewCode, which onResume requests on every resume.
        viewModel.newCodeData.observe(this, object : Observer<NewCodeData?> {
            override fun onChanged(data: NewCodeData?) {
                // With no version data, the picker is offered only when the keyboard is enabled
                // but not yet current; both branches return before newCodeInfo is touched.
                if (data == null) {
                    if (InputMethodStatus.isEnabled(this@InputGuideActivity)
                        && !InputMethodStatus.isSelected(this@InputGuideActivity)
                    ) {
                        ImeSwitchHelper.showInputMethodPicker(applicationContext)
                        startCheckCountDown()
                        return
                    } else {
                        return
                    }
                }
                newCodeInfo = data
                val upgradeType = newCodeInfo!!.upgradeType
                // An upgradeType of 3 shows only the update dialog and skips the picker. For
                // example, type 3 with an enabled but unselected keyboard opens the dialog alone;
                // type 1 in the same state opens the picker and starts polling.
                if (upgradeType != null && upgradeType == 3) {
                    showUpdateDialog(newCodeInfo)
                } else if (InputMethodStatus.isEnabled(this@InputGuideActivity)
                    && !InputMethodStatus.isSelected(this@InputGuideActivity)
                ) {
                    ImeSwitchHelper.showInputMethodPicker(applicationContext)
                    startCheckCountDown()
                }
            }
        })

        // Runs the same picker fallback for any emitted value, whether true, false or null, so a
        // failed version request still moves the guide on.
        viewModel.errorStatus.observe(this, object : Observer<Boolean?> {
            override fun onChanged(value: Boolean?) {
                if (InputMethodStatus.isEnabled(this@InputGuideActivity)
                    && !InputMethodStatus.isSelected(this@InputGuideActivity)
                ) {
                    ImeSwitchHelper.showInputMethodPicker(applicationContext)
                    startCheckCountDown()
                }
            }
        })
    }

    override fun onTitleClick() {
        super.onTitleClick()
        // Only the option that is not active takes effect: the Chinese option switches only from
        // LANGUAGE_UYGHUR, and the Uage option switches only from LANGUAGE_CHINESE. If the manager
        // reports any other value, neither click changes anything.
        val clickables = arrayOf<View>(
            findViewById(R.id.clUage),
            findViewById(R.id.clChinese)
        )
        setOnclickNoRepeat(*clickables) { view ->
            when (view.id) {
                R.id.clChinese -> {
                    val currentLang = MultiLanguageUtil.getInstance()
                    if (currentLang.getLanguage() == MultiLanguageUtil.LANGUAGE_UYGHUR) {
                        setLanguage(MultiLanguageUtil.LANGUAGE_CHINESE)
                        // Sets the success text again so it is read from resources in the newly
                        // applied language.
                        findViewById<BarmakTextView>(R.id.tvSuccessDesc).setText(getText(R.string.switch_success))
                    }
                }
                R.id.clUage -> {
                    val currentLang = MultiLanguageUtil.getInstance()
                    if (currentLang.getLanguage() == MultiLanguageUtil.LANGUAGE_CHINESE) {
                        setLanguage(MultiLanguageUtil.LANGUAGE_UYGHUR)
                        findViewById<BarmakTextView>(R.id.tvSuccessDesc).setText(getText(R.string.switch_success))
                    }
                }
            }
        }
    }

    /**
     * Maps keyboard state to the two steps. Not enabled makes step one active and step two
     * inactive. Enabled but not selected makes step two active. Enabled and selected makes both
     * inactive and leaves the screen through navigateToMain.
     */
    fun updateGuideSteps() {
        if (!InputMethodStatus.isEnabled(this)) {
            updateStepStyle(
                true,
                findViewById(R.id.clGuideStepOne),
                findViewById(R.id.ivBackOne),
                findViewById(R.id.tvOne)
            )
            updateStepStyle(
                false,
                findViewById(R.id.clGuideStepTwo),
                findViewById(R.id.ivBackTwo),
                findViewById(R.id.tvTwo)
            )
        } else if (!InputMethodStatus.isSelected(this)) {
            updateStepStyle(
                false,
                findViewById(R.id.clGuideStepOne),
                findViewById(R.id.ivBackOne),
                findViewById(R.id.tvOne)
            )
            updateStepStyle(
                true,
                findViewById(R.id.clGuideStepTwo),
                findViewById(R.id.ivBackTwo),
                findViewById(R.id.tvTwo)
            )
        } else {
            updateStepStyle(
                false,
                findViewById(R.id.clGuideStepOne),
                findViewById(R.id.ivBackOne),
                findViewById(R.id.tvOne)
            )
            updateStepStyle(
                false,
                findViewById(R.id.clGuideStepTwo),
                findViewById(R.id.ivBackTwo),
                findViewById(R.id.tvTwo)
            )
            navigateToMain()
        }
    }

    override fun initData() {
    }

    /**
     * Reacts to every request code; if the keyboard is still not enabled when control returns, a
     * guide dialog offers the settings path again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!InputMethodStatus.isEnabled(this)) {
            val dialog = InputMethodGuideDialog(this)
            dialog.setOnGoSettingsListener {
                openSettingsDelayed()
            }
            dialog.show()
        }
    }

    /**
     * Called on every poll tick; it navigates as a side effect and returns true so the tick can
     * stop the timer.
     */
    private fun checkIsGuideComplete(): Boolean {
        val isEnabled = InputMethodStatus.isEnabled(this)
        val isSelected = InputMethodStatus.isSelected(this)
        if (isEnabled && isSelected) {
            navigateToMain()
            return true
        } else {
            return false
        }
    }

    // Polls the keyboard state for up to 30 seconds after the picker is shown
    private fun startCheckCountDown() {
        // The timer is 30000 ms with 300 ms ticks, which gives about 100 checks. Cancelling before
        // starting makes each call restart the full 30 s window. onFinish is empty, so polling
        // simply stops after 30 s.
        if (checkCountDown == null) {
            checkCountDown = object : CountDownTimer(30000L, 300L) {
                override fun onTick(millisUntilFinished: Long) {
                    Logger2.debug("checkSwitchKeyboard", "onTick")
                    if (checkIsGuideComplete()) {
                        cancelCheckCountDown()
                    }
                }

                override fun onFinish() {
                }
            }
        }
        checkCountDown?.cancel()
        checkCountDown?.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dialog show does not block, so the observer and receiver below are registered at once,
        // whatever the user later answers. Agreeing stores the flag and initializes the libraries;
        // declining finishes the activity.
        if (!PrefStore.getBoolean("sp_agree_protocol_tag", false)) {
            val protocolDialog = ProtocolDialog(this)
            protocolDialog.onAgree = {
                PrefStore.putBoolean("sp_agree_protocol_tag", true)
                BaseApp.getInstance().initLibraries()
            }
            protocolDialog.onNotAgree = { finish() }
            protocolDialog.show()
        }
        registerInputObserver()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED)
        // Registered here once per creation and unregistered in onDestroy.
        registerReceiver(inputReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyboard status is synced before the timer, observer and receiver are released.
        KeyboardStatusHelper.syncKeyboardStatus(this)
        cancelCheckCountDown()
        unregisterInputObserver()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so failure is only logged.
        try {
            unregisterReceiver(inputReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from settings lands here; if both conditions now hold, this call navigates
        // away at once. It runs before the version request.
        updateGuideSteps()
        viewModel.getNewCode()
        refreshLanguageViews()
        // Refreshed after refreshLanguageViews so the success text follows the language just
        // applied.
        findViewById<BarmakTextView>(R.id.tvSuccessDesc).setText(getText(R.string.switch_success))
    }

    private fun registerInputObserver() {
        // A new InputGuideObserver is created on every registration; unregisterInputObserver needs
        // this to have run first, because the lateinit field is otherwise unset.
        observer = InputGuideObserver()
        val uri = Settings.Secure.getUriFor("enabled_input_methods")
        // Watches the secure setting enabled_input_methods. With notifyForDescendants set to
        // false, only that exact URI is observed.
        contentResolver.registerContentObserver(uri, false, observer)
    }

    /**
     * Here isSelected means the step is the active one, not that the keyboard is selected. Active
     * steps are clickable and highlighted with a white arrow; inactive steps are gray and ignore
     * taps.
     */
    private fun updateStepStyle(
        isSelected: Boolean,
        container: ConstraintLayout,
        arrow: ImageView,
        text: TextView
    ) {
        if (isSelected) {
            container.isClickable = true
            container.background = ContextCompat.getDrawable(this, R.drawable.btn_select_bg)
            arrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_left_back_white))
            text.setTextColor(ContextCompat.getColor(this, R.color.txt_fafffc))
        } else {
            container.isClickable = false
            container.background = ContextCompat.getDrawable(this, R.drawable.btn_unselect_bg)
            arrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_left_back_gray))
            text.setTextColor(ContextCompat.getColor(this, R.color.base_9B9B9B))
        }
    }

    private fun showUpdateDialog(data: NewCodeData?) {
        val url = data?.packageAddr
        // A missing or empty packageAddr shows nothing. An existing dialog that is hidden is shown
        // again rather than rebuilt.
        if (!url.isNullOrEmpty()) {
            if (updateDialog == null) {
                val dialog = UpdateDialog(this, data?.upgradeType, data?.version, data?.upgradeMsg)
                dialog.setOnUpdateListener {
                    val dir = DownloadSubDir.APK_DIR
                    val ver = data?.version
                    // A file already downloaded for this version and URL in the APK directory is
                    // installed directly, without downloading again.
                    val cached = DownloadHelper.findDownloadedFile(dir, ver, url)
                    if (cached != null && cached.exists()) {
                        dialog.dismiss()
                        installApk(cached)
                    } else {
                        // The callbacks run in this order: start switches the dialog to its
                        // downloading state, progress updates the bar, success dismisses and
                        // installs, and failure shows a toast and dismisses.
                        DownloadHelper.downloadToSubDir(
                            dir, ver, url,
                            { dialog.state = UpdateDialog.STATE_DOWNLOADING },
                            { _, p -> dialog.setProgress(p) },
                            { _, f ->
                                dialog.dismiss()
                                installApk(f)
                            },
                            { _, _ ->
                                showLongToast(R.string.connect_failed)
                                dialog.dismiss()
                            }
                        )
                    }
                }
                dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialogInterface: DialogInterface?) {
                        updateDialog = null
                    }
                })
                dialog.show()
                updateDialog = dialog
            } else if (!updateDialog!!.isShowing()) {
                updateDialog!!.show()
            }
        }
    }

    private fun installApk(apk: File) {
        val install = Intent(Intent.ACTION_VIEW)
        try {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // From API 24 on, a file URI exposed to another app throws FileUriExposedException. A
            // FileProvider content URI with a read grant is used there; older versions pass the
            // file URI directly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                val contentUri = androidx.core.content.FileProvider.getUriForFile(this, "com.jalnodor.client.fast.fileprovider", apk)
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                install.setDataAndType(contentUri, "application/vnd.android.package-archive")
            } else {
                install.setDataAndType(
                    android.net.Uri.fromFile(apk),
                    "application/vnd.android.package-archive"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        startActivity(install)
    }

    private fun openAppSettings() {
        Router.openPermissionGuide(this, null)
    }

    private fun navigateToMain() {
        // finish is called only in onArrival. If building or starting the route throws, an
        // explicit intent to MainA carries the same extra and the screen finishes at once.
        try {
            Router.getPersonPostcard()
                .withBoolean("is_start_form_input_guide", true)
                .navigation(this, object : NavCallback() {
                    override fun onArrival(postcard: com.alibaba.android.arouter.facade.Postcard?) {
                        finish()
                    }
                })
        } catch (e: Exception) {
            val intent = Intent()
            intent.setClassName(this, "com.jalnodor.client.fast.ui.MainA")
            intent.putExtra("is_start_form_input_guide", true)
            startActivity(intent)
            finish()
        }
    }

    /**
     * prepareSettings runs first. Above API 23 the permission guide opens at once; on 23 and below
     * it opens after 500 ms on the main looper. Exceptions are only logged.
     */
    private fun openSettingsDelayed() {
        try {
            ImeSwitchHelper.prepareSettings(this)
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                openAppSettings()
            } else {
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        openAppSettings()
                    }
                }, 500L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterInputObserver() {
        contentResolver.unregisterContentObserver(observer)
    }

    private fun refreshLanguageViews() {
        val currentLang = MultiLanguageUtil.getInstance()
        // Re-applies the value stored under save_language, or LANGUAGE_UYGHUR when nothing is
        // stored, and then reloads both step titles from resources so they match that locale.
        currentLang.setLanguage(
            this,
            PrefStore.getInt("save_language", MultiLanguageUtil.LANGUAGE_UYGHUR)
        )
        val stepOneTitle = findViewById<BarmakTextView>(R.id.tvOne)
        stepOneTitle.setText(resources.getString(R.string.input_guide_first))
        val stepTwoTitle = findViewById<BarmakTextView>(R.id.tvTwo)
        stepTwoTitle.setText(resources.getString(R.string.input_guide_second))
        val lang = MultiLanguageUtil.getInstance().getLanguage()

        // LANGUAGE_CHINESE highlights Chinese, any other the Uage option
        if (lang == MultiLanguageUtil.LANGUAGE_CHINESE) {
            val chineseLayout = findViewById<ConstraintLayout>(R.id.clChinese)
            chineseLayout.background = ContextCompat.getDrawable(this, R.drawable.shape_22c96a_17)
            findViewById<ImageView>(R.id.ivChinese).setImageResource(R.drawable.ic_lang_chinese)
            findViewById<BarmakTextView>(R.id.tvChinese).setTextColor(
                ContextCompat.getColor(this, R.color.white_fafffc)
            )
            val uageLayout = findViewById<ConstraintLayout>(R.id.clUage)
            uageLayout.background = null
            findViewById<ImageView>(R.id.ivUage).setImageResource(R.drawable.ic_lang_uage_no_select)
            findViewById<BarmakTextView>(R.id.tvUage).setTextColor(
                ContextCompat.getColor(this, R.color.gray_b9b9b9)
            )
        } else {
            val uageLayout = findViewById<ConstraintLayout>(R.id.clUage)
            uageLayout.background = ContextCompat.getDrawable(this, R.drawable.shape_22c96a_17)
            findViewById<ImageView>(R.id.ivUage).setImageResource(R.drawable.ic_lang_uage)
            findViewById<BarmakTextView>(R.id.tvUage).setTextColor(
                ContextCompat.getColor(this, R.color.white_fafffc)
            )
            val chineseLayout = findViewById<ConstraintLayout>(R.id.clChinese)
            chineseLayout.background = null
            findViewById<ImageView>(R.id.ivChinese).setImageResource(R.drawable.ic_lang_chinese_no_select)
            findViewById<BarmakTextView>(R.id.tvChinese).setTextColor(
                ContextCompat.getColor(this, R.color.gray_b9b9b9)
            )
        }
    }

    private fun setLanguage(lang: Int) {
        val currentLang = MultiLanguageUtil.getInstance()
        // refreshLanguageViews then re-applies whatever is stored under save_language, so the new
        // choice lasts only if the language manager stores it under that key.
        currentLang.setLanguage(this, lang)
        refreshLanguageViews()
    }

    override fun getViewModelClass() = InputGuideViewModel::class.java
    override fun getLayoutId() = R.layout.activity_input_guide

}
