/*
 * Pops a fragment at once when its manager allows it, or defers the pop to the fragment's next
 * ON_RESUME through a one-shot lifecycle observer.
 */
package com.dalsabex.viewercommon.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Leaving a page from code that may run after the fragment manager has saved its state (a USB
 * detach broadcast, for one).
 */
object FragmentNavigation {

    /**
     * Pops this page now; once the state is saved a pop would throw, so nothing happens and the
     * caller queues it with enqueueAction.
     */
    fun uiNavigatePopBackStack(fragment: Fragment) {
        if (fragment.parentFragmentManager.isStateSaved) return
        fragment.popBackStack()
    }

    /**
     * Queues the pop until the page is resumed again.
     */
    fun enqueueAction(fragment: Fragment) {
        // An observer added while the page is already resumed receives ON_RESUME at once, so the
        // pop then runs immediately.
        fragment.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_RESUME) return
                // Removing itself before popping limits each enqueue to one pop, even if the page
                // resumes again later.
                source.lifecycle.removeObserver(this)
                fragment.popBackStack()
            }
        })
    }

    /**
     * Delegates to the Fragment extension of the same name.
     */
    fun checkFragment(fragment: Fragment) {
        fragment.checkFragment()
    }
}
