/*
 * Shows the input method's settings as three lists (input, keyboard, advanced), each a
 * SettingAdapter filled by SettingViewModel.loadItems for its type id. Both switch taps and entry
 * taps reach handleClick, which either flips a PrefStore flag and records it through the view
 * model, opens a sub-page tagged with the setting page as source, or runs the mode-switch dialogs.
 * updateFuzzySettings turns the stored fuzzy pinyin toggles into one mask, stores it and passes it
 * with the error-correction flag to IMCoreService. Restoring defaults rewrites the stored values
 * and then calls initData again, so the mask and all three lists are rebuilt from the new values.
 * A LiveEventBus observer keeps the fuzzy entry's state in step with changes made elsewhere.
 */
package com.jalnodor.client.fast.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.cache.FastClickGuard
import app.dialog.ConfirmDialog
import app.dialog.RestartDialog
import app.dialog.RestoreDefaultDialog
import app.keyboard.layout.SettingsStore
import app.mode.ModeSwitcher
import app.setting.ui.SETTING_CANDIDATE_AREA_SHOW_CONTENT_TYPE
import app.setting.ui.SETTING_CHINESE_FUZZY_TYPE
import app.setting.ui.SETTING_CHINESE_LENOVO_TYPE
import app.setting.ui.SETTING_ENGLISH_KEYBOARD_TYPE
import app.setting.ui.SETTING_FONT_SIZE_TYPE
import app.setting.ui.SETTING_FONT_TYPE
import app.setting.ui.SETTING_INTELLIGENT_ERROR_CORRECTION_TYPE
import app.setting.ui.SETTING_MODE_SETTING
import app.setting.ui.SETTING_NIGHT_MODE_TYPE
import app.setting.ui.SETTING_SHOW_PINYIN_TYPE
import app.setting.ui.SETTING_SOUND_EFFECT_TYPE
import app.setting.ui.SETTING_VOWEL_COMPLETION_TYPE
import app.skin.inflate.SkinStore
import kit.common.ime.InputMethodStatus as InputMethodUtils
import app.storage.PrefStore
import app.storage.StringExtraDelegate
import app.system.AudioVibrator
import app.ui.showLongToast
import report.sdk.core.config.options.HeartbeatConfig
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.base.BaseVmActivity
import com.jalnodor.client.fast.provider.entity.SettingEnterEntity
import com.jalnodor.client.fast.setting.adapter.SettingAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.pinyincore.IMCoreService
import common.lib.report.KeyRecordTracker
import common.lib.report.ReportHelper
import common.support.base.BaseApp
import common.view.BarmakTextView
import net.obrinex.bigdatasdk.BigDataSDK
import net.obrinex.bigdatasdk.config.internal.HeartbeatStrategy
import util.AppRelauncher

@Route(path = "/inputmethod/setting")
class SettingActivity : BaseVmActivity<SettingViewModel>() {
    /**
     * The three TYPE constants are the ids passed to viewModel.loadItems in initData, one per
     * list.
     */
    companion object SettingLauncher {
        const val TYPE_INPUT = 1
        const val TYPE_KEYBOARD = 2
        const val TYPE_ADVANCED = 3

        /**
         * Extension property on Intent whose value is read and written through
         * StringExtraDelegate.
         */
        var Intent.SETTING_FROM_SOURCE: String? by StringExtraDelegate()

        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }

