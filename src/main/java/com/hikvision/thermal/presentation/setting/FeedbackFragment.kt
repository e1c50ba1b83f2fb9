/*
 * Shows a contact page in a WebView, choosing a Chinese or an English page from the locale's
 * language. onActivityCreated refreshes the network state and wires the back button to step
 * through the WebView history before leaving the screen. It installs the WebView and Chrome
 * clients and enables JavaScript before calling loadUrl. The WebView is looked up again by id on
 * every use.
 */
package com.hikvision.thermal.presentation.setting

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.navigation.Navigation
import com.hikvision.thermal.R
import com.hikvision.thermal.ViewIds
import dagger.android.support.DaggerFragment
import hik.common.yyrj.businesscommon.utils.NetworkManager

class FeedbackFragment : DaggerFragment() {
	@SuppressLint("SetJavaScriptEnabled")
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		NetworkManager.instance.setNetwork()
		// Back goes to the previous page while WebView history exists; otherwise it navigates up.
		requireView().findViewById<ImageButton>(ViewIds.backButton)!!.setOnClickListener { v: View ->
			if (requireView().findViewById<WebView>(ViewIds.feedbackWebView)!!.canGoBack()) {
				requireView().findViewById<WebView>(ViewIds.feedbackWebView)!!.goBack()
			} else {
				Navigation.findNavController(v).navigateUp()
			}
		}
		requireView().findViewById<WebView>(ViewIds.feedbackWebView)!!.webViewClient = object : WebViewClient() {
			override fun onReceivedSslError(
				view: WebView,
				handler: SslErrorHandler,
				error: SslError,
			) {
				val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
				builder.setMessage(resources.getString(R.string.SslVerificationFailedTip))
				builder.setPositiveButton(resources.getString(R.string.SslContinue)
				) { dialog, _ -> handler.proceed() }
				builder.setNegativeButton(resources.getString(R.string.UndoMerge)
				) { _, _ -> handler.cancel() }
				val dialog: AlertDialog = builder.create()
				dialog.show()
			}
		}

		// Installed before loadUrl, so JavaScript alerts from the first page already go through
		// this client.
		requireView().findViewById<WebView>(ViewIds.feedbackWebView)!!.webChromeClient = FeedbackWebChromeClient()
		requireView().findViewById<WebView>(ViewIds.feedbackWebView)!!
			.settings.setJavaScriptEnabled(true)
		// Comparing only the language code sends every Chinese variant, traditional included, to
		// the first URL; all other languages get the second.
		requireView().findViewById<WebView>(ViewIds.feedbackWebView)!!
			.loadUrl(
				if (requireActivity().resources.configuration.locale.language == "zh") "https://www.vendor.example/contact#dw2" else "https://www.vendor.example/en/contact"
			)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		return inflater.inflate(R.layout.fragment_feedback, container, false)
	}

	/**
	 * A nested class rather than an inner one, so it holds no reference to the fragment. Its
	 * onJsAlert defers to the default WebChromeClient behaviour.
	 */
	class FeedbackWebChromeClient : WebChromeClient() {
		override fun onJsAlert(
			view: WebView?,
			url: String?,
			message: String?,
			result: JsResult?,
		): Boolean {
			return super.onJsAlert(view, url, message, result)
		}
	}
}
