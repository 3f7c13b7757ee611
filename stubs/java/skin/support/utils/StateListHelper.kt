// Stand-in for skin-support (skin.support), written from its callers: colour and drawable state
// lists (normal/pressed, normal/selected) built from skin-resolved resources.
package skin.support.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import skin.support.content.res.SkinCompatResources

object StateListHelper {

    fun getPressedColor(context: Context, normalRes: Int, pressedRes: Int): ColorStateList =
        twoStates(android.R.attr.state_pressed, SkinCompatResources.getColor(context, pressedRes),
            SkinCompatResources.getColor(context, normalRes))

    fun getSelectedColor(context: Context, normalRes: Int, selectedRes: Int): ColorStateList =
        twoStates(android.R.attr.state_selected, SkinCompatResources.getColor(context, selectedRes),
            SkinCompatResources.getColor(context, normalRes))

    fun getPressedDrawable(context: Context, normalRes: Int, pressedRes: Int): Drawable =
        StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), SkinCompatResources.getDrawable(context, pressedRes))
            addState(intArrayOf(), SkinCompatResources.getDrawable(context, normalRes))
        }

    /** The colour with its alpha set to the given fraction (0..1). */
    fun colorWithAlpha(color: Int, alpha: Float): Int =
        Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))

    private fun twoStates(state: Int, stateColor: Int, normalColor: Int) =
        ColorStateList(arrayOf(intArrayOf(state), intArrayOf()), intArrayOf(stateColor, normalColor))
}
