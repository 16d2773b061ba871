/*
 * Takes the locale manager as Object and casts it in each call, so callers need not reference the
 * LocaleManager type. Passing any other object throws ClassCastException.
 */
package delegate;

import android.app.LocaleManager;
import android.os.LocaleList;

/** Reads and sets the app's locales on the platform's locale service (API 33 and later). */
public final class LocaleServiceHelper {
    private LocaleServiceHelper() {
    }

    public static LocaleList getLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
