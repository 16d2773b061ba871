/*
 * Login state that carries a non-null error message, which the login observer shows in an error
 * dialog.
 */
package app.ui.login;

import runtime.Checks;
import format.Concat;

public final class ErrorState extends LoginState {
  public final String message;
  
  public ErrorState(String errorMessage) {
    super();
    Checks.checkNotNull(errorMessage, "errorMessage");
    this.message = errorMessage;
  }
  
  /**
   * Equality and hash both depend only on the message, so two errors with the same text compare
   * equal and hash alike.
   */
  @Override
  public final boolean equals(java.lang.Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ErrorState)) return false;
    ErrorState errorState = (ErrorState) obj;
    if (!Checks.areEqual(this.message, errorState.message)) return false;
    return true;
  }
  
  @Override
  public final int hashCode() {
    return this.message.hashCode();
  }
  
  @Override
  public final java.lang.String toString() {
    return Concat.join("Error(errorMessage=", this.message, ")");
  }
}
