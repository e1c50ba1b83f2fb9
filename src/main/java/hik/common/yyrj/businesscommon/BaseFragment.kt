/*
 * Empty Fragment subclass that BaseBindingFragment extends as its common parent.
 */
package hik.common.yyrj.businesscommon

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

}
