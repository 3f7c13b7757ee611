package com.jalnodor.client.pinyin.skin;

import android.content.Context;
import android.util.AttributeSet;

import common.view.BarmakTextView;

/** A text of the keyboard's pop-ups (long-press letters, syllables), in the app's font. */
public class InputSkinTextView extends BarmakTextView {
    public InputSkinTextView(Context context) {
        this(context, null);
    }

    public InputSkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
