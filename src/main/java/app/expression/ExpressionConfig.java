/*
 * Keeps one shared set of expression-input flags: a mode (MODE_ONE or MODE_TWO, starting at
 * MODE_TWO), whether there is input, whether there is text, and a collecting flag. onTextChanged
 * records whether the text is empty and passes the text on to the registered listener. isEmojiMode
 * and hasInputMode each need MODE_ONE plus their own flag.
 */
package app.expression;

import android.text.TextUtils;

public class ExpressionConfig {
    private static ExpressionConfig instance;

    private int mode = MODE_TWO;
    private boolean hasInput = false;
    private boolean hasText = false;
    private int pendingCount = 0;
    private TextListener textListener;
    private boolean collecting = false;

    public static final String LAST_APP_VERSION_CODE_KEY = "com.jalnodor.client.expression.expression.LAST_APP_VERSION_CODE";

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    private ExpressionConfig() {
    }

    public static ExpressionConfig getInstance() {
        if (instance == null) {
            synchronized (ExpressionConfig.class) {
                if (instance == null) {
                    instance = new ExpressionConfig();
                }
            }
        }
        return instance;
    }

    /**
     * With no listener set the call does nothing, so hasText keeps its old value. Otherwise null
     * or empty text clears hasText and any other text sets it, and the listener gets the text
     * either way.
     */
    public void onTextChanged(String text) {
        if (textListener != null) {
            if (TextUtils.isEmpty(text)) {
                setHasText(false);
                textListener.onText(text);
            } else {
                setHasText(true);
                textListener.onText(text);
            }
        }
    }

    public boolean isCollecting() {
        return collecting;
    }

    public boolean isEmojiMode() {
        return mode == MODE_ONE && hasText;
    }

    /**
     * Returns hasInputMode and, when that is false, drops the mode back to MODE_TWO. For example,
     * MODE_ONE with hasInput false returns false and leaves the mode at MODE_TWO, while MODE_ONE
     * with hasInput true returns true and keeps MODE_ONE.
     */
    public boolean consumeMode() {
        boolean hasInputMode = hasInputMode();
        if (!hasInputMode) {
            mode = MODE_TWO;
        }
        return hasInputMode;
    }

    public boolean hasInputMode() {
        return mode == MODE_ONE && hasInput;
    }

    public boolean hasText() {
        return hasText;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    public void setCollecting(boolean collecting) {
        this.collecting = collecting;
    }

    public void setHasText(boolean hasText) {
        this.hasText = hasText;
    }

    public void setHasInput(boolean hasInput) {
        this.hasInput = hasInput;
    }

    public interface TextListener {
        void onText(String text);
    }
}
