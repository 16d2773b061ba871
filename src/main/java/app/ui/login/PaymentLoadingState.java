/*
 * Payment-loading marker with no fields. INSTANCE is one shared value.
 */
package app.ui.login;

/** The payment request is under way. */
public final class PaymentLoadingState extends PaymentState {
  public static final PaymentLoadingState INSTANCE = new PaymentLoadingState();
}
