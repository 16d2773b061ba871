/*
 * Login result for a product that is not paid for, called PaymentRequired by the coroutines. Both
 * fields are set once, and neither is checked.
 */
package app.ui.login;

import ir.galvolia.basirat.data.model.PaymentDetails;

/** The product is not paid for: the server's message and what to pay. */
public final class InactiveProductState extends LoginState {
  public final String message;
  public final PaymentDetails paymentDetails;

  public InactiveProductState(String message, PaymentDetails paymentDetails) {
    this.message = message;
    this.paymentDetails = paymentDetails;
  }
}
