/*
 * Stores only a kind. A lock works by object identity, so two holders with equal kinds are still
 * separate locks.
 */
package common;

/** The lock a saved-state registry takes around its providers; the kind tells locks apart. */
public final class TypedHolder {
    public final int kind;

    public TypedHolder(int kind) {
        this.kind = kind;
    }
}
