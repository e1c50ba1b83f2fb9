/*
 * Sets the persisted MMKV boolean key "blending_tips" to true when invoked.
 */
package hik.business.yyrj.offlinethermal.presentation.online

import com.dalsabex.library.util.MmkvUtils

internal object BlendingTipsAction : () -> Unit {
    override fun invoke() {
        MmkvUtils.putBoolean("blending_tips", true)
    }
}
