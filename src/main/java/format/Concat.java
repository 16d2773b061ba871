/*
 * String concatenation writes a null value as "null" and calls toString on any other value.
 */
package format;

/** Joins the three parts of a data class's toString. */
public final class Concat {
    private Concat() {
    }

    public static String join(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
