/*
 * Turns hardware key events into text committed through the PinyinIME. Letters, digits and a few
 * punctuation keys become one character. Delete removes one character before the cursor, enter and
 * space commit their characters, and any other key commits the text of the IME's last soft-key
 * event. mLastKeyCode carries the previous key between calls, so a preceding left Shift uppercases
 * the next lowercase letter.
 */
package app.keyboard.layout;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

import com.jalnodor.client.pinyin.PinyinIME;

import app.util2.CharClassifier;

/**
 * 键盘事件处理类，用于处理键盘输入事件
 */
public class KeyEventHandler {
    /**
     * The key code from the previous call; both the character path and the fallback path update
     * it, so only the immediately preceding key affects the Shift rule.
     */
    private int mLastKeyCode = 0;

    /**
     * 处理键盘输入事件
     * @param ic 输入连接
     * @param event 按键事件
     * @param isCaps 是否为大写状态
     * @param context 输入法上下文
     * @return 是否处理了事件
     **/
    public boolean handleKeyEvent(InputConnection ic, KeyEvent event, boolean isCaps, PinyinIME context) {
        if (ic == null || event == null) return false;

        int keyCode = event.getKeyCode();
        int ch = 0;

        // 转换键盘码为字符
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            ch = keyCode - KeyEvent.KEYCODE_A + 'a';
            // Caps adds the offset 'A' - 'a', which is -32, so KEYCODE_B becomes 'B'.
            if (isCaps) ch += 'A' - 'a';
        } else if (CharClassifier.INSTANCE.isUmlautCode(keyCode)) {
            // The character is the first char of the last soft-key text; with no last event ch
            // stays 0 and the key takes the non-character path.
            CompositionText last = context.lastSoftKeyEvent;
            ch = last != null ? last.text.charAt(0) : 0;
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            ch = keyCode - KeyEvent.KEYCODE_0 + '0';
        } else if (keyCode == KeyEvent.KEYCODE_COMMA) ch = ',';
        else if (keyCode == KeyEvent.KEYCODE_PERIOD) ch = '.';
        else if (keyCode == KeyEvent.KEYCODE_APOSTROPHE) ch = '\'';
        else if (keyCode == KeyEvent.KEYCODE_AT) ch = '@';
        else if (keyCode == KeyEvent.KEYCODE_SLASH) ch = '/';

        // A ch of 0 means no single-character mapping; this path returns true except when there is
        // no last soft-key event to fall back on.
        if (ch == 0) {
            String insertString = null;
            // Recorded before the branches, so it is kept even when the method returns false.
            mLastKeyCode = keyCode;

            if (KeyEvent.KEYCODE_DEL == keyCode) {
                // Deletes one character before the cursor and commits nothing.
                ic.deleteSurroundingText(1, 0);
            } else if (KeyEvent.KEYCODE_ENTER == keyCode) {
                insertString = "\n";
            } else if (KeyEvent.KEYCODE_SPACE == keyCode) {
                insertString = " ";
            } else {
                CompositionText last = context.lastSoftKeyEvent;
                if (last == null) return false;
                insertString = last.text;
            }

            if (insertString != null) {
                context.commitText(insertString, Boolean.FALSE);
            }
            return true;
        }

        // 上一个按键为左 Shift 时将小写字母转为大写
        if (KeyEvent.KEYCODE_SHIFT_LEFT == mLastKeyCode && ch >= 'a' && ch <= 'z') {
            ch = ch - 'a' + 'A';
        }

        context.commitText(String.valueOf((char) ch), Boolean.FALSE);
        mLastKeyCode = keyCode;
        return true;
    }

}
