/*
 * Shows a settings screen for Chinese fuzzy-syllable matching: one master switch and per-pair
 * toggles for initials and finals. All three lists read and write boolean flags in PrefStore. The
 * master switch key shows or hides the two pair sections held in viewArray, and each pair is
 * stored under its own key, such as "zh=z". After any change, applySettings runs on the screen's
 * view model, and the choices are sent to SettingViewModel.updateSetting. Restoring defaults
 * rewrites the keys from openArray and then rebuilds everything through initData.
 */
package com.jalnodor.client.fast.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.cache.FastClickGuard as ClickGuard
import app.dialog.RestoreDefaultDialog
import app.fuzzy.setting.FuzzySettingViewModel
import app.storage.PrefStore
import app.storage.StringExtraDelegate
import app.ui.showLongToast
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.base.BaseVmActivity
import com.jalnodor.client.fast.setting.adapter.SettingAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import common.lib.report.KeyRecordTracker
import common.lib.report.ReportHelper
import common.view.BarmakTextView
import org.json.JSONObject

//:活动:> 设置-中文模糊
class ChineseFuzzyActivity : BaseVmActivity<FuzzySettingViewModel>() {

    /**
     * These lateinit adapters are assigned in initData, which restoreDefaults calls again, so each
     * restore replaces them with fresh adapters.
     */
    private lateinit var allAdapter: SettingAdapter
    private lateinit var initialsAdapter: SettingAdapter
    private lateinit var vowelAdapter: SettingAdapter
    /**
     * Being lazy, the lookups run on first read in initData, and the same View objects are reused
     * for every later visibility change.
     */
    private val viewArray: ArrayList<View> by lazy {
        arrayListOf(
            findViewById(R.id.tvInitials), findViewById(R.id.spaceInitials),
            findViewById(R.id.rcInitials), findViewById(R.id.spaceInitialsBottom),
            findViewById(R.id.tvVowel),findViewById(R.id.spaceVowelTop),
            findViewById(R.id.rcVowel), findViewById(R.id.spaceVowelBottom)
        )
        // 创建一个 ArrayList<View> 列表，包含 8 个 View 视图
        // 通过 findViewById 获取不同 id 的视图对象，按照特定顺序添加到列表中

        // R.id.tvInitials：声母标题（TextView）
        // R.id.spaceInitials：声母区域的间隔（Space）
        // R.id.rcInitials：声母 RecyclerView（列表）
        // R.id.spaceInitialsBottom：声母区域底部的间隔（Space）
        // viewArray[0..3] 就是 “声母区域” 相关的 4 个 View

        // R.id.tvVowel：韵母标题（TextView）
        // R.id.spaceVowelTop：韵母区域上方的间隔（Space）
        // R.id.rcVowel：韵母 RecyclerView（列表）
        // R.id.spaceVowelBottom：韵母区域底部的间隔（Space）
        // viewArray[4..7] 就是 “韵母区域” 相关的 4 个 View
    }

