package com.jalnodor.client.fast.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import common.support.base.BaseApp;

/**
 * Phone number field that shows digits grouped 3-4-4, for example "138 1234 5678".
 */
public class SeparatorPhoneEditView extends AppCompatEditText implements TextWatcher {
    /**
     * Eleven digits plus two separators fill 13 characters exactly.
     */
    private final int maxLength = 13;
    private final char separator = ' ';
    /**
     * The formatted text, including separators
     */
    private StringBuilder rawText = new StringBuilder();
    private int textDelta;
    public SeparatorPhoneEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    /**
     * Counts separators that appear or disappear before the cursor. For example, with input
     * "1234", formatted "123 4" and cursor 4, the result is +1, so the cursor lands at 5.
     */
    private int countSeparatorShift(Editable text, int cursorOffset) {
        int maxLen = text.length();
        int rawTextLength = rawText.length();
        if (rawTextLength <= maxLen) {
            maxLen = rawTextLength;
        }
        int shiftDelta = 0;
        for (int i = 0; i < maxLen && i <= cursorOffset - 1; i++) {
            char inputChar = text.charAt(i);
            char rawChar = rawText.charAt(i);
            if (inputChar == ' ' && rawChar != ' ') {
                shiftDelta--;
            } else if (inputChar != ' ' && rawChar == ' ') {
                shiftDelta++;
            }
        }
        return shiftDelta;
    }

    private void setupView() {
        this.requestFocus();
        setTypeface(BaseApp.getTypeface());
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        addTextChangedListener(this);
    }

    /**
     * rawLen counts separators already added, so positions 3 and 8 give the 3-4-4 grouping.
     */
    private boolean isSeparatorPosition(int rawLen) {
        return rawLen == 3 || rawLen == 8;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only insertions reformat. Deletions leave the text as typed, separators included.
        textDelta = count - before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below fires this watcher again. Because the new text then equals rawText, the
        // second pass does nothing, which prevents endless recursion.
        if (textDelta > 0 && !TextUtils.equals(s, rawText.toString())) {
            rawText.delete(0, rawText.length());
            int originalCursor = getSelectionStart();
            int maxLen = s.length();
            for (int i = 0; i < maxLen; i++) {
                char c = s.charAt(i);
                if (c != ' ') {
                    rawText.append(c);
                }
                int rawLen = rawText.length();
                if (isSeparatorPosition(rawLen)) {
                    rawText.append(' ');
                }
            }
            // Digits that arrive without separators can format to more than 13 characters, so the
            // excess is cut off.
            if (rawText.length() > maxLength) {
                rawText.delete(maxLength, rawText.length());
            }
            int delta = countSeparatorShift(s, originalCursor);
            setText(rawText.toString());
            // The Math.min keeps the cursor inside the text after truncation.
            setSelection(Math.min(originalCursor + delta, rawText.length()));
        }
        Log.i(SeparatorPhoneEditView.class.getSimpleName(), "getPhoneCode:"+getPhoneCode());
    }

    /**
     * Returns the digits only, or null if there is no editable.
     */
    public String getPhoneCode() {
        Editable editable = getText();
        if (editable == null) {
            return null;
        }
        return editable.toString().replace(String.valueOf(separator), "");
    }
}
