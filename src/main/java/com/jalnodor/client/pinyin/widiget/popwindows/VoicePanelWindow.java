package com.jalnodor.client.pinyin.widiget.popwindows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.barmark.inputmethod.R;
import com.jalnodor.client.pinyin.PinyinIME;

import app.keyboard.layout.KeyboardModeManager;
import app.ui.binding2.PopVoiceRecordBinding;
import app.ui.popup.SafePopupWindow;
import speech.helper.SpeechHelper;

/**
 * Voice input panel shown over the keyboard while space is held: it starts iFlytek dictation
 * through SpeechHelper, shows the volume, and commits the heard text. Sliding the finger up far
 * enough and releasing cancels instead.
 */
public class VoicePanelWindow extends SafePopupWindow implements SpeechHelper.RecognizeCallback {
    private static final float CANCEL_DISTANCE = 150f;

    private final Context context;
    private final View parent;
    private final PopVoiceRecordBinding binding;
    private PinyinIME ime;
    private boolean cancelOnRelease;
    private boolean listening;

    public VoicePanelWindow(Context context, View parent, int unused) {
        super(context);
        this.context = context;
        this.parent = parent;
        binding = PopVoiceRecordBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setTouchable(false);
    }

    public void setPinService(PinyinIME ime) {
        this.ime = ime;
    }

    /** Opens the panel and starts listening in the language of the current keyboard. */
    public void voicePanelShow() {
        cancelOnRelease = false;
        listening = true;
        binding.voiceTitleText.setText(R.string.voice_listening);
        binding.voiceInfoText.setText(R.string.voice_slide_up_cancel);
        binding.voiceText.setText("");
        if (!isShowing()) showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        KeyboardModeManager modes = KeyboardModeManager.getInstance();
        String language = modes.isUighurLayout() ? "uyghur" : modes.isChineseLayout() ? "zh_cn" : "en_us";
        SpeechHelper.getInstance().startRecognize(context, language, this);
    }

    /** The finger moved while space is held: far enough up means release cancels. */
    public void voiceWave(float sumX, float sumY) {
        if (!isShowing()) return;
        cancelOnRelease = -sumY > CANCEL_DISTANCE;
        binding.voiceInfoText.setText(cancelOnRelease ? R.string.voice_release_cancel : R.string.voice_slide_up_cancel);
    }

    /** The finger lifted: cancel if it was slid up, else stop listening and wait for the text. */
    public void voiceCancel() {
        if (!isShowing()) return;
        if (cancelOnRelease) {
            SpeechHelper.getInstance().cancelRecognize();
            dismiss();
        } else if (listening) {
            SpeechHelper.getInstance().stopRecognize();
        }
    }

    public void voiceRelease() {
        SpeechHelper.getInstance().cancelRecognize();
        SpeechHelper.getInstance().destroyRecognizer();
    }

    @Override
    public void onError(String msg, int code) {
        listening = false;
        if (code == -1) {
            // "speechEnd": the recogniser stopped listening; the text follows in onSpeeching.
            binding.voiceTitleText.setText(R.string.voice_recognizing);
            return;
        }
        binding.voiceTitleText.setText(msg);
        parent.postDelayed(this::dismiss, 800);
    }

    @Override
    public void onVolumeChanged(int volume) {
        binding.voiceLineView.setVolume(volume);
    }

    @Override
    public void onSpeeching(String msg) {
        binding.voiceText.setText(msg);
        if (!cancelOnRelease && ime != null && msg != null && !msg.isEmpty()) {
            ime.commitText(msg, Boolean.FALSE);
        }
        dismiss();
    }

    @Override
    public void onSpeechFinish(String msg) {
        dismiss();
    }

    @Override
    public void canSpeech() {
        binding.voiceTitleText.setText(R.string.voice_listening);
    }
}
