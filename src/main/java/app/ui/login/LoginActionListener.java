/*
 * Handles clicks on the login screen's buttons, and the action code fixed at construction chooses
 * what happens. Action 0 validates the trimmed mobile and password fields, resets the activation
 * message and pay button, and asks the activity's LoginViewModel to log in. Action 1 opens
 * registration. Any other value starts a payment request from the view model's stored payment
 * details. Results reach the screen only indirectly, through the view model's state events.
 */
package app.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import binding.LoginBinding;
import coroutines.Launcher;
import events.Event;

import ir.galvolia.basirat.data.model.PaymentDetails;
import ir.galvolia.basirat.ui.login.LoginActivity;
import ir.galvolia.basirat.ui.register.RegisterActivity;

import runtime.Checks;
import text.Strings;

public final class LoginActionListener implements View.OnClickListener {
  public final int action;
  public final LoginActivity activity;
  
  public LoginActionListener(LoginActivity loginActivity, int i) {
    this.action = i;
    this.activity = loginActivity;
  }
  
  @Override
  public final void onClick(View view) {
    int i = this.action;
    LoginActivity loginActivity = this.activity;
    switch (i) {
      case 0:
        LoginBinding mobileBinding = loginActivity.binding;
        if (mobileBinding == null) {
          Checks.throwUninitialized("binding");
          throw null;
        }
        // Both fields are read from the binding and trimmed, so input like "  abc " becomes "abc"
        // and whitespace-only input counts as empty.
        String mobile = Strings.trim(String.valueOf(mobileBinding.mobileInput.getText())).toString();
        LoginBinding passwordBinding = loginActivity.binding;
        if (passwordBinding == null) {
          Checks.throwUninitialized("binding");
          throw null;
        }
        String password = Strings.trim(String.valueOf(passwordBinding.passwordInput.getText())).toString();
        // The code passed to login is always the trimmed literal "10", the same value
        // LoginStateHandler stores for a session-conflict retry.
        String code = Strings.trim("10").toString();
        // Validation stops at the first empty field: an empty mobile sets its error and returns
        // without checking the password, and each field that passes has its error cleared before
        // the next check.
        if (mobile.length() == 0) {
          LoginBinding mobileErrorBinding = loginActivity.binding;
          if (mobileErrorBinding != null) {
            mobileErrorBinding.mobileLayout.setError("شماره موبایل الزامی است");
            return;
          } else {
            Checks.throwUninitialized("binding");
            throw null;
          }
        } else {
          LoginBinding mobileClearBinding = loginActivity.binding;
          if (mobileClearBinding == null) {
            Checks.throwUninitialized("binding");
            throw null;
          }
          mobileClearBinding.mobileLayout.setError(null);
          if (password.length() == 0) {
            LoginBinding passwordErrorBinding = loginActivity.binding;
            if (passwordErrorBinding != null) {
              passwordErrorBinding.passwordLayout.setError("رمز عبور الزامی است");
              return;
            } else {
              Checks.throwUninitialized("binding");
              throw null;
            }
          } else {
            LoginBinding passwordClearBinding = loginActivity.binding;
            if (passwordClearBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            passwordClearBinding.passwordLayout.setError(null);
            // Before a new attempt the activation message and pay button are hidden (visibility 8
            // is GONE), undoing what an earlier inactive-product state showed; login is then
            // called with false as its first argument, while the retry path passes true.
            LoginBinding messageBinding = loginActivity.binding;
            if (messageBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            ((TextView) messageBinding.activationMessage).setVisibility(8);
            LoginBinding payBinding = loginActivity.binding;
            if (payBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            ((Button) payBinding.payButton).setVisibility(8);
            ((LoginViewModel) loginActivity.viewModel.getValue()).login(false, mobile, password, code);
            return;
          }
        }
      // Registration is opened on top of this activity without finishing it.
      case 1:
        int classId = LoginActivity.CLASS_ID;
        loginActivity.startActivity(new Intent(loginActivity, RegisterActivity.class));
        return;
      // With stored payment details, a loading event is posted first so the observer shows
      // progress, and then a coroutine runs the request in the view model's scope; without them
      // only an error event is posted.
      default:
        int paymentClassId = LoginActivity.CLASS_ID;
        LoginViewModel viewModel = (LoginViewModel) loginActivity.viewModel.getValue();
        MutableLiveData paymentState = viewModel.paymentState;
        PaymentDetails paymentDetails = viewModel.paymentDetails;
        if (paymentDetails != null) {
          paymentState.setValue(new Event(PaymentLoadingState.INSTANCE));
          Launcher.launch(ViewModelKt.getViewModelScope(viewModel), null, new ViewModelRequestCoroutine(viewModel, paymentDetails), 3);
          return;
        }
        paymentState.setValue(new Event(new PaymentErrorState("اطلاعات پرداخت برای شروع عملیات موجود نیست.")));
        return;
    }
  }
}
