/*
 * Wraps the system audio and vibration services for key feedback in one eagerly created singleton.
 * The constructor fetches both services from the application context, so it runs when the class is
 * first loaded. Click sounds and vibrations read their strength from preferences at call time,
 * while the in-memory progress fields only back the getters.
 */
package app.system;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import common.support.base.BaseApp;

import app.pref.PreferenceKeys;
import app.storage.PrefStore;

/**
 * 音频与震动服务工具类
 */
public final class AudioVibrator {

    private final float noValue = -1;

    private static AudioVibrator instance = new AudioVibrator();

    public static AudioVibrator getInstance() {
        return instance;
    }

    private AudioManager audioManager;
    private Vibrator vibrator;
    private int soundProgress;
    /**
     * Starts at 10 until setVibrateProgress runs; the stored preference is not loaded into it at
     * construction.
     */
    private int vibrateProgress = 10;

    private AudioVibrator() {
        this.audioManager = (AudioManager) BaseApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        this.vibrator = (Vibrator) BaseApp.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public int getMaxVolume() {
        // Both this and getVolume use the ring stream, not the media stream.
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    }

    public int getSoundProgress() {
        return this.soundProgress;
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_RING);
    }

    public int getVibrateProgress() {
        return vibrateProgress;
    }

    public boolean hasVibrator() {
        return vibrator.hasVibrator();
    }

    public void vibrate() {
        if (null == vibrator) return;
        try {
            // Uses the stored int, not the vibrateProgress field, as the duration in milliseconds;
            // any exception from the service is printed and swallowed.
            vibrator.vibrate(PrefStore.getInt(PreferenceKeys.Vibrate_progress, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSoundEffect() {
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK,
                PrefStore.getFloat(PreferenceKeys.Sound_progress, 0f));
    }

    public void setSoundProgress(int soundProgress) {
        try {
            this.soundProgress = soundProgress;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVibrateProgress(int vibrateProgress) {
        this.vibrateProgress = vibrateProgress;
        // Persisting here is what lets vibrate() pick up the new value, since vibrate() reads the
        // preference rather than the field.
        PrefStore.putInt(PreferenceKeys.Vibrate_progress, this.vibrateProgress);
    }
}
