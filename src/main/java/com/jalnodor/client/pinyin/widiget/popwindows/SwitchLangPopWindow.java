package com.jalnodor.client.pinyin.widiget.popwindows;

import android.view.View;

import com.barmark.inputmethod.R;

import app.storage.Dp;

/** The language popup of the -2 key (layout switch_lang_pop): Chinese, English or Uyghur; a choice closes it. */
public class SwitchLangPopWindow extends android.widget.PopupWindow {

    public enum ChooseType { CHINESE, ENGLISH, UIGHUR }

    public interface OnChooseListener {
        void onChoose(ChooseType type);
    }

    public SwitchLangPopWindow(View contentView, OnChooseListener listener) {
        // 154dp wide: SkbContainer centres it on the key by shifting it 77dp to the left.
        super(contentView, Dp.dpToPx(154f), Dp.dpToPx(50f));
        contentView.findViewById(R.id.tv_chinese).setOnClickListener(v -> choose(listener, ChooseType.CHINESE));
        contentView.findViewById(R.id.tv_english).setOnClickListener(v -> choose(listener, ChooseType.ENGLISH));
        contentView.findViewById(R.id.tv_uighur).setOnClickListener(v -> choose(listener, ChooseType.UIGHUR));
    }

    private void choose(OnChooseListener listener, ChooseType type) {
        dismiss();
        listener.onChoose(type);
    }
}
