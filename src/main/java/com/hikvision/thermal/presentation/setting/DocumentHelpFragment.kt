/*
 * Shows the help manual as a PDF in a WebView through the pdf.js viewer bundled in assets.
 * onCreate reads a language-to-URL list from assets. onActivityCreated picks a language tag,
 * builds a cache file path from it and, when the network is up, downloads the manual to that path.
 * The download's error and completed callbacks and the offline branch all end in loadLocalPdf. It
 * shows the downloaded file when it exists and otherwise falls back to the PDF packaged in assets.
 */
package com.hikvision.thermal.presentation.setting

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.common.base.util.log.Logger
import com.hikvision.thermal.R
import com.hikvision.thermal.databinding.WebViewFragmentBinding
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import hik.common.yyrj.businesscommon.BaseFragment
import hik.common.yyrj.businesscommon.file.ScopedStorageManager
import hik.common.yyrj.businesscommon.utils.LocaleUtils
import hik.common.yyrj.businesscommon.utils.NetworkManager
import java.io.File

class DocumentHelpFragment : BaseFragment() {

	private lateinit var binding: WebViewFragmentBinding
	/**
	 * Null until onActivityCreated sets it; while null, loadLocalPdf goes straight to the asset
	 * PDF.
	 */
	private var pdfPath: String? = null
	/**
	 * Stays null when the asset cannot be read or parsed, leaving getPdfUrlForLanguage to return
	 * its default URL.
	 */
	private var userMenuUrls: List<UserMenuUrlBean>? = null
	/**
	 * -1 until a download starts; start() returns the task id kept here.
	 */
	private var downloadId: Int = -1

	companion object {}

