package com.jalnodor.client.pinyin.widiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The keyboard's expression panel: a vertical column of its search bar and expression lists. */
public class JalnodorExpressionContainer extends LinearLayout {
    public JalnodorExpressionContainer(Context context) {
        this(context, null);
    }

    public JalnodorExpressionContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
