/*
 * Builds, but does not show, a non-cancelable transparent dialog from the device_not_found_dialog
 * layout, with tinted tip icons, a research button and a close button. The caller gets the dialog
 * back and must call show on it.
 */
package com.hikvision.thermal.presentation.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment

import com.hikvision.thermal.R

import hik.pm.widget.sweetdialog.SweetAlertDialog

fun Fragment.showDeviceNotFoundDialog(startResearchListner: () -> Unit): SweetAlertDialog {
    val pDialog = SweetAlertDialog(requireContext())
    val dialogView = LayoutInflater.from(requireContext())
        .inflate(R.layout.device_not_found_dialog, null, false)
    val tip1 = dialogView.findViewById<TextView>(R.id.tip1)!!
    val tip2 = dialogView.findViewById<TextView>(R.id.tip2)!!
    // Both tips share this tint list, so their compound drawables follow the flavor's colour.
    val colorStateList = ContextCompat.getColorStateList(
        requireContext(),
        R.color.flavor_about_app_name_color
    )
    TextViewCompat.setCompoundDrawableTintList(tip1, colorStateList)
    TextViewCompat.setCompoundDrawableTintList(tip2, colorStateList)
    pDialog.setCustomView(dialogView)
    pDialog.setPaddingDp(0f)
    // Back press and outside taps are disabled, so the two buttons are the only ways to close the
    // dialog.
    pDialog.setCancelable(false)
    pDialog.setCanceledOnTouchOutside(false)
    pDialog.setBackgroundColor(android.R.color.transparent)
    pDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // Dismisses first, then runs the caller's search callback.
    dialogView.findViewById<Button>(R.id.researchDialogBtn)!!.setOnClickListener {
        pDialog.dismiss()
        startResearchListner()
    }
    dialogView.findViewById<ImageButton>(R.id.closeDialog)!!.setOnClickListener {
        pDialog.dismiss()
    }
    return pDialog
}
