package com.jalnodor.client.pinyin.widiget.popwindows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.barmark.inputmethod.R;
import com.jalnodor.client.pinyin.PinyinIME;

import app.storage.PrefStore;
import app.ui.binding2.LayoutBrightSetBinding;
import app.ui.popup.SafePopupWindow;
import common.lib.report.KeyRecordTracker;

/**
 * The keyboard's brightness over the keys (layout_bright_set). The bar sets the alpha of the dark
 * BrightContainer overlays (pref "KEY_BRIGHT", read by each one as it is built): a full bar leaves
 * the keyboard undimmed, an empty one dims it by half. The keyboard's own overlay follows at once.
 */
public class BrightSetPopWindow extends SafePopupWindow {

    public BrightSetPopWindow(PinyinIME ime, int width, int height) {
        super(ime);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setClippingEnabled(false);
        LayoutBrightSetBinding binding = LayoutBrightSetBinding.inflate(LayoutInflater.from(ime));
        View keyboardOverlay = ime.getWindow().findViewById(R.id.bg_brightness);
        SeekBar bar = binding.brightSeekBar;
        bar.setProgress(Math.round(bar.getMax() * (1 - 2 * PrefStore.getFloat("KEY_BRIGHT", 0f))));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float bright = (seekBar.getMax() - progress) / (2f * seekBar.getMax());
                PrefStore.putFloat("KEY_BRIGHT", bright);
                binding.brightContainer.setAlpha(bright);
                if (keyboardOverlay != null) keyboardOverlay.setAlpha(bright);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.finishImage.setOnClickListener(v -> {
            KeyRecordTracker.INSTANCE.reportBrightnessClick(String.valueOf(bar.getProgress()));
            dismiss();
        });
        setContentView(binding.getRoot());
        setWidth(width);
        setHeight(height);
    }
}
