/*
 * Checks custom Material widgets under Robolectric. ThemedCheckBox takes its tint from the theme,
 * and ElevationOverlayProvider reads its values from a theme at xxhdpi. ChipAccessibilityHelper
 * exposes a CloseIconChip's close icon as a virtual view. themed wraps the application in a chosen
 * theme so widgets built outside an activity still resolve theme attributes.
 */
package lib

import android.R.attr.state_checked
import android.R.attr.state_enabled
import android.R.attr.state_pressed
import android.graphics.Rect
import android.view.ContextThemeWrapper
import android.widget.Button
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.chip.ChipAccessibilityHelper
import app.chip.CloseIconChip
import app.ui.widget.ThemedCheckBox
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.color.MaterialColors
import elevation.ElevationOverlayProvider
import ir.galvolia.basirat.R
import ir.galvolia.basirat.ui.ImageViewerActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private fun themed(style: Int = R.style.Theme_Basirat) = ContextThemeWrapper(RuntimeEnvironment.getApplication(), style)

    @Test
    fun checkBoxTintFollowsFlagAndAttach() {
        // An activity context lets the box be attached to a window later.
        val activity = Robolectric.buildActivity(ImageViewerActivity::class.java).setup().get()
        val box = ThemedCheckBox(activity, null)
        box.setUseMaterialThemeColors(true)
        val tint = box.buttonTintList!!
        val surface = MaterialColors.getColor(activity, R.attr.colorSurface, 0)
        val activated = MaterialColors.getColor(activity, R.attr.colorControlActivated, 0)
        // The enabled-and-checked color is the activated color layered at full alpha over the
        // surface color.
        assertEquals(MaterialColors.layer(surface, activated, 1f), tint.getColorForState(intArrayOf(state_enabled, state_checked), 0))
        // Different fallback colors passed for the checked-only and empty states must still give
        // equal results, so both states resolve to one list entry, not the fallback.
        assertEquals(tint.getColorForState(intArrayOf(state_checked), 1), tint.getColorForState(intArrayOf(), 2))
        box.buttonTintList = null
        activity.setContentView(box)
        // Attaching through setContentView restores the same tint list that was cleared before
        // attach.
        assertSame(tint, box.buttonTintList)
        box.setUseMaterialThemeColors(false)
        // Turning the flag off leaves no tint.
        assertNull(box.buttonTintList)
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun elevationProviderReadsThemeAndDensity() {
        for (style in intArrayOf(R.style.Theme_Basirat, R.style.Theme_MaterialComponents)) {
            val c = themed(style)
            val p = ElevationOverlayProvider(c)
            // Only Theme_MaterialComponents has overlays enabled; the colors must match each
            // theme's attributes.
            assertEquals(style == R.style.Theme_MaterialComponents, p.elevationOverlayEnabled)
            assertEquals(MaterialColors.getColor(c, R.attr.elevationOverlayColor, 0), p.elevationOverlayColor)
            assertEquals(MaterialColors.getColor(c, R.attr.elevationOverlayAccentColor, 0), p.elevationOverlayAccentColor)
            assertEquals(MaterialColors.getColor(c, R.attr.colorSurface, 0), p.surfaceColor)
            // xxhdpi is density 3.
            assertEquals(3f, p.density)
        }
    }

    @Test
    fun chipHelperExposesCloseIcon() {
        val chip = CloseIconChip(themed(), null)
        val helper = ChipAccessibilityHelper(chip, chip)
        fun ids() = mutableListOf<Int>().also { helper.getVisibleVirtualViews(it) }
        fun node(id: Int) = AccessibilityNodeInfoCompat.obtain().also { helper.onPopulateNodeForVirtualView(id, it) }
        chip.isCloseIconVisible = true
        // Id 0 appears in every case; id 1, the close icon, is listed only once the icon is both
        // visible and has a click listener.
        assertEquals(listOf(0), ids())
        chip.isCloseIconVisible = false
        chip.setOnCloseIconClickListener {}
        assertEquals(listOf(0), ids())
        chip.isCloseIconVisible = true
        assertEquals(listOf(0, 1), ids())

        chip.text = "Tag"
        // Chip bounds give the close icon a non-empty touch area to report.
        chip.chipDrawable!!.setBounds(0, 0, 300, 48)
        val n = node(1)
        // With text the description is "Remove" plus the text, with empty text just "Remove", and
        // an explicit closeIconContentDescription replaces both.
        assertEquals("Remove Tag", n.contentDescription)
        val bounds = Rect().also { n.getBoundsInParent(it) }
        assertFalse(bounds.isEmpty)
        assertEquals(chip.closeIconTouchBounds(), bounds)
        assertTrue(n.actions and AccessibilityNodeInfoCompat.ACTION_CLICK != 0)
        assertEquals(Button::class.java.name, n.className)
        chip.text = ""
        assertEquals("Remove", node(1).contentDescription)
        chip.closeIconContentDescription = "Close"
        assertEquals("Close", node(1).contentDescription.toString())
        // The chip's own virtual node gets an empty description.
        assertEquals("", node(0).contentDescription)

        fun closeIconShowsPressed() = (chip.chipDrawable as ChipDrawable).closeIconState.contains(state_pressed)
        // Keyboard focus on id 1 presses the close icon and adds state_pressed to its drawable.
        helper.onVirtualViewKeyboardFocusChanged(1, true)
        assertTrue(chip.closeIconPressed)
        assertTrue(closeIconShowsPressed())
        // Losing focus on id 0 leaves the press, and a drawable refresh keeps showing it.
        helper.onVirtualViewKeyboardFocusChanged(0, false)
        assertTrue(chip.closeIconPressed)
        chip.refreshDrawableState()
        assertTrue(closeIconShowsPressed())
        // Only losing focus on id 1 releases it.
        helper.onVirtualViewKeyboardFocusChanged(1, false)
        assertFalse(chip.closeIconPressed)
        assertFalse(closeIconShowsPressed())
    }
}
