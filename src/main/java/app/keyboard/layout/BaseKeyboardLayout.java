/*
 * Holds the sizing state a keyboard layout shares: screen size, paddings, gaps, text and icon
 * sizes, and separate portrait and landscape scale factors. setCustomScale and reset touch only
 * the scale of the current orientation, which the portrait flag selects, and then call
 * updateLayout. Here updateLayout is an empty hook that subclasses override, so the base class
 * itself never recomputes any size.
 */
package app.keyboard.layout;

import android.content.Context;
import android.content.res.Configuration;

import app.storage.Logger2;
import lib.common.util.MathUtils;

public abstract class BaseKeyboardLayout implements KeyboardLayout {
    public Configuration configuration = new Configuration();
    public Context context;
    public static final float DEFAULT_SCALE = 1.0f;
    public int width;
    public int height;
    public int reserved;
    public int paddingBottom;
    public int verticalGap;
    public int bottomPadding;
    public int keyboardPadding;
    public int candidatesAreaHeight;
    public int candidatesPadding;
    public int keyTextSize;
    public int largeTextSize;
    public int wideKeyTextSize;
    public int symbolTextSize;
    public int spaceKeyTextSize;
    public int lowerKeyTextSize;
    public int lowerIconSize;
    public int upperKeyTextSize;
    public int upperIconSize;
    public int dialKeyTextSize;
    public int dialIconSize;
    public int functionKeyTextSize;
    public int iconSize;
    public boolean portrait = true;
    public float portraitScale = 1.0f;
    public float landscapeScale = 1.0f;

    @Override
    public int getScreenHeight() {
        return height;
    }

    @Override
    public void setCustomScale(float scale) {
        // A zero or negative scale falls back to DEFAULT_SCALE before MathUtils.applyScale
        // combines it with the stored scale.
        if (scale <= 0) {
            scale = DEFAULT_SCALE;
        }
        // Only the current orientation's scale changes; the other orientation keeps its value.
        if (portrait) {
            portraitScale = MathUtils.applyScale(scale, portraitScale);
        } else {
            landscapeScale = MathUtils.applyScale(scale, landscapeScale);
        }
        Logger2.log("updateKeyboardHeight", "updateKeyboardHeight scale " + scale +
                " landscapeScale: " + landscapeScale + " portraitScale: " + portraitScale);
        // updateLayout runs after the new scale is stored, so an override reads the updated value.
        updateLayout();
    }

    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public int getVerticalGap() {
        return verticalGap;
    }

    @Override
    public void reset() {
        // Like setCustomScale, reset touches only the current orientation's scale.
        if (portrait) {
            portraitScale = DEFAULT_SCALE;
        } else {
            landscapeScale = DEFAULT_SCALE;
        }
        updateLayout();
    }

    /**
     * Empty hook that setCustomScale and reset call after changing a scale; subclasses override it
     * to act on the change.
     */
    public void updateLayout() {
    }

    @Override
    public int getScreenWidth() {
        return width;
    }

    @Override
    public boolean isSplit() {
        return portrait;
    }

    @Override
    public float getTextScale() {
        return landscapeScale;
    }

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public int getCandidatesAreaHeight() {
        return candidatesAreaHeight;
    }
}
