/*
 * Handles the two buttons of the session-conflict dialog: action 0 runs the activity's pending
 * login retry if one is stored, and any other action discards it. Both clear pendingLogin and
 * dismiss, so a stored retry runs at most once.
 */
package app.ui.login;

import android.content.DialogInterface;

import ir.galvolia.basirat.ui.login.LoginActivity;

public final class LoginDismissListener implements DialogInterface.OnClickListener {
  public final int action;
  public final LoginActivity activity;
  
  public LoginDismissListener(LoginActivity loginActivity, int i) {
    this.action = i;
    this.activity = loginActivity;
  }
  
  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.action) {
      case 0:
        LoginActivity loginActivity = this.activity;
        LoginRetryAction loginRetryAction = loginActivity.pendingLogin;
        if (loginRetryAction != null) {
          loginRetryAction.invoke();
        }
        // Cleared after invoking so the retry cannot run again from a later click.
        loginActivity.pendingLogin = null;
        dialogInterface.dismiss();
        return;
      default:
        LoginActivity loginActivity2 = this.activity;
        loginActivity2.pendingLogin = null;
        dialogInterface.dismiss();
        return;
    }
  }
}