        /**
         * Only the target component is replaced, so any extras the caller already put on the
         * intent are delivered with it.
         */
        fun startWithIntent(context: Context, intent: Intent) {
            intent.setClassName(context, SettingActivity::class.java.name)
            context.startActivity(intent)
        }
    }

    private lateinit var inputAdapter: SettingAdapter
    private lateinit var keyboardAdapter: SettingAdapter
    private lateinit var advancedAdapter: SettingAdapter
    private var needTitleBar = false
    /**
     * Filled from the launching intent in checkBundle, sent as the page's action source in onStop,
     * then cleared there.
     */
    var action_from: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are in place before the base
        // activity's creation code runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        KeyRecordTracker.reportRecordedPageStart(ReportHelper.UserSession.settingPage)
    }

    override fun onStop() {
        // A null or empty action_from is reported as ReportHelper.UserSession.defaultActionFrom,
        // so the end event always carries an action source.
        KeyRecordTracker.reportRecordedPageEnd(
            ReportHelper.UserSession.settingPage, mutableMapOf<String, String?>(
                ReportHelper.UserSession.actionFromKey to if (action_from.isNullOrEmpty()) ReportHelper.UserSession.defaultActionFrom else action_from
            )
        )
        // Cleared after reporting, so a later stop reports the default source unless checkBundle
        // reads a new value first.
        action_from = ""
        super.onStop()
    }

    override fun getViewModelClass(): Class<SettingViewModel> {
        return SettingViewModel::class.java
    }

    override fun checkBundle(bundle: Bundle?): Boolean {
        // Reads the activity's intent, not the bundle argument; a missing extra gives null, which
        // onStop treats like an empty value.
        action_from = intent.getStringExtra("action_from")
        return super.checkBundle(bundle)
    }

    override fun initData() {
        // Runs before the lists are built, so the stored fuzzy mask and the core options match the
        // current preferences.
        updateFuzzySettings()
        // All three adapters are set up the same way: both the check and the enter listener pass
        // the entity's type to handleClick, so what a tap does depends only on that type.
        inputAdapter = SettingAdapter().apply {
            setOnCheckListener { entity ->
                handleClick(entity.type)
            }
            setOnEnterListener { entity ->
                handleClick(entity.type)
            }
            findViewById<RecyclerView>(R.id.rcInput).adapter = this
            finishInitialize()
        }

        keyboardAdapter = SettingAdapter().apply {
            setOnCheckListener { entity ->
                handleClick(entity.type)
            }
            setOnEnterListener { entity ->
                handleClick(entity.type)
            }
            findViewById<RecyclerView>(R.id.rcKeyboard).adapter = this
            finishInitialize()
        }

        advancedAdapter = SettingAdapter().apply {
            setOnCheckListener { entity ->
                handleClick(entity.type)
            }
            setOnEnterListener { entity ->
                handleClick(entity.type)
            }
            findViewById<RecyclerView>(R.id.rcAdvanced).adapter = this
            finishInitialize()
        }

        // Each list is loaded from the view model for its own type id. Because restoreDefaults
        // calls initData again, this step also rebuilds the lists from the restored values.
        inputAdapter.setNewData(viewModel.loadItems(this@SettingActivity, TYPE_INPUT))
        keyboardAdapter.setNewData(viewModel.loadItems(this@SettingActivity, TYPE_KEYBOARD))
        advancedAdapter.setNewData(viewModel.loadItems(this@SettingActivity, TYPE_ADVANCED))
    }

    override fun initView() {
        hideLoadState()
        findViewById<ImageView>(R.id.iv_Back).setOnClickListener {
            finish()
        }

        findViewById<BarmakTextView>(R.id.tvRestore).setOnClickListener {
            // The guard is keyed on the view id, so a quick second tap returns before a second
            // dialog is created.
            if (FastClickGuard.isFastClick(R.id.tvRestore)) {
                return@setOnClickListener
            }
            val restoreDefaultDialog = RestoreDefaultDialog(this@SettingActivity)
            restoreDefaultDialog.onCancelClick = {
                restoreDefaultDialog.dismiss()
            }
            // The dialog is dismissed first, then the stored values are reset and the lists
            // reloaded.
            restoreDefaultDialog.onConfirmClick = {
                restoreDefaultDialog.dismiss()
                restoreDefaults()
            }
            restoreDefaultDialog.show()
        }
    }

    override fun initTitle() {
        // Bound to this activity's lifecycle; the boxed Boolean class is used so the value matches
        // the event's object type.
        LiveEventBus.get("setting_chinese_fuzzy_change", Boolean::class.javaObjectType).observe(this, Observer { open ->
            // SETTING_CHINESE_FUZZY_TYPE (200006) is the Chinese fuzzy pinyin entry
            val enterEntity = inputAdapter.data.find { data ->
                data is SettingEnterEntity && data.type == SETTING_CHINESE_FUZZY_TYPE
            } as? SettingEnterEntity
            // Only the matching fuzzy entry is updated, and indexOf gives its position so the
            // adapter redraws that row alone.
            enterEntity?.openStatus = open
            inputAdapter.notifyItemChanged(
                if (enterEntity != null) inputAdapter.data.indexOf(enterEntity) else -1
            )
        })
    }

    /**
     * Each switch case reads the current value with its own default, negates it, records "1" when
     * the new value is on and "2" when it is off, and then stores it. Example:
     * keyboard_vowel_completion unset, so its default is true; newValue is false, "2" is recorded
     * and false is stored. Cases that re-read the key before writing store that same negated
     * value, since nothing writes it in between.
     */
    private fun handleClick(type: Int){
        when (type) {
            SETTING_VOWEL_COMPLETION_TYPE -> {
                val newValue = !PrefStore.get("keyboard_vowel_completion", true)
                viewModel.recordSwitch("vowel", if (!newValue) "2" else "1")
                PrefStore.put("keyboard_vowel_completion", newValue)
            }
            SETTING_CANDIDATE_AREA_SHOW_CONTENT_TYPE -> {
                val newValue = !PrefStore.get("KEY_SETTING_SWITCH_CLIPBOARD", true)
                viewModel.recordSwitch("clipbrd_display", if (!newValue) "2" else "1")
                PrefStore.put("KEY_SETTING_SWITCH_CLIPBOARD", !PrefStore.get("KEY_SETTING_SWITCH_CLIPBOARD", true))
            }
            
            SETTING_SHOW_PINYIN_TYPE -> {
                val newValue = !PrefStore.get("keyboard_show_pinyin", true)
                viewModel.recordSwitch("pinyin_display", if (!newValue) "2" else "1")
                PrefStore.put("keyboard_show_pinyin", !PrefStore.get("keyboard_show_pinyin", true))
            }
            
            SETTING_CHINESE_LENOVO_TYPE -> {
                val newValue = !PrefStore.get("KEY_SETTING_SWITCH_THINKS", true)
                viewModel.recordSwitch("ch_relate", if (!newValue) "2" else "1")
                PrefStore.put("KEY_SETTING_SWITCH_THINKS", !PrefStore.get("KEY_SETTING_SWITCH_THINKS", true))
            }

            SETTING_INTELLIGENT_ERROR_CORRECTION_TYPE -> {
                val newValue = !PrefStore.get("KEY_SETTING_SWITCH_ERRORCORRECT", true)
                viewModel.recordSwitch("ai_correct", if (!newValue) "2" else "1")
                PrefStore.put("KEY_SETTING_SWITCH_ERRORCORRECT", !PrefStore.get("KEY_SETTING_SWITCH_ERRORCORRECT", true))
                // Rerunning updateFuzzySettings passes the new error-correction flag to
                // IMCoreService straight away, together with the current fuzzy mask.
                updateFuzzySettings()
            }

            SETTING_CHINESE_FUZZY_TYPE -> {
                // The fuzzy page gets the setting page as its source; its switch changes come back
                // through the LiveEventBus observer set in initTitle.
                ChineseFuzzyActivity.startActivityWithIntent(this, Intent().apply {
                    ChineseFuzzyActivity.setFromSource(this, ReportHelper.UserSession.settingPage)
                })
            }

            SETTING_SOUND_EFFECT_TYPE -> {
                SoundEffectActivity.Launcher.startWithIntent(this, Intent().apply {
                    SoundEffectActivity.Launcher.setSoundEffectFromSource(
                        this,
                        ReportHelper.UserSession.settingPage
                    )
                })
            }

            SETTING_FONT_SIZE_TYPE -> {
                FontSizeActivity.Navigator.startWithIntent(this, Intent().apply {
                    // with() puts the Navigator's Intent extension property in scope, so it can be
                    // set on the new Intent that apply uses as its receiver.
                    with(FontSizeActivity.Navigator) { FONTSIZE_FROM_SOURCE = ReportHelper.UserSession.settingPage }
                })
            }

            SETTING_NIGHT_MODE_TYPE -> {
                // The keyboard_yejian switch is toggled with no recordSwitch call, unlike the
                // other switches.
                PrefStore.put("keyboard_yejian", !PrefStore.get("keyboard_yejian", false))
            }

            SETTING_ENGLISH_KEYBOARD_TYPE -> {
                val newValue = !PrefStore.get("KEY_SETTING_SWITCH_QWENUMER", false)
                viewModel.recordSwitch("en_num_keyboard", if (!newValue) "2" else "1")
                PrefStore.put("KEY_SETTING_SWITCH_QWENUMER", !PrefStore.get("KEY_SETTING_SWITCH_QWENUMER", false))
            }

            SETTING_FONT_TYPE -> {
                FontTypeActivity.Launcher.start(this, Intent().apply {
                    with(FontTypeActivity.Launcher) { FONTTYPE_FROM_SOURCE = ReportHelper.UserSession.settingPage }
                })
            }

            // Needs two confirmations: the ConfirmDialog opens the RestartDialog, whose cancel
            // records "1" and whose confirm records "2" before the mode change.
            SETTING_MODE_SETTING -> {
                val confirmDialog = ConfirmDialog(this)
                confirmDialog.setOnConfirmClick {
                    confirmDialog.dismiss()
                    val restartDialog = RestartDialog(this)
                    restartDialog.setOnCancelClick {
                        viewModel.recordConfirm("1")
                    }
                    restartDialog.setOnConfirmClick {
                        viewModel.recordConfirm("2")
                        // Mode, heartbeat and report SDK are all set before the relaunch, which comes
                        // last so these steps run before the app restarts.
                        ModeSwitcher.setMode(1)
                        BigDataSDK.changeHeartbeatConfig(
                            HeartbeatConfig(strategy = HeartbeatStrategy.NEVER)
                        )
                        BaseApp.getInstance().initReportSdk()
                        AppRelauncher.relaunch()
                    }
                    restartDialog.show()
                }
                confirmDialog.show()
            }
        }
    }

    private fun updateFuzzySettings() {
        // Stays 0 when no toggle is enabled, which is also the value the core gets when the fuzzy
        // master switch is off.
        var openFuzzySyllables = 0
        // Builds one bit mask from every initial and vowel toggle that is on; an unset toggle
        // counts as on only if openArray lists it. For example, two enabled keys mapped to 0x1
        // and 0x4 give 0x5. A key missing from fuzzyMap adds 0, and the zero branch gives the
        // same result as the OR because 0 or x equals x.
        for (i in ChineseFuzzyActivity.Companion.initialsArray.indices) {
            val enabled: Boolean =
                PrefStore.get(ChineseFuzzyActivity.Companion.initialsArray[i], ChineseFuzzyActivity.Companion.openArray.contains(ChineseFuzzyActivity.Companion.initialsArray[i]))
            if (enabled) {
                openFuzzySyllables =
                    if (openFuzzySyllables == 0) {
                        (ChineseFuzzyActivity.Companion.fuzzyMap[ChineseFuzzyActivity.Companion.initialsArray[i]]
                            ?: 0)
                    } else {
                        openFuzzySyllables or
                                (ChineseFuzzyActivity.Companion.fuzzyMap[ChineseFuzzyActivity.Companion.initialsArray[i]]
                                    ?: 0)
                    }
            }
        }
        // Vowel keys are folded into the same mask, with the same default rule from openArray as
        // the initials.
        for (i in ChineseFuzzyActivity.Companion.vowelArray.indices) {
            val enabled: Boolean = PrefStore.get(ChineseFuzzyActivity.Companion.vowelArray[i], ChineseFuzzyActivity.Companion.openArray.contains(ChineseFuzzyActivity.Companion.vowelArray[i]))
            if (enabled) {
                openFuzzySyllables =
                    if (openFuzzySyllables == 0) {
                        (ChineseFuzzyActivity.Companion.fuzzyMap[ChineseFuzzyActivity.Companion.vowelArray[i]]
                            ?: 0)
                    } else {
                        openFuzzySyllables or
                                (ChineseFuzzyActivity.Companion.fuzzyMap[ChineseFuzzyActivity.Companion.vowelArray[i]]
                                    ?: 0)
                    }
            }
        }
        // The mask is stored whether or not the fuzzy master switch is on; only the value passed
        // to the core depends on that switch.
        PrefStore.put("KEY_SETTING_FRZZY_SYLLABLES_DATA", openFuzzySyllables)
        // The core options are set only while the input method is enabled; otherwise the mask is
        // just stored. Example: KEY_SETTING_SWITCH_FUZZY_SYLLABLES false and mask 0x5 give
        // setOptions(errorCorrect, 0).
        if (InputMethodUtils.isEnabled(this@SettingActivity)) {
            IMCoreService.setOptions(
                PrefStore.get("KEY_SETTING_SWITCH_ERRORCORRECT", true),
                (if (PrefStore.get(
                        "KEY_SETTING_SWITCH_FUZZY_SYLLABLES",
                        false
                    )
                ) openFuzzySyllables else 0)
            )
        }
    }

    /**
     * Records the restore first, then writes every default. Last it calls initData, so
     * updateFuzzySettings and the lists see only the restored values.
     */
    private fun restoreDefaults() {
        viewModel.recordRestore("1")
        PrefStore.put("keyboard_vowel_completion", true)
        PrefStore.put("KEY_SETTING_SWITCH_CLIPBOARD", true)
        PrefStore.put("keyboard_show_pinyin", true)
        PrefStore.put("KEY_SETTING_SWITCH_THINKS", true)
        PrefStore.put("KEY_SETTING_SWITCH_ERRORCORRECT", true)
        PrefStore.put("keyboard_yejian", false)
        PrefStore.put("KEY_SETTING_SWITCH_QWENUMER", false)
        PrefStore.put("wait_input_text_size_value", 20.0f)
        SettingsStore.putBoolean("Vibrate", false)
        SettingsStore.putBoolean("Sound", true)
        PrefStore.putFloat("Sound_progress", 0.2f)
        // With the fuzzy master switch off, the updateFuzzySettings run inside initData passes 0
        // to the core whatever the mask is.
        PrefStore.put(
            "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false)
        // Each key is set true only if openArray lists it, the same rule updateFuzzySettings uses
        // as the default for unset keys, so the stored result matches a fresh install.
        for (i in ChineseFuzzyActivity.Companion.initialsArray.indices) {
            if (ChineseFuzzyActivity.Companion.openArray.contains(
                    ChineseFuzzyActivity.Companion.initialsArray[i]
                )
            ) {
                PrefStore.put(
                    ChineseFuzzyActivity.Companion.initialsArray[i],
                    true
                )
            } else {
                PrefStore.put(
                    ChineseFuzzyActivity.Companion.initialsArray[i],
                    false
                )
            }
        }
        for (i in ChineseFuzzyActivity.Companion.vowelArray.indices) {
            if (ChineseFuzzyActivity.Companion.openArray.contains(
                    ChineseFuzzyActivity.Companion.vowelArray[i]
                )
            ) {
                PrefStore.put(
                    ChineseFuzzyActivity.Companion.vowelArray[i],
                    true
                )
            } else {
                PrefStore.put(
                    ChineseFuzzyActivity.Companion.vowelArray[i],
                    false
                )
            }
        }
        SkinStore.resetToDefault()
        PrefStore.putString("font_id", "-1")
        AudioVibrator.getInstance().setVibrateProgress(10)
        //重启设置页面
        initData()
        showLongToast(R.string.default_settings_have_been_restored)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Backed by needTitleBar, which is false unless something assigns this property.
     */
    override var isNeedTitleBar: Boolean
        get() = needTitleBar
        set(needTitleBar) {
            this.needTitleBar = needTitleBar
        }

    /**
     * Left empty because the click handlers are attached in initView and the adapter listeners in
     * initData.
     */
    override fun initListener() {
    }
}
