/*
 * Contract for the expanded candidate popup. It is built from the IME, the composing string,
 * candidate data and a click handler, then shown under an anchor, updated with new syllable text
 * or post-delete candidates, and dismissed.
 */
package com.jalnodor.client.pinyin.widiget.popwindows;

import android.view.View;

import com.jalnodor.client.pinyin.PinyinIME;

import candidate.CandidateInfo;

public interface ICandidateWindow {
    void buildWindow(PinyinIME pinyinIME, String lastStr,
                     CandidateInfo candidateInfo, LMoreCandidateAction moreCandidateAction, int width, int height,
                     boolean isEnglishWord, boolean isUighurWord, boolean needLeftBottomShow);

    void dismissWindow();

    MoreCandidatesWindow getMoreCandidateWindow();

    boolean isShowing();

    void show(View parent);

    void showAsDropDown(View anchor, int xoff, int yoff);

    /**
     * Receives the candidate data and string left after a delete, so an open window can refresh
     * without being rebuilt.
     */
    void updateDataAfterDelete(CandidateInfo candidateInfo, String str);

    void updateSyllStr(String str);
}
