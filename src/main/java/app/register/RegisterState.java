package app.register;

/** What the registration request came to: loading, success or error. */
public abstract class RegisterState {
}
