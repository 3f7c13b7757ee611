/*
 * Sizes the keyboard from display metrics and the two stored scales. updateLayout(Configuration,
 * Context) reloads the scales from SettingsStore. Only when the orientation differs from the
 * stored configuration does it recompute screen size, the candidate area, text sizes and paddings
 * from the shorter screen side. Keyboard height is 218 dp in portrait or 29.1% of the system
 * display width in landscape, times that orientation's scale. The per-key-type methods compare
 * fixed integer codes, and the no-argument updateLayout saves the current scale back to
 * SettingsStore.
 */
package app.keyboard.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import app.storage.Dp;
import app.storage.Logger2;

public class DefaultKeyboardLayout extends BaseKeyboardLayout {
    /**
     * These are fractions of the shorter screen side. For a 1080 px side they give bottomPadding
     * 86, keyboardPadding 81, paddingBottom 21 and verticalGap 10.
     */
    private static final float PORTRAIT_KEY_SCALE = 0.02f;
    private static final float PORTRAIT_GAP_SCALE = 0.01f;
    private static final float KEY_PADDING_SCALE = 0.075f;
    private static final float BOTTOM_PADDING_SCALE = 0.08f;
    private static final float LANDSCAPE_WIDTH_SCALE = 0.291f;

    @Override
    public int getKeyboardHeight(int keyType) {
        int orientation = configuration.orientation;
        float size;
        float scale;

        // keyType is ignored. An orientation that is neither portrait nor landscape gives 0. For
        // example, a landscape width of 2400 px at scale 1.0 gives 698.
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            size = Dp.toPx(218f);
            scale = portraitScale;
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            size = Resources.getSystem().getDisplayMetrics().widthPixels * LANDSCAPE_WIDTH_SCALE;
            scale = landscapeScale;
        } else {
            return 0;
        }
        return (int) (size * scale);
    }

    @Override
    public int getCandidateOffset(int keyType) {
        // The offset is the keyboard height minus one pixel, plus the candidate bar height.
        return getInnerHeight(keyType) + candidatesAreaHeight;
    }

    @Override
    public void updateLayout(Configuration configuration, Context context) {
        landscapeScale = SettingsStore.getLandscapeScale();
        portraitScale = SettingsStore.getPortraitScale();
        // Only the scales reload on every call. context is assigned only here, and the no-argument
        // updateLayout needs it, so this must run first.
        if (this.configuration.orientation != configuration.orientation) {
            this.context = context;
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = context.getResources().getDisplayMetrics().heightPixels;
            Logger2.log("SKB", "width=" + width + ";height=" + height);

            int baseSize;
            // Both branches take the shorter side (height when the two are equal) as the base, so
            // paddings stay the same after rotation.
            if (height > width) {
                portrait = true;
                candidatesAreaHeight = Dp.toPx(44f);
                candidatesPadding = Dp.toPx(14f);
                Logger2.log("SKB", "mCandidatesAreaHeight=" + candidatesAreaHeight);
                baseSize = width;
            } else {
                portrait = false;
                candidatesAreaHeight = Dp.toPx(44f);
                candidatesPadding = Dp.toPx(14f);
                Logger2.log("SKB", "mCandidatesAreaHeight=" + candidatesAreaHeight);
                baseSize = height;
            }

            keyTextSize = Dp.toPx(22f);
            largeTextSize = Dp.toPx(17f);
            Logger2.log("SKB", "mNormalKeyTextSize=" + keyTextSize);
            wideKeyTextSize = Dp.toPx(19f);

            float baseF = baseSize;
            bottomPadding = (int) (baseF * BOTTOM_PADDING_SCALE);
            keyboardPadding = (int) (baseF * KEY_PADDING_SCALE);
            paddingBottom = (int) (baseF * PORTRAIT_KEY_SCALE);
            verticalGap = (int) (baseF * PORTRAIT_GAP_SCALE);
        }
        // The configuration is copied last, so the next call compares against this orientation.
        this.configuration.updateFrom(configuration);
    }

    @Override
    public int getKeyTextSize(boolean isLarge) {
        return isLarge ? largeTextSize : keyTextSize;
    }

    @Override
    public int getLabelSize(int keyType) {
        // Two codes get 90.47% of the normal size, which is also kept in spaceKeyTextSize. For
        // example, 66 px gives 59.
        if (keyType == -1576009728 || keyType == -1574961152) {
            return spaceKeyTextSize = (int) (keyTextSize * 0.9047f);
        }
        return keyTextSize;
    }

    @Override
    public int getKeyGap(int keyType) {
        // Every branch returns largeTextSize; the branches differ only in which side field also
        // receives it.
        if (keyType == 285212672 || keyType == 303038464 || keyType == 304087040) {
            return symbolTextSize = largeTextSize;
        }
        if (keyType != -2130706432) {
            if (keyType == -1576009728 || keyType == -1574961152) {
                return lowerKeyTextSize = largeTextSize;
            }
            if (keyType != 1342177280 && keyType != 1627389952 && keyType != 1895825408) {
                return largeTextSize;
            }
        }
        return lowerIconSize = largeTextSize;
    }

    @Override
    public int getKeyWidth(boolean isFunction) {
        // true gives keyboardPadding and false gives bottomPadding.
        return isFunction ? keyboardPadding : bottomPadding;
    }

    @Override
    public int getKeyTextSizeFor(int keyType) {
        // Codes -2130706432, 1627389952 and 1895825408 get wideKeyTextSize; every other code gets
        // keyTextSize.
        if (keyType != -2130706432) {
            if (keyType == -1576009728 || keyType == -1574961152) {
                return upperKeyTextSize = keyTextSize;
            }
            if (keyType == 285212672 || keyType == 303038464 || keyType == 304087040) {
                return dialKeyTextSize = keyTextSize;
            }
            if (keyType == 1342177280) {
                return functionKeyTextSize = keyTextSize;
            }
            if (keyType != 1627389952 && keyType != 1895825408) {
                return keyTextSize;
            }
        }
        return functionKeyTextSize = wideKeyTextSize;
    }

    @Override
    public int getIconSize(int keyType) {
        // Two code groups get 10 dp. The wide group gets 13 dp in portrait or 11 dp in landscape.
        // Any other code gets 45% of the key text size, for example 29 px for 66 px.
        if (keyType != -2130706432) {
            if (keyType == -1576009728 || keyType == -1574961152) {
                return upperIconSize = Dp.toPx(10f);
            }
            if (keyType == 285212672 || keyType == 303038464 || keyType == 304087040) {
                return dialIconSize = Dp.toPx(10f);
            }
            if (keyType != 1627389952 && keyType != 1895825408) {
                return (int) (keyTextSize * 0.45f);
            }
        }
        if (portrait) {
            iconSize = Dp.toPx(13f);
        } else {
            iconSize = Dp.toPx(11f);
        }
        return iconSize;
    }

    @Override
    public int getInnerHeight(int keyType) {
        return getKeyboardHeight(keyType) - 1;
    }

    @Override
    public void updateLayout() {
        // context comes only from updateLayout(Configuration, Context); a null WindowManager
        // returns before any scale is saved.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getSize(size);
        width = size.x;
        height = size.y;
        Logger2.log("SKB", "width=" + width + ";height=" + height);

        // Which scale is saved depends on the current display size, not on the portrait flag.
        if (height > width) {
            SettingsStore.setPortraitScale(portraitScale);
        } else {
            SettingsStore.setLandscapeScale(landscapeScale);
        }
    }

    @Override
    public float getKeyScale(int keyType) {
        // Three codes are scaled by 1.05; all others by 1.1.
        if (keyType == -2130706432 || keyType == 1627389952 || keyType == 1895825408) {
            return 1.05f;
        }
        return 1.1f;
    }

    @Override
    public int getKeyHeight() {
        return 0;
    }

    @Override
    public float getKeyboardScale() {
        return 1.0f;
    }

    @Override
    public float getDefaultScale() {
        return 1.0f;
    }
}
