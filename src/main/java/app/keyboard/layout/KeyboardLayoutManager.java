/*
 * A lazily created process-wide singleton that picks one KeyboardLayout at construction and
 * forwards almost every query to it. It uses DefaultKeyboardLayout when Dp.isTablet is true and
 * DefaultKeyboardLayout2 otherwise. The choice is fixed for the life of the instance. The mode
 * field is held here only and is never passed to the layout; callers supply a type to the height
 * methods themselves. The configuration checked for a hardware keyboard comes from the layout, so
 * it reflects the last applyConfiguration.
 */
package app.keyboard.layout;

import android.content.Context;
import android.content.res.Configuration;

import app.storage.Dp;

/**
 * 键盘布局管理器，管理不同尺寸键盘布局的转换逻辑
 */
public class KeyboardLayoutManager {
    private KeyboardLayout layout;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    private static volatile KeyboardLayoutManager instance;
    private int mode;

    private KeyboardLayoutManager() {
        if (Dp.isTablet()) {
            layout = new DefaultKeyboardLayout();
        } else {
            layout = new DefaultKeyboardLayout2();
        }
    }


    public static KeyboardLayoutManager getInstance() {
        // The outer check skips the lock once the manager exists; the inner check stops two
        // threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (KeyboardLayoutManager.class) {
                if (instance == null) {
                    instance = new KeyboardLayoutManager();
                }
            }
        }
        return instance;
    }

    public boolean isSplit() {
        return layout.isSplit();
    }

    /**
     * 应用新的配置信息并更新键盘布局
     **/
    public void applyConfiguration(Configuration config, Context context) {
        // Hands the configuration to the layout, which decides for itself whether to recompute its
        // sizes.
        layout.updateLayout(config, context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void reset() {
        layout.reset();
    }

    public void setScale(float scale) {
        layout.setCustomScale(scale);
    }

    public int getKeyWidth(boolean isWide) {
        return layout.getKeyWidth(isWide);
    }

    public Configuration getConfiguration() {
        return layout.getConfiguration();
    }

    public int getKeyGap(int type) {
        return layout.getKeyGap(type);
    }

    public int getKeyboardHeightWithPadding() {
        // Adds 14% of the candidates-area height, so a height of 1000 gives 1140.
        int h = (int) (layout.getCandidatesAreaHeight() * 0.14);
        return layout.getCandidatesAreaHeight() + h;
    }

    public int getInnerHeight(int type) {
        return layout.getInnerHeight(type);
    }

    public int getMode() {
        return mode;
    }

    public int getVerticalGap() {
        return layout.getVerticalGap();
    }

    public int getPaddingBottom() {
        return layout.getPaddingBottom();
    }

    public int getKeyHeight() {
        return layout.getKeyHeight();
    }

    public int getKeyTextSize(boolean important) {
        return layout.getKeyTextSize(important);
    }

    public float getDefaultScale() {
        return layout.getDefaultScale();
    }

    public float getKeyboardScale() {
        return layout.getKeyboardScale();
    }

    public float getTextScale() {
        return layout.getTextScale();
    }

    public float getKeyScale(int keyCode) {
        return layout.getKeyScale(keyCode);
    }

    public int getKeyTextSizeFor(int keyCode) {
        return layout.getKeyTextSizeFor(keyCode);
    }

    public int getLabelSize(int type) {
        return layout.getLabelSize(type);
    }

    public int getScreenHeight() {
       return layout.getScreenHeight();
    }

    public int getScreenWidth() {
        return layout.getScreenWidth();
    }
    public int getKeyboardHeight(int type) {
        return layout.getKeyboardHeight(type);
    }
    public int getCandidateOffset(int type) {
        return layout.getCandidateOffset(type);
    }
    public int getIconSize(int flags) {
        return layout.getIconSize(flags);
    }

    /**
     * 检查是否有物理键盘
     */
   public boolean hasHardKeyboard(){

        // True only when the configuration reports keys and the hardware keyboard is not hidden;
        // undefined values for both count as a keyboard being present.
        return !(getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS
                || getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES);
    }

    public boolean shouldUseCompatLayout() {
        // Calls isSplit through getInstance, which returns this same object once the singleton
        // exists.
        return Dp.isTablet() && !KeyboardLayoutManager.getInstance().isSplit();
    }

}
