package utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The language the app is shown in: the one the driver chose, stored under LANGUAGE, else the
 * device's.
 */
public class LocaleManager {

    private static final String LANGUAGE = "LANGUAGE";

    public static String getLanguage() {
        String language = Utils.GetValue(LANGUAGE);
        return language.isEmpty() ? Locale.getDefault().getLanguage() : language;
    }

    public static Context setLocale(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(getLanguage()));
        return context.createConfigurationContext(configuration);
    }
}
