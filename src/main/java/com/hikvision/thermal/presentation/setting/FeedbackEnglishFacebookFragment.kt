/*
 * Shows an external social page in a WebView whose back button steps through the WebView history
 * first. onCreateView inflates the layout and keeps a reference to its progress bar.
 * onActivityCreated enables JavaScript, starts loading the page and installs a client that hides
 * the progress bar and reports load errors with a toast. The WebView is looked up again by id on
 * every use.
 */
package com.hikvision.thermal.presentation.setting

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.navigation.Navigation
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import dagger.android.support.DaggerFragment
import com.dalsabex.library.util.ToastUtils2 as ToastUtils

class FeedbackEnglishFacebookFragment : DaggerFragment() {
    /**
     * Set in onCreateView; onPageStarted dereferences it with !!.
     */
    private var progressBar: ProgressBar? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // While the WebView has history, back returns to the previous page; only with no history
        // does it leave the screen through navigateUp.
        requireView().findViewById<ImageButton>(ViewIds.backButton)!!
            .setOnClickListener { v: View ->
                if (requireView().findViewById<WebView>(ViewIds.facebookWebView)!!
                        .canGoBack()
                ) {
                    requireView().findViewById<WebView>(ViewIds.facebookWebView)!!
                        .goBack()
                } else {
                    Navigation.findNavController(v)
                        .navigateUp()
                }
            }
        requireView().findViewById<WebView>(ViewIds.facebookWebView)!!
            .settings.setJavaScriptEnabled(true)
        requireView().findViewById<WebView>(ViewIds.facebookWebView)!!
            .loadUrl("https://social.example/vendor-page")

        requireView().findViewById<WebView>(ViewIds.facebookWebView)!!
            .webViewClient = object :
            WebViewClient() {
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?,
            ) {
                super.onPageStarted(view, url, favicon)
                // Hidden as soon as any page begins loading, not when loading finishes.
                progressBar!!.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                // Errors can arrive after the fragment is detached, where requireContext would
                // throw; the isAdded check skips the toast then.
                if (isAdded) {
                    ToastUtils.show(
                        requireContext(),
                        "connection refused"
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_feedback_english_facebook, container, false)
        // Kept in a field because the WebViewClient callbacks need it after onCreateView has
        // returned.
        progressBar = view.findViewById<ProgressBar>(R.id.loading_process_dialog_progressBar)
        return view;
    }
}
