/*
 * Keeps three independent LiveData flags in a ViewModel so they outlive configuration changes;
 * each has no value until a screen posts one.
 */
package com.dalsabex.viewer.ui2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the viewer's pages: whether the first or last page is showing and whether the controls
 * are visible. A value not yet set counts as false.
 */
class TimerViewModel : ViewModel() {
    val firstPage = MutableLiveData<Boolean>()
    val lastPage = MutableLiveData<Boolean>()
    val controlsVisible = MutableLiveData<Boolean>()
}
