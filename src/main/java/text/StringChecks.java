/*
 * Case-sensitive prefix test: ignoreCase is false, so "Abc" does not start with "a".
 */
package text;

import kotlin.text.StringsKt;

/** Kotlin's prefix check for the Java callers. */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
