/*
 * Holds what DialogBuilder copies into AppCompat's AlertDialog.Builder. Text and listeners start
 * null, and cancelable starts true, so Back dismisses the dialog unless this is cleared.
 */
package alert;

import android.content.DialogInterface;

/** What a DialogBuilder shows: the title, message, buttons and whether Back can cancel it. */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public boolean cancelable = true;
}
