package app.skin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import skin.support.SkinCompatManager;

/**
 * The current skin's settings: the config.ini of a downloaded skin (resource name = colour, or a
 * file in the skin's folder), and which kind of skin is in use: none (default), a downloaded skin,
 * or the user's own blurred picture (custom skin, set by SkinStore).
 */
public class SkinConfig {

    private static final SkinConfig INSTANCE = new SkinConfig();

    private final Properties values = new Properties();
    private boolean blurSkin;

    public static SkinConfig getInstance() {
        return INSTANCE;
    }

    /** Replaces the values with those of the config.ini at path. */
    public void load(String path) throws IOException {
        values.clear();
        try (InputStream in = new FileInputStream(path)) {
            values.load(in);
        }
    }

    public String getValue(String name) {
        return values.getProperty(name);
    }

    public void setBlurSkin(boolean blurSkin) {
        this.blurSkin = blurSkin;
    }

    /** A downloaded skin is applied. */
    public boolean isSkinApplied() {
        return !SkinCompatManager.getInstance().isDefaultSkin();
    }

    /** The custom skin: the user's blurred picture behind transparent keys. */
    public boolean isBlurSkin() {
        return blurSkin;
    }

    public boolean isDefaultSkin() {
        return !isSkinApplied() && !blurSkin;
    }

    /** Keys take the skin's transparent and blurred drawables instead of their own. */
    public boolean usesSkinDrawables() {
        return blurSkin;
    }

    /** Pressed keys are cleared before drawing, so their translucent background does not blend. */
    public boolean isMaskEnabled() {
        return blurSkin;
    }

    /** Keys of the default look are drawn with a shadow in their own colours. */
    public boolean isShadowEnabled() {
        return isDefaultSkin();
    }

    @Override
    public String toString() {
        return "SkinConfig" + values;
    }
}
