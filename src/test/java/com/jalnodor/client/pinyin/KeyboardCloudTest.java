/*
 * Tests that drive a PinyinIME service, created by Robolectric, against an EditText that receives
 * the keyboard's output. start creates the service, sets its input view, connects the field's
 * InputConnection through the InputMethod interface and starts the input view, so text the service
 * commits lands in field. press finds a key of the keyboard on screen by its label and sends it as
 * a tap, barHolds searches the candidate bar, and waitFor runs the main looper until a reply from
 * the StandIn server has been handled. The tests cover the emoji, kaomoji and sticker panel,
 * stickers drawn with the typed text in a chat app, the config fetch, cloud next words and
 * completion, translation, and queued click reports.
 */
package com.jalnodor.client.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;
import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;
import com.jalnodor.client.expression.ui.DoutuWidget;
import com.jalnodor.client.pinyin.keybord.SoftKeyboardView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import app.expression.FaceFontManager;
import app.keyboard.layout.CompositionText;
import app.keyboard.layout.KeyboardModeManager;
import app.keyboard.layout.SettingsStore;
import app.storage.PrefStore;
import common.lib.report.KeyRecordTracker;
import speech.helper.SpeechHelper;
import app.keyboard.layout.SoftKeyboard;
import app.start.StandIn;

