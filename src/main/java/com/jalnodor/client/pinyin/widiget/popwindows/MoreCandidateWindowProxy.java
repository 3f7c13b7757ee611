/*
 * A single shared holder for the expanded candidate window. buildWindow subscribes to EventBus and
 * creates a new MoreCandidatesWindow through its builder. The show methods display it under an
 * anchor and do nothing until a window has been built. The update methods forward new syllable
 * text or candidates only while it is showing. dismissWindow closes it and unsubscribes, and any
 * soft-keyboard visibility event, shown or hidden, triggers that.
 */
package com.jalnodor.client.pinyin.widiget.popwindows;

import android.view.View;

import com.jalnodor.client.pinyin.PinyinIME;

import common.support.model.event.OnSoftVisibleEvent;

import candidate.CandidateInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MoreCandidateWindowProxy implements ICandidateWindow {
    private static MoreCandidateWindowProxy moreCandidateWindowProxy = new MoreCandidateWindowProxy();
    public MoreCandidatesWindow moreCandidatesWindow;

    public static MoreCandidateWindowProxy getCandidateWindowProxy() {
        return moreCandidateWindowProxy;
    }

    @Override
    public void buildWindow(PinyinIME pinyinIME, String lastStr, CandidateInfo candidateInfo, LMoreCandidateAction moreCandidateAction, int width, int height, boolean isEnglishWord, boolean isUighurWord, boolean needLeftBottomShow) {
        // buildWindow can run many times, and EventBus throws when the same subscriber registers
        // twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // width, isEnglishWord and isUighurWord go straight to the builder.
        moreCandidatesWindow = new MoreCandidatesWindow.Builder()
                .setPinyinIME(pinyinIME)
                .setComposingStr(lastStr)
                .setInputCandidates(candidateInfo)
                .setMoreCandidatesAction(moreCandidateAction)
                .width(width)
                .height(height)
                .englishWord(isEnglishWord)
                .setUighurWord(isUighurWord)
                .build();
    }

    @Override
    public void dismissWindow() {
        // The field is cleared only when the window was showing, so a window that was built but
        // never shown stays referenced.
        if (moreCandidatesWindow != null && moreCandidatesWindow.isShowing()) {
            moreCandidatesWindow.dismiss();
            moreCandidatesWindow = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public MoreCandidatesWindow getMoreCandidateWindow() {
        return moreCandidatesWindow;
    }

    @Override
    public boolean isShowing() {
        return moreCandidatesWindow != null && moreCandidatesWindow.isShowing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent event) {
        // There is no isShow check, so both show and hide events close the window.
        dismissWindow();
    }

    @Override
    public void show(View parent) {
        if (moreCandidatesWindow != null) {
            // Shows directly under the anchor with no offset.
            moreCandidatesWindow.showAsDropDown(parent);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (moreCandidatesWindow != null) {
            moreCandidatesWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void updateDataAfterDelete(CandidateInfo candidateInfo, String str) {
        if (moreCandidatesWindow != null && moreCandidatesWindow.isShowing()) {
            // A null candidateInfo is skipped, leaving the window's current data and syllable text
            // in place.
            if (candidateInfo != null) {
                moreCandidatesWindow.updateDataAndSyllStr(candidateInfo, str);
            }
        }
    }

    @Override
    public void updateSyllStr(String str) {
        if (isShowing()) {
            moreCandidatesWindow.updateSyllStr(str);
        }
    }
}
