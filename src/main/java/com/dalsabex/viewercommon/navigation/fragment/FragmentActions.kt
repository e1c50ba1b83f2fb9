/*
 * Top-level forwarders to FragmentNavigation, so callers can pop a page or defer a pop without
 * naming the object.
 */
package com.dalsabex.viewercommon.navigation.fragment

import androidx.fragment.app.Fragment
import com.dalsabex.viewercommon.navigation.FragmentNavigation

fun popBackStack(fragment: Fragment) {
    FragmentNavigation.uiNavigatePopBackStack(fragment)
}

fun enqueueAction(fragment: Fragment) {
    FragmentNavigation.enqueueAction(fragment)
}
