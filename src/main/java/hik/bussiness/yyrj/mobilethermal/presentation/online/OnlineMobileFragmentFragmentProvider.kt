/*
 * Lazy fragment producer that returns the same fragment it was built with on each call.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

import androidx.fragment.app.Fragment

internal class OnlineMobileFragmentFragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
