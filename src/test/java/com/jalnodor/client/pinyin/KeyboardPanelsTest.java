/*
 * Tests of the more-candidates grid, the keyboard-mode picker, the symbol panel, the handwriting
 * pad and voice input, run through the PinyinIME service. Server setup, starting the service,
 * pressing and touching keys and reading the field are all taken from a KeyboardTest instance.
 * Each test sets the keyboard mode before start, so the service begins in it. layout gives a view
 * exact sizes so its rows exist to click, and show hosts the input view in an activity window so
 * work posted to its views runs.
 */
package com.jalnodor.client.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;
import com.jalnodor.client.pinyin.handwrite.PaintView;
import com.jalnodor.client.pinyin.keybord.SkbContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import java.io.File;
import java.util.concurrent.TimeUnit;

import app.ime.symbol.SymbolGridAdapter;
import app.ime.symbol.SymbolKbHelper;
import app.mode.ModeSwitcher;
import com.jalnodor.client.ui.InputModeActivity;
import app.keyboard.layout.KeyboardModeManager;
import speech.helper.SpeechHelper;

/** The symbol panel, the handwriting pad and voice input, driven through the keyboard service. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPanelsTest {

    /**
     * Used only for its helpers and its field; none of its tests run from here.
     */
    final KeyboardTest kb = new KeyboardTest();
    PinyinIME ime;

    /**
     * StandIn is pointed at before the service starts, so requests made while the service is
     * starting go there.
     */
    void start(int inputType) {
        kb.standInServer();
        ime = kb.start(inputType);
    }

    String text() {
        return kb.text();
    }


    /**
     * Exact specs of the given size make a RecyclerView create its first children before they are
     * clicked.
     */
    static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Puts the input view in a window, as the keyboard shows it (its posted work runs from there). */
    void show() {
        // The root view holds the whole input view, so all of it goes into the activity's window.
        View root = ime.skbContainer.getRootView();
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(root);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void moreCandidatesGridCommitsTheTappedWord() {
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        start(InputType.TYPE_CLASS_TEXT);
        kb.press("n");
        kb.press("i");
        // The arrow at the end of the candidate bar opens the more-candidates grid in a popup
        // window.
        ime.candidateContainer.findViewById(R.id.arrow_down_end).performClick();
        RecyclerView grid = shadowOf(ime.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_candidate);
        layout(grid, 1080, 800);
        // Child 1 is the second word of the grid; its label is read before the click and compared
        // with the committed text below.
        String word = ((android.widget.TextView) grid.getChildAt(1).findViewById(R.id.labelTv)).getText().toString();
        grid.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // For the keys "n" and "i", the second entry of the grid is expected to be "呢".
        assertEquals("呢", word);
        assertEquals(word, text());
    }

    @Test
    public void keyboardModePickerSwitchesToHandwriting() {
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        start(InputType.TYPE_CLASS_TEXT);
        ime.topArea.findViewById(R.id.clickJianPanLayout).performClick();
        RecyclerView modes = shadowOf(ime.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.inputModeRv);
        layout(modes, 1080, 300);
        // Child 2 of the mode list is the handwriting entry; keyboardShown returns the name of the
        // keyboard layout now shown.
        modes.getChildAt(2).performClick();
        assertEquals("skb_handwrite", kb.keyboardShown());
    }

    @Test
    public void symbolKeyOpensThePanelAndThePickedSymbolIsCommitted() {
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        start(InputType.TYPE_CLASS_TEXT);
        kb.press("符");
        assertTrue(SymbolKbHelper.getInstance().isPopupShowing());
        // The symbol panel is reached through the root of its back key view.
        View panel = SymbolKbHelper.getInstance().getBackKeyView().getRootView();
        RecyclerView grid = panel.findViewById(R.id.symbol_main);
        layout(grid, 1080, 600);
        View first = grid.getChildAt(0);
        // The label is read from the view holder before the click, so the comparison uses what the
        // row showed.
        String symbol = ((SymbolGridAdapter.SymbolGridViewHolder) grid.getChildViewHolder(first)).chineseLabel.getText().toString();
        first.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(symbol, text());
    }

    @Test
    public void strokesOnThePadGiveCandidatesAndThePickedOneIsCommitted() {
        KeyboardModeManager.getInstance().setKeyboardMode(3);
        start(InputType.TYPE_CLASS_TEXT);
        PaintView pad = SkbContainer.getPaintView(ime.skbContainer);
        // The pad is given a size of 1080x700 before the input view is shown.
        pad.setup(1080, 700, "", ime);
        show();
        long t = SystemClock.uptimeMillis();
        // A single horizontal stroke from x 100 to x 900 at y 300, with events at t, t+50 and
        // t+100 ms.
        pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 300, 0));
        pad.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 900, 300, 0));
        // Moves the main looper one second forward, so delayed recognition after the stroke runs
        // and fills the candidates.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ime.inputCandidate.candidates.size() > 0);
        String first = ime.inputCandidate.candidates.get(0).m_text;
        ime.commitCandidate(0);
        assertEquals(first, text());
    }

    @Test
    public void longPressOnSpaceOpensVoiceInputAndTheHeardTextIsCommitted() throws Exception {
        System.setProperty("iflytek.heard.text", "你好");
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        start(InputType.TYPE_CLASS_TEXT);
        // the speech library that the keyboard's IME config fetch downloads once the config is due
        app.storage.PrefStore.putLong("NEXT_REQUEST_CONFIG_TIME", 0L);
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), true);
        // Polls for up to 30 s until the speech library's file has been downloaded by the config
        // fetch started above.
        for (long end = System.currentTimeMillis() + 30_000; !SpeechHelper.getInstance().hasCurFile() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The record-audio permission is granted before the long press, so voice input can start
        // once the mode allows it.
        shadowOf(ime.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // in basic mode the voice key asks for the full mode first; after the agree, voice input goes on
        ModeSwitcher.setMode(1);
        // Holding space for 1000 ms is a long press; in basic mode it starts InputModeActivity
        // instead of voice input.
        kb.touch(" ", 1000);
        // getNextStartedActivity removes the intent from the queue after returning it.
        Intent asked = shadowOf(ime.getApplication()).getNextStartedActivity();
        assertEquals(InputModeActivity.class.getName(), asked.getComponent().getClassName());
        // The activity is built from the very intent the keyboard started, so it gets whatever
        // extras the keyboard put on it.
        Robolectric.buildActivity(InputModeActivity.class, asked).setup();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btv_agree).performClick();
        // After agreeing, the same long press starts voice input, and the text it hears is
        // committed into the field.
        kb.touch(" ", 1000);
        assertEquals("你好", text());
    }
}
