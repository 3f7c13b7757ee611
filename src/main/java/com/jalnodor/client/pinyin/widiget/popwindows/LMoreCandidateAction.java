package com.jalnodor.client.pinyin.widiget.popwindows;

import com.lib.imcoreso.JavaCandElement;

/**
 * Callbacks from the more-candidates window to the input method. Item clicks carry the page they
 * came from.
 */
public interface LMoreCandidateAction {
    void candidateWordItemClick(int whichPage, JavaCandElement whichItem);

    void deleteSyllable();

    void foldView();

    void onChangeFocusMoreCandidate(int direction);

    void restartInput();

    void syllableItemClick(int whichPage, String syllable);
}
