package android.text.sdk;

import java.util.Locale;

/**
 * The device's current language ("zh", "en"...).
 */
public class LanguageHelper {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isValidLanguage(String language) {
        if (language == null || language.length() == 0) {
            return false;
        }
        for (String code : Locale.getISOLanguages()) {
            if (code.equals(language)) {
                return true;
            }
        }
        return false;
    }
}
