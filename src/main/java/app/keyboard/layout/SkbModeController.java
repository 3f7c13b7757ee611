/*
 * Tracks the soft keyboard's input mode as one packed int and derives the key layout, the toggle
 * key list and the icon from it. The word holds a layout value in bits 28–31, CASE/TYPE bits in
 * 24–27 and FLAG_A/FLAG_B in 20–23, and many checks compare the whole word against the MODE_
 * constants. requestInputWithSkb picks a starting mode from the editor's input type, while
 * switchModeForUserKey, switchKeyBoardMode and the reset and toggle methods move between modes;
 * every change goes through setInputMode, which saves the prior mode, hands the new one to
 * KeyboardLayoutManager and recomputes skbIconRes. refreshModeState then rebuilds the shared
 * ModeState from the mode and the stored EditorInfo, so requestInputWithSkb must run before any
 * method that refreshes. getCurrentSkbInfo turns the layout bits into a keyboard XML resource.
 */
package app.keyboard.layout;

import android.content.res.Resources;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.jalnodor.client.pinyin.PinyinIME;
import com.jalnodor.client.pinyin.data.SkbInfoData;
import com.jalnodor.client.pinyin.keybord.SkbContainer;
import com.barmark.inputmethod.R;

import app.ime.symbol.SymbolKbHelper;
import app.input.keyboard.core.record.KeyRecorder;
import app.storage.Logger2;
import app.ui.AppUiKt;
import common.support.base.BaseApp;

/**
 * 根据输入框和按键维护软键盘的输入模式及其开关状态。
 * 模式值的最高 4 位为布局，其后 4 位为语言类型，再后 4 位为大小写。
 */
public class SkbModeController {

    private static final String TAG = "y";

    /**
     * These two carry the same bits as MASK_ACTION_CASE and MASK_ACTION_TYPE. resetToDefaultMode
     * compares the whole current mode to the first, with layout and flag bits all zero, and then
     * sets the second, which is the exact value isEnglishWordMode looks for.
     */
    public static final int MASK_KEYBOARD_IME_FLAG = 1 << 24;
    public static final int MASK_KEYBOARD_IME_FLAG_2 = 1 << 25;

    /**
     * Layout field, the top four bits. As nibble values the layouts below are QWERTY_LOW 1,
     * SYMBOL1 2, SYMBOL2 3, CN 4, PHONE 5, T9 6, HANDWRITE 7, SIGN 8, EN_DIGITAL 0xA and the four
     * UIGHUR layouts 0xB to 0xE. The mask includes the sign bit, so masked values from 8 up are
     * negative ints; the equality tests and the switch in buildSkbInfo still match because those
     * constants are negative too.
     */
    private static final int MASK_LAYOUT = 0xF0000000;
    private static final int MASK_LAYOUT_QWERTY_LOW = 1 << 28;

    private static final int MASK_LAYOUT_SYMBOL1 = 1 << 29;
    private static final int MASK_LAYOUT_SYMBOL2 = 3 << 28;
    private static final int MASK_LAYOUT_CN = 1 << 30;
    private static final int MASK_LAYOUT_PHONE = 5 << 28;
    private static final int MASK_LAYOUT_T9 = 6 << 28;
    private static final int MASK_LAYOUT_HANDWRITE = 7 << 28;
    private static final int MASK_LAYOUT_SIGN = 1 << 31;
    private static final int MASK_LAYOUT_EN_DIGITAL = 0xA << 28;
    private static final int MASK_LAYOUT_UIGHUR_T32 = 0xB << 28;
    private static final int MASK_LAYOUT_UIGHUR_T26 = 0xC << 28;
    private static final int MASK_LAYOUT_UIGHUR_NEW_T26 = 0xD << 28;
    private static final int MASK_LAYOUT_UIGHUR_NEW_T29 = 0xE << 28;

    /**
     * Bits 24–27. Modes set only CASE (1), TYPE (2) or both as MASK_ACTION_ALL (3), and the code
     * compares the whole masked nibble, so a mode with ALL fails a test for CASE alone: 0xB3000000
     * & MASK_ACTION_FIELD is 0x03000000, not 0x01000000.
     */
    private static final int MASK_ACTION_FIELD = 0xf << 24;
    private static final int MASK_ACTION_CASE = 1 << 24;
    private static final int MASK_ACTION_TYPE = 1 << 25;
    private static final int MASK_ACTION_ALL = MASK_ACTION_CASE | MASK_ACTION_TYPE;

    /**
     * Bits 20–23. Only FLAG_A and FLAG_B are used; refreshModeState reads FLAG_B to pick the
     * upper-case letter toggle or the phone symbol toggle, and the members of each phone pair
     * differ only in which of the two is set.
     */
    private static final int MASK_INPUT_CLASS = 0xf << 20;
    private static final int MASK_INPUT_FLAG_A = 1 << 20;
    private static final int MASK_INPUT_FLAG_B = 1 << 21;

    public static final int MODE_NONE = 0;

    /**
     * Worked values: MODE_PINYIN_FULL is 0x11000000, MODE_PINYIN_HALF 0x61000000, MODE_PINYIN_T9
     * 0x71000000 and MODE_EN_UPPER_SYM 0x81000000; all carry CASE alone, the branch of
     * refreshModeState that adds the voice toggle.
     */
    public static final int MODE_PINYIN_FULL = MASK_LAYOUT_QWERTY_LOW | MASK_ACTION_CASE;
    public static final int MODE_PINYIN_HALF = MASK_LAYOUT_T9 | MASK_ACTION_CASE;
    public static final int MODE_PINYIN_T9 = MASK_LAYOUT_HANDWRITE | MASK_ACTION_CASE;
    public static final int MODE_EN_UPPER_SYM = MASK_LAYOUT_SIGN | MASK_ACTION_CASE;

    /**
     * Layouts 0xB to 0xE with both action bits, e.g. MODE_EN_LOWER_SYM is 0xB3000000; the three
     * below add FLAG_B to the same layouts (MODE_UIGHUR_SHIFT is 0xC3200000), and
     * KEY_CODE_CN_EN_TOGGLE swaps each mode with its FLAG_B partner.
     */
    public static final int MODE_EN_LOWER_SYM = MASK_LAYOUT_UIGHUR_T32 | MASK_ACTION_ALL;
    public static final int MODE_EN_SHIFT_UPPER = MASK_LAYOUT_UIGHUR_T26 | MASK_ACTION_ALL;
    public static final int MODE_EN_SHIFT_LOWER = MASK_LAYOUT_UIGHUR_NEW_T26 | MASK_ACTION_ALL;
    public static final int MODE_EN_SYM_ALT = MASK_LAYOUT_UIGHUR_NEW_T29 | MASK_ACTION_ALL;

    public static final int MODE_UIGHUR_SHIFT = MODE_EN_SHIFT_UPPER | MASK_INPUT_FLAG_B;
    public static final int MODE_UIGHUR_SHIFT_ALT = MODE_EN_SHIFT_LOWER | MASK_INPUT_FLAG_B;
    public static final int MODE_UIGHUR_SYM = MODE_EN_SYM_ALT | MASK_INPUT_FLAG_B;
    /**
     * Not a FLAG_B variant: 0x21000000 is SYMBOL1 with CASE, paired with MODE_EN_SYMBOL1
     * (0x22000000) by KEY_CODE_MODE_CYCLE; MODE_CN_SHIFT_TOGGLE_A (0x31000000) pairs the same way
     * with MODE_EN_SYMBOL2.
     */
    public static final int MODE_UIGHUR_SYM_ALT = MASK_LAYOUT_SYMBOL1 | MASK_ACTION_CASE;

