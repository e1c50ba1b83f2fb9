/*
 * Hosts a WebView whose page and title are chosen by SettingViewModel.webPageType. An error layout
 * replaces the WebView whenever NetworkManager reports no network. Network changes reach
 * networkListener, which is registered only between onStart and onStop and writes the loading
 * LiveData; its observer, like onResume, recomputes visibility. On the feedback page, link
 * navigation is blocked and JavaScript alerts are intercepted. A success alert sets submitPending,
 * so the next onPageFinished runs script that passes form inputs to saveUserInfo through the
 * "android" interface, and non-empty values are stored with PrefsHelper.
 */
package com.hikvision.thermal.presentation.setting

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.storage.PrefsHelper
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.NetWebViewBinding
import dagger.android.support.DaggerFragment
import hik.common.yyrj.businesscommon.utils.ConnectionListener
import hik.common.yyrj.businesscommon.utils.NetworkManager

class NetWebViewFragment : DaggerFragment() {

    companion object {}

    lateinit var binding: NetWebViewBinding
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * If this stays null, no page is loaded and none of the feedback-specific handling applies.
     */
    private var viewModel :SettingViewModel?=null

    //提交标志，区分点击提交以及刷新返回时的加载
    private var submitPending:Boolean = false
    /**
     * The Boolean itself is ignored by onLoadingChanged. Any change only triggers
     * updateLayoutVisibility, which asks NetworkManager again.
     */
    private var  loading = MutableLiveData<Boolean>()
    private fun onLoadingChanged(isLoading: Boolean?) {
       updateLayoutVisibility()
    }
    /**
     * Disconnect writes true and connect writes false. Each write notifies the observer and so
     * causes a fresh visibility check.
     */
    private val networkListener = object : ConnectionListener{
        override fun onConnected() {
           loading.value=false
        }

        override fun onDisconnected() {
            loading.value=true
        }

    }
    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        NetworkManager.instance.setNetwork()
        // This sets the initial visibility before any page is loaded, so an offline start shows
        // the error layout at once.
        if (NetworkManager.instance.isNetworkState()){
            binding.netErrBackground.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
        }else{
            binding.netErrBackground.visibility = View.VISIBLE
            binding.webView.visibility = View.GONE
        }
        viewModel = ViewModelProvider(requireActivity(),viewModelFactory).get(SettingViewModel::class.java)
        NetworkManager.instance.setNetwork()
        binding.backButton.setOnClickListener{
            onBackClick(it)
        }
        binding.exitButton.setOnClickListener{
            onCloseClick(it)
        }
        binding.webView.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The flag is set only by a success alert and cleared only here, after the
                    // form has been read on the feedback page.
                    if (submitPending){

                        if ( viewModel?.webPageType=="FEEDBACK"){
                            fillUserInfo(view)
                           submitPending = false
                        }

                    }
                }

                @SuppressLint("SuspiciousIndentation")
                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                     // requireActivity and getString would throw once the fragment is detached, so
                     // the handler is left without an answer in that case.
                     if (!isAdded) return
                    val builder =
                    AlertDialog.Builder(requireActivity())
                        // The positive button lets the load go on despite the certificate error;
                        // the negative one cancels it.
                        builder.apply {
                    setMessage(getString(R.string.SslVerificationFailedTip))
                    setPositiveButton(getString(R.string.SslContinue)
                    ) { _, _ -> handler.proceed() }
                    setNegativeButton(getString(R.string.UndoMerge)
                    ) { _, _ -> handler.cancel() }}
                    val dialog = builder.create()
                    dialog.show()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    "shouldOverrideUrlLoading: ${request?.url}"
                    // Returning true stops the WebView from following any link on the feedback
                    // page; other page types use the default behaviour.
                    return if ( viewModel?.webPageType== "FEEDBACK") true
                    else super.shouldOverrideUrlLoading(view, request)
                }
                }
            webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                     if ( viewModel?.webPageType== "FEEDBACK"){
                         "onJsAlert: $message"
                        // Only that exact message text sets the flag. Any other alert resets it,
                        // so the fill step waits for a confirmed submit.
                        submitPending = "提交成功！"==message
                         // The alert is confirmed without showing a dialog. Returning true tells
                         // the WebView it has been handled, so the page's script continues.
                         if (message!=null && result!=null) result.confirm()
                        return true
                    }else return super.onJsAlert(view, url, message, result)

                }
            }

            settings.javaScriptEnabled = true //打开js脚本语言
            // Makes the @JavascriptInterface methods of this fragment, such as saveUserInfo,
            // callable from page script as window.android.
            addJavascriptInterface(this@NetWebViewFragment,"android")

        }

        viewModel?.let {
            // A type not listed here leaves the title unchanged and loads nothing.
            when (it.webPageType) {
                "ONLINE_SERVICE" ->{
                    binding.titleText.text = getString(R.string.onlineSupport)
                    binding.webView.loadUrl("https://scc-chat.support.example/yc-media/pages/web-client.jsp?autoConnect=1&channelKey=CHANNEL_KEY&entId=ENT_ID&language=zh-EN")
                }
                "FAQ" ->{
                    binding.titleText.text = getString(R.string.FAQ)
                    binding.webView.loadUrl("https://enpinfo.vendor.example/analysisQR/showQR/e7723067")
                }
                "FEEDBACK" ->{
                    binding.titleText.text = getString(R.string.kFeedBack)
                        // Devices with a Chinese locale get a different feedback page from every
                        // other language.
                        if (requireActivity().resources.configuration.locale.language == "zh") {
                            binding.webView.loadUrl("https://www.vendor.example/app/contact#dw2")
                        } else {
                            binding.webView.loadUrl("https://www.vendor.example/en/contact")
                        }
            }
                "CONTACT_US" ->{
                    binding.titleText.text = getString(R.string.HTContactUs)
                    binding.webView.loadUrl("https://www.vendor.example/en/contact-us.html")
                }
            }

        }

    }

    private fun  onBackClick(view: View){
        // Steps back through the WebView history first, and leaves the screen only when no history
        // remains.
        if (binding.webView.canGoBack())  binding.webView.goBack()
        else Navigation.findNavController(view).navigateUp()
    }

    private fun onCloseClick(view: View){
        Navigation.findNavController(view).navigateUp()
    }
    //回调在子线程
    @JavascriptInterface
    fun saveUserInfo(name: String, mobile: String, mail: String, address: String) {
        "name: $name"
        "mobile: $mobile"
        "mail: $mail"
        "address: $address"
        // Empty fields are skipped, so a blank input keeps whatever value is already stored under
        // that key.
        if (!TextUtils.isEmpty(name)){ PrefsHelper.put("PersonalInfoName",name)}
        if (!TextUtils.isEmpty(mobile)){ PrefsHelper.put("PersonalInfoMobile",mobile)}
        if (!TextUtils.isEmpty(mail)){ PrefsHelper.put("PersonalInfoMail",mail)}
        if (!TextUtils.isEmpty(address)) { PrefsHelper.put("PersonalInfoAddress",address)}
    }

    fun fillUserInfo(webView: WebView?) {
        // The script reads input elements 1 to 4, that is the second through fifth inputs on the
        // page, as name, mobile, mail and address in that order. The mapping depends on the order
        // of inputs in the loaded page.
        webView?.loadUrl("javascript:window.android.saveUserInfo(" +
                "document.getElementsByTagName('input')[1].value," +
                "document.getElementsByTagName('input')[2].value," +
                "document.getElementsByTagName('input')[3].value," +
                "document.getElementsByTagName('input')[4].value);")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NetWebViewBinding.inflate(inflater,container,false)
        binding.lifecycleOwner = this
        // Observing with viewLifecycleOwner removes this observer when the view is destroyed; the
        // next onCreateView adds it again.
        loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        return  binding.root
    }

    override fun onResume() {
        super.onResume()
        // The listener is not registered between onStop and onStart, so any network change in that
        // gap is picked up here.
        updateLayoutVisibility()
    }

    override fun onStart() {
        super.onStart()
        // Paired with removal in onStop, so callbacks arrive only while the fragment is started.
        NetworkManager.instance.addCellularObserver(networkListener)
    }

    override fun onStop() {
        super.onStop()
        NetworkManager.instance.removeCellularObserver(networkListener)
    }

    private fun updateLayoutVisibility() {
        // This is the same check as in onActivityCreated: a live connection shows the WebView and
        // hides the error layout, and no connection does the reverse.
        if (NetworkManager.instance.isNetworkState()){
            binding.netErrBackground.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
        }else{
            binding.netErrBackground.visibility = View.VISIBLE
            binding.webView.visibility = View.GONE
        }
    }
}
