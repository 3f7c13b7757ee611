/*
 * Geometry fields are public and written directly; width, height and contains read only the pixel
 * edges. initKey sets the code and labels, while the package-private setLook and setColors set the
 * drawing. clone makes a shallow copy, so copies share the Drawables and labelStyle.
 */
package app.keyboard.layout;

import android.graphics.drawable.Drawable;

/**
 * One soft key: its place on the keyboard (pixels), code, labels, icons and behaviour, as loaded by
 * SkbLoader. A negative code marks a function key handled by SkbModeController.
 */
public class CompositionText implements Cloneable {
    /**
     * Pixel edges; right and bottom lie just outside the key, as contains shows.
     */
    public int left, top, right, bottom;
    public int keyCode;
    public int touchX, touchY;
    public int keyX;
    /**
     * Mirrors keyLabel: initKey and setKeyLabel write both, but it never follows the upper-case
     * display.
     */
    public String text;
    public KeyLabelStyle labelStyle;

    /** Place as fractions of the keyboard, turned into pixels by SoftKeyboard.resize. */
    float leftF, topF, rightF, bottomF;
    /**
     * initKey turns a null label into "", so getLongPressCount can call trim. setKeyLabel and
     * setSecondLabel store exactly what they are given.
     */
    private String keyLabel = "";
    private String secondLabel = "";
    private Drawable icon, subIcon, balloonIcon;
    private boolean repeatable, toggleKey, balloon = true, fakeBold;
    private int popupSkbId;
    /**
     * ARGB defaults used until setColors runs; shadowColor keeps its default.
     */
    private int textColor = 0xFF333333, pressedTextColor = 0xFF000000;
    private int subTextColor = 0xFF888888, pressedSubTextColor = 0xFF555555;
    private int shadowColor = 0x33000000, balloonTextColor = 0xFF000000;
    /**
     * While set, getKeyLabel returns the label upper-cased in the default locale, e.g. "a" shows
     * as "A".
     */
    boolean upper;

    public void initKey(int keyCode, String label, boolean repeatable, boolean balloon, String secondLabel) {
        this.keyCode = keyCode;
        this.keyLabel = label == null ? "" : label;
        this.text = this.keyLabel;
        this.repeatable = repeatable;
        this.balloon = balloon;
        this.secondLabel = secondLabel == null ? "" : secondLabel;
    }

    void setLook(Drawable icon, Drawable subIcon, int popupSkbId, boolean toggleKey, boolean fakeBold) {
        this.icon = icon;
        this.subIcon = subIcon;
        // The balloon uses the same drawable as the key's main icon.
        this.balloonIcon = icon;
        this.popupSkbId = popupSkbId;
        this.toggleKey = toggleKey;
        this.fakeBold = fakeBold;
    }

    void setColors(int text, int pressedText, int subText, int pressedSubText) {
        textColor = text;
        pressedTextColor = pressedText;
        subTextColor = subText;
        pressedSubTextColor = pressedSubText;
        // The balloon text follows the normal text color.
        balloonTextColor = text;
    }

    public int width() { return right - left; }
    public int height() { return bottom - top; }
    /**
     * Half-open bounds, so adjacent keys never both claim a point: with left 0 and right 100, x 99
     * is inside and x 100 belongs to the next key.
     */
    public boolean contains(int x, int y) { return x >= left && x < right && y >= top && y < bottom; }
    public int getKeyWidth() { return width(); }
    public int getKeyY() { return top; }

    public String getKeyLabel() { return upper ? keyLabel.toUpperCase() : keyLabel; }
    public String getLabel() { return getKeyLabel(); }
    public String getSecondLabel() { return secondLabel; }
    public String getSubLabel() { return secondLabel; }
    public void setKeyLabel(String label) { keyLabel = label; text = label; }
    public void setSecondLabel(String label) { secondLabel = label; }

    /** The key's KeyEvent code; while the keyboard is shifted a letter keeps it, and getKeyLabel() shows the upper case. */
    public int getKeyCode() { return keyCode; }

    public Drawable getIcon() { return icon; }
    public Drawable getSubIcon() { return subIcon; }
    public Drawable getBalloonIcon() { return balloonIcon; }
    public Drawable getBackground() { return labelStyle == null ? null : labelStyle.background; }
    public Drawable getPressedBackground() { return labelStyle == null ? null : labelStyle.pressedBackground; }

    public int getTextColor() { return textColor; }
    public int getPressedTextColor() { return pressedTextColor; }
    public int getSubTextColor() { return subTextColor; }
    public int getPressedSubTextColor() { return pressedSubTextColor; }
    public int getShadowColor() { return shadowColor; }
    public int getBalloonTextColor() { return balloonTextColor; }

    public boolean isFakeBold() { return fakeBold; }
    public boolean isRepeatable() { return repeatable; }
    public boolean isToggleKey() { return toggleKey; }
    public boolean needBalloon() { return balloon; }
    /** Long-press characters come from the second label. */
    public int getLongPressCount() { return secondLabel.trim().length(); }
    public int getPopupSkbId() { return popupSkbId; }

    @Override
    public CompositionText clone() {
        try {
            // Shallow copy: changing the position fields of the clone leaves the original alone,
            // but the Drawables, labelStyle and Strings are shared.
            return (CompositionText) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not reached; the AssertionError
            // marks it as impossible.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "CompositionText{code=" + keyCode + ", label=" + keyLabel + ", second=" + secondLabel
                + ", [" + left + "," + top + "," + right + "," + bottom + "]}";
    }
}
