package app.keyboard.layout;

/** What the candidate bar and toolbar ask of the IME; CandidateHandler implements it. */
public interface CandidateCallback {
    void hideCandidates();
    void showKeyboardMode();
    void onImeAction();
    void enableEnglish();
    void enableChinese();
    void enableUighur();
    void onToggleSetting();
    void toggleTranslate();
    void toggleEmoji();
    void commitCandidateAt(int index);
    void checkPredictState();
    void checkComposingState();
    void refreshCandidates();
}
