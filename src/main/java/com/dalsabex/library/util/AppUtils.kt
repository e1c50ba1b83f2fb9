/*
 * Small helpers that read app details from a Context and open a URL with a view intent.
 */
package com.dalsabex.library.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri

object AppUtils {

    fun getPackageName(context: Context): String = getPackageInfo2(context).packageName

    fun getTargetSdkVersion(context: Context): Int {
        return context.applicationInfo.targetSdkVersion
    }

    fun openUrl(context: Context, url: String) {
        val uri = Uri.parse(url)
        val it = Intent(Intent.ACTION_VIEW, uri)
        // This flag lets the activity start from a Context that is not an activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(it)
    }

    /**
     * Flags 0 requests only the basic package info.
     */
    private fun getPackageInfo2(context: Context): PackageInfo {
        return context.packageManager.getPackageInfo(context.packageName, 0)
    }
}
