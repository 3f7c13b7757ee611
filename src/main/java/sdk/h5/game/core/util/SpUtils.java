package sdk.h5.game.core.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/** Objects the H5 game SDK keeps in its preferences, each stored as a Base64 serialized object under its key. */
public class SpUtils {
    private static final String FILE = "h5_game_sdk";

    /** The object saved under key, or null when none is saved or it cannot be read. */
    public static Object readObject(Context context, String key) {
        String saved = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
        if (saved == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
