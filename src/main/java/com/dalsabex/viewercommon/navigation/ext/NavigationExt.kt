/*
 * Forwards to the navigate extension imported under the alias navigateTo; by default the back
 * stack is kept and no options are passed.
 */
package com.dalsabex.viewercommon.navigation.ext

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.dalsabex.viewercommon.navigation.navigate as navigateTo

/**
 * Navigates navController to a deep link; with clearBackStack the current entry is popped first.
 */
fun navigate(navController: NavController, deepLink: String, clearBackStack: Boolean = false, options: NavOptions? = null) {
    navController.navigateTo(deepLink, clearBackStack, options)
}
