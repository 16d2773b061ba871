/*
 * Payment failure, called PaymentError by the coroutines. message is set once and never checked.
 */
package app.ui.login;

/** The payment request failed; the message the error dialog shows. */
public final class PaymentErrorState extends PaymentState {
  public final String message;

  public PaymentErrorState(String message) {
    this.message = message;
  }
}