    public static final int MODE_CN_SHIFT_TOGGLE_A = MASK_LAYOUT_SYMBOL2 | MASK_ACTION_CASE;
    public static final int MODE_CN_LOWER_SYM = MASK_LAYOUT_CN | MASK_ACTION_CASE;

    /**
     * Four modes form two FLAG_A/FLAG_B pairs: 0x12100000 and 0x12200000 on QWERTY_LOW, 0xA2100000
     * and 0xA2200000 on EN_DIGITAL. requestInputWithSkb, switchModeForUserKey, resetKeyboardMode
     * and toggleCnSymbolMode choose EN_DIGITAL only when screen width is not above height and
     * isQwenumerSwitchOn() is true; switchKeyBoardMode checks only the switch, and defaultCnMode
     * always picks QWERTY_LOW.
     */
    public static final int MODE_PHONE_CN_TOGGLE = MASK_LAYOUT_QWERTY_LOW | MASK_ACTION_TYPE | MASK_INPUT_FLAG_A;
    public static final int MODE_EN_PHONE_SYM = MASK_LAYOUT_QWERTY_LOW | MASK_ACTION_TYPE | MASK_INPUT_FLAG_B;
    public static final int MODE_CN_BASE = MASK_LAYOUT_EN_DIGITAL | MASK_ACTION_TYPE | MASK_INPUT_FLAG_A;
    public static final int MODE_PHONE_CN_ALT = MASK_LAYOUT_EN_DIGITAL | MASK_ACTION_TYPE | MASK_INPUT_FLAG_B;
    public static final int MODE_EN_SYMBOL1 = MASK_LAYOUT_SYMBOL1 | MASK_ACTION_TYPE;
    public static final int MODE_EN_SYMBOL2 = MASK_LAYOUT_SYMBOL2 | MASK_ACTION_TYPE;

    /**
     * PHONE layout with no action bits: 0x50000000, and 0x50200000 with FLAG_B. refreshModeState
     * skips all letter and row logic for this layout and adds togglePhoneSym only for the FLAG_B
     * one.
     */
    public static final int MODE_PHONE_NUM = MASK_LAYOUT_PHONE;
    public static final int MODE_EN_PHONE_SYM_SHIFT = MASK_LAYOUT_PHONE | MASK_INPUT_FLAG_B;

    /**
     * Special key codes acted on by switchModeForUserKey, except KEY_CODE_SKB_SWITCH and
     * KEY_CODE_PINYIN_SPECIAL, which only handleSpecialKey handles; KEY_CODE_BACK_TOGGLE is also
     * the one code isUserToggleKey matches.
     */
    private static final int KEY_CODE_CN_EN_TOGGLE = -1;
    private static final int KEY_CODE_MODE_CYCLE = -2;
    private static final int KEY_CODE_SYMBOL_CYCLE = -3;
    public static final int KEY_CODE_BACK_TOGGLE = -4;
    private static final int KEY_CODE_SHIFT = -5;
    private static final int KEY_CODE_SYMBOL_SWITCH = -6;
    private static final int KEY_CODE_PHONE_SWITCH = -7;
    private static final int KEY_CODE_SKB_SWITCH = -8;
    private static final int KEY_CODE_PINYIN_SPECIAL = -9;
    private static final int KEY_CODE_WORD_MODE = -10;

    public static final int FLAG_ACTION_NEXT = 4;

    /**
     * currentMode starts as MODE_NONE (0), so the first setInputMode copies 0 into previousMode
     * and the initial MODE_PINYIN_FULL there is lost; from then on previousMode holds whatever
     * currentMode was just before the latest setInputMode call.
     */
    private int currentMode = 0;
    private int previousMode = MODE_PINYIN_FULL;

    private PinyinIME pinyinIme;
    /**
     * Assigned only in requestInputWithSkb; refreshModeState reads editorInfo.imeOptions, so a
     * refresh before the first requestInputWithSkb throws NullPointerException.
     */
    private EditorInfo editorInfo;

    /**
     * Output of refreshModeState, kept as one instance rewritten in place, so a reference from
     * getModeState sees later refreshes. keyCodes holds toggle ids from string resources and only
     * the first keyCount entries are current; a refresh adds at most four (three in the TYPE/ALL
     * letter branch plus one editor action toggle), exactly the array size, so one more toggle in
     * that branch would overflow it.
     */
    public class ModeState {
        public boolean shifted;
        public boolean split;
        public int keyCount;
        public int rowOffset;
        public int[] keyCodes = new int[4];
    }

    private ModeState modeState = new ModeState();

    /**
     * Cleared at the start of every requestInputWithSkb; when set, the QWERTY_LOW CASE branch of
     * refreshModeState adds toggleSmiley after the voice toggle.
     */
    private boolean hasInputStarted;
    /**
     * Reset to true on every refresh and set false once an editor action toggle is added;
     * isInputAheadEmpty returns false whenever it is false.
     */
    private boolean enterActionEnabled = true;
    /**
     * Written by refreshModeState: false in the CASE letter branches, true in the TYPE/ALL letter
     * branch.
     */
    private boolean spaceKeyFirst = true;
    /**
     * In refreshModeState true selects toggleEnglishChar and false toggleEnglishWord;
     * wordModeFlagAlt serves layouts 0xB to 0xE and wordModeFlag serves QWERTY_LOW and EN_DIGITAL.
     * Both start true and are only ever assigned together, so they hold the same value.
     */
    private boolean wordModeFlag = true;
    private boolean wordModeFlagAlt = true;
    /**
     * Set by requestInputWithSkb for the two password variations only; isWordPredictionEnabled
     * returns false while it is set.
     */
    private boolean passwordField = false;

    /**
     * Drawable id for the mode icon, or 0 when KeyboardLayoutManager reports no hard keyboard;
     * recomputed by each setInputMode and returned by the switch methods.
     */
    public int skbIconRes = R.drawable.ime_pinyin;

    /**
     * Toggle ids that refreshModeState writes into ModeState.keyCodes; each is parsed once from a
     * string resource in the constructor.
     */
    private int toggleCn;
    private int toggleCnCandidate;
    private int toggleEnLower;
    private int toggleEnUpper;
    private int toggleEnSym1;
    private int toggleEnSym2;
    private int toggleSmiley;
    private int togglePhoneSym;

    private int toggleEnterGo;
    private int toggleEnterSearch;
    private int toggleEnterSend;
    private int toggleEnterNext;
    private int toggleEnterDone;

    private int toggleRowCn;
    private int toggleRowEn;
    private int toggleRowUri;
    private int toggleRowEmail;
    private int toggleRowT9Cn;

    private int toggleSpaceKey;
    private int toggleVoiceKey;
    private int toggleEnglishChar;
    private int toggleEnglishWord;

