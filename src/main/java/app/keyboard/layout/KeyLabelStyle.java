package app.keyboard.layout;

import android.graphics.drawable.Drawable;

/**
 * A key type of a keyboard template: its id (also the row order of SkbTemplate, and the type that
 * SoftKeyboardView tells normal keys (0) from function keys by) and its normal and pressed backgrounds.
 */
public class KeyLabelStyle {
    public int type;
    public int rowId;
    public Drawable background;
    public Drawable pressedBackground;
    public int textColor;
    public int pressedTextColor;

    public KeyLabelStyle(int id, Drawable background, Drawable pressedBackground) {
        this.type = id;
        this.rowId = id;
        this.background = background;
        this.pressedBackground = pressedBackground;
    }
}
