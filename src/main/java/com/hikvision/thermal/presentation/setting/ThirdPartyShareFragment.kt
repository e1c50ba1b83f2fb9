/*
 * Reuses the web view layout to show an HTML string resource under a fixed title, with a back
 * button that navigates up.
 */
package com.hikvision.thermal.presentation.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.WebViewFragmentBinding

/**
 * The third-party sharing page (action_privacyListFragment_to_thirdPartyShareFragment): a titled
 * page with the sharing statement.
 */
class ThirdPartyShareFragment : Fragment() {
    private lateinit var binding: WebViewFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebViewFragmentBinding.inflate(inflater, container, false)
        binding.titleText.setText(R.string.ThirdPartyShareTitle)
        // The content comes from resources, not the network; with a null base URL the page loads
        // as about:blank, so relative links in the HTML have nothing to resolve against.
        binding.webView.loadDataWithBaseURL(null, getString(R.string.ThirdPartyShareContent), "text/html", "utf-8", null)
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
        return binding.root
    }
}
