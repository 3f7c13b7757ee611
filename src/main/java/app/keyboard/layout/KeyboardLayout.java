/*
 * Contract for a keyboard size policy. Given a configuration and context, an implementation
 * computes pixel sizes for keys, text, gaps, icons and the candidate area, and returns them per
 * key type or mode through integer codes. KeyboardLayoutManager picks one implementation and
 * forwards to it.
 */
package app.keyboard.layout;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 键盘布局接口
 */
public interface KeyboardLayout {
    int getKeyboardHeight(int type);
    int getCandidateOffset(int type);
    int getKeyHeight();
    float getKeyboardScale();
    void updateLayout(Configuration config, Context context);
    int getKeyTextSize(boolean important);
    int getLabelSize(int type);
    int getKeyGap(int type);
    int getKeyWidth(boolean isWide);
    int getKeyTextSizeFor(int type);
    int getIconSize(int type);
    int getInnerHeight(int type);
    void setCustomScale(float scale);
    void reset();
    Configuration getConfiguration();


    int getVerticalGap();
    boolean isSplit();
    int getPaddingBottom();
    float getDefaultScale();
    float getTextScale();
    int getScreenHeight();
    float getKeyScale(int keyType);
    int getScreenWidth();
    int getCandidatesAreaHeight();
}
