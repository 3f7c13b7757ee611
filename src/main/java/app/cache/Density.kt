/*
 * Converts between pixels and dp or sp units by multiplying by, or dividing by, the system display
 * density or scaledDensity.
 */
package app.cache

import android.content.res.Resources

fun dp(dp: Float): Float =
    dp * Resources.getSystem().displayMetrics.density

fun density(): Float =
    Resources.getSystem().displayMetrics.density

/**
 * 文字转换成px
 */
fun sp(sp: Float): Float =
    sp * Resources.getSystem().displayMetrics.scaledDensity

fun pxToDp(px: Float): Float =
    px / Resources.getSystem().displayMetrics.density

fun pxToSp(px: Float): Float =
    px / Resources.getSystem().displayMetrics.scaledDensity
