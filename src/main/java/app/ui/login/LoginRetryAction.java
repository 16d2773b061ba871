/*
 * Captured login request that, when invoked, repeats login through the activity's LoginViewModel
 * with the stored mobile, password and code.
 */
package app.ui.login;

import function.Producer;

import ir.galvolia.basirat.ui.login.LoginActivity;

import result.VoidResult;

public final class LoginRetryAction implements Producer {
    public final LoginActivity activity;
    public final String fixedCode;
    public final String password;
    public final String username;

    public LoginRetryAction(LoginActivity loginActivity, String username, String password, String fixedCode) {
        this.activity = loginActivity;
        this.username = username;
        this.password = password;
        this.fixedCode = fixedCode;
    }

    /**
     * Passes true as login's first argument, unlike the login button's false, and returns
     * VoidResult.INSTANCE as its result.
     */
    @Override
    public final Object invoke() {
        int classId = LoginActivity.CLASS_ID;
        ((LoginViewModel) this.activity.viewModel.getValue()).login(true, this.username, this.password, this.fixedCode);
        return VoidResult.INSTANCE;
    }
}
