/*
 * A numeric text field that formats a phone number as groups of 3, 4 and 4 digits split by spaces,
 * at most 13 characters. onTextChanged records the net change in length, and afterTextChanged
 * rebuilds the text only when characters were added, then moves the cursor by the number of
 * separators countSeparatorShift finds before it. getPhoneCode returns the text with all spaces
 * removed.
 */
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

public class SeparatorPhoneEditView extends AppCompatEditText implements TextWatcher {
    private final int maxLength = 13;
    private final char separator = ' ';
    /**
     * The formatted text, including separators
     */
    private StringBuilder formattedText = new StringBuilder();
    /**
     * Positive after an insertion; deletions leave it zero or negative, so backspacing over a
     * separator is not undone by reformatting.
     */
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
     * Compares the typed text with the formatted text up to the cursor and counts separators
     * gained or lost. Example: typed "1234" with cursor 4 against "123 4": at index 3 '4' meets '
     * ', giving +1, so the cursor moves to 5.
     */
    private int countSeparatorShift(Editable text, int cursorOffset) {
        int maxLen = text.length();
        int formattedLength = formattedText.length();
        if (formattedLength <= maxLen) {
            maxLen = formattedLength;
        }
        int shiftDelta = 0;
        for (int i = 0; i < maxLen && i <= cursorOffset - 1; i++) {
            char inputChar = text.charAt(i);
            char formattedChar = formattedText.charAt(i);
            if (inputChar == ' ' && formattedChar != ' ') {
                shiftDelta--;
            } else if (inputChar != ' ' && formattedChar == ' ') {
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

    private boolean isSeparatorPosition(int rawLen) {
        // The length checked includes separators already added: after 3 digits the length is 3 and
        // a space follows; 4 more digits reach 8, giving "138 1234 5678".
        return rawLen == 3 || rawLen == 8;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textDelta = count - before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below fires this watcher again. Because the new text then equals formattedText,
        // the second pass does nothing, which prevents endless recursion.
        if (textDelta > 0 && !TextUtils.equals(s, formattedText.toString())) {
            formattedText.delete(0, formattedText.length());
            int originalCursor = getSelectionStart();
            int maxLen = s.length();
            for (int i = 0; i < maxLen; i++) {
                char c = s.charAt(i);
                if (c != ' ') {
                    formattedText.append(c);
                }
                int rawLen = formattedText.length();
                if (isSeparatorPosition(rawLen)) {
                    formattedText.append(' ');
                }
            }
            // Trims input longer than the limit, for example a paste, to 13 characters.
            if (formattedText.length() > maxLength) {
                formattedText.delete(maxLength, formattedText.length());
            }
            int delta = countSeparatorShift(s, originalCursor);
            setText(formattedText.toString());
            // Clamped so the cursor never goes past the end after trimming.
            setSelection(Math.min(originalCursor + delta, formattedText.length()));
        }
        Log.i(SeparatorPhoneEditView.class.getSimpleName(), "getPhoneCode:"+getPhoneCode());
    }

    public String getPhoneCode() {
        Editable editable = getText();
        // Returns null when there is no editable text.
        if (editable == null) {
            return null;
        }
        return editable.toString().replace(String.valueOf(separator), "");
    }
}
