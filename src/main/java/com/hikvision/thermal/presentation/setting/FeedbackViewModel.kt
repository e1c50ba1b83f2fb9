package com.hikvision.thermal.presentation.setting

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.navigation.Navigation
import com.hikvision.thermal.R
import com.dalsabex.library.getAppContext as getApplicationContext

/**
 * Handlers for the feedback screen, bound from its layout.
 */
class FeedbackViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Navigate back
     */
    fun goBack(view: View) {
        Navigation.findNavController(view).navigateUp()
    }

    // Opens a mail app with a pre-filled feedback message
    fun sendFeedbackEmail(view: View) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // The "mailto:" scheme limits the chooser to mail apps.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Send Feedback and Get Assistance")
            putExtra(Intent.EXTRA_TEXT, "This is the content")

        }
        // Required because the activity is started from the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Does nothing when no app on the device handles the mailto intent.
        try {
            getApplicationContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No mail app is installed; nothing to open.
        }

    }

    fun navigateToEnglishFeedback(view: View) {
        Navigation.findNavController(view).navigate(R.id.actionNavigateToFeedbackEnglishFacebook)
    }

}
