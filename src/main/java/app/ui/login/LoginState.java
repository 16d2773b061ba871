package app.ui.login;

/** What the login request came to; LoginStateHandler has a branch for each kind. */
public abstract class LoginState {
}
