package com.jalnodor.client.pinyin.widiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The keyboard's own text field (the translate bar's input). */
public class SelectEditText extends AppCompatEditText {
    public SelectEditText(Context context) {
        this(context, null);
    }

    public SelectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
