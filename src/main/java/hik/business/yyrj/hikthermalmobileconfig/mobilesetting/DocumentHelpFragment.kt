/*
 * Shows the help PDF in a WebView through the bundled pdf.js viewer page, picking the file by the
 * UI language, with a back button that navigates up.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.navigation.Navigation
import hik.business.yyrj.hikthermalmobileconfig.StringRes
import hik.business.yyrj.hikthermalmobileconfig.binding.AbstractDocumentHelpBinding
import hik.common.yyrj.businesscommon.BaseFragment

class DocumentHelpFragment : BaseFragment() {
    private lateinit var binding: AbstractDocumentHelpBinding

    /**
     * Runs after onCreateView, so the binding is already inflated here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val currentLanguage = resources.configuration.locale.language
        val webView = binding.webView
        val webSettings: WebSettings = webView.settings
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.javaScriptEnabled = true
        // The viewer page is itself a file URL and reads the PDF from another file URL, which
        // these three flags permit.
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = true
        webSettings.allowUniversalAccessFromFileURLs = true
        // Japanese uses a fixed PDF; every other language takes the file name from a string
        // resource, so localized resources pick the document.
        if (currentLanguage == "ja") {
            webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=file:///android_asset/ja_usb.pdf")
        } else {
            val helpPdfString = getString(StringRes.help_document_file);
            webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=file:///android_asset/${helpPdfString}")
        }
        binding.backButton.setOnClickListener { onBackButtonClick(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AbstractDocumentHelpBinding.inflate(inflater, container, false)
        // Lets LiveData bindings in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    private fun onBackButtonClick(view: View) {
        Navigation.findNavController(binding.backButton).navigateUp()
    }
}
