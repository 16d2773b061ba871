/*
 * Login result, called LogoutOtherSession by the coroutines. It holds only the server's message.
 */
package app.ui.login;

/** The user is signed in on another device; the server asks to end that session first. */
public final class SessionConflictState extends LoginState {
  public final String message;

  public SessionConflictState(String message) {
    this.message = message;
  }
}
