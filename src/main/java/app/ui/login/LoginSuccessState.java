/*
 * Immutable login result, called LoginSuccess by the coroutines. userId and token together make up
 * the session.
 */
package app.ui.login;

/** Signed in: the session to store and the server's message. */
public final class LoginSuccessState extends LoginState {
  public final int userId;
  public final String token;
  public final String message;

  public LoginSuccessState(int userId, String token, String message) {
    this.userId = userId;
    this.token = token;
    this.message = message;
  }
}