	private val downloadListener = object : FileDownloadListener() {
		override fun warn(task: BaseDownloadTask?) {
		}
		//进入等待队列
		override fun pending(
			task: BaseDownloadTask?,
			prepare: Int,
			total: Int
		) {
		}
		//暂停下载
		override fun paused(task: BaseDownloadTask?, soFar: Int, total: Int) {
			"下载暂停: ${soFar * 1.0f / total * 100}"
		}
		// A failed download still tries the local path, so a copy saved by an earlier visit is
		// shown; without one, the asset PDF is used.
		override fun error(task: BaseDownloadTask?, e: Throwable?) {
			Logger.info("DocumentHelpFragment", "下载错误: $e")
			loadLocalPdf()
		}
		override fun completed(task: BaseDownloadTask?) {
			FileDownloader.getImpl().stopForeground(true)
			FileDownloader.getImpl().pause(downloadId)
			FileDownloader.getImpl().stopForeground(true)
			loadLocalPdf()
		}
		override fun progress(task: BaseDownloadTask?, soFar: Int, total: Int) {
			"下载进度: ${soFar * 1.0f / total * 100}"
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		binding.titleText.text = getString(R.string.HelpDocument893IOORD)
		val docDir = ScopedStorageManager.lazyInstance.getExternalCacheFile("/doc")
		if (!docDir.exists()) docDir.mkdirs()

		//使用PDF.js从网络获取加载
		val currentLang = resolveLanguage()
		// For example, language "en" gives "<docDir>/en_". The same path is reused on every visit,
		// so each download targets one file per language.
		pdfPath = File(docDir, "/${currentLang}_").absolutePath
		"currentPdfPath: $pdfPath"

		NetworkManager.instance.setNetwork()
		if (NetworkManager.instance.isNetworkState()) {
			val pdfUrl = if (isChineseLocale()) {
				// A value set for this system property takes precedence over the built-in base
				// address; the language-specific file name is appended either way.
				System.getProperty("usermanual.url.china", "https://www.vendor.example/UM/Android") + "/${currentLang}_UM.pdf"
			} else {
				getPdfUrlForLanguage(currentLang)
			}
			// Passing false to setPath marks the path as a file rather than a directory.
			downloadId = FileDownloader.getImpl().create(pdfUrl)
				.setPath(pdfPath, false)
				.setCallbackProgressTimes(100)
				.setMinIntervalUpdateSpeed(400)
				.setListener(downloadListener)
				.start()
		} else {
			loadLocalPdf()
		}
		binding.backButton.setOnClickListener {
			findNavController().navigateUp()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = WebViewFragmentBinding.inflate(inflater,
			container, false)
		binding.lifecycleOwner = this
		return binding.root
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A missing or malformed asset is only printed; the fragment carries on with userMenuUrls
		// left null.
		try {
			val json = requireContext().assets.open("um_url_config")
				.bufferedReader().readText()
			val type =
				object : TypeToken<List<UserMenuUrlBean>>() {}.type
			userMenuUrls = Gson().fromJson(json, type)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * Any key routed here navigates up; keyCode and event are not examined.
	 */
	fun handleKeyDown(keyCode: Int, event: KeyEvent) {
		findNavController().navigateUp()
	}

	private fun resolveLanguage(): String {
		val locale = resources.configuration.locale.toLanguageTag()
		// The order matters: exact zh-CN gives "cn", then traditional Chinese gives "tw", and any
		// other locale gives its bare language code, such as "de".
		val languageTag = when {
			isChineseLocale() -> {
				"cn"
			}
			LocaleUtils.isTraditionalChinese(LocaleUtils.getCurrentLocale()) -> {
				"tw"
			}
			else -> {
				resources.configuration.locale.language
			}
		}
		return languageTag
	}

	/**
	 * The first entry whose languageCode equals lang wins. With no match or a null list, the
	 * system property or the built-in international URL is returned.
	 */
	private fun getPdfUrlForLanguage(lang: String): String {
		userMenuUrls?.forEach { menu ->
			if (lang == menu.languageCode) {
				return menu.url
			}
		}
		return System.getProperty("usermanual.url.international", "https://assets.vendor.example/global/asset/3365453032de4242a383c39bcba2ed5b.pdf")
	}

	private fun isChineseLocale(): Boolean {
		// Matches only the exact tag zh-CN, ignoring case; a tag such as zh-Hans-CN does not match
		// here.
		return resources.configuration.locale.toLanguageTag()
			.equals("zh-cn", ignoreCase = true)
	}
	/**
	 * 从本地加载pdf 的回调
	 * */
	private fun loadLocalPdf() {
		pdfPath?.let {path->
			"path is $path"
			//判断文件名是否存在
			val tempFile = File("$path.temp")
			// A leftover file with the .temp suffix next to the target is deleted before the
			// target itself is checked.
			if (tempFile.exists()) {
				Logger.info("DocumentHelpFragment", "file exist")
				tempFile.delete()
			}
			if (File(path).exists()) {
				binding.webView.run {
					settings.apply {
						setSupportZoom(true)
						builtInZoomControls = true
						displayZoomControls = false
						javaScriptEnabled = true
						allowFileAccess = true
						allowFileAccessFromFileURLs = true
						allowUniversalAccessFromFileURLs = false
					}
					// The cached file's path is passed as the viewer's file query parameter; the
					// file-access settings above let the asset page read it.
					loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + path)
				}
				return
			} else {
				loadAssetViewer()
			}
		}
		if (pdfPath == null)
			loadAssetViewer()
	}
	/*** 使用默认的assets里面的pdf文件 */
	private fun loadAssetViewer() {
		// Download callbacks can arrive after the fragment is detached; returning early then keeps
		// getString from throwing.
		if (!isAdded) return
		binding.webView.run {
			settings.apply {
				setSupportZoom(true)
				builtInZoomControls = true
				displayZoomControls = false
				javaScriptEnabled = true
				allowFileAccess = true
				allowFileAccessFromFileURLs = true
				allowUniversalAccessFromFileURLs = false
			}
			loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=file:///android_asset/" + getString(R.string.kPdfName))
		}
	}

}
