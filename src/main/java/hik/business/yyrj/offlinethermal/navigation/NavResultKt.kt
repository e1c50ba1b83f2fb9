/*
 * Passes a value back between navigation destinations: the receiver observes a key in its own back
 * stack entry's saved state, and the sender writes that key into the previous entry, then pops.
 */
package hik.business.yyrj.offlinethermal.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

fun <T> Fragment.setResultListener(key: String, resultAction: (T) -> Unit) {
    findNavController().currentBackStackEntry?.savedStateHandle?.apply {
        // Observation follows the view lifecycle, so this must be called once the fragment's view
        // exists.
        getLiveData<T>(key)?.observe(viewLifecycleOwner) {
            resultAction.invoke(it)
        }
    }
}

fun <T> Fragment.setResult(key: String, value: T) {
    findNavController().also { controller ->
        controller.previousBackStackEntry?.savedStateHandle?.getLiveData<T>(key)?.value = value
    }.popBackStack()
}
