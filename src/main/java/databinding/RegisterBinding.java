/*
 * Inflates activity_register and looks up its nine views by id once, in the constructor; screens
 * then use the final fields. Inflating with a null parent and attachToRoot false returns the root
 * unattached and ignores its layout_ attributes, so the caller must attach root, for example with
 * setContentView. An id missing from the layout leaves that field null instead of failing here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.galvolia.basirat.R;

/** The views of activity_register that the registration screen reads and changes. */
public final class RegisterBinding {
    public final View root;
    public final TextInputLayout phoneLayout;
    public final TextInputEditText phoneInput;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText passwordInput;
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputEditText confirmPasswordInput;
    public final Button registerButton;
    public final TextView loginLink;
    public final ProgressBar progressBar;

    /**
     * Private, so every instance comes from inflate. All lookups run under the same root, so the
     * three input pairs, the button, the link and the progress bar come from one inflated tree.
     */
    private RegisterBinding(View root) {
        this.root = root;
        this.phoneLayout = root.findViewById(R.id.phoneLayout);
        this.phoneInput = root.findViewById(R.id.phoneInput);
        this.passwordLayout = root.findViewById(R.id.passwordLayout);
        this.passwordInput = root.findViewById(R.id.passwordInput);
        this.confirmPasswordLayout = root.findViewById(R.id.confirmPasswordLayout);
        this.confirmPasswordInput = root.findViewById(R.id.confirmPasswordInput);
        this.registerButton = root.findViewById(R.id.registerButton);
        this.loginLink = root.findViewById(R.id.loginLink);
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    public static RegisterBinding inflate(LayoutInflater inflater) {
        return new RegisterBinding(inflater.inflate(R.layout.activity_register, null, false));
    }
}
