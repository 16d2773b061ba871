/*
 * Handles clicks for the register screen, with one class serving two buttons picked by type. Type
 * 0 trims the phone, password and confirmation inputs and clears the old field errors. It then
 * runs the checks in order and shows the first failure on its field. If every check passes, it
 * posts LoadingState, wrapped in an Event, to the view model and launches RegisterCoroutine in the
 * view model's scope. Any other type opens LoginActivity and finishes this activity.
 */
package app.register;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import databinding.RegisterBinding;

import events.Event;

import ir.galvolia.basirat.ui.login.LoginActivity;
import ir.galvolia.basirat.ui.register.RegisterActivity;

import runtime.Checks;

import coroutines.Launcher;

import text.Strings;

public final class RegisterClickListener implements View.OnClickListener {

    /**
     * Selects the action in onClick: 0 runs registration, and every other value navigates to
     * login.
     */
    public final int type;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.type;
        RegisterActivity registerActivity = this.activity;
        switch (mode) {
            case 0:
                // The binding field is read again before each use; if it is still null,
                // Checks.throwUninitialized reports "binding" by name and the method goes no
                // further.
                RegisterBinding phoneBinding = registerActivity.binding;
                if (phoneBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // The inputs are trimmed, so a value of only spaces counts as empty; for example "
                // abc  " becomes "abc", with length 3, and fails the six-character rule below.
                String phone = Strings.trim(String.valueOf(phoneBinding.phoneInput.getText())).toString();
                RegisterBinding passwordBinding = registerActivity.binding;
                if (passwordBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                String password = Strings.trim(String.valueOf(((TextInputEditText) passwordBinding.passwordInput).getText())).toString();
                RegisterBinding confirmBinding = registerActivity.binding;
                if (confirmBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                String confirmPassword = Strings.trim(String.valueOf(confirmBinding.confirmPasswordInput.getText())).toString();
                RegisterBinding phoneResetBinding = registerActivity.binding;
                if (phoneResetBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // All three layout errors are cleared first so messages from an earlier click
                // disappear; at most one check below sets a new one.
                phoneResetBinding.phoneLayout.setError((CharSequence) null);
                RegisterBinding passwordResetBinding = registerActivity.binding;
                if (passwordResetBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                ((TextInputLayout) passwordResetBinding.passwordLayout).setError((CharSequence) null);
                RegisterBinding confirmResetBinding = registerActivity.binding;
                if (confirmResetBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                confirmResetBinding.confirmPasswordLayout.setError((CharSequence) null);
                // Each check returns after setting its message, so one click shows at most one
                // error; an empty phone hides any password problem until the phone is filled.
                if (phone.length() == 0) {
                    RegisterBinding errorBinding = registerActivity.binding;
                    if (errorBinding != null) {
                        errorBinding.phoneLayout.setError("شماره موبایل الزامی است");
                        return;
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                } else if (password.length() == 0) {
                    RegisterBinding errorBinding = registerActivity.binding;
                    if (errorBinding != null) {
                        ((TextInputLayout) errorBinding.passwordLayout).setError("رمز عبور الزامی است");
                        return;
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                } else if (password.length() < 6) {
                    RegisterBinding errorBinding = registerActivity.binding;
                    if (errorBinding != null) {
                        ((TextInputLayout) errorBinding.passwordLayout).setError("رمز عبور باید حداقل ۶ کاراکتر باشد");
                        return;
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                } else if (confirmPassword.length() == 0) {
                    RegisterBinding errorBinding = registerActivity.binding;
                    if (errorBinding != null) {
                        errorBinding.confirmPasswordLayout.setError("تکرار رمز عبور الزامی است");
                        return;
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                } else if (!password.equals(confirmPassword)) {
                    RegisterBinding errorBinding = registerActivity.binding;
                    if (errorBinding != null) {
                        errorBinding.confirmPasswordLayout.setError("رمز عبور و تکرار آن یکسان نیستند");
                        return;
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                } else {
                    // Loading is posted before the coroutine starts, so observers see it first;
                    // the coroutine receives the trimmed phone and password.
                    RegisterViewModel registerViewModel = (RegisterViewModel) registerActivity.viewModelLazy.getValue();
                    registerViewModel.mutableState.setValue(new Event(LoadingState.INSTANCE));
                    Launcher.launch(ViewModelKt.getViewModelScope(registerViewModel), null, new RegisterCoroutine(registerViewModel, phone, password), 3);
                    return;
                }
            // Any type other than 0 lands here; finish() removes the register activity, so Back
            // does not return to it.
            default:
                int marker = RegisterActivity.initMarker;
                Intent intent = new Intent(registerActivity, LoginActivity.class);
                intent.setFlags(603979776);
                registerActivity.startActivity(intent);
                registerActivity.finish();
                return;
        }
    }
}
