/*
 * LinearLayout whose alpha is set from the stored "KEY_BRIGHT" float as it is built; each
 * constructor calls applyBrightness after super, so the value is read once per instance and later
 * preference changes are not picked up.
 */
package com.jalnodor.client.pinyin.keybord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.storage.PrefStore;

public class BrightContainer extends LinearLayout {
    public BrightContainer(Context context) {
        super(context);
        applyBrightness();
    }

    private void applyBrightness() {
        // With nothing stored the default 0.0F is used, which makes the container and all its
        // children fully transparent.
        float bright = PrefStore.getFloat("KEY_BRIGHT", 0.0F);
        setAlpha(bright);
    }

    public BrightContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyBrightness();
    }

    public BrightContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBrightness();
    }
}
