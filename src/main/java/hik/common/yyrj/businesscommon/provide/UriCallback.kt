/*
 * ProviderTag callback that receives a picked Uri, possibly null, with the Fragment it belongs to.
 */
package hik.common.yyrj.businesscommon.provide

import android.net.Uri
import androidx.fragment.app.Fragment

interface UriCallback : ProviderTag {
    fun onUriPicked(fragment: Fragment, uri: Uri?)
}
