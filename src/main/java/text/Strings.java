/*
 * Drops leading and trailing whitespace by Kotlin's isWhitespace rule; inner whitespace stays.
 */
package text;

import kotlin.text.StringsKt;

/** Kotlin's string trimming for the Java callers. */
public final class Strings {
    private Strings() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
