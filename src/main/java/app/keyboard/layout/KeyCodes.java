/*
 * Gathers the key codes used by the layout, mixing negative custom codes, three codes taken from
 * Android's KeyEvent and the literal 401, and offers two membership tests over them. Every code
 * accepted by isSpecialKeyCode is also accepted by isControlKeyCode.
 */
package app.keyboard.layout;

import android.view.KeyEvent;

public class KeyCodes {

    public static final int KEY_CODE_MINUS_8 = -8;
    public static final int KEY_CODE_MINUS_4 = -4;
    public static final int KEY_CODE_MINUS_2 = -2;
    public static final int KEY_CODE_MINUS_1 = -1;
    public static final int KEY_CODE_MINUS_10 = -10;
    public static final int KEY_CODE_MINUS_7 = -7;
    public static final int KEY_CODE_MINUS_9 = -9;
    public static final int KEY_CODE_MINUS_11 = -11;
    public static final int KEY_CODE_MINUS_12 = -12;

    public static final int KEY_CODE_ENTER = KeyEvent.KEYCODE_ENTER;
    public static final int KEY_CODE_SPACE = KeyEvent.KEYCODE_SPACE;
    public static final int KEY_CODE_DEL = KeyEvent.KEYCODE_DEL;
    public static final int KEY_CODE_401 = 401;

    /**
     * True for exactly six negative codes: -9, -2, -10, -7, -11 and -12; -1, -4 and -8 are not
     * among them.
     */
    public static boolean isSpecialKeyCode(int keyCode) {
        return KEY_CODE_MINUS_9 == keyCode || KEY_CODE_MINUS_2 == keyCode ||
                KEY_CODE_MINUS_10 == keyCode || KEY_CODE_MINUS_7 == keyCode ||
                KEY_CODE_MINUS_11 == keyCode || KEY_CODE_MINUS_12 == keyCode;
    }

    /**
     * Accepts the six special codes plus -1, -4, -8, 401, DEL, SPACE and ENTER; for example
     * KEY_CODE_SPACE is a control code but not a special one.
     */
    public static boolean isControlKeyCode(int keyCode) {
        return KEY_CODE_MINUS_9 == keyCode || KEY_CODE_MINUS_2 == keyCode ||
                KEY_CODE_MINUS_10 == keyCode || KEY_CODE_MINUS_7 == keyCode ||
                KEY_CODE_MINUS_11 == keyCode || KEY_CODE_MINUS_12 == keyCode ||
                KEY_CODE_DEL == keyCode || KEY_CODE_MINUS_1 == keyCode || KEY_CODE_401 == keyCode ||
                KEY_CODE_SPACE == keyCode || KEY_CODE_ENTER == keyCode || KEY_CODE_MINUS_4 == keyCode ||
                KEY_CODE_MINUS_8 == keyCode;
    }

}
