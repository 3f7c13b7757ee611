/*
 * Wraps a JalnodorToolBarContainer behind JalnodorToolBarServiceInterface. initToolBar takes the
 * view from KeyboardViewCache, binds it and hands it the IME service and click handler, and the
 * other methods forward to it. Every method except initToolBar checks the container for null
 * first: calls made before initToolBar do nothing, getHeight returns 0 and the position getters
 * return null. Under the default skin, the language-status setters mark the button selected and
 * show its arrow exactly when it is selected.
 */
package com.jalnodor.client.pinyin.widiget.toolbar;

import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnodor.client.pinyin.PinyinIME;

import app.keyboard.layout.CandidateHandler;
import app.keyboard.layout.KeyboardViewCache;

import app.skin.SkinConfig;

public class JalnodorToolBarServiceImp implements JalnodorToolBarServiceInterface {
    /**
     * Set only by initToolBar; each later call replaces it with the cached floating view.
     */
    public JalnodorToolBarContainer jalnodorToolBarContainer;

    @Override
    public int getHeight() {
        // Reports the laid-out height, which is 0 before the first layout pass as well as before
        // initToolBar.
        RelativeLayout container = jalnodorToolBarContainer;
        return container != null ? container.getHeight() : 0;
    }

    @Override
    public Pair<Float, Float> getJianpanPos() {
        // Returns null rather than a point when the toolbar was never created, so callers have to
        // check.
        if (jalnodorToolBarContainer != null) {
            return jalnodorToolBarContainer.getJianpanPos();
        }
        return null;
    }

    @Override
    public Pair<Float, Float> getSettingPos() {
        if (jalnodorToolBarContainer != null) {
            return jalnodorToolBarContainer.getSettingPos();
        }
        return null;
    }

    @Override
    public void initConfig() {

    }

    @Override
    public View initToolBar(PinyinIME service, CandidateHandler notifier) {
        // The cached view for VIEW_TYPE_FLOATING must be a JalnodorToolBarContainer, or the cast throws.
        // initControl() has to come before the service and listener are set, because it binds the
        // views they rely on.
        jalnodorToolBarContainer = (JalnodorToolBarContainer) KeyboardViewCache.getInstance().getView(service.getLayoutInflater(), KeyboardViewCache.VIEW_TYPE_FLOATING);
        jalnodorToolBarContainer.initControl();
        jalnodorToolBarContainer.setInputMethodService(service);
        jalnodorToolBarContainer.setClickListener(notifier);
        return jalnodorToolBarContainer;
    }

    @Override
    public void saveTaskClickCountData() {
        if (jalnodorToolBarContainer != null) {
            jalnodorToolBarContainer.saveTaskClickCountData();
        }
    }

    @Override
    public void setChineseKeyboardStatus(boolean isChineseKeyboardSelected) {
        if (jalnodorToolBarContainer != null) {
            // Arrow visibility changes only under the default skin; under other skins it stays as
            // applySkin left it, which is hidden.
            jalnodorToolBarContainer.ivChinese.setSelected(isChineseKeyboardSelected);

            if (SkinConfig.getInstance().isDefaultSkin()) {
                jalnodorToolBarContainer.ivChineseArrow.setVisibility(isChineseKeyboardSelected ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void setCollectEmotionStatus(boolean isCollect) {
        if (jalnodorToolBarContainer != null) {
            jalnodorToolBarContainer.setCollectEmotionStatus(isCollect);
        }
    }

    @Override
    public void setDividerLineVisible(boolean visible) {
        if (jalnodorToolBarContainer != null) {
            jalnodorToolBarContainer.setDividerLineVisible(visible);
        }
    }

    @Override
    public void setEmotionRedMessageVisible(boolean visible) {
        if (jalnodorToolBarContainer != null) {
            jalnodorToolBarContainer.setEmotionMessageVisible(visible);
        }
    }

    @Override
    public void setEnglishKeyboardStatus(boolean isEnglishKeyboardSelected) {
        if (jalnodorToolBarContainer != null) {
            jalnodorToolBarContainer.ivEnglish.setSelected(isEnglishKeyboardSelected);
            if (SkinConfig.getInstance().isDefaultSkin()) {
                jalnodorToolBarContainer.ivEnglishArrow.setVisibility(isEnglishKeyboardSelected ? View.VISIBLE : View.GONE);
            }
        }
    }


    @Override
    public void setJianPanIconStatus(boolean isKeyBoardSelected) {
        if (jalnodorToolBarContainer != null) {
            jalnodorToolBarContainer.setJianPanIconStatus(isKeyBoardSelected);
        }
    }

    @Override
    public void setSettingRedMessageVisible(boolean visible) {
        if (jalnodorToolBarContainer != null) {
            jalnodorToolBarContainer.setRedMessageVisible(visible);
        }
    }

    @Override
    public void setSettingStatus(boolean isSettingSelected) {
        if (jalnodorToolBarContainer != null) {
            jalnodorToolBarContainer.setSettingStatus(isSettingSelected);
        }
    }

    @Override
    public void setToolBarVisibility(int visibility) {
        // Takes an android View visibility constant such as VISIBLE or GONE.
        RelativeLayout container = jalnodorToolBarContainer;
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    @Override
    public void setTransIconStatus(boolean isTransSelected) {
        if (jalnodorToolBarContainer != null) {
            jalnodorToolBarContainer.setTransSelected(isTransSelected);
        }
    }

    @Override
    public void setUighurKeyboardStatus(boolean isUighurKeyboardSelected) {
        if (jalnodorToolBarContainer != null) {
            jalnodorToolBarContainer.ivUygur.setSelected(isUighurKeyboardSelected);
            if (SkinConfig.getInstance().isDefaultSkin()) {
                jalnodorToolBarContainer.ivUygurArrow.setVisibility(isUighurKeyboardSelected ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void dismissEmojiPopupWindow() {
    }
}
