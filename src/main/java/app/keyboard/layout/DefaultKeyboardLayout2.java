/*
 * Computes the phone keyboard's pixel sizes from the display size: updateLayout(Configuration,
 * Context) derives key height, candidate and pinyin strip heights, text sizes, gaps and key
 * widths, and the getters return those cached values. Each size is a fixed ratio of the width in
 * portrait or the height in landscape. The key height is also multiplied by a per-orientation
 * scale read from SettingsStore. Sizes are recomputed only when the incoming orientation differs
 * from the stored configuration's. The no-argument updateLayout redoes only the key height and
 * relies on the context field that the two-argument overload stores.
 */
package app.keyboard.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.view.WindowManager;

import app.storage.Logger2;

public class DefaultKeyboardLayout2 extends BaseKeyboardLayout {
    /**
     * Pixel sizes written by updateLayout; the key height drives getKeyboardHeight, getInnerHeight
     * and getCandidateOffset.
     */
    private int mKeyHeight, pinyinAreaHeight, keyGap, spaceGap, mLargeKeyWidth, mWideKeyWidth;
    /**
     * Normal, symbol and function text sizes come from updateLayout; the other fields here are
     * written only by the per-key-type getters as they return.
     */
    private int mNormalKeyTextSize, mSymbolKeyTextSize, mFunctionKeyTextSize, mDialKeyTextSize, mEmojiKeyHeight,
            mSpecialKeyTextSize, mSymbolKeyOffset, mSpecialKeyIconSize, mWideKeyTextSize, mNonAlphaSize, mIconSize,
            mSymbolLabelSize, mLabelSize;

    // 键盘布局常量
    private final static double KEY_HEIGHT_RATIO = 0.095625;// 宽约束下的高比例
    private final static float TOP_RATIO = 0.12f;     // 横屏按键高度比例
    private final static float CANDIDATE_RATIO = 0.0625f;    // 候选区域高度比例
    private final static float CANDIDATE_PINYIN_RATIO = 0.02f;// 候选拼音区域高度比例
    private final static float SYMBOL_TEXT_RATIO = 0.05f;
    /**
     * Landscape candidate strip as a share of screen height; portrait uses CANDIDATE_RATIO on the
     * capped height instead.
     */
    private final static float CANDIDATE_ROW_RATIO = 0.1f;
    /**
     * Landscape pinyin strip as a share of screen height; portrait uses CANDIDATE_PINYIN_RATIO.
     */
    private final static float PINYIN_ROW_RATIO = 0.04f;

    // 间距比例
    private final static float PINYIN_GAP_RATIO = 0.02f;
    /**
     * Gap between keys as a share of the reference side, which is the width in portrait and the
     * height in landscape.
     */
    private final static float KEY_GAP_RATIO = 0.01f;


    // 字体比例 (相对于屏幕短边)
    private final static float TEXT_RATIO = 0.065f;      // 普通键盘文本比例
    private final static float SYMBOL_RATIO = 0.05f;     // 符号键盘文本比例
    private final static float DIAL_RATIO = 0.06f;
    private final static float SMALL_RATIO = 0.045f;
    private final static float SPACE_RATIO = 0.05f;

    // 键宽度比例 (相对于屏幕短边)
    private final static float LARGE_KEY_RATIO = 0.08f;  // 大尺寸键宽度
    private final static float WIDE_KEY_RATIO = 0.075f;   // 宽尺寸键宽度


    /**
     * Four rows of mKeyHeight in both orientations, so a key height of 183 gives 732; mode is not
     * consulted.
     */
    @Override
    public int getKeyboardHeight(int mode) {

        if (Configuration.ORIENTATION_PORTRAIT == configuration.orientation) {
            return (int) (mKeyHeight * 4.0f);
        } else if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
            return (int) (mKeyHeight * 4.0f);
        }

