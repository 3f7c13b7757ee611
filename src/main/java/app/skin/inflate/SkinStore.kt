package app.skin.inflate

import android.app.Application
import android.graphics.Typeface
import android.view.LayoutInflater
import app.pref.PreferenceKeys
import app.skin.SkinConfig
import app.storage.ObjectCache
import app.storage.PrefStore
import common.AppContextHolder
import common.support.model.DivSkinModel
import skin.support.SkinCompatManager
import java.io.File

/**
 * The app's skin state: downloaded skins load through skin-support with ZipSkinLoader, the custom
 * skin and the chosen font are kept, and all of it comes back at start. Views inflated through
 * [inflaterFactory] are re-skinned on every change.
 */
object SkinStore {

    private const val FONT_PATH = "font_path"

    private val zipLoader = ZipSkinLoader()

    lateinit var inflaterFactory: SkinInflaterFactory
        private set

    /** The custom skin in use, or null. */
    var divSkin: DivSkinModel? = null
        private set

    private var fontPath = ""
    private var fontTypeface: Typeface? = null

    @JvmStatic
    fun init(app: Application) {
        SkinCompatManager.init(app).addStrategy(DefaultSkinLoader()).addStrategy(zipLoader)
        inflaterFactory = SkinInflaterFactory.create(app)
        LayoutInflater.from(app).factory2 = inflaterFactory
        val div = ObjectCache.get(PreferenceKeys.skin_div_model, DivSkinModel::class.java)
        val name = PrefStore.getString(PreferenceKeys.skin_name, "")
        if (PrefStore.getBoolean(PreferenceKeys.skin_is_div) && div != null) applyDivSkin(div)
        else if (name.isNotEmpty()) applySkin(name)
    }

    /** Applies the downloaded skin unpacked in the skin folder under that name. */
    fun applySkin(name: String) {
        if (!SkinCompatManager.getInstance().loadSkin(name, zipLoader.type)) return
        setDivSkin(null)
        PrefStore.putString(PreferenceKeys.skin_name, name)
        inflaterFactory.applySkin()
    }

    /** Makes the custom skin (picture and colours) the current skin and keeps it for later starts. */
    fun applyDivSkin(model: DivSkinModel) {
        SkinCompatManager.getInstance().restoreDefaultTheme()
        setDivSkin(model)
        inflaterFactory.applySkin()
    }

    fun resetToDefault() {
        SkinCompatManager.getInstance().restoreDefaultTheme()
        setDivSkin(null)
        PrefStore.putString(PreferenceKeys.skin_name, "")
        saveFontPath("")
        inflaterFactory.applySkin()
    }

    /** The keyboard font file chosen in the font list; "" for none. */
    fun saveFontPath(path: String) {
        PrefStore.putString(FONT_PATH, path)
    }

    /** The keyboard's typeface: the chosen font, else the skin's own font; null for neither. */
    val typeface: Typeface?
        get() {
            val path = PrefStore.getString(FONT_PATH, "")
            if (path.isEmpty() || !File(path).exists()) {
                return SkinTypefaceHolder.loadInputTypeface(AppContextHolder.getAppContext())
            }
            if (path != fontPath) {
                fontTypeface = Typeface.createFromFile(path)
                fontPath = path
            }
            return fontTypeface
        }

    private fun setDivSkin(model: DivSkinModel?) {
        divSkin = model
        SkinConfig.getInstance().setBlurSkin(model != null)
        PrefStore.putBoolean(PreferenceKeys.skin_is_div, model != null)
        if (model != null) ObjectCache.put(PreferenceKeys.skin_div_model, model)
    }
}
