package app.storage;

import com.lib.pinyincore.IMCoreService;

import app.keyboard.layout.SettingsStore;

/** Text to commit or show: simplified Chinese turned traditional when the user has that setting on. */
public class TextConverter {

    public static String convert(String text) {
        if (text != null && SettingsStore.getBoolean(SettingsStore.KEY_COMPLEXITY_CONFS_CHANGE)) {
            return IMCoreService.convertSimptoTrad(text);
        }
        return text;
    }
}
