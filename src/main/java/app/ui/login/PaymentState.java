package app.ui.login;

/** What the payment request came to; LoginStateHandler has a branch for each kind. */
public abstract class PaymentState {
}
