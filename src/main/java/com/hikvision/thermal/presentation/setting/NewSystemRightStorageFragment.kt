/*
 * Shows the storage section of the app's system-permission screen and explains, per feature, why
 * storage access is used. On view creation it binds an activity-scoped SystemRightViewModel to the
 * layout and builds the tip text, whose settings link opens this app's details page in system
 * Settings. Each onResume re-reads the WRITE_EXTERNAL_STORAGE grant, so a change made in Settings
 * takes effect on return. Rows then open a SystemRightDialogFragment with localized strings and a
 * feature key when permission is held, or a "service not open" message otherwise.
 */
package com.hikvision.thermal.presentation.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.SystemRightStorageBinding
import hik.common.yyrj.businesscommon.utils.LocaleUtils

class NewSystemRightStorageFragment : Fragment() {
    companion object {
    }
    private lateinit var binding: SystemRightStorageBinding
    private lateinit var viewModel: SystemRightViewModel
    /**
     * Set only in onResume and read by the row listeners when clicked, so each click uses the
     * grant state from the latest resume.
     */
    private var hasStoragePermission = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = SystemRightStorageBinding.inflate(inflater, container,false)
        // Lets LiveData bound in the layout update the views while this fragment is active.
        binding.lifecycleOwner = this
        // Scoped to the activity, so other fragments using requireActivity() share this instance;
        // refresh() runs each time the view is created.
        viewModel = ViewModelProvider(requireActivity())
            .get(SystemRightViewModel::class.java)
        viewModel.refresh()
        binding.systemRightViewModel = viewModel
        binding.storageSwitchIcon.setOnClickListener{
            findNavController().navigateUp()
        }
        // Runs once per view creation, so the link span follows the locale active at that moment.
        updateStorageTip()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume so that granting or revoking storage via the settings link is
        // seen after coming back.
        hasStoragePermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        // All four rows use the same content string and differ in title, tip and feature key;
        // listeners are replaced on each resume, which is harmless.
        binding.storageStateLayout.setOnClickListener {
            if (hasStoragePermission) {
                val title = getString(R.string.SystemRightMediaSave)
                val tip = getString(R.string.SystemRightMediaSaveTip)
                val content = getString(R.string.SystemRightStorage)
                showSystemRightDialog(title,tip,content,"STORAGE_FOR_MEDIA_SAVE")
            } else {
                showServiceNotOpenToast()
            }
        }
        binding.storageActionLayout.setOnClickListener {
            if (hasStoragePermission) {
                val title = getString(R.string.SystemRightMediaSync)
                val tip = getString(R.string.SystemRightMediaSyncTip)
                val content = getString(R.string.SystemRightStorage)
                showSystemRightDialog(title,tip,content, "STORAGE_FOR_MEDIA_SYNC")
            } else {
                showServiceNotOpenToast()
            }
        }
        binding.storageSpaceLayout.setOnClickListener {
            if (hasStoragePermission) {
                val title = getString(R.string.SystemRightLogcat)
                val tip = getString(R.string.SystemRightLogcatTip)
                val content = getString(R.string.SystemRightStorage)
                showSystemRightDialog(title,tip,content,"STORAGE_FOR_LOGCAT")
            } else {
                showServiceNotOpenToast()
            }
        }
        binding.storageUsageLayout.setOnClickListener {
            if (hasStoragePermission) {
                val title = getString(R.string.EquipmentUpgrades)
                val tip = getString(R.string.SystemRightFirmwareTip)
                val content = getString(R.string.SystemRightStorage)
                showSystemRightDialog(title,tip,content,"STORAGE_FOR_FIRMWARE")
            } else {
                showServiceNotOpenToast()
            }
        }
    }
    /**
     * Picks the link's character range by locale, then wraps that range of the
     * SystemRightStorageTip string in a clickable span.
     */
    private fun updateStorageTip() {
        val locale = LocaleUtils.getCurrentLocale()
        val logMsgEn = "locale: $locale"
        // Character range of the settings link inside the localized tip text
        var start:Int
        var end:Int
        // Matches by language-tag prefix, so "en-US" and "en-GB" both use the English range;
        // region never changes the offsets.
        if (locale.toLanguageTag().startsWith("en") ){
            // The range is half-open, so for English the link covers characters 155 through 168,
            // 14 in all. These offsets must be updated whenever a translation of the tip string
            // changes.
            start = 155
            end = 169
        }else if (locale.toLanguageTag().startsWith("ar")){
            start = 141
            end = 163
        }else if (locale.toLanguageTag().startsWith("cs")){
            start = 126
            end = 146
        }else if (locale.toLanguageTag().startsWith("da")){
            start = 152
            end = 172
        }else if (locale.toLanguageTag().startsWith("de")){
            start = 193
            end = 219
        }else if (locale.toLanguageTag().startsWith("es")){
            start = 179
            end = 197
        }else if (locale.toLanguageTag().startsWith("fi")){
            start = 234
            end = 263
        }else if (locale.toLanguageTag().startsWith("fr")){
            start = 204
            end = 231
        }else if (locale.toLanguageTag().startsWith("hu")){
            start = 180
            end = 202
        }else if (locale.toLanguageTag().startsWith("it")){
            start = 190
            end = 216
        }else if (locale.toLanguageTag().startsWith("ja")){
            start = 80
            end = 84
        }else if (locale.toLanguageTag().startsWith("ko")){
            start = 69
            end = 71
        }else if (locale.toLanguageTag().startsWith("nb")){
            start = 143
            end = 163
        }else if (locale.toLanguageTag().startsWith("nl")){
            start = 196
            end = 213
        }else if (locale.toLanguageTag().startsWith("pl")){
            start = 204
            end = 223
        }else if (locale.toLanguageTag().startsWith("pt")){
            start = 176
            end = 199
        }else if (locale.toLanguageTag().startsWith("ro")){
            start = 196
            end = 213
        }else if (locale.toLanguageTag().startsWith("ru")){
            start = 158
            end = 177
        }else if (locale.toLanguageTag().startsWith("sk")){
            start = 171
            end = 191
        }else if (locale.toLanguageTag().startsWith("sv")){
            start = 153
            end = 174
        }else if (locale.toLanguageTag().startsWith("tr")){
            start = 171
            end = 187
        }else if (locale.toLanguageTag().startsWith("zh")){
            start = 49
            end = 55
        }else {
            start = 155
            end = 169
        }
        val tip = getString(R.string.SystemRightStorageTip)
        val logMsgPT = "tip: $tip"
        val ssb = SpannableStringBuilder(tip)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The "package:" scheme URI tells the details-settings action which app to
                    // open.
                    data = Uri.parse("package:${requireActivity().packageName}")
                    startActivity(this)
                }
            }
        }
        // SPAN_EXCLUSIVE_INCLUSIVE lets the span grow over text inserted at its end but not at its
        // start.
        ssb.setSpan(clickableSpan,start,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.storageTitleText.text = ssb
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
        // the link would not respond.
        binding.storageTitleText.movementMethod = LinkMovementMethod.getInstance()
    }
    private fun showServiceNotOpenToast() {
        // Casts the binding root to ViewGroup, so the layout's root view must be a ViewGroup.
        MessageHelper.show(
            requireContext(),
            R.string.SystemRightStorageServiceNotOpen,
            binding.root as ViewGroup
        )
    }

    /**
     * Passes the texts and feature key under the "TITLE", "TIP", "CONTENT" and "SYSTEM_RIGHT"
     * argument keys, so the dialog must read those same names.
     */
    private fun showSystemRightDialog(title: String,tip:String,content:String,systemRight: String){
        val dialog = SystemRightDialogFragment()
        val bundle = Bundle()
        bundle.putString("TITLE", title)
        bundle.putString("TIP", tip)
        bundle.putString("CONTENT",content)
        bundle.putString("SYSTEM_RIGHT", systemRight)
        dialog.arguments = bundle
        // Uses the child fragment manager so the dialog is tied to this fragment's lifecycle
        // rather than the activity's.
        dialog.show(childFragmentManager, "SystemRightDialog")
    }
}
