/*
 * Observer callbacks that turn one-shot LiveData events from the login screen's view model into UI
 * changes. Kind 0 handles login states: loading, success, inactive product, session conflict and
 * error. Any other kind handles payment states: loading, a payment URL, and error. Each event's
 * content is consumed once through its handled flag, and its concrete subtype then picks a branch
 * that toggles the progress bar and buttons on the activity's binding and may show a toast, a
 * dialog, a browser or an in-app WebView. Success also writes the session to preferences and moves
 * to MainActivity.
 */
package app.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import alert.DialogParams;
import binding.LoginBinding;
import core.NoMatchingBranchException;
import session.SessionManager;
import dialog.DialogBuilder;
import events.Event;
import function.Callback;

import ir.galvolia.basirat.ui.login.LoginActivity;
import ir.galvolia.basirat.ui.main.MainActivity;

import result.VoidResult;
import runtime.Checks;
import text.StringChecks;
import text.Strings;

public final class LoginStateHandler implements Callback {
  public final int kind;
  public final LoginActivity activity;
  
  public LoginStateHandler(LoginActivity loginActivity, int i) {
    this.kind = i;
    this.activity = loginActivity;
  }
  
  @Override
  public final Object invoke(Object obj) {
    int i = this.kind;
    LoginActivity loginActivity = this.activity;
    Event event = (Event) obj;
    // The kind fixed at construction says which stream the event came from: 0 expects a LoginState
    // payload and any other value a PaymentState, and a payload of the wrong type throws
    // ClassCastException at the cast.
    switch (i) {
      case 0:
        int classId = LoginActivity.CLASS_ID;
        // Take the event's content only the first time it is seen
        Object content;
        // A handled event yields null content, which skips every branch and just returns
        // VoidResult.INSTANCE; this keeps a redelivered value, as LiveData sends to a new
        // observer, from replaying toasts, dialogs or navigation.
        if (event.handled) {
          content = null;
        } else {
          event.handled = true;
          content = event.content;
        }
        LoginState state = (LoginState) content;
        if (state != null) {
          // While loading, the progress bar is shown (visibility 0 is VISIBLE) and both buttons
          // are disabled so a second request cannot start; every other login state re-enables the
          // login button.
          if (state instanceof LoadingState) {
            LoginBinding progressBinding = loginActivity.binding;
            if (progressBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            progressBinding.progressBar.setVisibility(0);
            LoginBinding loginButtonBinding = loginActivity.binding;
            if (loginButtonBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            loginButtonBinding.loginButton.setEnabled(false);
            LoginBinding payButtonBinding = loginActivity.binding;
            if (payButtonBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            ((Button) payButtonBinding.payButton).setEnabled(false);
          } else if (state instanceof LoginSuccessState) {
            // On success the progress bar is hidden (8 is GONE) and login is re-enabled before the
            // screen is left.
            LoginBinding progressBinding = loginActivity.binding;
            if (progressBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            progressBinding.progressBar.setVisibility(8);
            LoginBinding loginButtonBinding = loginActivity.binding;
            if (loginButtonBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            loginButtonBinding.loginButton.setEnabled(true);
            LoginSuccessState success = (LoginSuccessState) state;
            String message = success.message;
            String defaultMessage = "ورود موفق";
            // A null server message falls back to a fixed default text for the short toast
            // (duration 0).
            if (message == null) {
              message = defaultMessage;
            }
            Toast.makeText(loginActivity, message, 0).show();
            SessionManager sessionManager = loginActivity.sessionManager;
            if (sessionManager == null) {
              Checks.throwUninitialized("sessionManager");
              throw null;
            }
            // The token and user id are written under the keys session_token and user_id with
            // apply, which saves asynchronously, before navigation starts.
            String token = success.token;
            int userId = success.userId;
            Checks.checkNotNull(token, "token");
            SharedPreferences.Editor editor = (SharedPreferences.Editor) sessionManager.editor;
            editor.putString("session_token", token);
            editor.putInt("user_id", userId);
            editor.apply();
            Intent intent = new Intent(loginActivity, MainActivity.class);
            // 268468224 is FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TASK, so MainActivity
            // starts in a fresh task and back does not return here; finish then closes this
            // activity too.
            intent.setFlags(268468224);
            loginActivity.startActivity(intent);
            loginActivity.finish();
          } else if (state instanceof InactiveProductState) {
            // An inactive product leaves the user on this screen, makes the activation message
            // visible, and shows and enables the pay button that the loading state had disabled.
            LoginBinding progressBinding = loginActivity.binding;
            if (progressBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            progressBinding.progressBar.setVisibility(8);
            LoginBinding loginButtonBinding = loginActivity.binding;
            if (loginButtonBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            loginButtonBinding.loginButton.setEnabled(true);
            String message = ((InactiveProductState) state).message;
            String defaultMessage = "\u0627\u06cc\u0646 \u0645\u062d\u0635\u0648\u0644 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u0641\u0639\u0627\u0644 \u0646\u06cc\u0633\u062a. \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647\u060c \u0644\u0637\u0641\u0627\u064b \u067e\u0631\u062f\u0627\u062e\u062a \u0648 \u0641\u0639\u0627\u0644\u200c\u0633\u0627\u0632\u06cc \u0631\u0627 \u0627\u0646\u062c\u0627\u0645 \u062f\u0647\u06cc\u062f.";
            // A null message is replaced by a built-in default before it is set on the message
            // view.
            if (message == null) {
              message = defaultMessage;
            }
            LoginBinding messageTextBinding = loginActivity.binding;
            if (messageTextBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            ((TextView) messageTextBinding.activationMessage).setText(message);
            LoginBinding messageVisibilityBinding = loginActivity.binding;
            if (messageVisibilityBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            ((TextView) messageVisibilityBinding.activationMessage).setVisibility(0);
            LoginBinding payVisibilityBinding = loginActivity.binding;
            if (payVisibilityBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            ((Button) payVisibilityBinding.payButton).setVisibility(0);
            LoginBinding payEnabledBinding = loginActivity.binding;
            if (payEnabledBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            ((Button) payEnabledBinding.payButton).setEnabled(true);
          } else if (state instanceof SessionConflictState) {
            // A session conflict re-enables both buttons, stores a retry built from the current
            // field text, and asks in a dialog whether to continue.
            LoginBinding progressBinding = loginActivity.binding;
            if (progressBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            progressBinding.progressBar.setVisibility(8);
            LoginBinding loginButtonBinding = loginActivity.binding;
            if (loginButtonBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            loginButtonBinding.loginButton.setEnabled(true);
            LoginBinding payButtonBinding = loginActivity.binding;
            if (payButtonBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            ((Button) payButtonBinding.payButton).setEnabled(true);
            LoginBinding mobileBinding = loginActivity.binding;
            if (mobileBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            // These values are read untrimmed, unlike on the login button path, and the code is
            // the same trimmed "10".
            String mobile = String.valueOf(mobileBinding.mobileInput.getText());
            LoginBinding passwordBinding = loginActivity.binding;
            if (passwordBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            String password = String.valueOf(passwordBinding.passwordInput.getText());
            // pendingLogin must be set before the dialog shows, because its positive button reads
            // it through LoginDismissListener.
            loginActivity.pendingLogin = new LoginRetryAction(loginActivity, mobile, password, Strings.trim("10").toString());
            SessionConflictState conflict = (SessionConflictState) state;
            DialogBuilder builder = new DialogBuilder(loginActivity);
            DialogParams params = (DialogParams) builder.params;
            params.title = "تأیید خروج";
            String conflictMessage = conflict.message;
            if (conflictMessage == null) {
              conflictMessage =
                  "\u0634\u0645\u0627 \u0628\u0627 \u062f\u0633\u062a\u06af\u0627\u0647 \u062f\u06cc\u06af\u0631\u06cc \u0648\u0627\u0631\u062f \u0634\u062f\u0647\u200c\u0627\u06cc\u062f. \u0622\u06cc\u0627 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u062c\u0644\u0633\u0647 \u0642\u0628\u0644\u06cc \u062e\u0627\u062a\u0645\u0647 \u06cc\u0627\u0628\u062f \u0648 \u0628\u0627 \u0627\u06cc\u0646 \u062f\u0633\u062a\u06af\u0627\u0647 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f\u061f";
            }
            params.message = conflictMessage;
            // The positive button (action 0) runs and clears the retry; the negative button
            // (action 1) only clears it.
            builder.setPositiveButton(
                "بله، ادامه بده",
                new LoginDismissListener(loginActivity, 0));
            LoginDismissListener dialogDismissListener = new LoginDismissListener(loginActivity, 1);
            params.negativeText = "خیر";
            params.negativeListener = dialogDismissListener;
            // The dialog is built non-cancelable, which leaves its two buttons as the way to close
            // it, and both of them clear pendingLogin.
            params.cancelable = false;
            builder.show();
          } else if (state instanceof ErrorState) {
            // An error re-enables both buttons and shows the message in a dialog whose button only
            // dismisses it.
            LoginBinding progressBinding = loginActivity.binding;
            if (progressBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            progressBinding.progressBar.setVisibility(8);
            LoginBinding loginButtonBinding = loginActivity.binding;
            if (loginButtonBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            loginButtonBinding.loginButton.setEnabled(true);
            LoginBinding payButtonBinding = loginActivity.binding;
            if (payButtonBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            ((Button) payButtonBinding.payButton).setEnabled(true);
            DialogBuilder builder = new DialogBuilder(loginActivity);
            DialogParams params = (DialogParams) builder.params;
            params.title = "خطا";
            params.message = ((ErrorState) state).message;
            builder.setPositiveButton("باشه", new DialogDismissListener(2));
            builder.show();
          } else {
            // Any LoginState subtype not matched above throws instead of being ignored.
            throw new NoMatchingBranchException();
          }
        }
        return VoidResult.INSTANCE;
      default:
        int paymentClassId = LoginActivity.CLASS_ID;
        // Take the event's content only the first time it is seen
        Object paymentContent;
        if (event.handled) {
          paymentContent = null;
        } else {
          event.handled = true;
          paymentContent = event.content;
        }
        PaymentState paymentState = (PaymentState) paymentContent;
        if (paymentState != null) {
          // Payment loading shows progress and disables only the pay button; the login button is
          // left as it was.
          if (paymentState instanceof PaymentLoadingState) {
            LoginBinding progressBinding = loginActivity.binding;
            if (progressBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            progressBinding.progressBar.setVisibility(0);
            LoginBinding payButtonBinding = loginActivity.binding;
            if (payButtonBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            ((Button) payButtonBinding.payButton).setEnabled(false);
          } else if (paymentState instanceof PaymentUrlState) {
            LoginBinding progressBinding = loginActivity.binding;
            if (progressBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            progressBinding.progressBar.setVisibility(8);
            LoginBinding payButtonBinding = loginActivity.binding;
            if (payButtonBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            ((Button) payButtonBinding.payButton).setEnabled(true);
            String nonNullUrl = ((PaymentUrlState) paymentState).url;
            if (!StringChecks.startsWith(nonNullUrl, "http://")
                && !StringChecks.startsWith(nonNullUrl, "https://")) {
              nonNullUrl = "https://" + nonNullUrl;
            }
            try {
              // The view intent is marked browsable and shown through a chooser only when some
              // activity can resolve it.
              Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(nonNullUrl));
              intent2.addCategory("android.intent.category.BROWSABLE");
              if (intent2.resolveActivity(loginActivity.getPackageManager()) != null) {
                loginActivity.startActivity(
                    Intent.createChooser(intent2, "انتخاب مرورگر"));
              } else {
                // No browser available: show the page in an in-app WebView with its address above it
                LinearLayout linearLayout = new LinearLayout(loginActivity);
                linearLayout.setOrientation(1);
                EditText editText = new EditText(loginActivity);
                editText.setText(nonNullUrl);
                editText.setEnabled(false);
                // Opaque light gray background and black text (ARGB 0xFFCCCCCC and 0xFF000000);
                // text size unit 2 is sp.
                editText.setBackgroundColor(-3355444);
                editText.setTextColor(-16777216);
                editText.setPadding(16, 16, 16, 16);
                editText.setTextSize(2, 8.0f);
                // In the vertical layout (orientation 1) the address field takes the full width
                // and its own height (-1 is MATCH_PARENT, -2 WRAP_CONTENT), and the WebView below
                // it takes the remaining space.
                linearLayout.addView(editText, -1, -2);
                WebView webView = new WebView(loginActivity);
                webView.getSettings().setJavaScriptEnabled(true);
                // The client keeps navigation inside the WebView and copies each loaded page's URL
                // into the field.
                webView.setWebViewClient(new UrlPreviewClient(editText));
                linearLayout.addView(webView, -1, -1);
                // This replaces the activity's whole content view, so the login form is no longer
                // on screen after this fallback.
                loginActivity.setContentView(linearLayout);
                webView.loadUrl(nonNullUrl);
              }
            } catch (Exception e) {
              // Any exception while parsing, resolving or opening the URL ends here as a long
              // toast (duration 1) and a log entry that includes the URL.
              Toast.makeText(loginActivity, "خطا در باز کردن لینک.", 1).show();
              Log.e("OpenUrlFallback", "Exception opening URL: " + nonNullUrl, e);
            }
          } else if (paymentState instanceof PaymentErrorState) {
            // A payment error hides progress, re-enables the pay button and shows the message in a
            // dismiss-only dialog.
            LoginBinding progressBinding = loginActivity.binding;
            if (progressBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            progressBinding.progressBar.setVisibility(8);
            LoginBinding payButtonBinding = loginActivity.binding;
            if (payButtonBinding == null) {
              Checks.throwUninitialized("binding");
              throw null;
            }
            ((Button) payButtonBinding.payButton).setEnabled(true);
            DialogBuilder builder = new DialogBuilder(loginActivity);
            DialogParams params = (DialogParams) builder.params;
            params.title = "خطا";
            params.message = ((PaymentErrorState) paymentState).message;
            builder.setPositiveButton("باشه", new DialogDismissListener(2));
            builder.show();
          } else {
            // Any PaymentState subtype not matched above throws.
            throw new NoMatchingBranchException();
          }
        }
        return VoidResult.INSTANCE;
    }
  }
}