    /**
     * Every toggle id is read with Integer.parseInt, so a resource string that is not a decimal
     * integer makes construction fail with NumberFormatException.
     */
    public SkbModeController(PinyinIME pinyinIme) {
        this.pinyinIme = pinyinIme;
        Resources resources = pinyinIme.getResources();
        toggleCn = Integer.parseInt(resources.getString(R.string.toggle_cn));
        toggleCnCandidate = Integer.parseInt(resources.getString(R.string.toggle_cn_cand));
        toggleEnLower = Integer.parseInt(resources.getString(R.string.toggle_en_lower));
        toggleEnUpper = Integer.parseInt(resources.getString(R.string.toggle_en_upper));
        toggleEnSym1 = Integer.parseInt(resources.getString(R.string.toggle_en_sym1));
        toggleEnSym2 = Integer.parseInt(resources.getString(R.string.toggle_en_sym2));
        toggleSmiley = Integer.parseInt(resources.getString(R.string.toggle_smiley));
        togglePhoneSym = Integer.parseInt(resources.getString(R.string.toggle_phone_sym));

        toggleEnterGo = Integer.parseInt(resources.getString(R.string.toggle_enter_go));
        toggleEnterSearch = Integer.parseInt(resources.getString(R.string.toggle_enter_search));
        toggleEnterSend = Integer.parseInt(resources.getString(R.string.toggle_enter_send));
        toggleEnterNext = Integer.parseInt(resources.getString(R.string.toggle_enter_next));
        toggleEnterDone = Integer.parseInt(resources.getString(R.string.toggle_enter_done));

        toggleRowCn = Integer.parseInt(resources.getString(R.string.toggle_row_cn));
        toggleRowEn = Integer.parseInt(resources.getString(R.string.toggle_row_en));
        toggleRowUri = Integer.parseInt(resources.getString(R.string.toggle_row_uri));
        toggleRowEmail = Integer.parseInt(resources.getString(R.string.toggle_row_emailaddress));
        toggleRowT9Cn = Integer.parseInt(resources.getString(R.string.toggle_row_t9_cn));

        toggleSpaceKey = Integer.parseInt(resources.getString(R.string.toggle_space_key));
        toggleVoiceKey = Integer.parseInt(resources.getString(R.string.toggle_voice_key));
        toggleEnglishChar = Integer.parseInt(resources.getString(R.string.toggle_english_character));
        toggleEnglishWord = Integer.parseInt(resources.getString(R.string.toggle_english_word));
    }

    /**
     * The only writer of previousMode, and of currentMode apart from restorePreviousMode. It does
     * not rebuild ModeState; callers that need matching toggles call refreshModeState after it.
     */
    private void setInputMode(int mode) {
        Logger2.debug(TAG, "saveInputMode=" + mode);
        previousMode = currentMode;
        currentMode = mode;
        KeyboardLayoutManager.getInstance().setMode(currentMode);
        skbIconRes = R.drawable.ime_pinyin;
        // Starts from ime_pinyin and switches to ime_en only when the whole mode equals
        // MASK_ACTION_TYPE, the value resetToDefaultMode can set.
        if (isEnglishWordMode()) {
            skbIconRes = R.drawable.ime_en;
        } else if (isEnglishInputMode()) {
            skbIconRes = R.drawable.ime_pinyin;
        }
        // Without a hard keyboard the icon is 0 whatever the mode.
        if (!KeyboardLayoutManager.getInstance().hasHardKeyboard()) {
            skbIconRes = 0;
        }
    }

    /**
     * Maps the stored keyboard mode number: 0, 1 and 3 to the three pinyin modes, 7, 8 and 9 to
     * the letter modes on layouts 0xC, 0xD and 0xE, 5 always to MODE_PHONE_CN_TOGGLE without the
     * orientation or switch check, and 6 or any unknown number to MODE_EN_LOWER_SYM, so it never
     * returns 0.
     */
    private int defaultCnMode() {
        int keyboardMode = KeyboardModeManager.getInstance().getKeyboardMode(BaseApp.getAppContext());
        switch (keyboardMode) {
            case 0:
                return MODE_PINYIN_FULL;
            case 1:
                return MODE_PINYIN_HALF;
            case 3:
                return MODE_PINYIN_T9;
            case 8:
                return MODE_EN_SHIFT_LOWER;
            case 7:
                return MODE_EN_SHIFT_UPPER;
            case 5:
                return MODE_PHONE_CN_TOGGLE;
            case 9:
                return MODE_EN_SYM_ALT;
            case 6:
            default:
                return MODE_EN_LOWER_SYM;
        }
    }

    /**
     * Covers only keyboard modes 0, 1 and 3 and returns 0 for any other, which requestInputWithSkb
     * treats as keeping the current mode.
     */
    private int defaultImeMode() {
        int keyboardMode = KeyboardModeManager.getInstance().getKeyboardMode(pinyinIme);
        if (keyboardMode == 0) {
            return MODE_PINYIN_FULL;
        }
        if (keyboardMode == 1) {
            return MODE_PINYIN_HALF;
        }
        if (keyboardMode == 3) {
            return MODE_PINYIN_T9;
        }
        return 0;
    }

    /**
     * Chooses the keyboard XML for a layout nibble value that the caller has already masked. For
     * the layouts that check KeyboardLayoutManager.isSplit(), true picks the resource without the
     * _landscape suffix and false the _landscape one; EN_DIGITAL and the shared SYMBOL2/CN
     * resource are used either way.
     */
    private SkbInfoData buildSkbInfo(int layoutMode) {
        switch (layoutMode) {
            case MASK_LAYOUT_EN_DIGITAL:
                Logger2.debug(TAG, "MASK_SKB_LAYOUT_EN_DIGITAL_QWERTY");
                return new SkbInfoData(R.xml.skb_qwerty_en_1080);
            case MASK_LAYOUT_UIGHUR_T32:
                Logger2.debug(TAG, "MASK_SKB_LAYOUT_UIGHUR_T32");
                if (KeyboardLayoutManager.getInstance().isSplit()) {
                    return new SkbInfoData(R.xml.skb_uighur_t32_1080);
                }
                return new SkbInfoData(R.xml.skb_uighur_t32_1080_landscape);
            case MASK_LAYOUT_UIGHUR_T26:
                Logger2.debug(TAG, "MASK_SKB_LAYOUT_UIGHUR_T26");
                if (KeyboardLayoutManager.getInstance().isSplit()) {
                    return new SkbInfoData(R.xml.skb_uighur_t26_1080);
                }
                return new SkbInfoData(R.xml.skb_uighur_t26_1080_landscape);
            case MASK_LAYOUT_UIGHUR_NEW_T26:
                Logger2.debug(TAG, "MASK_SKB_LAYOUT_UIGHUR_NEW_T26");
                if (KeyboardLayoutManager.getInstance().isSplit()) {
                    return new SkbInfoData(R.xml.skb_uighur_new_t26_1080);
                }
                return new SkbInfoData(R.xml.skb_uighur_new_t26_1080_landscape);
            case MASK_LAYOUT_UIGHUR_NEW_T29:
                Logger2.debug(TAG, "MASK_SKB_LAYOUT_UIGHUR_NEW_T29");
                if (KeyboardLayoutManager.getInstance().isSplit()) {
                    return new SkbInfoData(R.xml.skb_uighur_new_t29_1080);
                }
                return new SkbInfoData(R.xml.skb_uighur_new_t29_1080_landscape);
            case MASK_LAYOUT_QWERTY_LOW:
                Logger2.debug(TAG, "MASK_SKB_LAYOUT_QWERTY");
                if (KeyboardLayoutManager.getInstance().isSplit()) {
                    return new SkbInfoData(R.xml.skb_qwerty_1080);
                }
                return new SkbInfoData(R.xml.skb_qwerty_1080_landscape);
            // SYMBOL1 uses the same skb_phone_1080 XML files as the PHONE layout, but without the
            // extra SkbInfoData flags.
            case MASK_LAYOUT_SYMBOL1:
                Logger2.debug(TAG, "MASK_SKB_LAYOUT_SYMBOL1");
                if (KeyboardLayoutManager.getInstance().isSplit()) {
                    return new SkbInfoData(R.xml.skb_phone_1080);
                }
                return new SkbInfoData(R.xml.skb_phone_1080_landscape);
            case MASK_LAYOUT_SYMBOL2:
                Logger2.debug(TAG, "MASK_SKB_LAYOUT_SYMBOL2");
                // 第二页符号键盘同样使用表情键盘布局
            case MASK_LAYOUT_CN:
                Logger2.debug(TAG, "MASK_SKB_LAYOUT_SMILEY");
                return new SkbInfoData(R.xml.skb_smiley);
            // PHONE, T9 and HANDWRITE pass extra SkbInfoData flags, identical in both variants of
            // each layout.
            case MASK_LAYOUT_PHONE:
                Logger2.debug(TAG, "MASK_SKB_LAYOUT_PHONE");
                if (KeyboardLayoutManager.getInstance().isSplit()) {
                    return new SkbInfoData(
                        R.xml.skb_phone_1080,
                        true,
                        false,
                        true
                    );
                }
                return new SkbInfoData(
                    R.xml.skb_phone_1080_landscape,
                    true,
                    false,
                    true
                );
            case MASK_LAYOUT_T9:
                Logger2.debug(TAG, "MASK_SKB_LAYOUT_T9");
                if (KeyboardLayoutManager.getInstance().isSplit()) {
                    return new SkbInfoData(
                        R.xml.skb_t9_pinyin_1080,
                        true,
                        false
                    );
                }
                return new SkbInfoData(
                    R.xml.skb_t9_pinyin_1080_landscape,
                    true,
                    false
                );
            case MASK_LAYOUT_HANDWRITE:
                Logger2.debug(TAG, "MASK_SKB_LAYOUT_HANDWRITE");
                if (KeyboardLayoutManager.getInstance().isSplit()) {
                    return new SkbInfoData(
                        R.xml.skb_handwrite,
                        false,
                        true
                    );
                }
                return new SkbInfoData(
                    R.xml.skb_handwrite_landscape,
                    false,
                    true
                );
            // Layout 0 and any nibble value without a case here give SkbInfoData(0).
            default:
                return new SkbInfoData(0);
        }
    }

