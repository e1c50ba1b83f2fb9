/*
 * A callback that stores true under the "blending_tips" key through MmkvUtils.
 */
package hik.business.yyrj.offlinethermal.presentation.offline

import com.dalsabex.library.util.MmkvUtils

internal object BlendingTipsAction : Function0<Unit> {
    override fun invoke() {
        MmkvUtils.putBoolean("blending_tips", true)
    }
}
