/*
 * Acts as the candidate bar's callback and as a Handler that watches the editor text for an
 * expression search. The language actions set exactly one of three statuses on the IME, and most
 * popup actions post a dismiss routine 100 ms later. The search uses two messages: scheduleSearch
 * posts message 0 after 300 ms. Message 0 reads the editor text and, if it is new, stores it in
 * lastSearchText and posts message 1. Message 1 hands lastSearchText to ExpressionConfig, so the
 * shared field links the two steps.
 */
package app.keyboard.layout;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import androidx.annotation.RequiresApi;

import com.jalnodor.client.pinyin.PinyinIME;

import app.expression.ExpressionConfig;
import accessibility.AccessListener;
import accessibility.Refreshable;
import app.ime.symbol.SymbolKbHelper;
import app.util2.EditorInfoUtils;
import app.storage.Logger2;

public class CandidateHandler extends Handler implements CandidateCallback, AccessListener, Refreshable {
    private int selectedIndex = -1;

    /**
     * ime receives popup and language calls; editorView supplies the input connection and
     * candidate view and commits candidates.
     */
    private PinyinIME ime;
    private PinyinIME editorView;
    /**
     * Last text queued for search; null or empty means the next text found is sent with no delay.
     */
    private String lastSearchText = null;

    public CandidateHandler(PinyinIME ime, PinyinIME editorView) {
        this.ime = ime;
        this.editorView = editorView;
    }

    /**
     * Runs 100 ms after toggleTranslate; it closes the symbol, setting, mode and emoji popups
     * before it flips translate mode.
     */
    private void closePopupsAndToggleTranslate() {
        SymbolKbHelper.getInstance().dismissPopup();
        ime.dismissSettingPopup();
        ime.dismissKeyboardModePopup();
        ime.dismissEmojiPopupIfShowing();
        if (ime.isTranslateMode()) {
            ime.closeTranslateMode();
        } else {
            ime.openTranslateMode();
        }
    }

    /**
     * The delayed dismiss routines differ only in which popup they leave open: this one and the
     * next two close all four.
     */
    private void resetNoCandidates() {
        SymbolKbHelper.getInstance().dismissPopup();
        ime.dismissSettingPopup();
        ime.dismissKeyboardModePopup();
        ime.dismissEmojiPopupIfShowing();
    }

    private void resetAfterDelay() {
        SymbolKbHelper.getInstance().dismissPopup();
        ime.dismissSettingPopup();
        ime.dismissKeyboardModePopup();
        ime.dismissEmojiPopupIfShowing();
    }

    /**
     * Leaves the emoji popup alone, so the popup that toggleEmoji just toggled keeps its state.
     */
    private void resetOnEmpty() {
        SymbolKbHelper.getInstance().dismissPopup();
        ime.dismissSettingPopup();
        ime.dismissKeyboardModePopup();
    }

    private void resetAfterDeleteDelay() {
        SymbolKbHelper.getInstance().dismissPopup();
        ime.dismissSettingPopup();
        ime.dismissKeyboardModePopup();
        ime.dismissEmojiPopupIfShowing();
    }

    /**
     * Leaves the setting popup alone, so the popup that onToggleSetting just toggled keeps its
     * state.
     */
    private void resetOnClose() {
        SymbolKbHelper.getInstance().dismissPopup();
        ime.dismissKeyboardModePopup();
        ime.dismissEmojiPopupIfShowing();
    }

