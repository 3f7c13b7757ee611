/*
 * Holds a parsed layout as rows of CompositionText keys, turns their fractional bounds into pixels
 * in resize, and answers touch lookups with mapToKey. Mode changes arrive through setModeState and
 * the toggle methods. rowOffset selects which nonzero row id is visible to mapToKey and getRow.
 * upperToggle decides when the letter keys are marked upper case. SkbLoader calls resize once
 * every key is placed.
 */
package app.keyboard.layout;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * One keyboard layout as SkbLoader reads it: rows of keys placed in fractions of the keyboard, turned
 * into pixels for the size it is loaded at. Rows with a row id show only while the mode state asks
 * for that row (Chinese, English, URI, e-mail bottom rows).
 */
public class SoftKeyboard {

    public static class KeyRow {
        public List<CompositionText> keys = new ArrayList<>();
        /**
         * An id of 0 shows the row in every mode. Any other id shows the row only while it equals
         * the current rowOffset.
         */
        public int rowId;
    }

    private final List<KeyRow> rows = new ArrayList<>();
    private int width, height;
    private int keyXMargin, keyYMargin;
    private int cacheId;
    private boolean cacheable;
    private boolean vowelCompletion;
    /**
     * The key code of the toggle that turns letters upper case; 0 means the keyboard has no such
     * toggle.
     */
    private int upperToggle;
    private int rowOffset;
    private Drawable balloonBackground;
    private float symbolTopPercent, symbolBottomPercent;
    private int symbolHorizontalMargin, symbolVerticalMargin;

    SoftKeyboard(boolean cacheable, int upperToggle, Drawable balloonBackground) {
        this.cacheable = cacheable;
        this.upperToggle = upperToggle;
        this.balloonBackground = balloonBackground;
    }

    KeyRow addRow(int rowId) {
        KeyRow row = new KeyRow();
        row.rowId = rowId;
        rows.add(row);
        return row;
    }

    void setSymbolArea(float top, float bottom, int horizontalMargin, int verticalMargin) {
        symbolTopPercent = top;
        symbolBottomPercent = bottom;
        symbolHorizontalMargin = horizontalMargin;
        symbolVerticalMargin = verticalMargin;
    }

    /** Places every key in pixels for this size; margins are fractions of the key size. */
    void resize(int width, int height, float xMargin, float yMargin) {
        this.width = width;
        this.height = height;
        for (KeyRow row : rows) {
            for (CompositionText key : row.keys) {
                // The casts truncate. On a width of 1080, a left of 0.05 gives 54 and a right of
                // 0.15 gives 162, so adjoining keys share an edge.
                key.left = (int) (key.leftF * width);
                key.right = (int) (key.rightF * width);
                key.top = (int) (key.topF * height);
                key.bottom = (int) (key.bottomF * height);
                key.keyX = key.left;
            }
        }
        // Both margins scale by the whole keyboard size, so 0.01 on a 1080-pixel width gives 10
        // after truncation.
        keyXMargin = (int) (xMargin * width);
        keyYMargin = (int) (yMargin * height);
    }

    public CompositionText mapToKey(int x, int y) {
        CompositionText nearest = null;
        long best = Long.MAX_VALUE;
        for (KeyRow row : rows) {
            // A hidden row is neither hit nor counted as nearest.
            if (row.rowId != 0 && row.rowId != rowOffset) continue;
            for (CompositionText key : row.keys) {
                // A key that contains the point is returned at once, before any distance is
                // measured for the keys after it.
                if (key.contains(x, y)) return key;
                // Otherwise the key with the nearest centre wins by squared distance. The squares
                // are taken in long so they cannot overflow, and on a tie the earlier key stays.
                // The result is null only when no visible row has keys.
                long dx = x - (key.left + key.right) / 2, dy = y - (key.top + key.bottom) / 2;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    nearest = key;
                }
            }
        }
        return nearest;
    }

    public int getKeyXMargin() { return keyXMargin; }
    public int getKeyYMargin() { return keyYMargin; }
    public int getRowCount() { return rows.size(); }

    /** A row that the current mode hides comes back empty. */
    public KeyRow getRow(int index) {
        KeyRow row = rows.get(index);
        // The empty row is new on each call, so changes to it never reach the keyboard.
        return row.rowId != 0 && row.rowId != rowOffset ? new KeyRow() : row;
    }

    public int getKeyboardWidth() { return width; }
    public int getKeyboardHeight() { return height; }
    /**
     * The core and total sizes all report the loaded keyboard size.
     */
    public int getSkbCoreWidth() { return width; }
    public int getSkbCoreHeight() { return height; }
    public int getSkbTotalWidth() { return width; }
    public int getSkbTotalHeight() { return height; }
    public Drawable getBalloonBackground() { return balloonBackground; }

    public void updateVowelCompletion(boolean vowelCompletion, boolean uighur) {
        setVowelCompletion(vowelCompletion, uighur);
    }

    public void setVowelCompletion(boolean vowelCompletion, boolean uighur) {
        this.vowelCompletion = vowelCompletion;
    }

    public boolean isVowelCompletion() { return vowelCompletion; }

    /** These keyboards have no cursor keys, so there is nothing to move. */
    public void moveCursor(int pos, int count) {
    }

    /** Applies the mode's toggles: the bottom row to show and the upper-case letters. */
    public void setModeState(SkbModeController.ModeState state) {
        rowOffset = state.rowOffset;
        boolean upper = false;
        // Upper case is on when any of the first keyCount active codes is the upper toggle.
        for (int i = 0; i < state.keyCount; i++) {
            if (upperToggle != 0 && state.keyCodes[i] == upperToggle) upper = true;
        }
        setUpper(upper);
    }

    public void enableToggleState(int state, boolean resetIfNotFound) {
        if (state == upperToggle) setUpper(true);
    }

    public void disableToggleState(int state, boolean resetIfNotFound) {
        if (state == upperToggle) setUpper(false);
    }

    private void setUpper(boolean upper) {
        for (KeyRow row : rows) {
            // Only keys whose codes fall in the A to Z key-event range go upper case. Every other
            // key is set back to lower case.
            for (CompositionText key : row.keys) key.upper = upper && key.keyCode >= KeyEvent.KEYCODE_A && key.keyCode <= KeyEvent.KEYCODE_Z;
        }
    }

    public boolean isIdle() {
        return true;
    }

    public float getSymbolTopPercent() { return symbolTopPercent; }
    public float getSymbolBottomPercent() { return symbolBottomPercent; }
    public int getSymbolHorizontalMargin() { return symbolHorizontalMargin; }
    public int getSymbolVerticalMargin() { return symbolVerticalMargin; }

    public boolean isCacheable() { return cacheable; }
    public void setCacheId(int cacheId) { this.cacheId = cacheId; }
}
