/*
 * Holds the normal, pressed and disabled icons for one key code.
 */
package app.keyboard.layout;

import android.graphics.drawable.Drawable;

public class KeyIcon {
    public int keyCode;
    public Drawable normalIcon;
    public Drawable disabledIcon;
    public Drawable pressedIcon;
}
