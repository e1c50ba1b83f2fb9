/*
 * Fragment shortcut to ToastUtils2; requireContext throws IllegalStateException when the fragment
 * is detached.
 */
package com.dalsabex.library.ktx

import androidx.fragment.app.Fragment
import com.dalsabex.library.util.ToastUtils2

/**
 * Shows a short toast from a fragment that is attached to a context.
 */
fun Fragment.showToast(text: CharSequence) {
    ToastUtils2.show(requireContext(), text)
}
