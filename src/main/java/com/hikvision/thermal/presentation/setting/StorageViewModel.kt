/*
 * Reads the data partition once, in the constructor, with StatFs and fills the observable fields
 * that the storage layout binds to; nothing refreshes them later.
 */
package com.hikvision.thermal.presentation.setting

import android.content.Intent
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import java.util.Locale

/**
 * Usage of the phone's internal storage for the storage page, read once when created. The page
 * sets the title; available turns true when less than a tenth of the space is free.
 */
class StorageViewModel : ViewModel() {

    val title = ObservableField<String>()
    val usedGB = ObservableFloat()
    val progress = ObservableInt()
    val storageText = ObservableField<String>()
    val available = ObservableBoolean()
    val percentText = ObservableField<String>()

    init {
        val stat = StatFs(Environment.getDataDirectory().path)
        val total = stat.totalBytes
        val used = total - stat.availableBytes
        // Example: 64 GiB total and 6 GiB free give 58 GiB used, and 58·100/64 = 90 with Long
        // division, so progress is 90, the labels read "58.0 GB / 64.0 GB" and "90%", and
        // available is true. A zero total gives 0 instead of dividing by zero.
        val percent = if (total > 0) (used * 100 / total).toInt() else 0
        usedGB.set(used / GB)
        progress.set(percent)
        storageText.set(String.format(Locale.getDefault(), "%.1f GB / %.1f GB", used / GB, total / GB))
        percentText.set("$percent%")
        available.set(percent >= 90)
    }

    /**
     * Opens the system's storage settings.
     */
    fun onStorageButtonClicked(view: View) {
        // NEW_TASK lets startActivity succeed even when the view's context is not an activity.
        val intent = Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        view.context.startActivity(intent)
    }

    companion object {
        /**
         * 2^30 bytes, held as a Float so that Long byte counts divide into fractional gigabytes.
         */
        private const val GB = 1024f * 1024f * 1024f
    }
}
