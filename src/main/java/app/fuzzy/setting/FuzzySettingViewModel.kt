/*
 * Builds the rows of the Chinese fuzzy-syllable settings screen and turns the saved choices into
 * one integer mask for the input engine. buildSettingItems reads either a master switch or one
 * boolean per initial or vowel entry from PrefStore, each saved under the entry's own text as its
 * key. applySettings reads the same keys with the same defaults and saves the combined mask. It
 * sends the mask to IMCoreService only when the input method is enabled. Both methods rely on the
 * arrays, openArray and fuzzyMap held on ChineseFuzzyActivity.
 */
package app.fuzzy.setting

import android.content.Context
import app.setting.ui.SETTING_CHINESE_FUZZY_TYPE
import app.setting.ui.SETTING_CHINESE_FUZZY_UNIVERSAL_TYPE
import com.jalnodor.client.fast.base.BaseViewModel
import com.jalnodor.client.fast.provider.entity.SettingCheckEntity
import com.jalnodor.client.fast.setting.ChineseFuzzyActivity
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lib.pinyincore.IMCoreService
import common.support.base.BaseApp
import kit.common.ime.InputMethodStatus
import app.storage.PrefStore

class FuzzySettingViewModel : BaseViewModel() {

    /**
     * Type 0 yields the single master-switch row, 1 one row per initial, and 2 one row per vowel.
     * Any other type returns an empty list. The context is optional and only chooses which
     * resources supply the title.
     */
    fun buildSettingItems(type: Int, context: Context? = null): MutableList<MultiItemEntity> {
        val dataList: MutableList<MultiItemEntity> = ArrayList()
        when (type) {
            0 -> {
                val fuzzy = context?.resources?.getString(skin.support.R.string.chinese_fuzzy)
                        ?: BaseApp.getAppContext().resources.getString(skin.support.R.string.chinese_fuzzy)
                val value = PrefStore.getBoolean("KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false)
                dataList.add(SettingCheckEntity(SETTING_CHINESE_FUZZY_TYPE, fuzzy, value))
            }
            1 -> for (i in ChineseFuzzyActivity.initialsArray.indices) {
                // Entries listed in openArray count as on when they were never saved, and all
                // others as off. applySettings passes the same default, so the screen and the mask
                // agree.
                if (ChineseFuzzyActivity.openArray.contains(ChineseFuzzyActivity.initialsArray[i])) {
                    val value = PrefStore.getBoolean(ChineseFuzzyActivity.initialsArray[i], true)
                    dataList.add(SettingCheckEntity(SETTING_CHINESE_FUZZY_UNIVERSAL_TYPE, ChineseFuzzyActivity.initialsArray[i], value))
                } else {
                    val value = PrefStore.getBoolean(ChineseFuzzyActivity.initialsArray[i], false)
                    dataList.add(SettingCheckEntity(SETTING_CHINESE_FUZZY_UNIVERSAL_TYPE, ChineseFuzzyActivity.initialsArray[i], value))
                }
            }
            2 -> for (i in ChineseFuzzyActivity.vowelArray.indices) {
                if (ChineseFuzzyActivity.openArray.contains(ChineseFuzzyActivity.vowelArray[i])) {
                    val value = PrefStore.getBoolean(ChineseFuzzyActivity.vowelArray[i], true)
                    dataList.add(SettingCheckEntity(SETTING_CHINESE_FUZZY_UNIVERSAL_TYPE, ChineseFuzzyActivity.vowelArray[i], value))
                } else {
                    val value = PrefStore.getBoolean(ChineseFuzzyActivity.vowelArray[i], false)
                    dataList.add(SettingCheckEntity(SETTING_CHINESE_FUZZY_UNIVERSAL_TYPE, ChineseFuzzyActivity.vowelArray[i], value))
                }
            }
        }
        return dataList
    }

    fun applySettings() {
        // Combine the flags of every enabled fuzzy pair into one bit mask
        var settingData = 0
        for (i in ChineseFuzzyActivity.initialsArray.indices) {
            if (PrefStore.getBoolean(ChineseFuzzyActivity.initialsArray[i],
                            ChineseFuzzyActivity.openArray.contains(ChineseFuzzyActivity.initialsArray[i]))) {
                // A key missing from fuzzyMap adds 0. Both branches give the same value, since 0
                // or x equals x: if the enabled entries map to 1 and 4, the mask ends as 5.
                settingData = if (settingData == 0) ChineseFuzzyActivity.fuzzyMap[ChineseFuzzyActivity.initialsArray[i]]
                        ?: 0 else settingData or (ChineseFuzzyActivity.fuzzyMap[ChineseFuzzyActivity.initialsArray[i]] ?: 0)
            }
        }
        for (i in ChineseFuzzyActivity.vowelArray.indices) {
            if (PrefStore.getBoolean(ChineseFuzzyActivity.vowelArray[i],
                            ChineseFuzzyActivity.openArray.contains(ChineseFuzzyActivity.vowelArray[i]))) {
                settingData = if (settingData == 0) ChineseFuzzyActivity.fuzzyMap[ChineseFuzzyActivity.vowelArray[i]]
                        ?: 0 else settingData or (ChineseFuzzyActivity.fuzzyMap[ChineseFuzzyActivity.vowelArray[i]] ?: 0)
            }
        }
        // The mask is saved whatever the master switch says; only the value sent to the engine
        // depends on it.
        PrefStore.putInt("KEY_SETTING_FRZZY_SYLLABLES_DATA", settingData)
        if (InputMethodStatus.isEnabled(BaseApp.getAppContext())) {
            // With the master switch off the engine gets 0, a mask with no bits set. Error
            // correction counts as on if it was never saved. When the input method is not enabled,
            // only the stored value changes.
            IMCoreService.setOptions(PrefStore.getBoolean("KEY_SETTING_SWITCH_ERRORCORRECT", true),
                    if (PrefStore.getBoolean("KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false)) settingData else 0)
        }
    }
}
