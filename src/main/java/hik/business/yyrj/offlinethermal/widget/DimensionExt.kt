package hik.business.yyrj.offlinethermal.widget

import android.content.Context
import android.util.TypedValue

/** Converts dp to pixels with the context's display density. */
fun Context.dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

/** Converts sp to pixels with the context's display metrics (so the user's font scale counts). */
fun sp2px(context: Context, sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
