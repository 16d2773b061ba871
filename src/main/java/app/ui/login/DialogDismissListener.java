/*
 * Click listener for dialog buttons whose only effect is to close the dialog it belongs to; the
 * integer given at construction picks a branch, but every branch ends in the same dismiss call.
 */
package app.ui.login;

import android.content.DialogInterface;

import ir.galvolia.basirat.ui.login.LoginActivity;
import ir.galvolia.basirat.ui.main.MainActivity;
import ir.galvolia.basirat.ui.register.RegisterActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
  public final int kind;
  
  public DialogDismissListener(int i) {
    this.kind = i;
  }
  
  @Override
  public final void onClick(
      DialogInterface dialogInterface, int i) {
    // Kinds 0 to 3 and any other value all dismiss and return, so callers such as the error
    // dialogs, which pass 2, get identical behavior.
    switch (this.kind) {
      case 0:
        int loginClassId = LoginActivity.CLASS_ID;
        dialogInterface.dismiss();
        return;
      case 1:
        int loginClassId2 = LoginActivity.CLASS_ID;
        dialogInterface.dismiss();
        return;
      case 2:
        int loginClassId3 = LoginActivity.CLASS_ID;
        dialogInterface.dismiss();
        return;
      case 3:
        int mainClassId = MainActivity.CLASS_ID;
        dialogInterface.dismiss();
        return;
      default:
        int registerClassId = RegisterActivity.CLASS_ID;
        dialogInterface.dismiss();
        return;
    }
  }
}
