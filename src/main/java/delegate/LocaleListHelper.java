/*
 * Static wrapper over LocaleList.forLanguageTags, which needs API 24. The private constructor
 * keeps the class from being instantiated.
 */
package delegate;

import android.os.LocaleList;

/** Builds a platform locale list from comma-separated language tags. */
public final class LocaleListHelper {
    private LocaleListHelper() {
    }

    public static LocaleList forLanguageTags(String tags) {
        return LocaleList.forLanguageTags(tags);
    }
}
