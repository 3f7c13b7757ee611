/*
 * Starts the app inside Robolectric as a single test method and reports what it shows. It prints
 * facts about the Application, finds the launcher activity through the package manager and builds
 * it. It then prints the texts of its window and of each shown dialog and draws each to a PNG.
 * Last, it creates the PinyinIME service, starts input on a text field and types n and i on the
 * soft keyboard to print the candidates.
 */
package app.start;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import common.support.base.BaseApp;

/**
 * The program's start under Robolectric, its host here (tools/start.sh runs it; it is not one of
 * the tests): the Application from the manifest, then the launcher activity the manifest names.
 * It prints what each screen shows and writes a PNG of it to target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    @Test
    public void start() throws Exception {
        // Robolectric has already created the Application here, so the assert below fails the run
        // if BaseApp.getInstance() is still null.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + ", typeface "
                + (BaseApp.getTypeface() != null ? "loaded" : "missing") + ", channel " + BaseApp.appChannel
                + ", server " + System.getProperty("app.server.url"));
        assertNotNull(BaseApp.getInstance());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        System.out.println("[start] launcher activity: " + (found.isEmpty() ? "none in the manifest yet" : found.get(0).activityInfo.name));
        // With no launcher activity in the manifest, the run stops after printing that, without
        // failing.
        if (found.isEmpty()) {
            return;
        }
        // The activity receives the same launcher intent, and setup drives it through create,
        // start, resume and on to visible.
        Activity activity = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        Thread.sleep(1000); // the update check answers from the server's thread
        // Running the main looper after the wait delivers what was posted to it meanwhile, so a
        // dialog shown as a result appears in the list below.
        ShadowLooper.idleMainLooper();
        show("launcher", activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            show(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        }
        startKeyboard();
    }

    private static void show(String name, View view) throws Exception {
        List<CharSequence> texts = new ArrayList<>();
        collectTexts(view, texts);
        System.out.println("[start] " + name + " shows: " + texts);
        // A view that has not been laid out has zero size and cannot be drawn into a bitmap, so
        // only its texts are printed.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File png = new File("target/start-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] " + name + " drawn to " + png);
        }
    }

    private static void collectTexts(View view, List<CharSequence> texts) {
        // Walks the tree depth first and keeps only non-empty texts, in the order the views
        // appear.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The keyboard service on a text field: the keyboard it shows, then the candidates for a typed "ni". */
    private void startKeyboard() {
        com.jalnodor.client.pinyin.PinyinIME ime = org.robolectric.Robolectric.buildService(com.jalnodor.client.pinyin.PinyinIME.class).create().get();
        // The input view and an input connection on a blank View are set up by hand before
        // onStartInputView, in place of a real text field.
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
        // Each letter is pressed on every key in every row whose label equals it. A letter
        // matching several keys is pressed once per key, and one with no key is skipped.
        for (String letter : new String[]{"n", "i"}) {
            for (int row = 0; row < skb.getRowCount(); row++) {
                for (app.keyboard.layout.CompositionText key : skb.getRow(row).keys) {
                    if (letter.equals(key.getKeyLabel())) ime.responseSoftKeyEvent(key);
                }
            }
        }
        // The candidates are read straight from the service's fields after the presses, joined
        // with spaces and trimmed.
        for (com.lib.imcoreso.JavaCandElement candidate : ime.inputCandidate.candidates) candidates.append(candidate.m_text).append(' ');
        System.out.println("[start] pinyin keyboard " + ime.getResources().getResourceEntryName(ime.modeManager.getCurrentSkbInfo().getSkbId())
                + ", typed \"" + ime.composingView.getComposStrTxt() + "\": candidates " + candidates.toString().trim());
    }
}
