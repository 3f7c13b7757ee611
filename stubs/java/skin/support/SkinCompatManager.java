// Stand-in for skin-support (skin.support), written from its callers: keeps the skin loaders,
// loads a skin by name with one of them, and tells whether the default (no) skin is in use.
package skin.support;

import android.content.Context;
import android.util.SparseArray;

import skin.support.content.res.SkinCompatResources;
import skin.support.load.SkinSDCardLoader;

public class SkinCompatManager {

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();
    private final SparseArray<SkinSDCardLoader> strategies = new SparseArray<>();
    private Context context;
    private String curSkinName = "";

    public static SkinCompatManager init(Context context) {
        INSTANCE.context = context.getApplicationContext();
        return INSTANCE;
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public SkinCompatManager addStrategy(SkinSDCardLoader strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    /** Loads the skin with the loader of that type; false (and the skin unchanged) on failure. */
    public boolean loadSkin(String skinName, int strategy) {
        SkinSDCardLoader loader = strategies.get(strategy);
        if (loader == null || loader.loadSkinInBackground(context, skinName) == null) return false;
        curSkinName = skinName;
        return true;
    }

    public void restoreDefaultTheme() {
        SkinCompatResources.getInstance().reset();
        curSkinName = "";
    }

    public String getCurSkinName() {
        return curSkinName;
    }

    public boolean isDefaultSkin() {
        return SkinCompatResources.getInstance().isDefaultSkin();
    }
}
