package com.jalnodor.client.pinyin.widiget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A GridLayoutManager without predictive item animations (the candidate grid is replaced wholesale). */
public class NpaGridLayoutManager extends GridLayoutManager {

    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
