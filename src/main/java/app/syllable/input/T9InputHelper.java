/*
 * Wraps the running PinyinIME. The constructor casts the given service, so the service must be a
 * PinyinIME, and it fills a key-to-letter map.
 */
package app.syllable.input;

import android.inputmethodservice.InputMethodService;

import com.jalnodor.client.pinyin.PinyinIME;

import java.util.HashMap;

public class T9InputHelper {

    private static final String TAG = "T9Input";

    private PinyinIME ime;
    private HashMap<String, String> keyMap = new HashMap<>();

    public T9InputHelper(InputMethodService service) {
        this.ime = (PinyinIME) service;

        keyMap.put("2", "a");
        keyMap.put("3", "d");
        keyMap.put("4", "g");
        keyMap.put("5", "j");
        keyMap.put("6", "m");
        keyMap.put("7", "n");
        keyMap.put("8", "p");
        keyMap.put("9", "t");
        keyMap.put("'", "'");
    }

    /**
     * Resets the IME's input state and empties the shared OperationRecordManager stack in one
     * call.
     */
    public void resetCandidates() {
        ime.resetInputState(true);
        OperationRecordManager.getInstance().clear();
    }

}
