package display

import android.content.Context

/** Pixels for the given density-independent length on this context's screen. */
fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density
