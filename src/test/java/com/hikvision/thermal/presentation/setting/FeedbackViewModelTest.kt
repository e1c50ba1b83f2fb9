package com.hikvision.thermal.presentation.setting

import android.app.Application
import android.content.Intent
import android.view.View
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackViewModelTest {

    @Test
    fun feedbackOpensAMailIntentToSupport() {
        val app = RuntimeEnvironment.getApplication()
        FeedbackViewModel(app).sendFeedbackEmail(View(app))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:", intent.dataString)
        assertArrayEquals(arrayOf("support@mail.example"), intent.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }
}
