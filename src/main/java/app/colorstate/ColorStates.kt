/*
 * Builds ColorStateLists that map a view's state to one of a few colors: a normal color, one
 * active color shared by the indeterminate, checked, activated, selected and focused states, a
 * disabled color and a color for the carbon invalid state. Android picks the first state set that
 * the view's state matches. For that reason each list puts the not-enabled set first, the invalid
 * set next and an empty catch-all set last. The Context overloads read the theme's error color,
 * and the last three helpers turn theme colors into faint tints.
 */
package app.colorstate

import android.content.Context
import android.content.res.ColorStateList
import carbon.R
import carbon.drawable.AlphaWithParentDrawable.AlphaWithParentColorStateList
import v3.ThemeColors

object ColorStates {
    fun createStateList(
        normal: Int,
        active: Int,
        disabled: Int,
        invalid: Int
    ): ColorStateList {
        val invalidState = intArrayOf(R.attr.carbon_state_invalid)
        val indeterminateState = intArrayOf(R.attr.carbon_state_indeterminate)
        val checkedState = intArrayOf(android.R.attr.state_checked)
        val activatedState = intArrayOf(android.R.attr.state_activated)
        val selectedState = intArrayOf(android.R.attr.state_selected)
        val focusedState = intArrayOf(android.R.attr.state_focused)
        // A negative attribute matches only when that state is absent, so this set matches any
        // view that is not enabled.
        val disabledState = intArrayOf(-android.R.attr.state_enabled)

        // The two arrays are parallel, so a new state set needs its color at the same index. Order
        // decides the winner: a disabled, checked view gets disabled, and a focused, invalid view
        // gets invalid. The empty set comes last and matches every state, so normal is the
        // fallback.
        return ColorStateList(
            arrayOf(
                disabledState, invalidState, indeterminateState,
                checkedState, activatedState,
                selectedState, focusedState,
                intArrayOf()
            ),
            intArrayOf(disabled, invalid, active, active, active, active, active, normal)
        )
    }

    fun createErrorStateList(
        context: Context,
        normal: Int,
        active: Int,
        disabled: Int
    ): ColorStateList {
        val errorColor = ThemeColors.getThemeColor(context, R.attr.carbon_colorError)
        return createStateList(normal, active, disabled, errorColor)
    }

    fun ColorStates.createInvalidStateList(
        context: Context,
        normal: Int,
        disabled: Int
    ): ColorStateList {
        // There are only three sets here: disabled, then invalid with the theme error color, then
        // the catch-all normal. A checked or focused view therefore keeps the normal color.
        val errorColor = ThemeColors.getThemeColor(context, R.attr.carbon_colorError)
        val invalidState = intArrayOf(R.attr.carbon_state_invalid)
        val disabledState = intArrayOf(-android.R.attr.state_enabled)
        return ColorStateList(
            arrayOf(disabledState, invalidState, intArrayOf()),
            intArrayOf(disabled, errorColor, normal)
        )
    }

    fun createAlphaErrorStateList(
        context: Context,
        normal: Int,
        active: Int,
        disabled: Int
    ): AlphaWithParentColorStateList {
        val invalidState = intArrayOf(R.attr.carbon_state_invalid)
        val indeterminateState = intArrayOf(R.attr.carbon_state_indeterminate)
        val checkedState = intArrayOf(android.R.attr.state_checked)
        val activatedState = intArrayOf(android.R.attr.state_activated)
        val selectedState = intArrayOf(android.R.attr.state_selected)
        val focusedState = intArrayOf(android.R.attr.state_focused)
        val emptyState = intArrayOf()
        val disabledState = intArrayOf(-android.R.attr.state_enabled)
        val errorColor = ThemeColors.getThemeColor(context, R.attr.carbon_colorError)

        // Uses the same state sets, order and colors as createErrorStateList, built as an
        // AlphaWithParentColorStateList instead of a plain ColorStateList.
        return AlphaWithParentColorStateList(
            arrayOf(
                disabledState, invalidState, indeterminateState,
                checkedState, activatedState,
                selectedState, focusedState,
                emptyState
            ),
            intArrayOf(
                disabled, errorColor, active, active, active, active, active, normal
            )
        )
    }

    fun createAlphaInvalidStateList(
        context: Context,
        normal: Int,
        disabled: Int
    ): AlphaWithParentColorStateList {
        val invalidState = intArrayOf(R.attr.carbon_state_invalid)
        val emptyState = intArrayOf()
        val disabledState = intArrayOf(-android.R.attr.state_enabled)
        val errorColor = ThemeColors.getThemeColor(context, R.attr.carbon_colorError)
        // Mirrors createInvalidStateList, using the AlphaWithParentColorStateList type.
        return AlphaWithParentColorStateList(
            arrayOf(disabledState, invalidState, emptyState),
            intArrayOf(disabled, errorColor, normal)
        )
    }

    fun createControlActivatedStateList(context: Context): ColorStateList {
        // Each theme color keeps its RGB bits and gets alpha 0x12. For example, 0xFF336699 becomes
        // 0x12336699. The normal and disabled colors are 0, which is fully transparent, so only
        // the active and invalid states show a tint.
        return createStateList(
            0,
            ThemeColors.getThemeColor(context, R.attr.carbon_colorControlActivated) and 0xFFFFFF or 0x12000000,
            0,
            ThemeColors.getThemeColor(context, R.attr.carbon_colorError) and 0xFFFFFF or 0x12000000
        )
    }

    /**
     * Uses the same tint scheme as createControlActivatedStateList, with colorPrimary as the
     * active color.
     */
    fun createPrimaryStateList(context: Context): ColorStateList {
        return createStateList(
            0,
            ThemeColors.getThemeColor(context, R.attr.colorPrimary) and 0xFFFFFF or 0x12000000,
            0,
            ThemeColors.getThemeColor(context, R.attr.carbon_colorError) and 0xFFFFFF or 0x12000000
        )
    }

    /**
     * Uses the same tint scheme as createControlActivatedStateList, with colorSecondary as the
     * active color.
     */
    fun createSecondaryStateList(context: Context): ColorStateList {
        return createStateList(
            0,
            ThemeColors.getThemeColor(context, R.attr.colorSecondary) and 0xFFFFFF or 0x12000000,
            0,
            ThemeColors.getThemeColor(context, R.attr.carbon_colorError) and 0xFFFFFF or 0x12000000
        )
    }
}
