/*
 * Merges new names into the newline-separated list stored under recent_names.
 */
package hik.common.yyrj.uicommon.ext

import androidx.fragment.app.Fragment
import com.dalsabex.library.util.MmkvUtils

/** Keeps the names last entered in the album name dialog, newest first, in the app's store. */
fun saveRecentNames(fragment: Fragment, names: List<String>) {
    // New names lead and distinct keeps each first copy: stored b,a with new [a] becomes a,b, and
    // empty entries are dropped.
    val kept = (names + MmkvUtils.getString("recent_names").split("\n")).filter { it.isNotEmpty() }.distinct()
    MmkvUtils.putString("recent_names", kept.joinToString("\n"))
}