    @Override
    @RequiresApi(api = 19)
    public void onAttach(View candidateView) {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDetach() {
    }

    public void scheduleSearch() {
        // A search is queued only when all of these hold: a candidates layout exists, the
        // "setting_expression" setting is on, EditorInfoUtils accepts the editor, and the layout
        // is split or the keyboard mode is not 3. Repeated calls queue repeated messages; message
        // 0 skips text equal to lastSearchText.
        if (editorView.candidatesLayout != null
                && SettingsStore.getBoolean("setting_expression")
                && EditorInfoUtils.isSpecialEditor(editorView.getCurrentInputEditorInfo())
                && (KeyboardLayoutManager.getInstance().isSplit()
                || KeyboardModeManager.getInstance().getKeyboardMode(ime) != 3)) {
            sendEmptyMessageDelayed(0, 300L);
        }
    }

    public void saveSearchText() {
        // A snapshot taken here makes message 0 treat the same text as already searched.
        lastSearchText = ime.getSearchText();
    }

    public void showSearchState() {
        ime.onSkbTabChanged(3, false);
    }

    @Override
    public void hideCandidates() {
        // The has-text flag is cleared before the view is hidden, so ExpressionConfig does not
        // report text for a hidden bar.
        ExpressionConfig.getInstance().setHasText(false);
        editorView.setCandidatesViewShown(false);
    }

    @Override
    public void showKeyboardMode() {
        SymbolKbHelper.getInstance().dismissPopup();
        ime.dismissSettingPopup();
        ime.dismissEmojiPopupIfShowing();
        ime.showKeyboardModePopup();
    }

    @Override
    public void onImeAction() {
        ime.performEditorAction();
    }

    @Override
    public void onRefresh() {
        // The refresh runs first, then the field is cleared, so the next message 0 treats the
        // current text as initial and posts its search with no delay.
        refreshCandidates();
        lastSearchText = null;
    }

    @Override
    public void onUpdate(boolean success, Object payload, String templateName, String title, float grade) {
        // onRefresh is handed to shareToMedia as the callback, which refreshes candidates and
        // forgets the search text.
        ime.shareToMedia(payload, templateName, title, grade, this::onRefresh);
    }

    @Override
    public void enableEnglish() {
        ime.setEnglishStatus(true);
        ime.setUighurStatus(false);
        ime.setChineseStatus(false);
        // The popups are dismissed 100 ms after the status switch rather than at once.
        postDelayed(this::resetAfterDeleteDelay, 100L);
    }

    @Override
    public void enableChinese() {
        ime.setChineseStatus(true);
        ime.setEnglishStatus(false);
        ime.setUighurStatus(false);
        postDelayed(this::resetAfterDelay, 100L);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                InputConnection ic = editorView.getCurrentInputConnection();
                // Without an input connection, the stored text is dropped and the candidate view
                // is hidden.
                if (ic == null) {
                    lastSearchText = null;
                    editorView.setCandidatesViewShown(false);
                    ExpressionConfig.getInstance().setHasText(false);
                    return;
                }
                ExtractedText extracted = ic.getExtractedText(new ExtractedTextRequest(), 0);
                // Only text of 1 to 14 characters is searched. For example, "hello" (5) goes on,
                // while empty text or a 20-character text takes the else branch.
                if (extracted != null && !TextUtils.isEmpty(extracted.text) && extracted.text.length() <= 14) {
                    if (!String.valueOf(extracted.text).equals(lastSearchText)) {
                        // A first text is sent at once and a changed one after 700 ms. Earlier
                        // messages are not removed, so quick edits each queue their own message 1.
                        boolean isInitial = TextUtils.isEmpty(lastSearchText);
                        lastSearchText = String.valueOf(extracted.text);
                        Message payload = new Message();
                        payload.what = 1;
                        payload.obj = String.valueOf(extracted.text);
                        sendMessageDelayed(payload, isInitial ? 0L : 700L);
                    }
                } else {
                    // The text is empty, missing or too long. With an input mode active,
                    // ExpressionConfig gets the change as null; otherwise the candidate view is
                    // hidden.
                    lastSearchText = null;
                    ExpressionConfig.getInstance().setHasText(false);
                    if (ExpressionConfig.getInstance().hasInputMode()) {
                        ExpressionConfig.getInstance().onTextChanged(lastSearchText);
                    } else {
                        editorView.setCandidatesViewShown(false);
                    }
                }
                break;
            case 1:
                // Message 1 ignores msg.obj and reads lastSearchText when it runs, so it sees the
                // latest text even if that changed after posting.
                InputConnection ic2 = editorView.getCurrentInputConnection();
                if (ic2 == null) {
                    return;
                }
                ExtractedText extracted2 = ic2.getExtractedText(new ExtractedTextRequest(), 0);
                Logger2.log("SKB", "searchEditText：" + lastSearchText);
                // ExpressionConfig is updated only while the editor still yields extracted text.
                if (extracted2 != null) {
                    if (ExpressionConfig.getInstance().hasInputMode()) {
                        ExpressionConfig.getInstance().onTextChanged(lastSearchText);
                    } else {
                        ExpressionConfig.getInstance().setHasText(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onToggleSetting() {
        ime.toggleSettingPopup();
        // The setting popup is toggled at once; the other popups close 100 ms later.
        postDelayed(this::resetOnClose, 100L);
    }

    @Override
    public void toggleTranslate() {
        // The whole toggle, including the popup dismissals, runs 100 ms later on this handler.
        postDelayed(this::closePopupsAndToggleTranslate, 100L);
    }

    @Override
    public void toggleEmoji() {
        ime.toggleEmojiPopup();
        postDelayed(this::resetOnEmpty, 100L);
    }

    /** The candidate the bar focuses; -1 when none is. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public void commitCandidateAt(int index) {
        // A negative index, such as -1 for no selection, commits nothing.
        if (index >= 0) {
            editorView.commitCandidate(index);
        }
    }

    @Override
    public void checkPredictState() {
    }

    @Override
    public void enableUighur() {
        ime.setUighurStatus(true);
        ime.setChineseStatus(false);
        ime.setEnglishStatus(false);
        postDelayed(this::resetNoCandidates, 100L);
    }

    @Override
    public void checkComposingState() {
    }

    @Override
    public void refreshCandidates() {
        ime.refreshCandidates();
    }
}
