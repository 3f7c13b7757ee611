package com.jalnodor.client.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;

import com.barmark.inputmethod.R;
import com.jalnodor.client.pinyin.keybord.SoftKeyboardView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.keyboard.layout.CompositionText;
import app.keyboard.layout.KeyboardModeManager;
import app.keyboard.layout.SoftKeyboard;
import app.start.StandIn;
import app.storage.PrefStore;

/** B1-B4: the keyboard service started on a field as Android does, typed through its own soft keys. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    PinyinIME ime;
    BaseInputConnection field;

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
        ime = Robolectric.buildService(PinyinIME.class).create().get();
        View inputView = ime.onCreateInputView();
        ime.setInputView(inputView);
        field = new BaseInputConnection(new View(ime), true);
        EditorInfo info = new EditorInfo();
        info.inputType = inputType;
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field, info);
        ime.onStartInputView(info, false);
        ShadowLooper.idleMainLooper();
        return ime;
    }

    String keyboardShown() {
        return ime.getResources().getResourceEntryName(ime.modeManager.getCurrentSkbInfo().getSkbId());
    }

    /** Presses the key of the shown keyboard that has this label. */
    void press(String label) {
        SoftKeyboard skb = ((SoftKeyboardView) ime.skbContainer.findViewById(R.id.soft_view)).getSoftKeyboard();
        for (int i = 0; i < skb.getRowCount(); i++) {
            for (CompositionText key : skb.getRow(i).keys) {
                if (label.equals(key.getKeyLabel()) || label.equals(" ") && key.getKeyCode() == KeyEvent.KEYCODE_SPACE) {
                    ime.responseSoftKeyEvent(key);
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        throw new AssertionError("no key " + label + " on " + keyboardShown());
    }

    String text() {
        return field.getEditable().toString();
    }

    @Test
    public void b1_textFieldGetsLettersAndPhoneFieldThePhonePad() {
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        start(InputType.TYPE_CLASS_TEXT);
        assertEquals("skb_qwerty_1080", keyboardShown());
        start(InputType.TYPE_CLASS_PHONE);
        assertEquals("skb_phone_1080", keyboardShown());
    }

    @Test
    public void b2_pinyinKeysGiveCandidatesAndThePickedOneIsCommitted() {
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        start(InputType.TYPE_CLASS_TEXT);
        press("n");
        press("i");
        assertEquals("ni", ime.composingView.getComposStrTxt());
        RecyclerView bar = ime.candidateContainer.findViewById(R.id.wordList);
        assertTrue(bar.getAdapter().getItemCount() > 1);
        assertEquals("你", ime.inputCandidate.candidates.get(0).m_text);
        // a tap on the bar's first item
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1080, 120);
        bar.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("你", text());
    }

    @Test
    public void b3_uyghurLayoutCommitsItsLetters() {
        KeyboardModeManager.getInstance().setKeyboardMode(6);
        start(InputType.TYPE_CLASS_TEXT);
        assertEquals("skb_uighur_t32_1080", keyboardShown());
        for (String letter : new String[]{"س", "ا", "ل", "ا", "م"}) press(letter);
        assertEquals("سالام", ime.composingView.getComposStrTxt());
        press(" ");
        assertEquals("سالام", text().trim());
    }

    @Test
    public void b4_languageSwitchByToolbarAndKey() {
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        start(InputType.TYPE_CLASS_TEXT);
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
}