/** The keyboard's emoji panel, cloud help and translation, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardCloudTest {

    /**
     * Created anew for each test in start, so no keyboard state carries over between tests.
     */
    PinyinIME ime;
    EditText field;

    @Before
    public void start() {
        System.setProperty("app.server.url", StandIn.INSTANCE.getUrl());
        StandIn.INSTANCE.newProcess();
        // the config is fetched (and the speech library set up) only where a test asks for it
        PrefStore.putLong("NEXT_REQUEST_CONFIG_TIME", Long.MAX_VALUE);
        // Set before the service is created, so the service starts in this keyboard mode.
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        // Only create() is called; the views and the input connection are attached by hand in the
        // lines that follow.
        ime = Robolectric.buildService(PinyinIME.class).create().get();
        // The service is not shown in a real window here, so its input view is created and set by
        // hand to give the tests views to look up.
        ime.setInputView(ime.onCreateInputView());
        field = new EditText(ime);
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
        // Runs the work that starting the input view posted, so each test begins from a settled
        // keyboard.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Caps the wait at 10 s. Each pass moves the main looper 50 ms forward while sleeping only 20
     * ms in real time, so delayed posts fire sooner than they would on a device and background
     * threads still get time to run.
     */
    void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Exact 1080x2000 specs make the RecyclerView lay out its first children; the list is returned
     * so the call can be chained.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /** Presses the key of the shown keyboard that has this label. */
    void press(String label) {
        // Searches row by row and takes the first key that matches, then returns after running the
        // work the key posted.
        SoftKeyboard skb = ((SoftKeyboardView) ime.skbContainer.findViewById(R.id.soft_view)).getSoftKeyboard();
        for (int i = 0; i < skb.getRowCount(); i++) {
            for (CompositionText key : skb.getRow(i).keys) {
                // && binds tighter than ||, so a key matches when its label equals the argument,
                // or when the argument is " " and the key's code is the space key code.
                if (label.equals(key.getKeyLabel()) || label.equals(" ") && key.getKeyCode() == android.view.KeyEvent.KEYCODE_SPACE) {
                    ime.responseSoftKeyEvent(key);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // Reached only when no row holds the label; the error names the missing key.
        throw new AssertionError("no key " + label);
    }

    boolean barHolds(String word) {
        // Compares each candidate's m_text; type and position do not matter.
        return ime.inputCandidate.candidates.stream().anyMatch(c -> word.equals(c.m_text));
    }

    String text() {
        return field.getText().toString();
    }

    @Test
    public void emojiIsTypedAndStickerSent() {
        ime.topArea.findViewById(R.id.clickCollectEmotion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel opened by the click is the latest popup window known to the shadow
        // application.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView emojis = laidOut(panel.findViewById(R.id.rvContainer));
        // The first emoji's text is read before its click, so the assertion compares it with what
        // the click committed into the empty field.
        String emoji = ((android.widget.TextView) emojis.getChildAt(0).findViewById(R.id.tvFaceFont)).getText().toString();
        emojis.getChildAt(0).performClick();
        assertEquals(emoji, text());

        // the kaomoji tab commits a kaomoji and keeps it among the last picked
        field.setText("");
        // Position 4 of the tab strip is the kaomoji tab; findViewHolderForAdapterPosition needs
        // the strip to have been laid out first.
        laidOut(panel.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(4).itemView.performClick();
        laidOut(panel.findViewById(R.id.faceFontContainerContent)).getChildAt(0).performClick();
        assertEquals("^_^", text());
        FaceFontManager faces = FaceFontManager.getInstance();
        // The recent faces are looked up by the title of the last recent category, and the first
        // face stored there must be the one just picked.
        assertEquals("^_^", faces.getRecentFaces().get(faces.getRecentCategories().getLast().getTitle()).getFirst().getText());

        field.setText("");
        DoutuWidget stickers = panel.findViewById(R.id.window_collect_emotion_doutuWidget);
        RecyclerView grid = stickers.findViewById(R.id.base_common_recycleview_view_recyclerView);
        // Stickers come from the server, so the grid is empty until that reply has been handled.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        laidOut(grid).getChildAt(0).performClick();
        // A sent sticker is committed as a file path, so the text starting with "/" marks its
        // arrival, and the next line checks that the file exists.
        waitFor(() -> text().startsWith("/"));
        assertTrue(new File(text()).isFile());
    }

    /** A sticker page that failed to load asks again when its reload is tapped; the panel stops listening when the keyboard goes. */
    @Test
    public void failedStickerPageReloadsAndPanelLetsGoWithTheKeyboard() {
        ime.topArea.findViewById(R.id.clickCollectEmotion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        DoutuWidget stickers = panel.getContentView().findViewById(R.id.window_collect_emotion_doutuWidget);
        RecyclerView grid = stickers.findViewById(R.id.base_common_recycleview_view_recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // Clearing the data and calling onStart leaves the widget as a failed request would, with
        // its loading view showing instead of stickers.
        stickers.getMAdapter().setNewData(null);
        stickers.getMDataCallback().onStart(); // what a failed request calls
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) stickers.findViewById(R.id.base_common_recycleview_view_loadingview)).getChildAt(1).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() > 0);

        ime.onDestroy();
        // After onDestroy the panel must no longer be registered on the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(panel));
    }

    /** In a chat app, with the setting switched on in the keyboard's panel, the typed text is drawn on stickers; a tap sends one with it. */
    @Test
    public void expressionSearchWhileTyping() {
        // The panel's switch is turned on before the chat app's input starts, so it is already on
        // when typing begins.
        KeyboardToolsTest.openTool(ime, 5);
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        InputConnection connection = field.onCreateInputConnection(info);
        // The package name is set on the EditorInfo before startInput, so the keyboard sees input
        // coming from that chat app.
        info.packageName = "com.tencent.mobileqq";
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(connection, info);
        ime.onStartInputView(info, false);
        field.setText("哈哈");
        field.setSelection(2);
        // Reports the caret moving from 0 to 2, behind both characters; the composing span -1, -1
        // means there is no composing text.
        ime.onUpdateSelection(0, 0, 2, 2, -1, -1);
        // Checks both that the expression list exists and that its adapter has items, since the
        // list is added and filled after the server answers.
        waitFor(() -> ime.topArea.findViewById(R.id.recyclerExpression) != null
                && ((RecyclerView) ime.topArea.findViewById(R.id.recyclerExpression)).getAdapter().getItemCount() > 0);
        RecyclerView stickers = laidOut(ime.topArea.findViewById(R.id.recyclerExpression));
        assertEquals("哈哈", ((android.widget.TextView) stickers.getChildAt(0).findViewById(R.id.tvExpression)).getText().toString());
        // the sticker is sent from the main thread, the only one that may touch the keyboard's views
        Thread[] sender = {null};
        // Records the thread on which the field's text changes, so the assertion below can compare
        // it with the main thread.
        TextViewKt.doAfterTextChanged(field, text -> { sender[0] = Thread.currentThread(); return Unit.INSTANCE; });
        stickers.getChildAt(0).performClick();
        waitFor(() -> text().startsWith("哈哈/"));
        assertEquals(Looper.getMainLooper().getThread(), sender[0]);
        // substring(2) drops the two typed characters, leaving the committed file path.
        assertTrue(new File(text().substring(2)).isFile());
    }

    /** Showing the keyboard fetches its config once due: the next time, the server's emoji-think switch, the speech library's file. */
    @Test
    public void configIsFetchedWhenDue() {
        // 0 makes the config due at once; the restart on the next line then runs the check.
        PrefStore.putLong("NEXT_REQUEST_CONFIG_TIME", 0L);
        ime.onStartInputView(ime.getCurrentInputEditorInfo(), true);
        // the IME config, decrypted with the config's key, comes last
        waitFor(() -> SpeechHelper.getInstance().hasCurFile());
        // After a fetch the next due time is moved into the future, so the config is not asked for
        // again on every show.
        assertTrue(PrefStore.getLong("NEXT_REQUEST_CONFIG_TIME", 0L) > System.currentTimeMillis());
        assertTrue(SettingsStore.getBoolean(SettingsStore.KEY_EMOJI_THINK_SERVICE));
        // The IME config is written to ime.conf in the service's files directory.
        assertTrue(new File(ime.getFilesDir(), "ime.conf").isFile());
    }

    @Test
    public void cloudThinkFillsTheBarAndTheTipReachesTheComposingLine() {
        // Keyboard mode 6 is the one whose keys carry the letters pressed below.
        ime.switchKeyboardMode(6);
        // The final " " presses the space key, which ends the word.
        for (String letter : new String[]{"س", "ا", "ل", "ا", "م", " "}) press(letter);
        // type 32: the cloud's next word
        waitFor(() -> ime.inputCandidate.candidates.stream().anyMatch(c -> c.m_type == 32 && "ياخشىمۇسىز".equals(c.m_text)));

        // Tapping the cloud header changes the tip on the composing line; the new text arrives
        // asynchronously and is awaited below.
        ime.composingView.findViewById(R.id.lay_cloud_header).performClick();
        TextView tip = ime.composingView.findViewById(R.id.tv_right_cloud);
        waitFor(() -> "打开云输入，候选更准确".equals(tip.getText().toString()));
    }

    @Test
    public void translateBarShowsTheServersTranslationAndCommitsIt() {
        ime.topArea.findViewById(R.id.ivTrans).performClick();
        // Moves the looper 200 ms forward, so the translate bar's delayed setup has run before the
        // first key press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (String letter : new String[]{"n", "i", "h", "a", "o"}) press(letter);
        waitFor(() -> barHolds("你好"));
        // The loop has no bound; it stops only because barHolds has just found the word somewhere
        // in the candidates.
        for (int i = 0; ; i++) if ("你好".equals(ime.inputCandidate.candidates.get(i).m_text)) {
            ime.commitCandidate(i);
            break;
        }
        TextView bar = ime.topArea.findViewById(R.id.et_translate);
        // Committing a candidate while the translate bar is open puts the word into the bar, not
        // into the field.
        assertEquals("你好", bar.getText().toString());
        // Sending the bar's text asks the server for the translation, which ends up in the field
        // and in the bar.
        ime.topArea.findViewById(R.id.iv_translate).performClick();
        waitFor(() -> "ياخشىمۇسىز".equals(text()));
        assertEquals("ياخشىمۇسىز", bar.getText().toString());
    }

    /** Each key of a fast-typed Uyghur word asks the cloud's completion; the last answer reaches the composing line, nothing throws. */
    @Test
    public void fastTypedWordGetsItsCompletion() {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is swapped so that an exception thrown on any thread while typing is
        // recorded instead of lost; it is put back before the assertion so later tests keep the
        // original one.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.set(e));
        ime.switchKeyboardMode(6);
        // The six keys are pressed with no wait between them, so each one starts a completion
        // request before the last has been answered.
        for (String letter : new String[]{"ر", "ە", "ھ", "م", "ە", "ت"}) press(letter);
        TextView completion = ime.composingView.findViewById(R.id.tv_right_cloud);
        // Only the answer for the whole word has to reach the composing line.
        waitFor(() -> "سىزگىمۇ".equals(completion.getText().toString()));
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertNull(thrown.get());
    }

    /** A word the server does not know gets no next words and no translation; a known one with a space is translated. */
    @Test
    public void unknownWordGetsNoThinkWordsNorTranslation() {
        ime.switchKeyboardMode(6);
        // The typed word is followed by a space, so it is committed to the field before the
        // translations are asked for.
        for (String letter : new String[]{"ك", "ى", "ت", "ا", "ب", " "}) press(letter);
        ime.openTranslateActivity("كىتاب");
        // The trailing space in the argument is part of what is sent for translation.
        ime.openTranslateActivity("ياخشىمۇسىز ");
        waitFor(() -> text().endsWith("你好"));
        // The field ends with the committed word, its space and the translation, and nothing was
        // added for the unknown word.
        assertEquals("كىتاب 你好", text());
        // No candidate of type 32 may appear for the unknown word.
        assertTrue(ime.inputCandidate.candidates.stream().noneMatch(c -> c.m_type == 32));
    }

    /** The key-sound panel's clicks are queued; when the keyboard hides they reach the report server. */
    @Test
    public void soundPanelClicksAreReportedWhenTheKeyboardHides() {
        KeyRecordTracker.INSTANCE.initSdk(ime);
        // Counts the pieces left by splitting the state at each "dataType=click"; two more reports
        // raise the count by two, for example from 2 pieces to 4.
        int before = StandIn.INSTANCE.state().split("dataType=click").length;
        // Tool 0's panel is opened and closed with its ivFinish, which queues clicks to be
        // reported.
        KeyboardToolsTest.openTool(ime, 0).findViewById(R.id.ivFinish).performClick();
        // Hiding the input view is what sends the queued clicks to the report server.
        ime.onFinishInputView(true);
        waitFor(() -> StandIn.INSTANCE.state().split("dataType=click").length >= before + 2);
    }
}
