/*
 * Shows the key sound and vibration switches, each with a strength slider in a row under it.
 * initData fills them from the stored values, and every change is written back as it happens. A
 * switch stores its state at once and shows or hides its slider row. A slider stores its value
 * only when the finger lifts: the sound slider as progress divided by 100 in Sound_progress, the
 * vibration slider through AudioVibrator. The companion lets a caller tag an intent with a source
 * and then start this screen with that same intent.
 */
package com.jalnodor.client.fast.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import app.keyboard.layout.SettingsStore
import app.storage.PrefStore
import app.storage.StringExtraDelegate
import app.system.AudioVibrator
import com.jalnodor.client.fast.R
import common.support.base.activity.BaseCommonActivity
import common.support.widget.AppToggleButton

/**
 * Key sound and vibration: the two switches ("Sound", "Vibrate") and their strengths
 * (Sound_progress as a fraction of 100, Vibrate_progress in ms), as the keyboard reads them.
 */
class SoundEffectActivity : BaseCommonActivity() {

    companion object Launcher {
        /**
         * An intent extra read and written through StringExtraDelegate; setSoundEffectFromSource
         * is the Java-friendly way to set it.
         */
        var Intent.SOUNDEFFECT_FROM_SOURCE: String? by StringExtraDelegate()

        fun setSoundEffectFromSource(intent: Intent, source: String?) {
            intent.SOUNDEFFECT_FROM_SOURCE = source
        }

        fun startWithIntent(context: Context, intent: Intent) {
            // Only the target class is changed, so extras already on the caller's intent, such as
            // the source, go along with it.
            intent.setClassName(context, SoundEffectActivity::class.java.name)
            context.startActivity(intent)
        }
    }

    override var isNeedTitleBar: Boolean = false

    override fun getLayoutId() = R.layout.activity_sound_effect

    override fun initView() {
        hideLoadState()
    }

    override fun initTitle() {
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_Back).setOnClickListener { finish() }
        findViewById<AppToggleButton>(R.id.toggleSound).setOnCheckedChangeListener { _, isChecked ->
            PrefStore.put(SettingsStore.KEY_SOUND, isChecked)
            findViewById<LinearLayout>(R.id.llySound).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<AppToggleButton>(R.id.toggleVibration).setOnCheckedChangeListener { _, isChecked ->
            PrefStore.put(SettingsStore.KEY_VIBRATE, isChecked)
            findViewById<LinearLayout>(R.id.llyVibration).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        findViewById<SeekBar>(R.id.seekBarSound).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // A slider at 35 is saved as 0.35, and initData multiplies it back to 35.
                PrefStore.putFloat("Sound_progress", seekBar.progress / 100f)
            }
        })
        findViewById<SeekBar>(R.id.seekBarVibration).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The vibration value is handed to AudioVibrator, and initData reads it back from
                // Vibrate_progress.
                AudioVibrator.getInstance().setVibrateProgress(seekBar.progress)
            }
        })
    }

    override fun initData() {
        // The defaults are sound on and vibration off. When nothing is stored, the sound slider
        // starts at 20 (0.2 × 100) and the vibration slider at 0.
        val sound = PrefStore.get(SettingsStore.KEY_SOUND, true)
        val vibrate = PrefStore.get(SettingsStore.KEY_VIBRATE, false)
        findViewById<LinearLayout>(R.id.llySound).visibility = if (sound) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llyVibration).visibility = if (vibrate) View.VISIBLE else View.GONE
        findViewById<SeekBar>(R.id.seekBarSound).progress = (PrefStore.getFloat("Sound_progress", 0.2f) * 100).toInt()
        findViewById<SeekBar>(R.id.seekBarVibration).progress = PrefStore.getInt("Vibrate_progress", 0)
        findViewById<AppToggleButton>(R.id.toggleSound).isChecked = sound
        findViewById<AppToggleButton>(R.id.toggleVibration).isChecked = vibrate
    }
}
