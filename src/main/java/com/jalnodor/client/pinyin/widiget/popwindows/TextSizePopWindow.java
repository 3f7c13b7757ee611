package com.jalnodor.client.pinyin.widiget.popwindows;

import android.view.LayoutInflater;

import com.jalnodor.client.pinyin.PinyinIME;

import app.storage.PrefStore;
import app.ui.binding2.PopTextsizeSettingBinding;
import app.ui.popup.SafePopupWindow;
import common.lib.report.KeyRecordTracker;

/**
 * The candidates' font size over the keyboard (pop_textsize_setting). The bar picks 16 to 24, the
 * range of the app's font-size screen; confirm stores it and the candidate bar takes it at once;
 * default moves the bar back to 20.
 */
public class TextSizePopWindow extends SafePopupWindow {
    private static final float MIN_SIZE = 16f;
    private static final float DEFAULT_SIZE = 20f;
    private static final int RANGE = 8;

    public TextSizePopWindow(PinyinIME ime, int width, int height) {
        super(ime);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setClippingEnabled(false);
        PopTextsizeSettingBinding binding = PopTextsizeSettingBinding.inflate(LayoutInflater.from(ime));
        float before = PrefStore.get("wait_input_text_size_value", DEFAULT_SIZE);
        binding.seekBar.setMax(RANGE);
        binding.seekBar.setProgress((int) (before - MIN_SIZE));
        binding.defaultText.setOnClickListener(v -> binding.seekBar.setProgress((int) (DEFAULT_SIZE - MIN_SIZE)));
        binding.confirmText.setOnClickListener(v -> {
            float size = MIN_SIZE + binding.seekBar.getProgress();
            PrefStore.put("wait_input_text_size_value", size);
            KeyRecordTracker.INSTANCE.reportTypefaceClick(String.valueOf(before), String.valueOf(size));
            ime.candidateContainer.refreshSettingConfig();
            dismiss();
        });
        setContentView(binding.getRoot());
        setWidth(width);
        setHeight(height);
    }
}
