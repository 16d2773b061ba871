/*
 * Has only the inflation constructor, so the box can be built from XML with attributes but not
 * from code with a Context alone.
 */
package compat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** AppCompat's tintable check box. */
public class CompatCheckBox extends AppCompatCheckBox {
    public CompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
