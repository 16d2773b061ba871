/*
 * Gathers settings in one DialogParams and copies them into a new AlertDialog.Builder only when
 * show runs. setPositiveButton returns this for chaining. The title, message, negative button and
 * cancelable flag are set by writing params directly.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import alert.DialogParams;

/** Collects DialogParams and shows them as an AppCompat alert dialog. */
public final class DialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    /**
     * Every call builds and shows a separate dialog from the current params, so calling it twice
     * shows two dialogs.
     */
    public AlertDialog show() {
        return new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .setNegativeButton(params.negativeText, params.negativeListener)
                .setCancelable(params.cancelable)
                .show();
    }
}
