/*
 * Robolectric tests that run PinyinIME the way Android starts a keyboard and type through its own
 * soft keys. start() builds the service and its input view, binds a BaseInputConnection field with
 * startInput and then calls onStartInputView. press() hands a key, found by its label, straight to
 * responseSoftKeyEvent, while touch() sends real down and up MotionEvents to the key's centre.
 * text() reads what the field received. The fields ime and field are set by start(), so each test
 * picks a keyboard mode on the KeyboardModeManager singleton and calls start() before any other
 * helper.
 */
package com.jalnodor.client.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.TextView;

import com.barmark.inputmethod.R;
import com.jalnodor.client.pinyin.keybord.SoftKeyboardView;
import com.lib.imcoreso.JavaCandElement;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.keyboard.layout.CompositionText;
import app.keyboard.layout.KeyboardModeManager;
import app.keyboard.layout.SoftKeyboard;
import app.start.StandIn;
import app.storage.PrefStore;

/** The keyboard service started on a field as Android does, typed through its own soft keys. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    /**
     * Set by start(); every helper reads it, so each one needs start() to have run first.
     */
    PinyinIME ime;
    /**
     * The editor the service commits into; it is built with fullEditor true, so it keeps its own
     * Editable, which text() reads.
     */
    BaseInputConnection field;

    /**
     * JUnit runs this before each test here, and KeyboardToolsTest also calls it directly from its
     * own setup.
     */
    @Before
    public void standInServer() {
        // Commits ask the cloud (think, emoji think): the stand-in server answers.
        System.setProperty("app.server.url", StandIn.INSTANCE.getUrl());
        StandIn.INSTANCE.newProcess();
        // the config is fetched (and the speech library set up) only where a test asks for it
        PrefStore.putLong("NEXT_REQUEST_CONFIG_TIME", Long.MAX_VALUE);
    }

    /** Creates the service and its input view and starts it on a field of the given input type. */
    PinyinIME start(int inputType) {
        // create() runs the service's onCreate before the test gets the instance.
        ime = Robolectric.buildService(PinyinIME.class).create().get();
        // The service builds and attaches its input view here, as the framework does before it
        // shows a keyboard.
        View inputView = ime.onCreateInputView();
        ime.setInputView(inputView);
        // The View only gives the connection a target; because fullEditor is true, commits land in
        // the connection's own Editable.
        field = new BaseInputConnection(new View(ime), true);
        EditorInfo info = new EditorInfo();
        info.inputType = inputType;
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field, info);
        ime.onStartInputView(info, false);
        // Runs the work the start posted, so the shown keyboard is settled before any assertion
        // reads it.
        ShadowLooper.idleMainLooper();
        return ime;
    }

    String keyboardShown() {
        // Gives the resource entry name of the current keyboard's id, such as "skb_qwerty_1080",
        // which the tests compare as a string.
        return ime.getResources().getResourceEntryName(ime.modeManager.getCurrentSkbInfo().getSkbId());
    }

    /** The key of the shown keyboard that has this label. */
    CompositionText key(String label) {
        SoftKeyboard skb = ((SoftKeyboardView) ime.skbContainer.findViewById(R.id.soft_view)).getSoftKeyboard();
        for (int i = 0; i < skb.getRowCount(); i++) {
            for (CompositionText key : skb.getRow(i).keys) {
                // && binds tighter than ||, so a key matches on its label, or on KEYCODE_SPACE
                // when the label asked for is " ". This lets press(" ") find the space key
                // whatever label it shows.
                if (label.equals(key.getKeyLabel()) || label.equals(" ") && key.getKeyCode() == KeyEvent.KEYCODE_SPACE) return key;
            }
        }
        // The failure names the shown keyboard, which tells a wrong layout apart from a missing
        // key.
        throw new AssertionError("no key " + label + " on " + keyboardShown());
    }

    /** Presses the key of the shown keyboard that has this label. */
    void press(String label) {
        // Skips touch handling altogether, so press() never produces a long press or any shift
        // timing; touch() is used for those.
        ime.responseSoftKeyEvent(key(label));
        ShadowLooper.idleMainLooper();
    }

    /** Touches the key that has this label for this long, the input view shown in a window (as the keyboard shows it). */
    void touch(String label, long ms) {
        // A null window token means the view isn't attached yet; it is attached once, so the
        // location lookups below give real window positions.
        if (ime.skbContainer.getWindowToken() == null) {
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(ime.skbContainer.getRootView());
            ShadowLooper.idleMainLooper();
        }
        View view = ime.skbContainer.findViewById(R.id.soft_view);
        CompositionText key = key(label);
        int[] at = new int[2], base = new int[2];
        view.getLocationInWindow(at);
        ime.skbContainer.getLocationInWindow(base);
        // The point is the key's centre, moved by soft_view's offset inside skbContainer and then
        // 10 px lower. For example, with soft_view at y 300, skbContainer at y 100 and a key from
        // top 0 to bottom 150, y is 300 − 100 + 75 + 10 = 285.
        float x = at[0] - base[0] + (key.left + key.right) / 2f, y = at[1] - base[1] + (key.top + key.bottom) / 2f + 10;
        // Both events share this down time; the release is stamped t + ms.
        long t = SystemClock.uptimeMillis();
        ime.skbContainer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling for ms advances Robolectric's clock, so main-looper tasks due within that time
        // run while the key is still held. This is how touch(…, 1000) reaches the long-press
        // results these tests expect.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        ime.skbContainer.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x, y, 0));
        // A second idle lets the work posted on release run before the caller reads text().
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    String text() {
        return field.getEditable().toString();
    }

    @Test
    public void textFieldGetsLettersAndPhoneFieldThePhonePad() {
        // The mode is set before start() so the service picks its keyboard from it. Mode 0 gives
        // the qwerty layout, as the first assertion shows.
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        start(InputType.TYPE_CLASS_TEXT);
        assertEquals("skb_qwerty_1080", keyboardShown());
        // A second start() replaces ime and field with a fresh service on a phone-class field.
        start(InputType.TYPE_CLASS_PHONE);
        assertEquals("skb_phone_1080", keyboardShown());
        // the next text field gets the user's keyboard back
        EditorInfo text = new EditorInfo();
        text.inputType = InputType.TYPE_CLASS_TEXT;
        // Only onStartInputView runs on the same service, with no new startInput; the qwerty
        // keyboard comes back, so the phone pad is not kept as the user's choice.
        ime.onStartInputView(text, false);
        assertEquals("skb_qwerty_1080", keyboardShown());
    }

    @Test
    public void pinyinKeysGiveCandidatesAndThePickedOneIsCommitted() {
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        start(InputType.TYPE_CLASS_TEXT);
        press("n");
        press("i");
        // The letters are held as composing text, not yet committed.
        assertEquals("ni", ime.composingView.getComposStrTxt());
        RecyclerView bar = ime.candidateContainer.findViewById(R.id.wordList);
        // More than one candidate is offered, and the first one is 你.
        assertTrue(bar.getAdapter().getItemCount() > 1);
        assertEquals("你", ime.inputCandidate.candidates.get(0).m_text);
        // a tap on the bar's first item
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        // Without the measure and layout above, the RecyclerView has no child views and
        // getChildAt(0) would be null.
        bar.layout(0, 0, 1080, 120);
        bar.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The pick replaces the composing "ni", so the field holds only the chosen character.
        assertEquals("你", text());
    }

    @Test
    public void uyghurLayoutCommitsItsLetters() {
        // Mode 6 shows the "skb_uighur_t32_1080" layout, which has the letter keys pressed below.
        KeyboardModeManager.getInstance().setKeyboardMode(6);
        start(InputType.TYPE_CLASS_TEXT);
        assertEquals("skb_uighur_t32_1080", keyboardShown());
        for (String letter : new String[]{"س", "ا", "ل", "ا", "م"}) press(letter);
        assertEquals("سالام", ime.composingView.getComposStrTxt());
        // The space commits the composed word. trim() lets the check pass whether or not the space
        // itself reaches the field.
        press(" ");
        assertEquals("سالام", text().trim());
    }

    @Test
    public void languageSwitchByToolbarAndKey() {
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        start(InputType.TYPE_CLASS_TEXT);
        // Each toolbar entry switches the layout: llUygur shows the uighur keyboard, llEnglish
        // sets mode 5 and llChinese sets mode 0.
        ime.topArea.findViewById(R.id.llUygur).performClick();
        assertEquals("skb_uighur_t32_1080", keyboardShown());
        ime.topArea.findViewById(R.id.llEnglish).performClick();
        assertEquals(5, KeyboardModeManager.getInstance().getKeyboardMode(ime));
        ime.topArea.findViewById(R.id.llChinese).performClick();
        assertEquals(0, KeyboardModeManager.getInstance().getKeyboardMode(ime));
        // at the field start the key gives the English capitals
        press("中/EN");
        press("N");
        assertEquals("N", text());
    }

    @Test
    public void nineKeySyllableColumnNarrowsTheCandidates() {
        // Mode 1 is the nine-key pad, whose keys carry letter-group labels such as "TUV".
        KeyboardModeManager.getInstance().setKeyboardMode(1);
        start(InputType.TYPE_CLASS_TEXT);
        for (String digits : new String[]{"TUV", "ABC", "MNO"}) press(digits);
        RecyclerView column = ime.skbContainer.findViewById(R.id.rv_syllable);
        // The syllable column is laid out at 200 by 2000 so its first child exists to be read.
        KeyboardPanelsTest.layout(column, 200, 2000);
        assertEquals("tan", ((TextView) column.getChildAt(0).findViewById(R.id.syllableTv)).getText().toString().trim());
        // Picking the syllable narrows the candidates. The list then holds four characters
        // followed by the syllable "tan" itself, which the concatenated check below reads as one
        // string.
        column.getChildAt(0).findViewById(R.id.fly_container).performClick();
        ShadowLooper.idleMainLooper();
        StringBuilder words = new StringBuilder();
        for (JavaCandElement candidate : ime.inputCandidate.candidates) words.append(candidate.m_text);
        assertEquals("谈弹探摊tan", words.toString());
    }

    @Test
    public void shiftTypesUyghurShiftedLettersAndEnglishCapitals() throws Exception {
        KeyboardModeManager.getInstance().setKeyboardMode(7);
        start(InputType.TYPE_CLASS_TEXT);
        // ms 0 makes each touch a plain tap, with the down and up events at the same time.
        touch("⇧", 0);
        touch("د", 0);
        touch("د", 0);
        touch(" ", 0);
        // One ⇧ tap shifts only the next letter: the first د gives ژ, the second stays د, and the
        // space is typed after them.
        assertEquals("ژد ", text());
        // Mode 5 is the English layout, with its "A" and "b" keys.
        ime.switchKeyboardMode(5);
        Thread.sleep(300); // a second ⇧ within 300 ms is a double tap
        touch("⇧", 0);
        touch("A", 0);
        touch("b", 0);
        // Shift again covers only the next letter: "A" is a capital and "b" is not.
        assertEquals("ژد Ab", text());
    }

    @Test
    public void longPressOnTheLanguageKeyOpensThePopupAndAChoiceSwitches() {
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        start(InputType.TYPE_CLASS_TEXT);
        // A 1000 ms hold on the language key opens a popup, and its tv_uighur entry switches to
        // the uighur keyboard.
        touch("中/EN", 1000);
        shadowOf(ime.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_uighur).performClick();
        assertEquals("skb_uighur_t32_1080", keyboardShown());
    }

    @Test
    public void longPressTypesTheSecondLabel() {
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        start(InputType.TYPE_CLASS_TEXT);
        // A 1000 ms hold on "w" commits "2", the key's second label, with nothing left composing.
        touch("w", 1000);
        assertEquals("2", text());
    }
}
