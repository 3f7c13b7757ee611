/*
 * Runs the soft keyboard. onCreateInputView builds the toolbar, candidate bar, composing line and
 * keys, and each field start picks the keyboard mode and clears the composition. A soft key passes
 * through responseSoftKeyEvent to IMCoreService and ImeEngine. The CandidateInfo they return
 * passes through refreshInputData to the composing line and the bar. A candidate tap goes back to
 * the engine, or is committed through commitAndReset to the current InputConnection. userMode
 * keeps the user's keyboard across fields. Cloud completions, next words, emoji pictures and
 * translation run on the IO dispatcher. The clipboard, sticker, emoji, settings and translate
 * panels sit over the top area.
 */
package com.jalnodor.client.pinyin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.greenrobot.eventbus.EventBus;
import androidx.recyclerview.widget.GridLayoutManager;

import com.barmark.inputmethod.R;
import com.jalnodor.client.expression.ui.EmojiWidget;
import com.jalnodor.client.expression.viewModel.DoutuExtraViewModel;
import com.jalnodor.client.fast.api.domain.Sticker;
import com.jalnodor.client.pinyin.emojiThink.EmojiThinkAdapter;
import com.jalnodor.client.pinyin.expression.IMEExpressionAdapter;
import com.jalnodor.client.pinyin.expression.IMEBusinessHelperKt;
import com.jalnodor.client.pinyin.keybord.ComposingView;
import com.jalnodor.client.pinyin.keybord.SkbContainer;
import com.jalnodor.client.pinyin.net.FetchCompletionDataKt;
import com.jalnodor.client.pinyin.net.NetUtils;
import com.jalnodor.client.pinyin.net.FetchEmojiThinkDataKt;
import com.jalnodor.client.pinyin.net.FetchThinkDataKt;
import com.jalnodor.client.pinyin.net.FetchTransKt;
import com.jalnodor.client.pinyin.widiget.CandidateContainer;
import com.jalnodor.client.pinyin.widiget.popwindows.LMoreCandidateAction;
import com.jalnodor.client.pinyin.widiget.popwindows.MoreCandidateWindowProxy;
import com.jalnodor.client.pinyin.widiget.popwindows.SettingPopWindow;
import com.jalnodor.client.pinyin.widiget.popwindows.SwitchLangPopWindow;
import com.jalnodor.client.pinyin.widiget.popwindows.TextSizePopWindow;
import com.jalnodor.client.ui.InputModeActivity;
import com.jalnodor.client.pinyin.widiget.toolbar.JalnodorToolBarServiceImp;
import com.lib.imcoreso.JavaCandElement;
import com.lib.imcoreso.JavaCloudInputCallback;
import com.lib.imcoreso.JavaUserLxItem;
import com.lib.pinyincore.IMCoreService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.expression.popup.CollectEmotionPopup;
import app.mode.ModeSwitcher;
import app.image.glide.ImageLoadersKt;
import app.ime.core.ImeEngine;
import app.pref.PreferenceKeys;
import app.storage.ObjectCache;
import app.storage.PrefStore;
import java.util.ArrayList;
import java.util.List;

import app.expression.ExpressionConfig;
import app.ime.core.ImeEngine;
import app.ime.ui.InputModeAdapter;
import app.ime.ui.InputModeConfig;
import app.ime.ui.InputModeItem;
import app.keyboard.layout.CandidateHandler;
import app.keyboard.layout.CompositionText;
import app.keyboard.layout.KeyboardLayoutManager;
import app.keyboard.layout.KeyboardModeManager;
import app.keyboard.layout.KeyEventHandler;
import app.keyboard.layout.KeyboardViewCache;
import app.keyboard.layout.SettingsStore;
import app.keyboard.layout.SkbModeController;
import app.syllable.input.T9InputHelper;
import app.ui.binding2.InputPopKeyboardModeBinding;
import app.ui.binding2.PopFirstGuildeBinding;
import app.ui.popup.SafePopupWindow;
import app.net.ListCallback;
import candidate.CandidateInfo;
import share.style.ExpressionLayout;
import share.style.Size;
import common.support.model.TipsData;
import common.lib.report.KeyRecordTracker;

/**
 * The input method service: builds the keyboard (SkbContainer with its SoftKeyboardView), the candidate
 * bar, the composing line and the toolbar, feeds the soft keys to the engine (ImeEngine over libImCore)
 * and commits what is chosen to the focused field.
 */
