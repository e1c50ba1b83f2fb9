/*
 * Sets the licence layout as the screen's whole content; the activity keeps no state and handles
 * no events.
 */
package com.hikvision.thermal.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hikvision.thermal.R

/**
 * Shows the software licence agreement, opened from the About screen.
 */
class SoftwareLicensingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_software_licensing)
    }
}
