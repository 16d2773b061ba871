/*
 * Single shared login state that marks a running login request.
 */
package app.ui.login;

public final class LoadingState extends LoginState {
  public static final LoadingState INSTANCE = new LoadingState();
}
