/*
 * Forwards each check to kotlin.jvm.internal.Intrinsics, so failures throw the same exceptions
 * Kotlin code raises.
 */
package runtime;

import kotlin.jvm.internal.Intrinsics;

/** Null and equality checks of the Kotlin runtime, under the names the Java callers use. */
public final class Checks {
    private Checks() {
    }

    /** Throws the error of a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Throws when value is null, with expression in the message; otherwise it returns without
     * effect.
     */
    public static void checkNotNull(Object value, String expression) {
        Intrinsics.checkNotNull(value, expression);
    }

    public static void requireParameter(Object value, String parameterName) {
        Intrinsics.checkNotNullParameter(value, parameterName);
    }

    /**
     * Null-safe equality: true when both are null, otherwise first.equals(second). same gives the
     * identical result.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean same(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
