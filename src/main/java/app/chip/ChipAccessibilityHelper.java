package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.google.android.material.chip.Chip;

import ir.galvolia.basirat.R;

import java.util.ArrayList;

import m0.f_2;
import app.chip.e_2;

/**
 * Presents the chip as virtual accessibility views. Id 0 is always listed. Id 1 is listed only
 * under the conditions checked in l.
 */
public final class ChipAccessibilityHelper extends q0.b_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final void l(ArrayList arrayList) {
        // Id 0 is added first and unconditionally, so the list is never empty.
        arrayList.add(0);
        Rect rect = Chip.B;
        Chip chip = this.chip;
        if (chip.c()) {
            e_2 chipDrawable = chip.j;
            // Id 1 is added only when chip.c() holds, chip.j is non-null with Z set, and chip.m is
            // non-null.
            if (chipDrawable != null && chipDrawable.Z && chip.m != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void o(int virtualViewId, f_2 nodeInfo) {
        Chip chip = this.chip;
        CharSequence text;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.a_3;
        // Only id 1 gets a description, bounds from Chip.a and a Button class name. Any other id
        // gets an empty description and Chip.B bounds.
        if (virtualViewId == 1) {
            CharSequence closeIconDescription = chip.getCloseIconContentDescription();
            if (closeIconDescription != null) {
                accessibilityNodeInfo.setContentDescription(closeIconDescription);
            } else {
                CharSequence chipText = chip.getText();
                Context context = chip.getContext();
                // Null or empty chip text is passed as "" so the formatted string never contains
                // "null". trim() drops the spacing left around it.
                if (TextUtils.isEmpty(chipText)) {
                    text = "";
                } else {
                    text = chipText;
                }
                accessibilityNodeInfo.setContentDescription(
                        context.getString(R.string.mtrl_chip_close_icon_content_description, text).trim());
            }
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
            nodeInfo.b(m0.e_2.e);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
            nodeInfo.h(Button.class.getName());
        } else {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.B);
        }
    }

    @Override
    public final void p(int virtualViewId, boolean active) {
        Chip chip = this.chip;
        // Only id 1 updates chip.r, but the drawable state below is re-applied for any id.
        if (virtualViewId == 1) {
            chip.r = active;
        }
        e_2 chipDrawable = chip.j;
        boolean closeIconActive = chip.r;
        boolean changed;
        // With a0 null nothing is applied and no refresh happens.
        if (chipDrawable.a0 != null) {
            int[] stateSet;
            if (closeIconActive) {
                stateSet = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
            } else {
                stateSet = e_2.U0;
            }
            changed = chipDrawable.R(stateSet);
        } else {
            changed = false;
        }
        if (changed) {
            chip.refreshDrawableState();
        }
    }
}
