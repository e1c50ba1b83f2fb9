/*
 * Deep-link navigation on a NavController; clearBackStack pops just the top destination before
 * navigating to the parsed URI.
 */
package com.dalsabex.viewercommon.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavOptions

fun NavController.navigate(deepLink: String, clearBackStack: Boolean = false, options: NavOptions? = null){
    if(clearBackStack){
        this.popBackStack()
    }
    navigate(Uri.parse(deepLink), options)
}