        // Any other orientation value, such as undefined, gives a zero-height keyboard.
        return 0;
    }

    /**
     * Inner height plus the candidate strip, so key height 183 and strip 120 give 731 + 120 = 851.
     */
    @Override
    public int getCandidateOffset(int mode) {
        return getInnerHeight(mode) + candidatesAreaHeight;
    }

    @Override
    public int getKeyHeight() {
        return mKeyHeight;
    }

    /**
     * Landscape draws the keyboard at 70%, while portrait and any other orientation draw it at
     * full size.
     */
    @Override
    public float getKeyboardScale() {
        return Configuration.ORIENTATION_LANDSCAPE == configuration.orientation ? 0.7f : 1.0f;
    }

    @Override
    public void updateLayout(Configuration configuration, Context context) {
        // The scales are read on every call but used only when the orientation changed, so a new
        // scale alone takes effect at the next orientation change or no-argument updateLayout.
        landscapeScale = SettingsStore.getLandscapeScale();
        portraitScale = SettingsStore.getPortraitScale();

        // A configuration change that keeps the same orientation leaves every size as it was.
        if (this.configuration.orientation != configuration.orientation) {
            this.context = context;
            this.width = context.getResources().getDisplayMetrics()
                    .widthPixels;
            this.height = context.getResources().getDisplayMetrics()
                    .heightPixels;
            Logger2.debug("SKB", "width=" + width + ";height="
                    + height);

            int textSize = 0;
            // Portrait is chosen by pixel shape rather than by configuration.orientation, so a
            // square display takes the landscape branch.
            if (height > width) {// 竖屏
                portrait = true;
                int w = width;
                // Caps the base height at a 16:9 frame of the width, truncated to whole pixels.
                // For example, 1080x2400 gives min(2400, 1920) = 1920, and a portraitScale of 1
                // gives a key height of 183.
                float v = (int) Math.min(height, w / 0.5625);
                mKeyHeight = (int) (v * portraitScale * KEY_HEIGHT_RATIO);
                Logger2.debug("SKB", "mKeyHeight=" + mKeyHeight);
                // The strips use the capped height without portraitScale, so the user scale
                // changes only the keys; 1920 gives 120 and 38.
                candidatesAreaHeight = (int) (v * CANDIDATE_RATIO);
                pinyinAreaHeight = (int) (v * CANDIDATE_PINYIN_RATIO);
                Logger2.debug("SKB", "mCandidatesAreaHeight="
                        + candidatesAreaHeight);
                Logger2.debug("SKB",
                        "mCandidatesPinyinAreaHeight=" + pinyinAreaHeight);
                // The width becomes the reference side for every text size, gap and key width
                // computed after the branch.
                textSize = width;
                SettingsStore.setPortraitScale(portraitScale);
            } else {// 横屏
                portrait = false;
                // For example, a landscape height of 1080 with landscapeScale 1 gives a key height of
                // 129.
                mKeyHeight = (int) (height * landscapeScale * TOP_RATIO);
                Log.d("SKB", "mKeyHeight=" + mKeyHeight + "");
                // The landscape strips come straight from the screen height, so 1080 gives 108 and
                // 43.
                candidatesAreaHeight = (int) (height * CANDIDATE_ROW_RATIO);
                pinyinAreaHeight = (int) (height * PINYIN_ROW_RATIO);
                Logger2.debug("SKB", "mCandidatesAreaHeight="
                        + candidatesAreaHeight);
                Logger2.debug("SKB",
                        "mCandidatesPinyinAreaHeight=" + pinyinAreaHeight);
                textSize = height;
                SettingsStore.setLandscapeScale(landscapeScale);
            }

            // 设置主文本字体大小
            mNormalKeyTextSize = (int) (TEXT_RATIO * textSize);
            mSymbolKeyTextSize = (int) (SYMBOL_RATIO * textSize);
            Logger2.debug("SKB",
                    "mNormalKeyTextSize=" + mNormalKeyTextSize);

            // 设置功能键字体大小
            mFunctionKeyTextSize = mSymbolKeyTextSize;


            //设置键盘键之间的间距
            keyGap = (int) (textSize * KEY_GAP_RATIO);


            // 设置按键宽度
            mLargeKeyWidth = (int) (LARGE_KEY_RATIO * textSize);
            mWideKeyWidth = (int) (WIDE_KEY_RATIO * textSize);

            // 设置空格间距
            spaceGap = (int) (textSize * PINYIN_GAP_RATIO);

        }

        // Runs on every call, after the comparison, so the next call compares against this
        // orientation.
        this.configuration.updateFrom(configuration);
    }

    @Override
    public int getKeyTextSize(boolean forSymbol) {
        return forSymbol ? mSymbolKeyTextSize : mNormalKeyTextSize;
    }

    /**
     * Two key types get 86% of the normal text size, truncated, so 70 gives 60; every other type
     * gets the normal size.
     */
    @Override
    public int getLabelSize(int keyType) {
        switch (keyType) {
            case 0xA2100000:
            case 0xA2200000:
                mDialKeyTextSize = (int) (0.86f * mNormalKeyTextSize);
                return mDialKeyTextSize;

            default:
                return mNormalKeyTextSize;
        }
    }


    /**
     * Every branch returns the symbol text size (54 px for a 1080 reference side); the cases
     * differ only in which size field they also write.
     */
    @Override
    public int getKeyGap(int code) {
        switch (code) {
            case 0x81000000:
                return mEmojiKeyHeight = mSymbolKeyTextSize;

            case 0x11000000:
            case 0x12100000:
            case 0x12200000:
                mSpecialKeyTextSize = mSymbolKeyTextSize;
                return mSpecialKeyTextSize;

            case 0xA2100000:
            case 0xA2200000:
                mSymbolKeyOffset = mSymbolKeyTextSize;
                return mSymbolKeyOffset;

            case 0x50000000:
            case 0x61000000:
            case 0x71000000:
                mEmojiKeyHeight = mSymbolKeyTextSize;
                return mEmojiKeyHeight;

            default:
                return mSymbolKeyTextSize;
        }
    }

    @Override
    public int getKeyWidth(boolean emoji) {
        return emoji ? mWideKeyWidth : mLargeKeyWidth;
    }


    /**
     * Codes 0x81000000, 0x61000000 and 0x71000000 get the function-key size, which equals the
     * symbol size, and every other code gets the normal text size; listed cases also store the
     * result in a size field.
     */
    @Override
    public int getKeyTextSizeFor(int flags) {
        switch (flags) {
            case 0x81000000:
                mSpecialKeyIconSize = mFunctionKeyTextSize;
                return mSpecialKeyIconSize;

            case 0x11000000:
            case 0x12100000:
            case 0x12200000:
                mWideKeyTextSize = mNormalKeyTextSize;
                return mWideKeyTextSize;

            case 0x50000000:
                mSpecialKeyIconSize = mNormalKeyTextSize;
                return mSpecialKeyIconSize;

            case 0x61000000:
            case 0x71000000:
                mSpecialKeyIconSize = mFunctionKeyTextSize;
                return mSpecialKeyIconSize;

            case 0xA2100000:
            case 0xA2200000:
                mNonAlphaSize = mNormalKeyTextSize;
                return mNonAlphaSize;

            default:
                return mNormalKeyTextSize;
        }
    }

    /**
     * Truncated fractions of the normal text size: half for the first two groups and 45%
     * otherwise, so 70 gives 35 or 31.
     */
    @Override
    public int getIconSize(int flags) {
        switch (flags) {
            case 0x81000000:
            case 0x61000000:
            case 0x71000000:
                mIconSize = (int) (mNormalKeyTextSize * 0.5f);
                return mIconSize;

            case 0x11000000:
            case 0x12100000:
            case 0x12200000:
                mSymbolLabelSize = (int) (mNormalKeyTextSize * 0.5f);
                return mSymbolLabelSize;

            case 0xA2100000:
            case 0xA2200000:
                mLabelSize = (int) (mNormalKeyTextSize * 0.45f);
                return mLabelSize;

            default:
                return (int) (mNormalKeyTextSize * 0.45f);
        }
    }


    /**
     * One pixel less than the keyboard height; getCandidateOffset adds the candidate strip on top
     * of this.
     */
    @Override
    public int getInnerHeight(int mode) {
        return getKeyboardHeight(mode) - 1;
    }

    /**
     * 重新对键盘布局
     */
    @Override
    public void updateLayout() {
        // Re-reads the size from the window manager and recomputes only mKeyHeight with the scales
        // currently held, leaving strips, text sizes and gaps as last computed; orientation is
        // again judged by pixel shape.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point pt = new Point();
        // A missing window manager leaves width, height and key height untouched.
        if (wm == null) {
            return;
        }
        // Display.getSize can exclude system decorations, so these values can differ from the
        // DisplayMetrics used by the other overload.
        wm.getDefaultDisplay().getSize(pt);
        width = pt.x;
        height = pt.y;
        Logger2.debug("SKB", "width=" + width + ";height="
                + height);

        if (height > width) {// 竖屏
            int w = width;
            float v = (int) Math.min(height, w / 0.5625);
            mKeyHeight = (int) (v * this.portraitScale * KEY_HEIGHT_RATIO);
            SettingsStore.setPortraitScale(portraitScale);
        } else {// 横屏
            mKeyHeight = (int) (height * this.landscapeScale * TOP_RATIO);
            SettingsStore.setLandscapeScale(landscapeScale);
        }
    }

    /**
     * Three key types scale by 1.05 and every other type by 1.1.
     */
    @Override
    public float getKeyScale(int keyType) {
        return (keyType == 0x81000000
                || keyType == 0x61000000
                || keyType == 0x71000000) ? 1.05f : 1.1f;
    }


    @Override
    public float getDefaultScale() {
        return 1f;
    }


}