    /**
     * This second view model is separate from the generic viewModel and is used only to push
     * setting values and report restores.
     */
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProvider(this)[SettingViewModel::class.java]
    }

    override var isNeedTitleBar: Boolean = false

    override fun getLayoutId() = R.layout.activity_chinese_fuzzy

    override fun getViewModelClass() = FuzzySettingViewModel::class.java

    override fun initTitle() {

    }

    override fun initView() {
        hideLoadState()
    }

    /**
     * The master key is written false before it is read back for the event, so the posted value is
     * always false.
     */
    private fun restoreDefaults() {

        PrefStore.put("KEY_SETTING_SWITCH_FUZZY_SYLLABLES",false)

        LiveEventBus
            .get("setting_chinese_fuzzy_change", Boolean::class.javaObjectType)
            .post(PrefStore.get("KEY_SETTING_SWITCH_FUZZY_SYLLABLES",false))

        resetFuzzyPrefs()

        // initData rebuilds the lists and, with the switch now off, hides both pair sections.
        initData()

        showLongToast(R.string.default_settings_have_been_restored)
    }

    /**
     * Every pair key is set true exactly when it appears in openArray. For example, "zh=z" and
     * "en=eng" become true, while "g=k" and "uan=uang" become false.
     */
    private fun resetFuzzyPrefs() {

        for (i in initialsArray.indices) {
            if (openArray.contains(initialsArray[i])){
                PrefStore.put(initialsArray[i],true)
            }else{
                PrefStore.put(initialsArray[i],false)
            }

        }

        for (i in vowelArray.indices) {
            if (openArray.contains(vowelArray[i])){
                PrefStore.put(vowelArray[i],true)
            }else{
                PrefStore.put(vowelArray[i],false)
            }
        }
    }

    /**
     * Each pair is read with its openArray membership as the default, so a key never written
     * counts as its default state.
     */
    private fun saveFuzzyToneOpt() {

        val ch_fuzzy_tone_opt = JSONObject()

        //将当前的模糊音开关映射为选项值（开启为 "1"，关闭为 "2"），存入 ch_fuzzy_tone_opt
        for (i in initialsArray.indices) {
            var v = PrefStore.get(initialsArray[i],openArray.contains(initialsArray[i]))
            // The JSON key is the text before "=": "zh=z" gives "zh" and "an=ang" gives "an".
            // These twelve left halves are all distinct, so no entry overwrites another.
            var k = initialsArray[i].split("=")[0]
            if(v){
                ch_fuzzy_tone_opt.put(k, "1")
            }else{
                ch_fuzzy_tone_opt.put(k, "2")
            }
        }

        for (i in vowelArray.indices) {
            var v = PrefStore.get(vowelArray[i],openArray.contains(vowelArray[i]))
            var k = vowelArray[i].split("=")[0]
            if(v){
                ch_fuzzy_tone_opt.put(k, "1")
            }else{
                ch_fuzzy_tone_opt.put(k, "2")
            }

        }
        // The whole object is sent as one string on every pair tap, not just the pair that
        // changed.
        settingViewModel.updateSetting("ch_fuzzy_tone_opt", ch_fuzzy_tone_opt.toString())
    }

    override fun initData() {

        // The view model applies the stored settings before the visibility and lists are built
        // from PrefStore.
        viewModel.applySettings()

        for (view in viewArray) {
            if (PrefStore.get("KEY_SETTING_SWITCH_FUZZY_SYLLABLES",false)) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        allAdapter = SettingAdapter().apply { setOnItemClick {
                // enabled is the new master state, the inverse of the stored one. The views are
                // toggled from enabled before it is written to PrefStore.
                val enabled = !PrefStore.get("KEY_SETTING_SWITCH_FUZZY_SYLLABLES",false)

                for (view in viewArray) {
                    if (enabled) view.visibility = View.VISIBLE else view.visibility = View.GONE
                }

                // Turning the switch either on or off discards any custom pair choices and
                // restores the openArray defaults.
                resetFuzzyPrefs()

                PrefStore.put("KEY_SETTING_SWITCH_FUZZY_SYLLABLES",enabled)

                // The display flag uses the same "1"/"2" convention as the pair options.
                settingViewModel.updateSetting("ch_fuzzy_tone_display", if (enabled) "1" else "2")

                LiveEventBus
                    .get("setting_chinese_fuzzy_change", Boolean::class.javaObjectType)
                    .post(enabled)

                viewModel.applySettings()
            }

        }.also {
            // finishInitialize is called on the adapter only after it has been attached to its
            // RecyclerView.
            findViewById<RecyclerView>(R.id.rcAll).run {
                this.adapter = it
            }.also { _ ->
                it.finishInitialize()
            }
        }

        initialsAdapter = SettingAdapter().apply { setOnItemClick {

                // The stored value is flipped, using openArray membership as the fallback, so the
                // first tap on a default-on pair like "sh=s" stores false.
                PrefStore.put(it.name,!PrefStore.get(it.name,openArray.contains(it.name)))

                viewModel.applySettings()

                saveFuzzyToneOpt()
            }

        }.also {
            findViewById<RecyclerView>(R.id.rcInitials).run {
                this.adapter = it
            }.also { _ ->
                it.finishInitialize()
            }
        }

        vowelAdapter = SettingAdapter().apply { setOnItemClick {

                PrefStore.put(it.name,!PrefStore.get(it.name,openArray.contains(it.name)))

                viewModel.applySettings()

                saveFuzzyToneOpt()
            }

        }.also {
            findViewById<RecyclerView>(R.id.rcVowel).run {
                this.adapter = it
            }.also { _ ->
                it.finishInitialize()
            }
        }

        // Only the master list is built with this context; the pair lists use the single-argument
        // call.
        allAdapter.setNewData(viewModel.buildSettingItems(TYPE_ALL, this))

        initialsAdapter.setNewData(viewModel.buildSettingItems(TYPE_INITIALS))

        vowelAdapter.setNewData(viewModel.buildSettingItems(TYPE_VOWEL))
    }

    override fun initListener() {

        findViewById<ImageView>(R.id.iv_Back).setOnClickListener {// 关闭当前Activity
            finish()
        }

        // 点击“恢复默认”按钮，弹出确认弹窗，确认后恢复默认设置
        findViewById<BarmakTextView>(R.id.tvRestore).setOnClickListener {
            // The guard is keyed by the view id, so rapid repeat taps do not open a second dialog.
            if (!ClickGuard.isFastClick(R.id.tvRestore)){
               var restoreDefaultDialog = RestoreDefaultDialog(this)
               restoreDefaultDialog.onCancelClick = {// 取消按钮点击事件
               restoreDefaultDialog.dismiss()
                }
               // The dialog is dismissed first, then defaults are restored, and only after that is
               // the restore reported.
               restoreDefaultDialog.onConfirmClick = {// 确认按钮点击事件
                    restoreDefaultDialog.dismiss()
                    restoreDefaults()
                    settingViewModel.reportRestore("2")
                }
               restoreDefaultDialog.show()
            }
        }
    }

    companion object {
        /**
         * These values choose which item list buildSettingItems returns for each adapter.
         */
        const val TYPE_ALL = 0x00
        const val TYPE_INITIALS = 0x01
        const val TYPE_VOWEL = 0x02

        // 各模糊音规则对应的标志位
        val fuzzyMap: Map<String, Int> = mapOf(
            "zh=z" to 1, "ch=c" to 2,
            "sh=s" to 4, "g=k" to 8,
            "l=n" to 16, "r=l" to 32,
            "f=h" to 64, "an=ang" to 512,
            "en=eng" to 1024, "in=ing" to 2048,
            "ian=iang" to 4096, "uan=uang" to 8192
        )

        val initialsArray = arrayListOf( "zh=z", "ch=c", "sh=s", "g=k", "l=n", "r=l", "f=h" )

        // 恢复默认时开启的模糊音
        val openArray = arrayListOf("zh=z", "ch=c", "sh=s", "in=ing", "en=eng")

        /**
         * "en=eng" and "in=ing" are both here and in openArray. Every entry of openArray appears
         * in either initialsArray or this list.
         */
        val vowelArray = arrayListOf("an=ang", "en=eng", "in=ing", "ian=iang", "uan=uang" )

        /**
         * fuzzy from source
         */
        var Intent.CHINESEFUZZY_FROM_SOURCE: String? by StringExtraDelegate()

        /**
         * Stores the source string as an extra on the given intent through the delegated property.
         */
        fun setFromSource(intent: Intent, source: String?) {
            intent.CHINESEFUZZY_FROM_SOURCE = source
        }

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ChineseFuzzyActivity::class.java))
        }

        /**
         * The caller's intent is reused, so extras set earlier, such as the source, survive; only
         * its target class changes.
         */
        fun startActivityWithIntent(context: Context, intent: Intent) {
            intent.setClassName(context, ChineseFuzzyActivity::class.java.name)
            context.startActivity(intent)
        }
    }

    override fun onStart() {
        super.onStart()
        // The page start is recorded on every onStart, so returning to the screen counts as a new
        // visit.
        KeyRecordTracker.reportRecordedPageStart(ReportHelper.UserSession.chineseFuzzyPage())
    }

    override fun onStop() {
        // The page end is recorded with the session parameter before the superclass stop runs.
        KeyRecordTracker.reportRecordedPageEnd(ReportHelper.UserSession.chineseFuzzyPage(),mutableMapOf(ReportHelper.UserSession.paramKey() to ReportHelper.UserSession.paramValue()))
        super.onStop()
    }



}
