/*
 * Extends Material's Chip so the close icon's listener and pressed flag can be read from outside.
 * setOnCloseIconClickListener records the listener once Chip has it. closeIconTouchBounds gives a
 * hit area only when both an icon and that listener exist. drawableStateChanged forces a pressed
 * look whenever closeIconPressed is true; this class only reads that flag, so a change shows at
 * the next drawable-state refresh.
 */
package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

/**
 * A Material Chip that also keeps what Chip keeps private and ChipAccessibilityHelper reads: the
 * close icon's click listener, whether the close icon is pressed, and its touch bounds.
 */
public class CloseIconChip extends Chip {
    public View.OnClickListener closeIconListener;
    public boolean closeIconPressed;

    public CloseIconChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCloseIconClickListener(View.OnClickListener listener) {
        super.setOnCloseIconClickListener(listener);
        // Stored after super so the field matches what Chip was given; null clears it and makes
        // the touch bounds empty.
        this.closeIconListener = listener;
    }

    /** Material's refresh sets the close icon's state from its own flags; keep it pressed while closeIconPressed is set. */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        ChipDrawable chipDrawable = (ChipDrawable) getChipDrawable();
        // setCloseIconState returns true only when the icon's state changes, so invalidate runs
        // only then. The pressed-and-enabled pair replaces whatever super set just before.
        if (closeIconPressed && chipDrawable != null && chipDrawable.getCloseIcon() != null
                && chipDrawable.setCloseIconState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled})) {
            invalidate();
        }
    }

    /** The close icon's touch area in the chip's coordinates; empty without a close icon or listener. */
    public Rect closeIconTouchBounds() {
        RectF bounds = new RectF();
        if (getCloseIcon() != null && closeIconListener != null) {
            ((ChipDrawable) getChipDrawable()).getCloseIconTouchBounds(bounds);
        }
        // The casts truncate, so a left edge of 10.7 becomes 10. With no icon or listener the
        // RectF stays zeroed and the Rect is empty.
        return new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
    }
}
