/*
 * Payment result, called PaymentUrlReady by the coroutines. url and authority are set once and
 * never checked.
 */
package app.ui.login;

/** The payment page to open and the server's authority for it. */
public final class PaymentUrlState extends PaymentState {
  public final String url;
  public final String authority;

  public PaymentUrlState(String url, String authority) {
    this.url = url;
    this.authority = authority;
  }
}