public class PinyinIME extends InputMethodService implements CandidateContainer.OnCadidateItemClick,
        CandidateContainer.OnCandiateExpand, LMoreCandidateAction {

    /**
     * In this class imeState only moves between STATE_IDLE and STATE_COMPOSING. refreshInputData
     * chooses between them by whether a label is shown, and resetInputState sets idle.
     */
    public enum ImeState { STATE_IDLE, STATE_INPUT, STATE_COMPOSING, STATE_PREDICT, STATE_APP_COMPLETION }

    /**
     * Set to the running service in onCreate; getInstance returns null before that.
     */
    private static PinyinIME instance;

    public SkbModeController modeManager;
    public SkbContainer skbContainer;
    public CandidateContainer candidateContainer;
    public ComposingView composingView;
    public View candidatesLayout;
    public View topArea;
    public ImeState imeState = ImeState.STATE_IDLE;
    /**
     * The last key passed to responseSoftKeyEvent, stored before the key is handled.
     */
    public CompositionText lastSoftKeyEvent;
    /**
     * The engine's latest answer. The space key, commitCandidate and loading more all read its
     * candidates, and resetInputState replaces it with an empty one.
     */
    public CandidateInfo inputCandidate = new CandidateInfo();
    public boolean symbolSelected;
    /** The font-size popup of the settings panel, once opened. */
    public TextSizePopWindow textSizePopup;
    public int cloudCount;
    public int reportCount;

    /**
     * Coroutine callbacks that run on the IO dispatcher post their UI work through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CandidateHandler candidateHandler;
    private T9InputHelper t9InputHelper;
    private final JalnodorToolBarServiceImp toolBar = new JalnodorToolBarServiceImp();
    /**
     * Only the toolbar icon and isTranslateMode follow this flag. Whether typed text goes to the
     * bar depends on translateBar being shown.
     */
    private boolean translateMode;
    private boolean chooseCursorEnd;
    private CollectEmotionPopup emojiPopup;
    private View emojiThinkView;
    private View translateBar;
    /**
     * The running completion request, cancelled when the next one starts.
     */
    private Job completionFetch;
    private SafePopupWindow keyboardModePopup;
    private SettingPopWindow settingPopup;
    private final KeyEventHandler keyEventHandler = new KeyEventHandler();
    /**
     * The text that expression search was last opened or closed with; a sticker tap reads it when
     * the sticker is sent.
     */
    private String expressionSearchText;
    /**
     * The clipboard text already offered in the bar, so the same copy is offered only once across
     * fields.
     */
    private String shownClipText;
    /** The keyboard mode that the user chose; a number or e-mail field's own mode (requestInputWithSkb) does not replace it. */
    private int userMode = -1;
    /**
     * Kept so that onDestroy removes the same listener that onCreate added.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    public static PinyinIME getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Cached keyboard views belong to the service that made them.
        KeyboardViewCache.getInstance().clear();
        // SettingsStore gets its preferences file before initDefaults runs on it.
        SettingsStore.getInstance(getSharedPreferences("ime_share_data", Context.MODE_PRIVATE));
        SettingsStore.initDefaults();
        KeyboardLayoutManager.getInstance().applyConfiguration(getResources().getConfiguration(), this);
        ImeEngine.getInstance().initCore(new JavaCloudInputCallback(), 0, true, 64);
        modeManager = new SkbModeController(this);
        candidateHandler = new CandidateHandler(this, this);
        t9InputHelper = new T9InputHelper(this);
        ExpressionConfig.getInstance().setMode(ExpressionConfig.MODE_ONE);
        ExpressionConfig.getInstance().setHasInput(true);
        // Search texts arrive through showExpressionSearch; a null or empty text closes the strip.
        ExpressionConfig.getInstance().setTextListener(this::showExpressionSearch);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clipboard manager is captured once, so the listener queries the same manager every
        // time it fires.
        clipListener = () -> keepClip(clipboard.getPrimaryClip());
        clipboard.addPrimaryClipChangedListener(clipListener);
    }

    @Override
    public void onDestroy() {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipListener);
        // Only an emoji popup that toggleEmojiPopup actually created is unregistered from
        // EventBus.
        if (emojiPopup != null) EventBus.getDefault().unregister(emojiPopup);
        super.onDestroy();
    }

    /** A copied text goes to the front of the clipboard panel's list, once. */
    private void keepClip(ClipData clip) {
        // Only the clip's first item counts, turned into text. A null or empty clip, or an empty
        // text, stores nothing.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(this);
        if (TextUtils.isEmpty(text)) return;
        List<String> texts = ObjectCache.getList(PreferenceKeys.chipboard_cache, String.class);
        // Removing the text first moves a repeated copy to the front instead of listing it twice.
        // For example, copying B, then A, then B again leaves the list as B, A.
        texts.remove(text.toString());
        texts.add(0, text.toString());
        ObjectCache.putList(PreferenceKeys.chipboard_cache, texts);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Layout metrics take the new configuration before the base class handles the change.
        KeyboardLayoutManager.getInstance().applyConfiguration(newConfig, this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateInputView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.layout_input_method, null);
        topArea = root.findViewById(R.id.fly_top);
        View toolBarView = toolBar.initToolBar(this, candidateHandler);
        // The toolbar view is cached across input views: it leaves the old one first.
        if (toolBarView.getParent() != null) ((ViewGroup) toolBarView.getParent()).removeView(toolBarView);
        ((ViewGroup) topArea).addView(toolBarView);
        candidatesLayout = inflater.inflate(R.layout.candidates_container_list, null);
        candidateContainer = candidatesLayout.findViewById(R.id.candidates_containerv2);
        candidateContainer.initControl();
        candidateContainer.setOnCadidateItemClick(this);
        candidateContainer.setOnCandiateExpand(this);
        ((ViewGroup) root.findViewById(R.id.candidatesArea)).addView(candidatesLayout);
        composingView = root.findViewById(R.id.composingView);
        composingView.setIme(this);
        skbContainer = (SkbContainer) inflater.inflate(R.layout.skb_container, null);
        skbContainer.setInputModeSwitcher(modeManager);
        skbContainer.setupInputHandlers(this, candidateHandler, t9InputHelper);
        // A generated id lets the brightness layer align to the keyboard's bottom. The keyboard is
        // inserted first in the input area.
        skbContainer.setId(View.generateViewId());
        ((ViewGroup) root.findViewById(R.id.inputArea)).addView(skbContainer, 0);
        ((RelativeLayout.LayoutParams) root.findViewById(R.id.bg_brightness).getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, skbContainer.getId());
        return root;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // After a field that set its own mode, the user's keyboard comes back before this field's type is read.
        if (userMode < 0) userMode = KeyboardModeManager.getInstance().getKeyboardMode(this);
        // If the stored mode differs from userMode (say it is 0 while userMode is 5), both the
        // stored mode and the controller are set back to 5 before the field is read.
        if (KeyboardModeManager.getInstance().getKeyboardMode(this) != userMode) {
            KeyboardModeManager.getInstance().setKeyboardMode(userMode);
            modeManager.switchKeyBoardMode(userMode);
        }
        modeManager.requestInputWithSkb(info);
        // A text field that the field type left without a keyboard (or on the phone pad) gets the user's keyboard.
        if (modeManager.getCurrentSkbInfo().getSkbId() == 0
                || modeManager.isPhoneMode() && (info.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
            modeManager.switchKeyBoardMode(KeyboardModeManager.getInstance().getKeyboardMode(this));
        }
        // The order matters. The engine mode follows the keyboard just chosen. Then the old
        // composition is dropped, and only after that does the bar get the clipboard text, which
        // resetInputState would otherwise wipe.
        applyCoreMode();
        resetInputState(true);
        if (skbContainer != null) skbContainer.updateInputMode(false);
        showLanguageStatus();
        showClipboardCandidate();
        fetchConfigIfDue();
    }

    /** With its setting on, the text copied last stands once in the empty candidate bar: a tap types it, translate translates it. */
    private void showClipboardCandidate() {
        List<String> texts = ObjectCache.getList(PreferenceKeys.chipboard_cache, String.class);
        if (candidateContainer == null || texts.isEmpty() || texts.get(0).equals(shownClipText)
                || !PrefStore.getBoolean("KEY_SETTING_SWITCH_CLIPBOARD", true)) return;
        shownClipText = texts.get(0);
        JavaCandElement clip = new JavaCandElement();
        clip.m_text = shownClipText;
        clip.m_idx = -1;
        CandidateInfo info = new CandidateInfo();
        info.candidates.add(clip);
        // isClipboardData marks the bar's content as the copied text; refreshInputData and
        // resetInputState clear the mark.
        candidateContainer.isClipboardData = true;
        candidateContainer.updateWord(info, false);
        candidateContainer.needClearThinkData(false, false);
    }

    /** The keyboard's config (emoji-think service, next time) and IME config (speech library), once they are due. */
    private void fetchConfigIfDue() {
        // NEXT_REQUEST_CONFIG_TIME holds a time in milliseconds. With none stored, the default 0
        // makes the fetch due at once.
        if (System.currentTimeMillis() < PrefStore.getLong("NEXT_REQUEST_CONFIG_TIME", 0L)) return;
        launchCloud((scope, continuation) -> NetUtils.INSTANCE.fetchConfigs(this, continuation));
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        // The composition is dropped when the input view closes, so nothing half typed carries
        // over to the next field.
        resetInputState(true);
        KeyRecordTracker.INSTANCE.flushRecordedClicks();
        super.onFinishInputView(finishingInput);
    }

    /** The field's text changed: expression search while typing looks at it. */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        candidateHandler.scheduleSearch();
    }

    /** Hardware keys other than the system ones (back, volume, ...) are typed through KeyEventHandler. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the base class does not handle it as well. System
        // keys, and keys the handler refuses, fall through.
        if (!event.isSystem() && keyEventHandler.handleKeyEvent(getCurrentInputConnection(), event, event.isCapsLockOn(), this)) return true;
        return super.onKeyDown(keyCode, event);
    }

    /** The Uyghur and ULY keyboards run the engine in their own modes (6 to 9). */
    private void applyCoreMode() {
        int mode = KeyboardModeManager.getInstance().getKeyboardMode(this);
        // Modes below 6 leave the engine's core mode as it was.
        if (mode >= 6) IMCoreService.changeCoreMode(mode);
    }

    /**
     * Decides whether letter keys go to the engine. Mode 7 always does and mode 5 never does. A
     * lower mode such as 0 does only when isEnglishMode() holds.
     */
    private boolean isEngineMode() {
        int mode = KeyboardModeManager.getInstance().getKeyboardMode(this);
        // isEnglishMode() tests MASK_ACTION_CASE, the action of the pinyin modes (MODE_PINYIN_*).
        return mode >= 6 || mode != 5 && modeManager.isEnglishMode();
    }

    // ---------------------------------------------------------------- keys

    /** A soft key: function keys change the mode, letters go to the engine or straight to the field. */
    public void responseSoftKeyEvent(CompositionText key) {
        // A null key is ignored and does not replace lastSoftKeyEvent.
        if (key == null) return;
        lastSoftKeyEvent = key;
        int code = key.getKeyCode();
        // Negative codes are function keys. The controller may take a special one itself; any
        // other key changes the mode and redraws the keys.
        if (code < 0) {
            if (modeManager.handleSpecialKey(code, candidateHandler, skbContainer)) return;
            // Shift (-1) keeps the word being typed.
            if (code != -1) resetInputState(true);
            // The mode switches after the reset, so the new mode starts with an empty composition;
            // then the engine mode and key labels follow it.
            modeManager.switchModeForUserKey(code);
            applyCoreMode();
            skbContainer.updateInputMode(false);
        } else if (code == KeyEvent.KEYCODE_DEL) {
            sendDelete();
        } else if (code == KeyEvent.KEYCODE_SPACE) {
            if (IMCoreService.hasKeyInput() && KeyboardModeManager.getInstance().isUighurOrEnglishLayout()) {
                // A Uyghur word is committed as typed; the candidates only offer its completions.
                commitAndReset(IMCoreService.getInputString() + " ");
            } else if (IMCoreService.hasKeyInput() && !inputCandidate.candidates.isEmpty()) {
                // With composing input and candidates present, space picks the first candidate
                // exactly as a tap on it would.
                onItemClick(0, inputCandidate.candidates.get(0));
            } else {
                commitText(" ", false);
            }
        } else if (code == KeyEvent.KEYCODE_ENTER) {
            // While composing, enter commits the raw typed string; otherwise it runs the field's
            // own action.
            if (IMCoreService.hasKeyInput()) {
                commitAndReset(IMCoreService.getInputString());
            } else {
                performEditorAction();
            }
        } else {
            // Shifted, the old Uyghur 26-key layout types a key's second label and the ULY layouts their shifted letters.
            int engineCode = engineCode(modeManager.isUighurShiftMode() && !key.getSecondLabel().isEmpty() ? key.getSecondLabel().codePointAt(0) : code);
            // A key counts as shifted only in the English mode, and only when its label has
            // upper-case letters. A label "A" sends shift flag 1, while "a" sends 0.
            boolean shifted = KeyboardModeManager.getInstance().isEnglishModeCurrent() && !key.getKeyLabel().equals(key.getKeyLabel().toLowerCase());
            // The key reaches the engine only when it has an engine code, the mode is an engine
            // mode, and keyInput accepts it.
            if (engineCode != 0 && isEngineMode() && IMCoreService.keyInput(1, engineCode, shifted ? 1 : 0)) {
                refreshInputData(ImeEngine.getInstance().handleKey(0, KeyboardModeManager.getInstance().getKeyboardMode(this),
                        "", enginePreText()));
            } else {
                // Any key the engine does not take is typed as its label, which goes to the
                // translate bar while that bar is shown.
                commitText(key.getKeyLabel(), false);
            }
        }
    }

    /** The text the candidates follow; in the Uyghur layouts it ends with the word being typed, for its completions. */
    private String enginePreText() {
        // Up to 64 characters before the cursor give the context. In a Uyghur layout, "salam "
        // before the cursor with "dun" typed gives "salam dun".
        String pre = getTextBeforeCursor(64);
        return KeyboardModeManager.getInstance().isUighurOrEnglishLayout() && IMCoreService.hasKeyInput()
                ? pre + IMCoreService.getInputString() : pre;
    }

    /** The engine's key code: letters 'a'-'z', digits for the 9-key pinyin, a letter's own code point. */
    private int engineCode(int code) {
        // KEYCODE_C gives 'c' and KEYCODE_7 gives '7'. Codes below 0x80 that fit none of the cases
        // give 0, and responseSoftKeyEvent then types such a key's label instead.
        if (code >= KeyEvent.KEYCODE_A && code <= KeyEvent.KEYCODE_Z) return 'a' + code - KeyEvent.KEYCODE_A;
        if (code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9) return '0' + code - KeyEvent.KEYCODE_0;
        if (code == KeyEvent.KEYCODE_APOSTROPHE) return '\'';
        return code >= 0x80 ? code : 0;
    }

    /** Text from a long press, slide up or the symbol panel. */
    public void finishTextInput(String text, int code, String source, boolean reset) {
        // A pending composition is settled by its first candidate, and the new text is committed
        // after it.
        if (IMCoreService.hasKeyInput() && !inputCandidate.candidates.isEmpty()) {
            onItemClick(0, inputCandidate.candidates.get(0));
        }
        commitText(text, false);
    }

    public void sendKeyString(String text) {
        commitText(text, false);
    }

    public void sendDelete() {
        // While composing, delete is fed to the engine. If typed input is left, the candidates
        // refresh; if none is left, the whole state resets. Without composing input, the field
        // gets a real delete key.
        if (IMCoreService.hasKeyInput()) {
            IMCoreService.keyInput(1, 8, 0);
            if (IMCoreService.hasKeyInput()) {
                refreshInputData(ImeEngine.getInstance().handleKey(0, KeyboardModeManager.getInstance().getKeyboardMode(this),
                        "", enginePreText()));
            } else {
                resetInputState(true);
            }
        } else {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        }
    }

    /** Shows what the engine gave: commits its text, else the composing label and the candidates. */
    public void refreshInputData(CandidateInfo info) {
        inputCandidate = info;
        if (candidateContainer != null) candidateContainer.isClipboardData = false;
        // An answer that carries text is final: it is committed and the state is reset, so no
        // label or candidates are shown for it.
        if (!TextUtils.isEmpty(info.text)) {
            commitAndReset(info.text);
            return;
        }
        // Uyghur layouts show the raw typed string, and other layouts show the engine's label.
        String label = KeyboardModeManager.getInstance().isUighurOrEnglishLayout() ? IMCoreService.getInputString() : info.label;
        imeState = TextUtils.isEmpty(label) ? ImeState.STATE_IDLE : ImeState.STATE_COMPOSING;
        if (composingView != null) composingView.setComposStrTxt(label);
        if (candidateContainer != null) candidateContainer.updateWord(info, false);
        // The 9-key pad's column offers the typed digits' syllables (a tap on one narrows the candidates); a reset clears it.
        if (skbContainer != null && modeManager.isT9Mode() && !info.words.isEmpty()) skbContainer.setLeftSkbDatas(info.words);
        // While composing, the bar's end shows the expand arrow (five or more candidates), else the clear button.
        if (candidateContainer != null) candidateContainer.needClearThinkData(imeState == ImeState.STATE_COMPOSING, true);
        // Uyghur layouts then ask the cloud to complete the word on the composing line.
        if (KeyboardModeManager.getInstance().isUighurOrEnglishLayout() && !TextUtils.isEmpty(label)) requestCompletion(label);
    }

    /**
     * Asks the engine again for the current input, with no new key, and shows the answer.
     */
    public void refreshCandidates() {
        refreshInputData(ImeEngine.getInstance().handleKey(0, KeyboardModeManager.getInstance().getKeyboardMode(this),
                "", enginePreText()));
    }

    public void commitAndReset(String text) {
        commitText(text, false);
        resetInputState(true);
        // Cloud next words are requested only for commits made outside the translate bar.
        if (translateBar == null) requestCloudThink(text);
    }

    // ---------------------------------------------------------------- cloud help

    /** Runs a cloud request (a suspend function of pinyin/net) off the main thread. */
    private void launchCloud(Function2<CoroutineScope, Continuation<? super Unit>, Object> request) {
        // The request body runs on the IO dispatcher, which is why requestCloudThink posts its UI
        // work to mainHandler.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, request);
    }

    /** After a commit: a Uyghur word gets the cloud's next words in the bar, Chinese text the emoji-think strip. */
    private void requestCloudThink(String committed) {
        // A null or blank commit requests nothing.
        String word = committed == null ? "" : committed.trim();
        if (word.isEmpty()) return;
        Map<String, String> form = Collections.singletonMap("text", word);
        if (KeyboardModeManager.getInstance().isUighurOrEnglishLayout()) {
            launchCloud((scope, continuation) -> {
                FetchThinkDataKt.fetchThinkData(form, continuation);
                mainHandler.post(() -> {
                    // The next words are shown only if the user has not started typing again while
                    // the request ran.
                    if (!IMCoreService.hasKeyInput()) refreshInputData(ImeEngine.getInstance().requestThinkWords(getTextBeforeCursor(64)));
                });
                return Unit.INSTANCE;
            });
        } else if (SettingsStore.getBooleanOrDefault(SettingsStore.KEY_EMOJI_THINK_SERVICE, true)
                && PrefStore.getBoolean(SettingsStore.KEY_EMOJI_THINK, true)) {
            // Reached only when both the service flag and the user's emoji-think setting are on;
            // each counts as on when unset.
            launchCloud((scope, continuation) -> FetchEmojiThinkDataKt.fetchEmojiThinkData(new HashMap<>(form),
                    items -> showEmojiThink((List<JavaUserLxItem>) items), continuation));
        }
    }

    /** The cloud's completion of the Uyghur word being typed, shown on the composing line's right; one fetch at a time. */
    private void requestCompletion(String typed) {
        Map<String, Object> form = Collections.singletonMap("text", typed);
        // The previous request is cancelled before a new one starts, so only the newest request is
        // left uncancelled.
        if (completionFetch != null) completionFetch.cancel(null);
        // Started here, so each fetch takes its request counter in the order of the keys.
        completionFetch = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.UNDISPATCHED, (scope, continuation) -> FetchCompletionDataKt.fetchCompletionData(form,
                text -> { if (IMCoreService.hasKeyInput()) composingView.setUighurCloud((String) text); }, continuation));
    }

    /**
     * Expression search while typing (chat apps, with setting_expression on): the field's text drawn on the
     * hot stickers over the toolbar; a tap sends that sticker with the text on it. No text closes it.
     */
    private void showExpressionSearch(String text) {
        // The strip's view comes from the shared cache and is detached first, so every call,
        // including one that closes the strip, starts from a view with no parent.
        View view = KeyboardViewCache.getInstance().getView(getLayoutInflater(), KeyboardViewCache.VIEW_TYPE_EXPRESSION);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        expressionSearchText = text;
        // Before the input view exists there is no top area to show the strip in.
        if (TextUtils.isEmpty(text) || topArea == null) return;
        RecyclerView list = view.findViewById(R.id.recyclerExpression);
        // The adapter and its listeners are set up once per cached view; later calls only change
        // the keyword and the data.
        if (list.getAdapter() == null) {
            IMEExpressionAdapter adapter = new IMEExpressionAdapter();
            adapter.setOnItemClickListener((a, v, position) -> {
                String url = adapter.getItem(position).imageUrl;
                // The keyword is read at tap time, so the sticker carries the text that was shown
                // when it was tapped.
                String keyword = expressionSearchText;
                ImageLoadersKt.downloadToCache(this, url, file -> {
                    if (file != null) shareToMedia(file, url, keyword, 27f, null);
                    return Unit.INSTANCE;
                }, () -> Unit.INSTANCE);
                // The strip closes right after the tap, while the download and sending go on in
                // the callback.
                showExpressionSearch(null);
            });
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
            // The close button clears the strip in the same way an empty text does.
            view.findViewById(R.id.tv_search_close).setOnClickListener(v -> showExpressionSearch(null));
        }
        IMEExpressionAdapter adapter = (IMEExpressionAdapter) list.getAdapter();
        adapter.setKeyword(text);
        ((ViewGroup) topArea).addView(view);
        // Each call fetches the hot list again, so every change of text refreshes the stickers.
        new DoutuExtraViewModel().getDoutuHotList(null, new ListCallback<Sticker>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(List<Sticker> stickers) {
                List<ExpressionLayout> layouts = new ArrayList<>();
                for (Sticker sticker : stickers) {
                    ExpressionLayout layout = new ExpressionLayout();
                    layout.type = "0";
                    // sequence is the layout's index in the list: "0", "1", and so on.
                    layout.sequence = String.valueOf(layouts.size());
                    layout.imageUrl = sticker.getImg();
                    layout.imageWidth = "240";
                    layout.imageHeight = "240";
                    // The region the sent picture's text is drawn in (IMEBusinessHelper).
                    layout.regionStart = new Size(10, 70);
                    layout.regionEnd = new Size(230, 310);
                    layouts.add(layout);
                }
                // The adapter's data is replaced by the new layouts, one per sticker in the
                // answer's order.
                adapter.setNewData(layouts);
            }

            @Override
            public void onFinish() {
            }
        }, 1, 1, 0);
    }

    /** The emoji-think strip over the toolbar: a tap sends that picture. */
    private void showEmojiThink(List<JavaUserLxItem> items) {
        if (items.isEmpty() || topArea == null) return;
        // Any strip already shown is removed first, so only one strip sits over the toolbar.
        dismissEmojiThinkView();
        // Inflated against topArea for its layout parameters, but attached only once the strip is
        // filled.
        emojiThinkView = LayoutInflater.from(this).inflate(R.layout.extra_emoji_think, (ViewGroup) topArea, false);
        RecyclerView list = emojiThinkView.findViewById(R.id.extra_emoji_think_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        EmojiThinkAdapter adapter = new EmojiThinkAdapter("");
        adapter.setNewData(items);
        adapter.setOnItemClickListener((a, view, position) -> {
            JavaUserLxItem item = items.get(position);
            // The engine is told which item was chosen before the picture is downloaded.
            IMCoreService.EmojiThinkSelect(item.itemName);
            ImageLoadersKt.downloadToCache(this, item.baseurl + item.itemName, file -> {
                // Emoji-think pictures go out with an empty template name and title and a grade of
                // 0.
                if (file != null) shareToMedia(file, "", "", 0f, null);
                return Unit.INSTANCE;
            }, () -> Unit.INSTANCE);
            dismissEmojiThinkView();
        });
        list.setAdapter(adapter);
        emojiThinkView.findViewById(R.id.extra_emoji_think_close).setOnClickListener(v -> dismissEmojiThinkView());
        ((ViewGroup) topArea).addView(emojiThinkView);
    }

    /**
     * Text goes to the translate bar while it is shown, otherwise to the field. Null text is
     * dropped, and reset then clears the composition in either case.
     */
    public void commitText(String text, Boolean reset) {
        if (translateBar != null && text != null) {
            // In translate mode the typed text goes into the translate bar.
            ((TextView) translateBar.findViewById(R.id.et_translate)).append(text);
            if (reset) resetInputState(true);
            return;
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic != null && text != null) ic.commitText(text, 1);
        if (reset) resetInputState(true);
    }

    /**
     * Clears the engine, the candidate info, the state, the composing line and the pad's syllable
     * column. With clearCandidates false, the bar keeps its words and think data.
     */
    public void resetInputState(boolean clearCandidates) {
        if (candidateContainer != null) candidateContainer.isClipboardData = false;
        ImeEngine.getInstance().reset();
        inputCandidate = new CandidateInfo();
        imeState = ImeState.STATE_IDLE;
        if (composingView != null) composingView.setComposStrTxt("");
        if (clearCandidates && candidateContainer != null) candidateContainer.updateWord(inputCandidate, false);
        if (skbContainer != null) skbContainer.clearSyllables();
        if (clearCandidates && candidateContainer != null) candidateContainer.needClearThinkData(false, false);
    }

    public void resetComposition() {
        resetInputState(true);
    }

    public boolean isComposing() {
        return imeState == ImeState.STATE_COMPOSING;
    }

    public String getTextBeforeCursor(int length) {
        InputConnection ic = getCurrentInputConnection();
        // A missing connection or a null answer gives an empty string, so callers never receive
        // null.
        CharSequence text = ic == null ? null : ic.getTextBeforeCursor(length, 0);
        return text == null ? "" : text.toString();
    }

    public String getPrefixText(int length) {
        return getTextBeforeCursor(length);
    }

    public InputConnection getInputConnection() {
        return getCurrentInputConnection();
    }

    public void performEditorAction() {
        EditorInfo info = getCurrentInputEditorInfo();
        // The field's action bits decide what happens. IME_ACTION_SEARCH runs the search, for
        // example. A field with no info, an unspecified action or IME_ACTION_NONE gets a plain
        // enter key.
        int action = info == null ? EditorInfo.IME_ACTION_NONE : info.imeOptions & EditorInfo.IME_MASK_ACTION;
        if (action > EditorInfo.IME_ACTION_NONE && getCurrentInputConnection() != null) {
            getCurrentInputConnection().performEditorAction(action);
        } else {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
        }
    }

    // ---------------------------------------------------------------- candidates

    @Override
    public void onItemClick(int index, JavaCandElement element) {
        if (element == null) return;
        // A negative index, or any Uyghur layout, commits the word as shown; otherwise the engine
        // is told which candidate was chosen.
        if (index < 0 || KeyboardModeManager.getInstance().isUighurOrEnglishLayout()) {
            commitAndReset(element.m_text);
            return;
        }
        // The engine's answer may hold text to commit or further candidates, and refreshInputData
        // handles both cases.
        refreshInputData(ImeEngine.getInstance().chooseCandidate(index, element.m_text, getTextBeforeCursor(64)));
    }

    public void commitCandidate(int index) {
        // An index past the end of the current list does nothing.
        if (index < inputCandidate.candidates.size()) onItemClick(index, inputCandidate.candidates.get(index));
    }

    @Override
    public void onScrollBottomLoadMore() {
        // The engine gets inputCandidate with its current size and fills that object in place; the
        // bar then shows the updated object.
        ImeEngine.getInstance().fillCandidates(inputCandidate, KeyboardModeManager.getInstance().getKeyboardMode(this),
                inputCandidate.candidates.size(), 32, getTextBeforeCursor(64));
        if (candidateContainer != null) candidateContainer.updateWord(inputCandidate, false);
    }

    @Override
    public void onClearThinkWord() {
        // The bar's clear button drops the whole composition, not only the think words.
        resetInputState(true);
    }

    @Override
    public void onChangeFocusCandidate(int selectPos) {
        candidateHandler.setSelectedIndex(selectPos);
    }

    @Override
    public void onExpand() {
        // The expanded window gets the composing text, the current candidates, the screen width
        // and the keyboard's height, and is shown against skbContainer.
        MoreCandidateWindowProxy proxy = MoreCandidateWindowProxy.getCandidateWindowProxy();
        proxy.buildWindow(this, composingView.getComposStrTxt(), inputCandidate, this,
                KeyboardLayoutManager.getInstance().getScreenWidth(), skbContainer.getHeight(), false, false, false);
        proxy.show(skbContainer);
    }

    @Override
    public void candidateWordItemClick(int whichPage, JavaCandElement whichItem) {
        // A tap in the expanded window is handled like a tap in the bar, with the page number
        // passed as the index.
        onItemClick(whichPage, whichItem);
    }

    @Override
    public void deleteSyllable() {
        sendDelete();
        // After the delete, the window is refreshed from the new candidates and the engine's
        // composing string.
        MoreCandidateWindowProxy.getCandidateWindowProxy().updateDataAfterDelete(inputCandidate, IMCoreService.getComposingString());
    }

    @Override
    public void foldView() {
        MoreCandidateWindowProxy.getCandidateWindowProxy().dismissWindow();
    }

    @Override
    public void onChangeFocusMoreCandidate(int direction) {
    }

    @Override
    public void restartInput() {
        resetInputState(true);
        MoreCandidateWindowProxy.getCandidateWindowProxy().dismissWindow();
    }

    @Override
    public void syllableItemClick(int whichPage, String syllable) {
        // Only the page number and the text before the cursor reach the engine here.
        refreshInputData(ImeEngine.getInstance().requestSyllable(whichPage, getTextBeforeCursor(64)));
    }

    public void setChooseCursorEnd(boolean end) {
        chooseCursorEnd = end;
    }

    // ---------------------------------------------------------------- modes and toolbar

    public void switchKeyboardMode(int mode) {
        // A mode chosen here becomes userMode, which onStartInputView restores on later fields.
        userMode = mode;
        // The composition is dropped before the mode changes, so no half-typed word survives into
        // the new mode.
        resetInputState(true);
        KeyboardModeManager.getInstance().setKeyboardMode(mode);
        modeManager.switchKeyBoardMode(mode);
        applyCoreMode();
        skbContainer.updateInputMode(false);
        showLanguageStatus();
    }

    /** The toolbar's language tools show the keyboard's language as chosen. */
    private void showLanguageStatus() {
        int current = KeyboardModeManager.getInstance().getKeyboardMode(this);
        // Mode 3 marks Chinese, 5 marks English and 7 marks Uyghur. Modes 2 and 4 mark none of the
        // three.
        toolBar.setChineseKeyboardStatus(current == 0 || current == 1 || current == 3);
        toolBar.setEnglishKeyboardStatus(current == 5);
        toolBar.setUighurKeyboardStatus(current >= 6);
    }

    public void switchLanguage(SwitchLangPopWindow.ChooseType type) {
        // The choice's enum name is matched against the words CHINESE and ENGLISH; any other
        // choice switches to the Uyghur mode.
        String name = type.name().toUpperCase();
        if (name.contains("CHINESE")) setChineseStatus(true);
        else if (name.contains("ENGLISH")) setEnglishStatus(true);
        else setUighurStatus(true);
    }

    /**
     * Only true switches the keyboard; false does nothing, here and in the English and Uyghur
     * setters.
     */
    public void setChineseStatus(boolean on) {
        if (on) switchKeyboardMode(KeyboardModeManager.getInstance().getChineseMode());
    }

    public void setEnglishStatus(boolean on) {
        if (on) switchKeyboardMode(5);
    }

    public void setUighurStatus(boolean on) {
        if (on) switchKeyboardMode(KeyboardModeManager.getInstance().getUighurMode());
    }

    public void onSkbTabChanged(int tab, boolean show) {
        // The keys stay visible unless tab is 3 and show is false.
        if (skbContainer != null) skbContainer.setVisibility(show || tab != 3 ? View.VISIBLE : View.GONE);
    }

    /** The keyboard-mode picker (toolbar keyboard button): the layouts of the current language, the current one marked. */
    public void showKeyboardModePopup() {
        // A second press on the toolbar button closes the picker instead of opening it again.
        if (keyboardModePopup != null && keyboardModePopup.isShowing()) {
            dismissKeyboardModePopup();
            return;
        }
        KeyboardModeManager modes = KeyboardModeManager.getInstance();
        InputModeConfig config = new InputModeConfig();
        // The codes, icons, tags and names all come from the same branch, so index i describes one
        // mode. A layout that is neither Chinese nor Uighur uses the UYGHUR lists.
        int[] codes = modes.isChineseLayout() ? InputModeConfig.CHINESE_ENGINE_TYPES
                : modes.isUighurLayout() ? InputModeConfig.WEIWEN_ENGINE_TYPES : InputModeConfig.UYGHUR_ENGINE_TYPES;
        int[] icons = modes.isChineseLayout() ? InputModeConfig.CHINESE_ICON_RES
                : modes.isUighurLayout() ? InputModeConfig.WEIWEN_ICON_RES : InputModeConfig.UYGHUR_ICON_RES;
        String[] tags = modes.isChineseLayout() ? InputModeConfig.CHINESE_ENGINE_NAMES
                : modes.isUighurLayout() ? InputModeConfig.WEIWEN_ENGINE_NAMES : InputModeConfig.UYGHUR_ENGINE_NAMES;
        String[] names = modes.isChineseLayout() ? config.getChineseModeNames(this)
                : modes.isUighurLayout() ? config.getWeiwenModeNames(this) : config.getUyghurModeNames(this);
        int current = modes.getKeyboardMode(this);
        List<InputModeItem> items = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) items.add(new InputModeItem(names[i], icons[i], codes[i], tags[i], codes[i] == current));
        InputModeAdapter adapter = new InputModeAdapter(this);
        adapter.setDatas(items);
        adapter.setOnModeClickListener((position, item) -> {
            dismissKeyboardModePopup();
            switchKeyboardMode(item.getCode());
        });
        InputPopKeyboardModeBinding binding = InputPopKeyboardModeBinding.inflate(LayoutInflater.from(this));
        // One grid column per mode puts all the modes in a single row.
        binding.inputModeRv.setLayoutManager(new GridLayoutManager(this, codes.length));
        binding.inputModeRv.setAdapter(adapter);
        // The popup takes the keyboard's height and drops down below the top area.
        keyboardModePopup = new SafePopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, skbContainer.getHeight());
        keyboardModePopup.showAsDropDown(topArea);
    }

    public void dismissPopOrHideSelf() {
        requestHideSelf(0);
    }

    public boolean isTranslateMode() {
        return translateMode;
    }

    /**
     * The bar opens empty, and its text is translated only when its button is pressed.
     */
    public void openTranslateMode() {
        translateMode = true;
        toolBar.setTransIconStatus(true);
        showTranslateBar("");
    }

    public void closeTranslateMode() {
        translateMode = false;
        toolBar.setTransIconStatus(false);
        closeTranslateBar();
    }

    /** In basic mode (input_mode 1) the feature waits: InputModeActivity asks for the full mode first. */
    public boolean openSimpleModeHint(String feature) {
        // Returns true when the mode screen was started, telling the caller not to go on. In other
        // modes it returns false and starts nothing.
        if (ModeSwitcher.getMode() != 1) return false;
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the service's context.
        startActivity(new Intent(this, InputModeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** The keyboard height window's revert: back to the default height. */
    public void resetSkbState() {
        skbContainer.resetKeyboardHeight();
    }

    /** The keyboard height window's result: the new height (px, padding included). */
    public void notifySkbAction(int heightWithPadding) {
        skbContainer.changeKeyboardHeight(heightWithPadding);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /** The height of the keys' area below the toolbar (as SkbContainer measures it), which the symbol panel covers. */
    public int getCandidateHeight() {
        return KeyboardLayoutManager.getInstance().getKeyboardHeight(modeManager.getCurrentSkbInfo().getSkbId());
    }

    public Drawable getSoftKeyDrawable() {
        return ContextCompat.getDrawable(this, R.color.skb_fn_bg);
    }

    public String getSearchText() {
        return getTextBeforeCursor(14);
    }

    public void dismissSettingPopup() {
        if (settingPopup != null && settingPopup.isShowing()) settingPopup.dismiss();
    }

    public void dismissKeyboardModePopup() {
        if (keyboardModePopup != null && keyboardModePopup.isShowing()) keyboardModePopup.dismiss();
    }

    public void dismissEmojiPopupIfShowing() {
        if (emojiPopup != null && emojiPopup.isShowing()) emojiPopup.dismiss();
    }

    public void dismissEmojiThinkView() {
        // With no strip shown, this only clears the field.
        if (emojiThinkView != null) ((ViewGroup) topArea).removeView(emojiThinkView);
        emojiThinkView = null;
    }

    /** The settings panel over the keyboard: sound, height, font size, brightness, clipboard, expression search, settings. */
    public void toggleSettingPopup() {
        if (settingPopup != null && settingPopup.isShowing()) {
            settingPopup.dismiss();
            return;
        }
        // Opening the settings panel closes the emoji panel first.
        dismissEmojiPopupIfShowing();
        // Each opening builds a new settings window.
        settingPopup = new SettingPopWindow(this);
        settingPopup.showAtLocation(skbContainer, Gravity.BOTTOM, 0, 0);
    }

    /** The emoji panel over the keyboard: an emoji is typed, an expression or sticker is sent. */
    public void toggleEmojiPopup() {
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            return;
        }
        // The emoji panel is built once and reused. Only its size is reset to the keyboard's on
        // every opening, so it follows a change of keyboard height.
        if (emojiPopup == null) {
            emojiPopup = new CollectEmotionPopup(this, (position, item) -> commitText(item.getText(), false),
                    new EmojiWidget.EmojiDeleteListener() {
                        @Override
                        public void onBackspaceClick() {
                            sendDelete();
                        }

                        @Override
                        public void onSettingClick() {
                            toggleSettingPopup();
                        }
                    });
            // An expression tap sends its data, with the extra value as the template name.
            emojiPopup.setExpressionClickListener((data, type, extra, position) -> shareToMedia(data, extra, "", 0f, null));
        }
        emojiPopup.setWidth(skbContainer.getWidth());
        emojiPopup.setHeight(skbContainer.getHeight());
        emojiPopup.showAtLocation(skbContainer, Gravity.BOTTOM, 0, 0);
        emojiPopup.refresh();
    }

    /** The first language change from the toolbar shows the keyboard guide (pop_first_guilde) once; a tap closes it. */
    public void showChangeGuide() {
        // The flag is set before the guide shows, so the guide appears only once, however it is
        // closed.
        if (PrefStore.getBoolean(PreferenceKeys.is_first_guide_change, false)) return;
        PrefStore.putBoolean(PreferenceKeys.is_first_guide_change, true);
        PopFirstGuildeBinding guide = PopFirstGuildeBinding.inflate(LayoutInflater.from(this));
        SafePopupWindow window = new SafePopupWindow(guide.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, skbContainer.getHeight());
        guide.getRoot().setOnClickListener(v -> window.dismiss());
        window.showAtLocation(skbContainer, Gravity.BOTTOM, 0, 0);
    }

    /** The translate bar with this text, translated at once. */
    public void openTranslateActivity(String text) {
        // The bar opens without setting translateMode, so the toolbar icon stays as it was.
        showTranslateBar(text);
        translate();
    }

    /** The translate bar over the toolbar: what is typed goes into it; its button translates. */
    private void showTranslateBar(String text) {
        // Any open bar is removed first, so only one translate bar exists.
        closeTranslateBar();
        translateBar = LayoutInflater.from(this).inflate(R.layout.extra_translate_bar, (ViewGroup) topArea, false);
        ((TextView) translateBar.findViewById(R.id.et_translate)).setText(text);
        translateBar.findViewById(R.id.progressBar).setVisibility(View.GONE);
        translateBar.findViewById(R.id.iv_close).setOnClickListener(v -> closeTranslateMode());
        translateBar.findViewById(R.id.iv_translate).setOnClickListener(v -> translate());
        ((ViewGroup) topArea).addView(translateBar);
    }

    /** The bar's text goes to the server (FetchTrans); its translation is shown in the bar and committed to the field. */
    private void translate() {
        TextView bar = translateBar.findViewById(R.id.et_translate);
        View progress = translateBar.findViewById(R.id.progressBar);
        String text = bar.getText().toString().trim();
        if (text.isEmpty()) return;
        progress.setVisibility(View.VISIBLE);
        // The direction follows the layout: a Chinese layout translates from zh to ug, and any
        // other layout from ug to zh.
        boolean fromChinese = KeyboardModeManager.getInstance().isChineseLayout();
        launchCloud((scope, continuation) -> FetchTransKt.fetchTrans(text, fromChinese ? "zh" : "ug", fromChinese ? "ug" : "zh", trans -> {
            progress.setVisibility(View.GONE);
            // The answer replaces the bar's text and is committed to the field directly, because
            // commitText would append it to the bar instead.
            bar.setText(trans.getResult());
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) ic.commitText(trans.getResult(), 1);
            return Unit.INSTANCE;
        }, continuation));
    }

    private void closeTranslateBar() {
        if (translateBar != null) ((ViewGroup) topArea).removeView(translateBar);
        translateBar = null;
    }

    public boolean isFontSizeShowing() {
        return textSizePopup != null && textSizePopup.isShowing();
    }

    /** A tapped tip has been read: it leaves the composing line. */
    public void handleTipsClick() {
        composingView.setUighurCloud(null);
    }

    /** The server's tip (api/v1/tip/get) on the composing line's right. */
    public void applyTipsData(TipsData.Data data) {
        composingView.setRightRemind(data.getContent());
    }

    /** Sends an expression file to the field's app: WeChat takes it by its private command, other apps get its path. */
    public void shareToMedia(Object payload, String templateName, String title, float grade, Runnable onDone) {
        EditorInfo info = getCurrentInputEditorInfo();
        // The target app is chosen by the field's package. Only the WeChat package gets WEIXIN;
        // any other field, or no field, gets OTHERMEDIA.
        SHARE_MEDIA media = info != null && SHARE_MEDIA.WEIXIN.getPackageName().equals(info.packageName)
                ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.OTHERMEDIA;
        // onDone is wrapped as a method reference only when it is given, so a null stays null for
        // the helper.
        IMEBusinessHelperKt.sendExpressionForIME(this, payload, title, grade, media, templateName,
                onDone == null ? null : onDone::run);
    }
}