    /**
     * True only when enterActionEnabled holds and the character before the cursor is a newline or
     * nothing, so while the editor shows an action toggle this returns false. A null from
     * getTextBeforeCursor is unequal to both literals and counts as not empty.
     */
    private boolean isInputAheadEmpty() {
        boolean emptyInput = false;
        if (isEnterActionEnabled()) {
            String inputAhead = pinyinIme.getTextBeforeCursor(1);
            if ("\n".equals(inputAhead) || "".equals(inputAhead)) {
                emptyInput = true;
            }
        }
        return emptyInput;
    }

    /**
     * These predicates compare the whole mode word, so the flag bits must match as well:
     * MODE_UIGHUR_SHIFT (0xC3200000) matches here but MODE_EN_SHIFT_UPPER (0xC3000000) does not.
     */
    public boolean isUighurShiftMode() {
        return MODE_UIGHUR_SHIFT == currentMode;
    }

    public boolean isSymbolShiftMode() {
        return MODE_UIGHUR_SHIFT_ALT == currentMode || MODE_EN_SHIFT_LOWER == currentMode;
    }

    public boolean isPhoneAltMode() {
        return MODE_UIGHUR_SYM == currentMode || MODE_EN_SYM_ALT == currentMode;
    }

    /**
     * True for the letter modes on layouts 0xD and 0xE, each with or without FLAG_B.
     */
    public boolean isSymbolMode() {
        return MODE_EN_SHIFT_LOWER == currentMode
            || MODE_EN_SYM_ALT == currentMode
            || MODE_UIGHUR_SHIFT_ALT == currentMode
            || MODE_UIGHUR_SYM == currentMode;
    }

    public boolean isUighurSymbolMode() {
        return MODE_UIGHUR_SHIFT_ALT == currentMode;
    }

    public boolean isPhoneSymbolAlt() {
        return MODE_UIGHUR_SYM == currentMode;
    }

    /**
     * True for the layout 0xB mode and both layout 0xC modes.
     */
    public boolean isEnglishLayoutMode() {
        return MODE_UIGHUR_SHIFT == currentMode
            || MODE_EN_SHIFT_UPPER == currentMode
            || MODE_EN_LOWER_SYM == currentMode;
    }

    public boolean isUighurSymbolPair() {
        return MODE_UIGHUR_SHIFT_ALT == currentMode || MODE_UIGHUR_SYM == currentMode;
    }

    /**
     * Always true in the three isEnglishLayoutMode modes; in the four isSymbolMode modes it
     * follows the keyboard_word_mode setting, with true as the default passed; false in every
     * other mode.
     */
    public boolean isWordModeActive() {
        if (isEnglishLayoutMode()) {
            return true;
        }
        if (isSymbolMode()) {
            return SettingsStore.getBooleanOrDefault(
                "keyboard_word_mode",
                true
            );
        }
        return false;
    }

