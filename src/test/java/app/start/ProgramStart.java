package app.start;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import common.support.base.BaseApp;

/**
 * The program's start under Robolectric, its host here (tools/start.sh runs it; it is not one of
 * the tests): the Application from the manifest, then the launcher activity once the manifest
 * names one. It prints what it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + ", typeface "
                + (BaseApp.getTypeface() != null ? "loaded" : "missing") + ", channel " + BaseApp.appChannel
                + ", server " + System.getProperty("app.server.url"));
        assertNotNull(BaseApp.getInstance());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        System.out.println("[start] launcher activity: " + (found.isEmpty() ? "none in the manifest yet" : found.get(0).activityInfo.name));
        startKeyboard();
    }

    /** The keyboard service on a text field: the keyboard it shows, then the candidates for a typed "ni". */
    private void startKeyboard() {
        com.jalnodor.client.pinyin.PinyinIME ime = org.robolectric.Robolectric.buildService(com.jalnodor.client.pinyin.PinyinIME.class).create().get();
        ime.setInputView(ime.onCreateInputView());
        android.view.inputmethod.EditorInfo info = new android.view.inputmethod.EditorInfo();
        info.inputType = android.text.InputType.TYPE_CLASS_TEXT;
        ((android.view.inputmethod.InputMethod) ime.onCreateInputMethodInterface())
                .startInput(new android.view.inputmethod.BaseInputConnection(new android.view.View(ime), true), info);
        ime.onStartInputView(info, false);
        System.out.println("[start] keyboard on a text field: " + ime.getResources().getResourceEntryName(ime.modeManager.getCurrentSkbInfo().getSkbId()));
        ime.switchKeyboardMode(0);
        StringBuilder candidates = new StringBuilder();
        app.keyboard.layout.SoftKeyboard skb = ((com.jalnodor.client.pinyin.keybord.SoftKeyboardView) ime.skbContainer.findViewById(com.barmark.inputmethod.R.id.soft_view)).getSoftKeyboard();
        for (String letter : new String[]{"n", "i"}) {
            for (int row = 0; row < skb.getRowCount(); row++) {
                for (app.keyboard.layout.CompositionText key : skb.getRow(row).keys) {
                    if (letter.equals(key.getKeyLabel())) ime.responseSoftKeyEvent(key);
                }
            }
        }
        for (com.lib.imcoreso.JavaCandElement candidate : ime.inputCandidate.candidates) candidates.append(candidate.m_text).append(' ');
        System.out.println("[start] pinyin keyboard " + ime.getResources().getResourceEntryName(ime.modeManager.getCurrentSkbInfo().getSkbId())
                + ", typed \"" + ime.composingView.getComposStrTxt() + "\": candidates " + candidates.toString().trim());
    }
}
