/*
 * Backs the About screen. Data-binding fields hold the loading, title and subtitle state. Each
 * click handler takes the clicked View, finds its NavController, and either pops back or follows
 * one navigation action to the document-help, open-source or privacy screen.
 */
package com.hikvision.thermal.presentation.setting

import android.app.Application
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.navigation.Navigation
import com.hikvision.thermal.R

class AboutViewModel(application: Application) : AndroidViewModel(application) {

    /** Indicate UI is loading*/
    val loading: ObservableBoolean = ObservableBoolean(false)

    /** Title text */
    val titleText: ObservableField<String> = ObservableField()

    /** Subtitle text */
    val subtitleText: ObservableField<String> = ObservableField()

    /** Events */
    private val events: MutableLiveData<Any?> = MutableLiveData()

    /**
     * Navigate back
     */
    fun goBack(view: View) {
        // navigateUp returns to the previous destination in the graph; the View is used only to
        // locate the controller.
        Navigation.findNavController(view).navigateUp()
    }

    /**
     * Navigate to document help
     */
    fun navigateToDocumentHelp(view: View) {
        Navigation.findNavController(view)
            .navigate(R.id.actionDocumentHelpFragment)
    }

/**
 * Navigate to Open Source
 */
fun navigateToOpenSource(view: View) {
    Navigation.findNavController(view).navigate(R.id.actionToOpenSourceFragment)
}

    /**
     * Navigate to Privacy Policy
     */
    fun navigateToPrivacy(view: View) {
        Navigation.findNavController(view).navigate(R.id.actionprivacyFragment)
    }

}