    /**
     * Rebuilds modeState and enterActionEnabled from the current mode and editorInfo. Toggles go
     * in a fixed order: the layout's own toggles first, then at most one editor action toggle, and
     * keyCount is written last.
     */
    public void refreshModeState() {
        int modeLayout = currentMode & MASK_LAYOUT;
        int modeAction = currentMode & MASK_ACTION_FIELD;
        int modeInput = currentMode & MASK_INPUT_CLASS;
        int keyIndex = 0;

        // Assumes the editor has no action toggle until the switch at the end finds one.
        enterActionEnabled = true;
        modeState.split = false;
        modeState.keyCount = 0;
        int[] enterKeys = modeState.keyCodes;

        if (MASK_LAYOUT_PHONE != modeLayout) {
            // CASE alone: QWERTY_LOW gets voice then, if input has started, smiley; T9 and SIGN
            // get voice then the T9 row toggle; other CASE layouts such as SYMBOL1, CN or
            // HANDWRITE add nothing here.
            if (MASK_ACTION_CASE == modeAction) {
                if (MASK_LAYOUT_QWERTY_LOW == modeLayout) {
                    modeState.split = true;
                    modeState.shifted = true;
                    enterKeys[keyIndex] = toggleVoiceKey;
                    keyIndex = keyIndex + 1;
                    spaceKeyFirst = false;
                    if (hasInputStarted) {
                        enterKeys[keyIndex] = toggleSmiley;
                        keyIndex = keyIndex + 1;
                    }
                } else if (MASK_LAYOUT_T9 == modeLayout || MASK_LAYOUT_SIGN == modeLayout) {
                    modeState.split = false;
                    modeState.shifted = false;
                    enterKeys[keyIndex] = toggleVoiceKey;
                    keyIndex = keyIndex + 1;
                    spaceKeyFirst = false;
                    enterKeys[keyIndex] = toggleRowT9Cn;
                    keyIndex = keyIndex + 1;
                }
            } else if (MASK_ACTION_TYPE == modeAction || MASK_ACTION_ALL == modeAction) {
                if (MASK_LAYOUT_QWERTY_LOW == modeLayout
                    || MASK_LAYOUT_EN_DIGITAL == modeLayout
                    || MASK_LAYOUT_UIGHUR_T32 == modeLayout
                    || MASK_LAYOUT_UIGHUR_T26 == modeLayout
                    || MASK_LAYOUT_UIGHUR_NEW_T26 == modeLayout
                    || MASK_LAYOUT_UIGHUR_NEW_T29 == modeLayout
                ) {
                    modeState.split = true;
                    modeState.shifted = false;
                    enterKeys[keyIndex] = toggleSpaceKey;
                    keyIndex = keyIndex + 1;
                    spaceKeyFirst = true;
                    enterKeys[keyIndex] = toggleEnLower;
                    // FLAG_B puts toggleEnUpper in the slot toggleEnLower took and sets shifted;
                    // e.g. 0xA2200000 yields space, upper, char/word.
                    if (MASK_INPUT_FLAG_B == modeInput) {
                        modeState.shifted = true;
                        enterKeys[keyIndex] = toggleEnUpper;
                    }
                    keyIndex = keyIndex + 1;

                    if (!(MASK_LAYOUT_QWERTY_LOW == modeLayout || MASK_LAYOUT_EN_DIGITAL == modeLayout)) {
                        if (wordModeFlagAlt) {
                            enterKeys[keyIndex] = toggleEnglishChar;
                            keyIndex = keyIndex + 1;
                        } else {
                            enterKeys[keyIndex] = toggleEnglishWord;
                            keyIndex = keyIndex + 1;
                        }
                    } else {
                        if (wordModeFlag) {
                            enterKeys[keyIndex] = toggleEnglishChar;
                            keyIndex = keyIndex + 1;
                        } else {
                            enterKeys[keyIndex] = toggleEnglishWord;
                            keyIndex = keyIndex + 1;
                        }
                    }
                } else if (MASK_LAYOUT_SYMBOL1 == modeLayout) {
                    enterKeys[keyIndex] = toggleEnSym1;
                    keyIndex = keyIndex + 1;
                } else if (MASK_LAYOUT_SYMBOL2 == modeLayout) {
                    enterKeys[keyIndex] = toggleEnSym2;
                    keyIndex = keyIndex + 1;
                }
            }

            // rowOffset takes a row toggle id: for CASE the T9 row when isChineseNoHwModeCurrent()
            // is true, else the Chinese row; for TYPE or ALL the English row; 0 when no action
            // bits are set.
            if (MASK_ACTION_CASE == modeAction) {
                boolean t9Keyboard = KeyboardModeManager.getInstance().isChineseNoHwModeCurrent();
                modeState.rowOffset = t9Keyboard ? toggleRowT9Cn : toggleRowCn;
            } else if (MASK_ACTION_TYPE == modeAction || MASK_ACTION_ALL == modeAction) {
                modeState.rowOffset = toggleRowEn;
            } else {
                modeState.rowOffset = 0;
            }
        } else if (MASK_INPUT_FLAG_B == modeInput) {
            // PHONE layout: only the FLAG_B mode gets togglePhoneSym, so MODE_PHONE_NUM ends up
            // with at most the editor action toggle.
            enterKeys[keyIndex] = togglePhoneSym;
            keyIndex = keyIndex + 1;
        }

        // IME_FLAG_NO_ENTER_ACTION is masked in along with the action bits, so when an editor sets
        // that flag the value matches no case below, no action toggle is added and
        // enterActionEnabled stays true.
        int enterMode = editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        switch (enterMode) {
            case EditorInfo.IME_ACTION_NEXT:
                // IME_ACTION_NEXT adds its toggle unless the input type's flag bits equal
                // TYPE_TEXT_FLAG_MULTI_LINE exactly; a multi-line field with any other flag bit
                // also set still gets it.
                if ((editorInfo.inputType & InputType.TYPE_MASK_FLAGS) != InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
                    enterKeys[keyIndex] = toggleEnterNext;
                    keyIndex = keyIndex + 1;
                    enterActionEnabled = false;
                }
                break;
            case EditorInfo.IME_ACTION_DONE:
                enterKeys[keyIndex] = toggleEnterDone;
                keyIndex = keyIndex + 1;
                enterActionEnabled = false;
                break;
            case EditorInfo.IME_ACTION_GO:
                enterKeys[keyIndex] = toggleEnterGo;
                keyIndex = keyIndex + 1;
                enterActionEnabled = false;
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                enterKeys[keyIndex] = toggleEnterSearch;
                keyIndex = keyIndex + 1;
                enterActionEnabled = false;
                break;
            case EditorInfo.IME_ACTION_SEND:
                enterKeys[keyIndex] = toggleEnterSend;
                keyIndex = keyIndex + 1;
                enterActionEnabled = false;
                break;
            default:
                break;
        }
        // keyCount marks how many leading keyCodes entries belong to this refresh; slots past it
        // keep ids from earlier refreshes.
        modeState.keyCount = keyIndex;
    }

    /**
     * Swaps back only when both modes have a nonzero layout nibble; otherwise nothing changes and
     * 0 is returned instead of an icon.
     */
    public int restorePreviousMode() {
        int currentLayout = currentMode & MASK_LAYOUT;
        int previousLayout = previousMode & MASK_LAYOUT;

        if (currentLayout != 0 && previousLayout != 0) {
            Logger2.debug(
                TAG,
                "requestBackToPreviousSkb=" + previousMode
            );

            currentMode = previousMode;
            // setInputMode copies currentMode, already set to the old previous mode, into
            // previousMode, so both end equal and a second call does not swap back. Example:
            // current 0x12100000 and previous 0x11000000 leave both at 0x11000000.
            setInputMode(currentMode);
            refreshModeState();
            return skbIconRes;
        }

        return 0;
    }

    /**
     * Runs when an editor takes the keyboard: picks a mode from the input type class and
     * variation, stores editorInfo, refreshes ModeState and returns the icon. A keyboardMode left
     * at 0 keeps the current mode, and the icon returned is then the one from the last
     * setInputMode.
     */
    public int requestInputWithSkb(EditorInfo editorInfo) {
        hasInputStarted = false;
        int screenWidth = KeyboardLayoutManager.getInstance().getScreenWidth();
        int screenHeight = KeyboardLayoutManager.getInstance().getScreenHeight();
        int keyboardMode = 0;
        // Key recording is enabled on every call and turned off only for the password variations
        // below.
        KeyRecorder.RECORDER.setAllowRecord(true);
        passwordField = false;
        switch (editorInfo.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
            case InputType.TYPE_CLASS_PHONE:
                // Number, date/time and phone fields all get the PHONE layout without FLAG_B, and
                // keyboard mode number 1 is stored in KeyboardModeManager.
                keyboardMode = MODE_PHONE_NUM;
                Logger2.info(
                    "requestInputWithSkb",
                    "MODE_SKB_PHONE_NUM"
                );
                KeyboardModeManager.getInstance().setKeyboardMode(1);
                break;
            case InputType.TYPE_CLASS_TEXT: {
                int variation = editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
                switch (variation) {
                    case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
                    case InputType.TYPE_TEXT_VARIATION_PASSWORD:
                    case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                    case InputType.TYPE_TEXT_VARIATION_URI:
                        keyboardMode = MODE_CN_BASE;
                        // The EN_DIGITAL layout variant needs a portrait screen (width not above
                        // height) and the switch to be on; otherwise the QWERTY_LOW
                        // variant is used.
                        if (screenWidth > screenHeight
                            || !KeyboardModeManager.getInstance()
                            .isQwenumerSwitchOn()) {
                            keyboardMode = MODE_PHONE_CN_TOGGLE;
                        }
                        // Stores keyboard mode number 5, the number that switchKeyBoardMode and
                        // defaultCnMode map to these phone modes.
                        KeyboardModeManager.getInstance().setKeyboardMode(5);
                        // Only the two password variations set passwordField; email and URI share
                        // the layout choice but keep recording on.
                        if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                            || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                            passwordField = true;
                            KeyRecorder.RECORDER.setAllowRecord(false);
                        }
                        Logger2.debug(
                            "requestInputWithSkb",
                            "MODE_SKB_ENGLISH_LOWER"
                        );
                        break;
                    case InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
                        // hasInputStarted is already false here; the case then falls through to
                        // the default text handling.
                        hasInputStarted = false;
                    default:
                        // Other text variations change the mode only when it is already one of the
                        // four isCnInputMode modes, and then always to the FLAG_A member for the
                        // current orientation; e.g. 0x12200000 in portrait with the switch on
                        // becomes 0xA2100000.
                        if (isCnInputMode()) {
                            keyboardMode = MODE_CN_BASE;
                            if (screenWidth > screenHeight
                                || !KeyboardModeManager.getInstance()
                                .isQwenumerSwitchOn()) {
                                keyboardMode = MODE_PHONE_CN_TOGGLE;
                            }
                        }
                        break;
                }
                break;
            }
            // Other classes, including TYPE_NULL (0), keep a current mode that has a layout, and
            // passing it to setInputMode makes previousMode equal to it. With layout 0 and CASE
            // alone defaultImeMode decides; with layout 0 and any other action nibble
            // MODE_EN_LOWER_SYM and keyboard mode 6 are forced, which is what the first call does
            // since currentMode starts at 0.
            default:
                Logger2.debug("requestInputWithSkb", "switch->default");
                keyboardMode = currentMode;
                if ((keyboardMode & MASK_LAYOUT) == 0) {
                    if ((keyboardMode & MASK_ACTION_FIELD) == MASK_ACTION_CASE) {
                        keyboardMode = defaultImeMode();
                    } else {
                        keyboardMode = MODE_EN_LOWER_SYM;
                        KeyboardModeManager.getInstance().setKeyboardMode(6);
                        Logger2.debug(
                            "requestInputWithSkb",
                            "switch->default MODE_SKB_ENGLISH_LOWER"
                        );
                    }
                }
                break;
        }

