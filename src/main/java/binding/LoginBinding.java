/*
 * Inflates activity_login and looks up its nine views by id once, in the constructor; screens then
 * use the final fields. Inflating with a null parent and attachToRoot false returns the root
 * unattached and ignores its layout_ attributes, so the caller must attach root, for example with
 * setContentView. An id missing from the layout leaves that field null rather than failing here.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.galvolia.basirat.R;

/** The views of activity_login that the login screen reads and changes. */
public final class LoginBinding {
    public final View root;
    public final TextInputLayout mobileLayout;
    public final TextInputEditText mobileInput;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText passwordInput;
    public final Button loginButton;
    public final TextView registerLink;
    public final TextView activationMessage;
    public final Button payButton;
    public final ProgressBar progressBar;

    /**
     * Private, so every instance comes from inflate. All lookups run under the same root, so every
     * field belongs to one inflated tree.
     */
    private LoginBinding(View root) {
        this.root = root;
        this.mobileLayout = root.findViewById(R.id.mobileLayout);
        this.mobileInput = root.findViewById(R.id.mobileInput);
        this.passwordLayout = root.findViewById(R.id.passwordLayout);
        this.passwordInput = root.findViewById(R.id.passwordInput);
        this.loginButton = root.findViewById(R.id.loginButton);
        this.registerLink = root.findViewById(R.id.registerLink);
        this.activationMessage = root.findViewById(R.id.activationMessage);
        this.payButton = root.findViewById(R.id.payButton);
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    public static LoginBinding inflate(LayoutInflater inflater) {
        return new LoginBinding(inflater.inflate(R.layout.activity_login, null, false));
    }
}
