package app.register;

import format.Concat;

import runtime.Checks;

/**
 * Data class representing an error state with a specific error message.
 *
 * @property errorMessage The error message describing the error condition.
 */
public final class ErrorState extends RegisterState {
    /**
     * The error message describing the error condition.
     */
    public final String errorMessage;

    /**
     * The message goes through Checks.requireParameter before it is stored.
     */
    public ErrorState(String errorMessage) {
        Checks.requireParameter(errorMessage, "errorMessage");
        this.errorMessage = errorMessage;
    }

    /**
     * Equality rests only on the message, and hashCode uses the same field, keeping the two
     * consistent.
     */
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ErrorState)) return false;
        ErrorState errorState = (ErrorState) object;
        return Checks.same(this.errorMessage, errorState.errorMessage);
    }

    public final int hashCode() {
        return this.errorMessage.hashCode();
    }

    /**
     * A message "x" gives "Error(errorMessage=x)".
     */
    public final String toString() {
        return Concat.join("Error(errorMessage=", this.errorMessage, ")");
    }
}
