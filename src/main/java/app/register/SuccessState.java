package app.register;

import format.Concat;

import runtime.Checks;

/**
 * Data class representing a success state with a specific success message.
 *
 * @property message The success message indicating the successful operation.
 */
public final class SuccessState extends RegisterState {
    /**
     * The success message indicating the successful operation.
     */
    public final String message;

    /**
     * Unlike ErrorState, the message is stored without a parameter check.
     */
    public SuccessState(String str) {
        this.message = str;
    }

    /**
     * Equality and hashCode both rest only on message, so two successes with the same text are
     * equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessState)) {
            return false;
        }
        return Checks.same(this.message, ((SuccessState) obj).message);
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    /**
     * A message "ok" gives "Success(message=ok)".
     */
    public final String toString() {
        return Concat.join("Success(message=", this.message, ")");
    }
}
