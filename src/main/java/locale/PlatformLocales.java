/*
 * Holds a platform LocaleList for Locales to wrap.
 */
package locale;

import android.os.LocaleList;

/** A platform LocaleList behind Locales. */
public final class PlatformLocales {
    public final LocaleList localeList;

    public PlatformLocales(LocaleList localeList) {
        this.localeList = localeList;
    }
}
