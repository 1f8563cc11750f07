/*
 * init must run once with the Application before any other call, because getInstance and
 * wrapContext read the static instance and would hit null otherwise. The language number is read
 * from preferences on every getLocale call. setLanguage therefore takes effect on the application
 * resources at once, while a context that is already wrapped keeps its old locale.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.Locale;

/**
 * The app's language: 0 follows the system, 1 English, 2 Simplified Chinese, 3 Traditional
 * Chinese, 4 Korean. The choice is kept in the app preferences and applied to the application's
 * resources and to every activity's base context.
 */
public class AppConfigHelper {

    public static final String LANGUAGE_KEY = "app_language_type";

    public static AppConfigHelper instance;

    public final Application application;

    public AppConfigHelper(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instance = new AppConfigHelper(application);
    }

    public static AppConfigHelper getInstance() {
        return instance;
    }

    public int getLanguage() {
        // The cast assumes the preference was stored as an Integer, as setLanguage does; 0 is the
        // default when nothing is stored.
        return (int) SharedPreferencesManager.getInstance(application).getData(LANGUAGE_KEY, 0);
    }

    public int getLanguageType() {
        return getLanguage();
    }

    public void setLanguage(int language) {
        SharedPreferencesManager.getInstance(application).putData(LANGUAGE_KEY, language);
        applyConfiguration();
    }

    public Locale getLocale() {
        switch (getLanguage()) {
            case 1:
                return Locale.ENGLISH;
            case 2:
                return Locale.SIMPLIFIED_CHINESE;
            case 3:
                return Locale.TRADITIONAL_CHINESE;
            case 4:
                return Locale.KOREAN;
            default:
                // Any number outside 1 to 4, including 0, uses the system's first preferred
                // locale; it is read from Resources.getSystem() so the app's own override does not
                // feed back into it.
                return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
        }
    }

    /**
     * Puts the chosen locale on the application's resources.
     */
    public void applyConfiguration() {
        Resources resources = application.getResources();
        // The live configuration object is modified in place and then pushed back with
        // updateConfiguration.
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLocale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public void updateConfiguration() {
        applyConfiguration();
    }

    /**
     * A context like base whose resources use the chosen locale.
     */
    public static Context wrapContext(Context base) {
        // A copy, so base's own configuration is left unchanged.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(instance.getLocale());
        // Returns a new context; base itself keeps its locale.
        return base.createConfigurationContext(configuration);
    }
}
