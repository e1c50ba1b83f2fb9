/*
 * Fragment extensions that find the fragment's NavController to navigate to a parsed deep-link URI
 * or to pop one destination.
 */
package com.dalsabex.viewercommon.navigation

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

fun Fragment.navigate(deepLink: String, clearBackStack: Boolean = false, options: NavOptions? = null) {
    val nav = findNavController()
    // Pops only the top destination before navigating, not the whole back stack.
    if(clearBackStack) {
        nav.popBackStack()
    }
    nav.navigate(Uri.parse(deepLink), options)
}

fun Fragment.popBackStack(): Boolean {
    return findNavController().popBackStack()
}

fun Fragment.checkFragment() {

}
