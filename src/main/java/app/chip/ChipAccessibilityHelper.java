package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.google.android.material.chip.Chip;

import ir.galvolia.basirat.R;

import java.util.List;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.google.android.material.chip.ChipDrawable;

/**
 * Presents the chip as virtual accessibility views. Id 0 is always listed. Id 1 is listed only
 * under the conditions checked in getVisibleVirtualViews.
 */
public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    public final CloseIconChip chip;

    public ChipAccessibilityHelper(CloseIconChip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final void getVisibleVirtualViews(List<Integer> arrayList) {
        // Id 0 is added first and unconditionally, so the list is never empty.
        arrayList.add(0);
        Rect rect = new Rect();
        CloseIconChip chip = this.chip;
        if (chip.getCloseIcon() != null) {
            ChipDrawable chipDrawable = (ChipDrawable) chip.getChipDrawable();
            // Id 1 is added only when the chip has a close icon, its drawable shows it, and a close icon
            // listener is set.
            if (chipDrawable != null && chipDrawable.isCloseIconVisible() && chip.closeIconListener != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat nodeInfo) {
        CloseIconChip chip = this.chip;
        CharSequence text;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.unwrap();
        // Only id 1 gets a description, the close icon's touch bounds and a Button class name. Any
        // other id gets an empty description and empty bounds.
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
            accessibilityNodeInfo.setBoundsInParent(chip.closeIconTouchBounds());
            nodeInfo.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
            nodeInfo.setClassName(Button.class.getName());
        } else {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(new Rect());
        }
    }

    @Override
    public final void onVirtualViewKeyboardFocusChanged(int virtualViewId, boolean active) {
        CloseIconChip chip = this.chip;
        // Only id 1 updates the pressed flag, but the drawable state below is re-applied for any id.
        if (virtualViewId == 1) {
            chip.closeIconPressed = active;
        }
        ChipDrawable chipDrawable = (ChipDrawable) chip.getChipDrawable();
        boolean closeIconActive = chip.closeIconPressed;
        boolean changed;
        // Without a close icon nothing is applied and no refresh happens.
        if (chipDrawable.getCloseIcon() != null) {
            int[] stateSet;
            if (closeIconActive) {
                stateSet = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
            } else {
                stateSet = new int[]{android.R.attr.state_enabled};
            }
            changed = chipDrawable.setCloseIconState(stateSet);
        } else {
            changed = false;
        }
        if (changed) {
            chip.refreshDrawableState();
        }
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        return chip.closeIconTouchBounds().contains((int) x, (int) y) ? 1 : 0;
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        if (action == AccessibilityNodeInfoCompat.ACTION_CLICK && virtualViewId == 1) {
            return chip.performCloseIconClick();
        }
        return false;
    }
}