        // editorInfo must be stored before refreshModeState, which reads its imeOptions and
        // inputType.
        this.editorInfo = editorInfo;
        if (keyboardMode != 0) {
            setInputMode(keyboardMode);
        }
        refreshModeState();

        return skbIconRes;
    }

    /**
     * Maps a keyboard mode number to a mode and applies it with a refresh. Unlike defaultCnMode, 5
     * checks isQwenumerSwitchOn() but not the orientation, and an unknown number leaves inputMode
     * at 0, which is still applied, so currentMode becomes MODE_NONE and getCurrentSkbInfo then
     * returns SkbInfoData(0).
     */
    public void switchKeyBoardMode(int keyBoardMode) {
        Logger2.debug(
            TAG,
            "switchKeyBoardMode keyBoardMode=" + keyBoardMode
        );
        int inputMode = 0;
        switch (keyBoardMode) {
            case 0:
                inputMode = MODE_PINYIN_FULL;
                break;
            case 1:
                inputMode = MODE_PINYIN_HALF;
                break;
            case 3:
                inputMode = MODE_PINYIN_T9;
                break;
            case 5:
                inputMode = KeyboardModeManager.getInstance().isQwenumerSwitchOn()
                    ? MODE_CN_BASE
                    : MODE_PHONE_CN_TOGGLE;
                break;
            case 6:
                inputMode = MODE_EN_LOWER_SYM;
                break;
            case 7:
                inputMode = MODE_EN_SHIFT_UPPER;
                break;
            case 8:
                inputMode = MODE_EN_SHIFT_LOWER;
                break;
            case 9:
                inputMode = MODE_EN_SYM_ALT;
                break;
            default:
                break;
        }

        setInputMode(inputMode);
        refreshModeState();
    }

    /**
     * Goes to defaultCnMode, except that when the whole mode is exactly MASK_KEYBOARD_IME_FLAG it
     * goes to MASK_KEYBOARD_IME_FLAG_2, whose icon from setInputMode is ime_en. ModeState is not
     * refreshed here, so callers needing current toggles must call refreshModeState.
     */
    public int resetToDefaultMode() {
        int targetMode = defaultCnMode();
        skbIconRes = R.drawable.ime_pinyin;

        if (MASK_KEYBOARD_IME_FLAG == currentMode) {
            targetMode = MASK_KEYBOARD_IME_FLAG_2;
            skbIconRes = R.drawable.ime_en;
        }
        setInputMode(targetMode);

        return skbIconRes;
    }

    /**
     * Applies the mode change for a special key and returns the icon. Each branch reads
     * currentMode and sets targetMode; a target of 0, or one equal to the current mode, changes
     * nothing. Codes not listed, including KEY_CODE_SKB_SWITCH and KEY_CODE_PINYIN_SPECIAL, leave
     * the mode as it is.
     */
    public int switchModeForUserKey(int keyCode) {
        Logger2.trace(
            "switchModeForUserKey",
            "切换"
        );
        int targetMode = 0;
        boolean t9Keyboard = KeyboardModeManager.getInstance()
            .isChineseNoHwModeCurrent();
        boolean handwriteKeyboard = KeyboardModeManager.getInstance()
            .isHandwriteLayout();
        int screenWidth = KeyboardLayoutManager.getInstance().getScreenWidth();
        int screenHeight = KeyboardLayoutManager.getInstance().getScreenHeight();

        // From MODE_PINYIN_FULL: if isInputAheadEmpty() is false (text before the cursor, or an
        // action toggle shown) the FLAG_A phone mode is chosen, otherwise the FLAG_B one, which
        // refreshModeState shows with toggleEnUpper. Either way EN_DIGITAL needs width not above
        // height and isQwenumerSwitchOn().
        if (KEY_CODE_MODE_CYCLE == keyCode) {
            if (MODE_PINYIN_FULL == currentMode) {
                KeyboardModeManager.getInstance().setEnglishModeFlag(true);
                if (!isInputAheadEmpty()) {
                    if (screenWidth <= screenHeight
                        && KeyboardModeManager.getInstance().isQwenumerSwitchOn()) {
                        targetMode = MODE_CN_BASE;
                    } else {
                        targetMode = MODE_PHONE_CN_TOGGLE;
                    }
                } else if (screenWidth <= screenHeight
                        && KeyboardModeManager.getInstance().isQwenumerSwitchOn()) {
                    targetMode = MODE_PHONE_CN_ALT;
                } else {
                    targetMode = MODE_EN_PHONE_SYM;
                }
            } else if (isCnInputMode()) {
                // From any of the four isCnInputMode modes back to pinyin: the T9 keyboard gives
                // MODE_PINYIN_HALF, the handwriting layout MODE_PINYIN_T9, anything else
                // MODE_PINYIN_FULL.
                KeyboardModeManager.getInstance().setEnglishModeFlag(false);
                if (!t9Keyboard) {
                    targetMode = handwriteKeyboard
                        ? MODE_PINYIN_T9
                        : MODE_PINYIN_FULL;
                } else {
                    targetMode = MODE_PINYIN_HALF;
                }
            } else {
                // Symbol pages swap between their CASE and TYPE versions on the same layout, e.g.
                // 0x21000000 and 0x22000000.
                if (MODE_UIGHUR_SYM_ALT == currentMode) {
                    targetMode = MODE_EN_SYMBOL1;
                } else if (MODE_EN_SYMBOL1 == currentMode) {
                    targetMode = MODE_UIGHUR_SYM_ALT;
                } else if (MODE_CN_SHIFT_TOGGLE_A == currentMode) {
                    targetMode = MODE_EN_SYMBOL2;
                } else if (MODE_EN_SYMBOL2 == currentMode) {
                    targetMode = MODE_CN_SHIFT_TOGGLE_A;
                } else if (MODE_CN_LOWER_SYM == currentMode) {
                    targetMode = MODE_PINYIN_FULL;
                } else if (MODE_PINYIN_HALF == currentMode
                        || MODE_PINYIN_T9 == currentMode
                        || MODE_EN_UPPER_SYM == currentMode
                ) {
                    // These three modes use the same phone-mode choice as MODE_PINYIN_FULL above;
                    // any mode not listed in this chain keeps targetMode 0 and does not switch.
                    KeyboardModeManager.getInstance().setEnglishModeFlag(true);
                    if (!isInputAheadEmpty()) {
                        if (screenWidth <= screenHeight
                            && KeyboardModeManager.getInstance().isQwenumerSwitchOn()) {
                            targetMode = MODE_CN_BASE;
                        } else {
                            targetMode = MODE_PHONE_CN_TOGGLE;
                        }
                    } else if (screenWidth <= screenHeight
                            && KeyboardModeManager.getInstance().isQwenumerSwitchOn()) {
                        targetMode = MODE_PHONE_CN_ALT;
                    } else {
                        targetMode = MODE_EN_PHONE_SYM;
                    }
                }
            }
        } else if (KEY_CODE_SYMBOL_CYCLE == keyCode) {
            // Symbol cycle: MODE_PINYIN_FULL and MODE_CN_LOWER_SYM open the CASE symbol page
            // (0x21000000); the two QWERTY_LOW phone modes open the TYPE symbol page, or the phone
            // pad on the T9 keyboard; the TYPE pages return to MODE_PHONE_CN_TOGGLE and the CASE
            // pages to MODE_PINYIN_FULL. MODE_PINYIN_HALF gets the FLAG_B phone pad,
            // MODE_PINYIN_T9 and MODE_EN_UPPER_SYM the plain one.
            if (MODE_PINYIN_FULL == currentMode) {
                targetMode = MODE_UIGHUR_SYM_ALT;
            } else if (MODE_EN_PHONE_SYM == currentMode
                    || MODE_PHONE_CN_TOGGLE == currentMode
            ) {
                if (!t9Keyboard) {
                    targetMode = MODE_EN_SYMBOL1;
                } else {
                    targetMode = MODE_PHONE_NUM;
                }
            } else if (MODE_EN_SYMBOL1 == currentMode
                    || MODE_EN_SYMBOL2 == currentMode
            ) {
                targetMode = MODE_PHONE_CN_TOGGLE;
            } else if (MODE_UIGHUR_SYM_ALT == currentMode
                    || MODE_CN_SHIFT_TOGGLE_A == currentMode
            ) {
                targetMode = MODE_PINYIN_FULL;
            } else if (MODE_CN_LOWER_SYM == currentMode) {
                targetMode = MODE_UIGHUR_SYM_ALT;
            } else if (MODE_PINYIN_HALF == currentMode) {
                targetMode = MODE_EN_PHONE_SYM_SHIFT;
            } else if (MODE_PINYIN_T9 == currentMode
                    || MODE_EN_UPPER_SYM == currentMode
            ) {
                targetMode = MODE_PHONE_NUM;
            }
        } else if (KEY_CODE_CN_EN_TOGGLE == keyCode) {
            // Flips FLAG_B within each letter-layout pair, keeping layout and action bits, e.g.
            // 0xC3000000 and 0xC3200000; modes outside the listed pairs do not change.
            if (MODE_EN_SHIFT_UPPER == currentMode) {
                targetMode = MODE_UIGHUR_SHIFT;
            } else if (MODE_UIGHUR_SHIFT == currentMode) {
                targetMode = MODE_EN_SHIFT_UPPER;
            } else if (MODE_EN_SHIFT_LOWER == currentMode) {
                targetMode = MODE_UIGHUR_SHIFT_ALT;
            } else if (MODE_UIGHUR_SHIFT_ALT == currentMode) {
                targetMode = MODE_EN_SHIFT_LOWER;
            } else if (MODE_EN_SYM_ALT == currentMode) {
                targetMode = MODE_UIGHUR_SYM;
            } else if (MODE_UIGHUR_SYM == currentMode) {
                targetMode = MODE_EN_SYM_ALT;
            } else if (MODE_PHONE_CN_TOGGLE == currentMode
                    || MODE_CN_BASE == currentMode
            ) {
                // The phone pairs swap FLAG_A and FLAG_B and re-check the orientation and switch, so
                // the layout can change from EN_DIGITAL to QWERTY_LOW on the same press.
                if (screenWidth <= screenHeight
                    && KeyboardModeManager.getInstance().isQwenumerSwitchOn()) {
                    targetMode = MODE_PHONE_CN_ALT;
                } else {
                    targetMode = MODE_EN_PHONE_SYM;
                }
            } else if (MODE_EN_PHONE_SYM == currentMode
                    || MODE_PHONE_CN_ALT == currentMode
            ) {
                if (screenWidth > screenHeight
                    || !KeyboardModeManager.getInstance().isQwenumerSwitchOn()) {
                    targetMode = MODE_PHONE_CN_TOGGLE;
                } else {
                    targetMode = MODE_CN_BASE;
                }
            }
        } else if (KEY_CODE_SHIFT == keyCode) {
            // 保留布局以外的位，在两页符号布局之间切换
            int modeLayout = currentMode & MASK_LAYOUT;
            // Worked values: 0x22000000 becomes 0x32000000 and back, and any other layout becomes
            // SYMBOL1, so MODE_PINYIN_FULL 0x11000000 becomes 0x21000000, which is
            // MODE_UIGHUR_SYM_ALT.
            targetMode = currentMode & ~MASK_LAYOUT;
            if (MASK_LAYOUT_SYMBOL1 == modeLayout) {
                targetMode = targetMode | MASK_LAYOUT_SYMBOL2;
            } else {
                targetMode = targetMode | MASK_LAYOUT_SYMBOL1;
            }
        } else if (KEY_CODE_SYMBOL_SWITCH == keyCode) {
            // Any mode other than MODE_PINYIN_FULL, including MODE_CN_LOWER_SYM itself, goes to
            // MODE_PINYIN_FULL.
            if (MODE_PINYIN_FULL == currentMode) {
                targetMode = MODE_CN_LOWER_SYM;
            } else {
                targetMode = MODE_PINYIN_FULL;
            }
        } else if (KEY_CODE_BACK_TOGGLE == keyCode) {
            // Goes back to previousMode except on the handwriting keyboard (t9Keyboard false,
            // handwriteKeyboard true); then MODE_PINYIN_T9 is forced.
            if (t9Keyboard) {
                // previousMode is 0 right after the first setInputMode, and a 0 target is ignored
                // below, so this key does nothing then.
                targetMode = previousMode;
            } else if (!handwriteKeyboard) {
                targetMode = previousMode;
            } else {
                targetMode = MODE_PINYIN_T9;
            }
        } else if (KEY_CODE_PHONE_SWITCH == keyCode) {
            // Goes to the phone pad without FLAG_B from any mode; if already there, nothing
            // changes.
            targetMode = MODE_PHONE_NUM;
        } else if (KEY_CODE_WORD_MODE == keyCode) {
            Logger2.debug(
                TAG,
                "切换模式"
            );
            // The key toggles are rebuilt after the flags are re-read, so they show the current
            // char/word choice. This key never changes the mode.
            wordModeFlag = SettingsStore.getBooleanOrDefault(
                "keyboard_word_mode",
                true
            );
            wordModeFlagAlt = wordModeFlag;
            refreshModeState();
            if (wordModeFlag) {
                AppUiKt.showShortToast(R.string.word_pattern);
            } else {
                AppUiKt.showShortToast(R.string.letter_mode);
            }
        }

        // Only a nonzero target different from the current mode is applied, and the refresh
        // follows setInputMode so the toggles match the new mode. KEY_CODE_WORD_MODE refreshed on
        // its own above because it leaves targetMode at 0.
        if (targetMode != currentMode
                && targetMode != MODE_NONE) {
            setInputMode(targetMode);
            refreshModeState();
            return skbIconRes;
        }

        // No switch: the icon from the last setInputMode is returned unchanged.
        return skbIconRes;
    }

    /**
     * Always lands on a FLAG_A English mode, choosing the layout by the same orientation and switch
     * check.
     */
    public void resetKeyboardMode() {
        int targetMode = MODE_PHONE_CN_TOGGLE;
        int screenWidth = KeyboardLayoutManager.getInstance().getScreenWidth();
        int screenHeight = KeyboardLayoutManager.getInstance().getScreenHeight();
        if (screenWidth <= screenHeight
                && KeyboardModeManager.getInstance().isQwenumerSwitchOn()) {
            targetMode = MODE_CN_BASE;
        }
        // Unlike resetToDefaultMode, this also rebuilds ModeState.
        setInputMode(targetMode);
        refreshModeState();
    }

    /**
     * One-way form of the phone-pair toggle: only the FLAG_A modes switch, to the FLAG_B member
     * chosen by orientation and switch, returning true; any other mode, the FLAG_B members
     * included, is left as it is and false is returned.
     */
    public boolean toggleCnSymbolMode() {
        int screenWidth = KeyboardLayoutManager.getInstance().getScreenWidth();
        int screenHeight = KeyboardLayoutManager.getInstance().getScreenHeight();
        if (MODE_PHONE_CN_TOGGLE == currentMode
                || MODE_CN_BASE == currentMode
        ) {
            int targetMode = MODE_EN_PHONE_SYM;
            if (screenWidth <= screenHeight
                && KeyboardModeManager.getInstance().isQwenumerSwitchOn()) {
                targetMode = MODE_PHONE_CN_ALT;
            }
            setInputMode(targetMode);
            refreshModeState();
            return true;
        } else {
            return false;
        }
    }

    public int getInputMode() {
        return currentMode;
    }

    /**
     * Only the layout nibble is used, so the FLAG_A and FLAG_B members of a pair, or the CASE and
     * TYPE versions of a symbol page, share one keyboard XML.
     */
    public SkbInfoData getCurrentSkbInfo() {
        Logger2.debug(
            TAG,
            "mInputMode=" + currentMode + " MASK_SKB_LAYOUT=" + MASK_LAYOUT
        );
        return buildSkbInfo(currentMode & MASK_LAYOUT);
    }

    /**
     * Always the QWERTY_LOW keyboard for the current split state, whatever the mode; getT9SkbInfo
     * below does the same for T9.
     */
    public SkbInfoData getPhoneSkbInfo() {
        return buildSkbInfo(MASK_LAYOUT_QWERTY_LOW);
    }

    public SkbInfoData getT9SkbInfo() {
        return buildSkbInfo(MASK_LAYOUT_T9);
    }

    /**
     * Returns the shared instance itself, whose contents change on every refreshModeState.
     */
    public ModeState getModeState() {
        return modeState;
    }

    public int getCandidateToggle() {
        return toggleCnCandidate;
    }

    /**
     * True for any mode whose action nibble is CASE alone, whatever the layout, e.g.
     * MODE_PINYIN_FULL 0x11000000; modes with both action bits give false.
     */
    public boolean isEnglishMode() {
        return MASK_ACTION_CASE == (currentMode & MASK_ACTION_FIELD);
    }

    /**
     * Needs layout 0 with CASE alone, which none of the MODE_ constants has; the whole value
     * 0x01000000, equal to MASK_KEYBOARD_IME_FLAG, qualifies.
     */
    public boolean isEnglishInputMode() {
        int modeLayout = currentMode & MASK_LAYOUT;
        int modeAction = currentMode & MASK_ACTION_FIELD;
        return modeLayout == 0 && (MASK_ACTION_CASE == modeAction);
    }

    public boolean isPhoneCnMode() {
        return MODE_EN_PHONE_SYM == currentMode || MODE_PHONE_CN_ALT == currentMode;
    }

    /**
     * True only when the whole mode equals MASK_ACTION_TYPE (0x02000000), the value
     * resetToDefaultMode can set.
     */
    public boolean isEnglishWordMode() {
        return MASK_ACTION_TYPE == currentMode;
    }

    /**
     * The four phone-pair modes: QWERTY_LOW or EN_DIGITAL with TYPE and either FLAG_A or FLAG_B.
     */
    public boolean isCnInputMode() {
        return MODE_PHONE_CN_TOGGLE == currentMode || MODE_EN_PHONE_SYM == currentMode
            || MODE_PHONE_CN_ALT == currentMode || MODE_CN_BASE == currentMode;
    }

    /**
     * Needs one of those four modes, the keyboard_word_mode setting with true as the default
     * passed, and a field requestInputWithSkb did not mark as a password.
     */
    public boolean isWordPredictionEnabled() {
        boolean wordModeActive = SettingsStore.getBooleanOrDefault(
            "keyboard_word_mode",
            true
        );
        return isCnInputMode()
            && wordModeActive
            && !passwordField;
    }

    public boolean isEnterActionEnabled() {
        return enterActionEnabled;
    }

    /**
     * Consumes KEY_CODE_SKB_SWITCH with no further action and toggles the symbol popup for
     * KEY_CODE_PINYIN_SPECIAL; any other code returns false so the caller can handle it. Neither
     * code changes the mode.
     */
    public boolean handleSpecialKey(
        int keyCode,
        CandidateHandler candidateHandler,
        SkbContainer skbContainer
    ) {
        boolean handled = false;
        if (keyCode == KEY_CODE_SKB_SWITCH) {
            handled = true;
        } else if (keyCode == KEY_CODE_PINYIN_SPECIAL) {
            // The helper is given the current IME, candidate handler and container on every press,
            // before togglePopup runs.
            SymbolKbHelper.getInstance().initialize(
                pinyinIme,
                pinyinIme,
                candidateHandler,
                skbContainer
            );
            SymbolKbHelper.getInstance().togglePopup();
            handled = true;
        }
        return handled;
    }

    /**
     * These layout checks mask out the action and flag bits, so every mode on the tested layout
     * matches.
     */
    public boolean isHandwriteMode() {
        return (currentMode & MASK_LAYOUT) == MASK_LAYOUT_HANDWRITE;
    }

    public boolean isPhoneMode() {
        return (currentMode & MASK_LAYOUT) == MASK_LAYOUT_PHONE;
    }

    /**
     * Same PHONE layout test as isPhoneMode, true for both 0x50000000 and 0x50200000.
     */
    public boolean isT9LetterMode() {
        return (currentMode & MASK_LAYOUT) == MASK_LAYOUT_PHONE;
    }

    public boolean isT9SymbolMode() {
        return (currentMode & MASK_LAYOUT) == MASK_LAYOUT_SIGN;
    }

    /**
     * True for both action versions of both symbol pages: top bytes 0x21, 0x22, 0x31 and 0x32.
     */
    public boolean isSymbolLayout() {
        int modeLayout = currentMode & MASK_LAYOUT;
        return MASK_LAYOUT_SYMBOL1 == modeLayout
            || MASK_LAYOUT_SYMBOL2 == modeLayout;
    }

    public boolean isT9Mode() {
        return (currentMode & MASK_LAYOUT) == MASK_LAYOUT_T9;
    }

    /**
     * The seven letter modes on layouts 0xB to 0xE with both action bits, with or without FLAG_B.
     */
    public boolean isCnLayoutMode() {
        return MODE_UIGHUR_SHIFT == currentMode || MODE_UIGHUR_SHIFT_ALT == currentMode
            || MODE_EN_SHIFT_LOWER == currentMode || MODE_EN_SHIFT_UPPER == currentMode
            || MODE_EN_LOWER_SYM == currentMode || MODE_EN_SYM_ALT == currentMode
            || MODE_UIGHUR_SYM == currentMode;
    }

    /**
     * Both layout 0xC modes, with and without FLAG_B.
     */
    public boolean isUighurMode() {
        return MODE_UIGHUR_SHIFT == currentMode || MODE_EN_SHIFT_UPPER == currentMode;
    }

    /**
     * Only KEY_CODE_BACK_TOGGLE counts.
     */
    public boolean isUserToggleKey(int keyCode) {
        return KEY_CODE_BACK_TOGGLE == keyCode;
    }
}
