/*
 * Wraps a PlatformLocales so callers hold one locale type; EMPTY wraps the platform's empty
 * LocaleList.
 */
package locale;

import android.os.LocaleList;

/** An ordered list of locales; EMPTY holds none. */
public final class Locales {
    public static final Locales EMPTY = new Locales(new PlatformLocales(LocaleList.getEmptyLocaleList()));

    public final PlatformLocales impl;

    public Locales(PlatformLocales impl) {
        this.impl = impl;
    }
}
