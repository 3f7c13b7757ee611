package app.language;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.storage.PrefStore;

/**
 * The app's UI language: "save_language" 1 = Chinese, 2 = Uyghur (the default), kept through
 * PrefStore. Applying a language sets its locale on a context's resources and on the application's.
 * Also used as MultiLanguageUtil and LanguageManager under other packages.
 */
public final class LanguageManager {

    public static final String SAVE_LANGUAGE = "save_language";
    public static final int LANGUAGE_CHINESE = 1;
    public static final int LANGUAGE_UYGHUR = 2;

    private static final LanguageManager INSTANCE = new LanguageManager();

    private Application application;

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the application and gives its resources the saved language. */
    public void init(Application application) {
        this.application = application;
        applyLanguage(application, getLanguage());
    }

    /** A context whose configuration carries the saved language, for attachBaseContext. */
    public static Context wrapContext(Context context) {
        if (context == null) {
            return null;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(localeOf(getInstance().getLanguage()));
        configuration.setLayoutDirection(configuration.getLocales().get(0));
        return context.createConfigurationContext(configuration);
    }

    /** Saves the language and applies it. */
    public void setLanguage(Context context, int languageType) {
        PrefStore.putInt(SAVE_LANGUAGE, languageType);
        applyLanguage(context, languageType);
    }

    /** Applies the language to the context and the application without saving it. */
    public void applyLanguage(Context context, int languageType) {
        Locale locale = localeOf(languageType);
        updateLocale(context, locale);
        if (application != null && context != application) {
            updateLocale(application, locale);
        }
    }

    public int getLanguage() {
        return PrefStore.getInt(SAVE_LANGUAGE, LANGUAGE_UYGHUR);
    }

    public int getLanguageType() {
        return getLanguage();
    }

    /** "zh" or "ug". */
    public String getLanguageCode() {
        return localeOf(getLanguage()).getLanguage();
    }

    /** Gives the application's resources this locale until a language is applied again. */
    public void setLocale(Locale locale) {
        if (application != null) {
            updateLocale(application, locale);
        }
    }

    /** The application's theme resource. */
    public int getCurrentTheme() {
        return application == null ? 0 : application.getApplicationInfo().theme;
    }

    /** Uyghur is written right to left. */
    public boolean isRightToLeft() {
        return getLanguage() == LANGUAGE_UYGHUR;
    }

    private static Locale localeOf(int languageType) {
        return languageType == LANGUAGE_CHINESE ? Locale.SIMPLIFIED_CHINESE : new Locale("ug");
    }

    @SuppressWarnings("deprecation")
    private static void updateLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
