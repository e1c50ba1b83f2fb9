/*
 * Gives ViewModels the data-binding Observable contract by handing callback registration and
 * notification to one PropertyChangeRegistry owned by each instance.
 */
package com.hikvision.thermal.presentation.bindingadapters

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

open class BindableViewModel : ViewModel(), Observable {
    private val registry: PropertyChangeRegistry = PropertyChangeRegistry()

    /**
     * Field id 0 tells bound views that every property may have changed, so all bindings on this
     * model re-read their values.
     */
    fun notifyChange() {
        registry.notifyCallbacks(this, 0, null)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.add(callback)
    }

    fun notifyPropertyChanged(fieldId: Int) {
        registry.notifyCallbacks(this, fieldId, null)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.remove(callback)
    }

}
