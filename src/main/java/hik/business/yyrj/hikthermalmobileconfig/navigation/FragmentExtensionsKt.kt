/*
 * Posts a delayed action to the fragment's view; no view, no action.
 */
package hik.business.yyrj.hikthermalmobileconfig.navigation

import androidx.fragment.app.Fragment

fun Fragment.postActionDelayed(delayInMillis: Long, action: () -> Unit) {
    view?.postDelayed({ action() }, delayInMillis)
}
