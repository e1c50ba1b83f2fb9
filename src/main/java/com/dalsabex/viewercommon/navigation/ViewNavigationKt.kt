/*
 * Navigates by deep-link string from a View, optionally popping the top destination first.
 */
package com.dalsabex.viewercommon.navigation

import android.net.Uri
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.findNavController

fun View.navigate(deepLink: String, clearBackStack: Boolean = false, options: NavOptions? = null){
    // Searches this view and its parents for a NavController and throws IllegalStateException when
    // none is found.
    val nav = findNavController()
    if(clearBackStack){
        nav.popBackStack()
    }
    nav.navigate(Uri.parse(deepLink), options)
}
