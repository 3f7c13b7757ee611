/*
 * The contract between the IME and its toolbar. One call builds the view; the rest report its
 * height and button positions or push selection, badge and visibility state into it. The position
 * getters return x,y pairs for placing a guide drawable, and JalnodorToolBarServiceImp returns
 * null for them before initToolBar.
 */
package com.jalnodor.client.pinyin.widiget.toolbar;

import android.util.Pair;
import android.view.View;

import com.jalnodor.client.pinyin.PinyinIME;

import app.keyboard.layout.CandidateHandler;

public interface JalnodorToolBarServiceInterface {
    public int getHeight();

    public Pair<Float, Float> getJianpanPos();

    /**
     * 获取设置按钮位置
     */
    public Pair<Float, Float> getSettingPos();

    public void initConfig();

    /**
     * Builds and returns the toolbar view; in the implementation the other calls have no effect
     * until this has run.
     */
    public View initToolBar(PinyinIME service, CandidateHandler notifier);

    public void saveTaskClickCountData();

    public void setChineseKeyboardStatus(boolean isChineseKeyboardSelected);

    /**
     * 设置收藏图标按钮
     */
    public void setCollectEmotionStatus(boolean isCollect);

    /**
     * 是否显示分割线
     */
    void setDividerLineVisible(boolean visible);

    void setEmotionRedMessageVisible(boolean visible);

    public void setEnglishKeyboardStatus(boolean isEnglishKeyboardSelected);

    public void setJianPanIconStatus(boolean isKeyBoardSelected);

    void setSettingRedMessageVisible(boolean visible);

    /**
     * 设置设置图标按钮
     */
    public void setSettingStatus(boolean isSettingSelected);

    /**
     * Takes an android View visibility constant.
     */
    public void setToolBarVisibility(int visibility);

    /**
     * 设置翻译图标按钮
     */
    public void setTransIconStatus(boolean isTransSelected);

    public void setUighurKeyboardStatus(boolean isUighurKeyboardSelected);

    public void dismissEmojiPopupWindow();

}
