package com.jalnodor.client.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.barmark.inputmethod.R;
import com.jalnodor.client.expression.ui.DoutuWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.keyboard.layout.KeyboardModeManager;
import app.start.StandIn;

/** B9-B11: the keyboard's emoji panel, cloud help and translation, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardCloudTest {

    PinyinIME ime;
    EditText field;

    @Before
    public void start() {
        System.setProperty("app.server.url", StandIn.INSTANCE.getUrl());
        KeyboardModeManager.getInstance().setKeyboardMode(0);
        ime = Robolectric.buildService(PinyinIME.class).create().get();
        ime.setInputView(ime.onCreateInputView());
        field = new EditText(ime);
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    String text() {
        return field.getText().toString();
    }

    @Test
    public void b9_emojiIsTypedAndStickerSent() {
        ime.topArea.findViewById(R.id.clickCollectEmotion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView emojis = laidOut(panel.findViewById(R.id.rvContainer));
        String emoji = ((android.widget.TextView) emojis.getChildAt(0).findViewById(R.id.tvFaceFont)).getText().toString();
        emojis.getChildAt(0).performClick();
        assertEquals(emoji, text());

        field.setText("");
        DoutuWidget stickers = panel.findViewById(R.id.window_collect_emotion_doutuWidget);
        RecyclerView grid = stickers.findViewById(R.id.base_common_recycleview_view_recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        laidOut(grid).getChildAt(0).performClick();
        waitFor(() -> text().startsWith("/"));
        assertTrue(new File(text()).isFile());
    }
}
