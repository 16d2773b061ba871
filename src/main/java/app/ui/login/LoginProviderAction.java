package app.ui.login;

import function.Producer;

import ir.galvolia.basirat.ui.login.LoginActivity;

/**
 * Supplies a value on demand: kind 0 returns the view model store, and any other kind the factory.
 */
public final class LoginProviderAction implements Producer {
  public final int kind;
  public final LoginActivity activity;
  
  public LoginProviderAction(LoginActivity loginActivity, int i) {
    this.kind = i;
    this.activity = loginActivity;
  }
  
  @Override
  public final Object invoke() {
    int i = this.kind;
    LoginActivity loginActivity = this.activity;
    switch (i) {
      case 0:
        return loginActivity.getViewModelStore();
      default:
        return loginActivity.createViewModelFactory();
    }
  }
}
