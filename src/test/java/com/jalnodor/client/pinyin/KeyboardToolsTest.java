/*
 * Robolectric tests of the toolbar's settings panel, the tool windows it opens, hardware keys, the
 * clipboard candidate and the change guide. They reuse KeyboardTest and KeyboardPanelsTest as
 * helper objects rather than as tests. start() runs KeyboardTest's server setup and its start() on
 * a text field, then gives the service to the panels helper before calling its show(). openTool()
 * opens the settings popup, taps one grid cell and returns the newest popup's content view, laid
 * out. drag() sends a down, move and up sequence to a handle.
 */
package com.jalnodor.client.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;
import com.jalnodor.client.fast.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.keyboard.layout.KeyboardLayoutManager;
import app.keyboard.layout.SettingsStore;
import common.support.widget.AppToggleButton;

/** The toolbar's settings panel and the tools it opens; hardware keys; through the keyboard service. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardToolsTest {

    /**
     * Used only as a helper: kb.start() sets its ime and field, and kb.text() reads what that
     * field received.
     */
    final KeyboardTest kb = new KeyboardTest();
    final KeyboardPanelsTest panels = new KeyboardPanelsTest();
    PinyinIME ime;

    @Before
    public void start() {
        kb.standInServer();
        ime = kb.start(InputType.TYPE_CLASS_TEXT);
        // panels.ime has to be set before panels.show() runs.
        panels.ime = ime;
        panels.show();
    }

    /** Opens the settings panel from the toolbar, taps the tool at this place of its grid and gives the tool's window. */
    static View openTool(PinyinIME ime, int index) {
        ime.topArea.findViewById(R.id.clickSettingLayout).performClick();
        // The settings panel is a PopupWindow, found as the application's latest popup.
        PopupWindow panel = shadowOf(ime.getApplication()).getLatestPopupWindow();
        // The panel is given a 1080 by 800 layout so the pager and its grid have child views to
        // tap.
        KeyboardPanelsTest.layout(panel.getContentView(), 1080, 800);
        ViewGroup pages = panel.getContentView().findViewById(R.id.vp2);
        // The pager's first child is its inner RecyclerView, whose child 0 is the first page,
        // itself the grid of tools.
        RecyclerView grid = (RecyclerView) ((RecyclerView) pages.getChildAt(0)).getChildAt(0);
        grid.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping a tool closes the panel, so the latest popup read next is the tool's own window.
        assertFalse(panel.isShowing());
        View tool = shadowOf(ime.getApplication()).getLatestPopupWindow().getContentView();
        KeyboardPanelsTest.layout(tool, 1080, 800);
        return tool;
    }

    @Test
    public void settingsPanelOpensEachTool() {
        // Grid index 0 is the sound window. Turning its toggle off and tapping ivFinish stores
        // false under KEY_SOUND.
        View sound = openTool(ime, 0);
        ((AppToggleButton) sound.findViewById(R.id.toggleSound)).setChecked(false);
        sound.findViewById(R.id.ivFinish).performClick();
        assertFalse(SettingsStore.getBoolean(SettingsStore.KEY_SOUND));

        // Grid index 1 is the height window, with bg_gray visible.
        assertEquals(View.VISIBLE, openTool(ime, 1).findViewById(R.id.bg_gray).getVisibility());

        View textSize = openTool(ime, 2);
        // Grid index 2 is the text-size window. Progress 8, once confirmed, sets the candidate
        // text size to exactly 24.
        assertTrue(ime.isFontSizeShowing());
        ((SeekBar) textSize.findViewById(R.id.seekBar)).setProgress(8);
        textSize.findViewById(R.id.tv_confirm).performClick();
        assertEquals(24f, ime.candidateContainer.getTextSize(), 0f);

        ((SeekBar) openTool(ime, 3).findViewById(R.id.seekBarBright)).setProgress(0);
        // Grid index 3 is brightness. Progress 0 gives an alpha of 0.5 on bg_brightness in the
        // service's window.
        assertEquals(0.5f, ime.getWindow().findViewById(R.id.bg_brightness).getAlpha(), 0.001f);

        ((ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "复制的字"));
        ((RecyclerView) openTool(ime, 4).findViewById(R.id.rv_chip_items)).getChildAt(0).performClick();
        // Grid index 4 lists the clip copied just before; tapping its first item types that clip
        // into the field.
        assertEquals("复制的字", kb.text());

        // Grid index 6 starts SettingActivity instead of opening a popup.
        openTool(ime, 6);
        assertEquals(SettingActivity.class.getName(), shadowOf(ime.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The height window's drag: below the least height (0.32 of the screen) it stops there; within 50 px of the most (0.59) it is ignored; a drag to 900 px gives a keyboard that high. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void heightDragStaysWithinTheScreenRange() {
        // With these qualifiers the screen is 1920 px high (640 dp at xxhdpi's 3×), so least is
        // (int) 614.4 = 614 and the most is (int) 1132.8 = 1132.
        View window = openTool(ime, 1);
        View handle = window.findViewById(R.id.img_top_drag_up);
        View background = window.findViewById(R.id.bg_gray);
        int screen = ime.getResources().getDisplayMetrics().heightPixels;
        int least = (int) (screen * 0.32);
        // Ending at raw y 1910 asks for a height of 10 px, below 614, so the height stops at 614.
        drag(handle, screen - 10);
        assertEquals(least, background.getLayoutParams().height);
        // Ending at raw y 808 asks for 1112, which is 20 px from 1132 and so within 50; the drag
        // is ignored and the height stays 614.
        drag(handle, screen - ((int) (screen * 0.59) - 20));
        assertEquals(least, background.getLayoutParams().height);
        drag(handle, screen - 900);
        KeyboardLayoutManager layout = KeyboardLayoutManager.getInstance();
        // Ending at raw y 1020 asks for 900. The keyboard's inner height plus its padded height
        // must add up to 900 within 4 px.
        assertEquals(900, layout.getInnerHeight(ime.skbContainer.getSkbLayout()) + layout.getKeyboardHeightWithPadding(), 4);
    }

    @Test
    public void hardwareKeysAreTyped() {
        // Shift makes only H a capital. The 1 is typed and then removed by DEL, which leaves "Hi".
        for (int code : new int[]{KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_DEL}) {
            ime.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        assertEquals("Hi", kb.text());
    }

    /** A copied text stands once in the candidate bar when the keyboard next shows; a tap types it. */
    @Test
    public void copiedTextStandsInTheCandidateBarOnce() {
        ((ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "复制的字"));
        // A restart on the same EditorInfo, after a copy, puts the copied text into the candidate
        // bar.
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), true);
        RecyclerView bar = ime.candidateContainer.findViewById(R.id.wordList);
        // The bar is laid out so its first item exists to be tapped.
        KeyboardPanelsTest.layout(bar, 1080, 120);
        bar.getChildAt(0).performClick();
        assertEquals("复制的字", kb.text());
        // On the next restart the bar no longer holds clipboard data, so the same copy is offered
        // only once.
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), true);
        assertFalse(ime.candidateContainer.isClipboardData);
    }

    /** The toolbar's first language change shows the keyboard guide; a tap closes it, and it does not come again. */
    @Test
    public void changeGuideShowsOnce() {
        ime.topArea.findViewById(R.id.llEnglish).performClick();
        // The first toolbar language change shows the guide as the latest popup.
        PopupWindow guide = shadowOf(ime.getApplication()).getLatestPopupWindow();
        guide.getContentView().performClick();
        assertFalse(guide.isShowing());
        ime.topArea.findViewById(R.id.llChinese).performClick();
        // After a second language change, the latest popup is still the same guide object, so no
        // new guide was shown.
        assertEquals(guide, shadowOf(ime.getApplication()).getLatestPopupWindow());
    }

    static void drag(View handle, float toRawY) {
        // The down event starts 100 px below the target, and the move and up events end on it. An
        // obtained event has no offset, so the y given is also its raw y.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, toRawY + 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, toRawY, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, toRawY, 0));
        // Runs the work posted by the drag before the caller reads the layout.
        ShadowLooper.idleMainLooper();
    }
}
