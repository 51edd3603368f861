/*
 * Hosts a WebView whose page and behaviour are decided by a WebPresenter built from the fragment's
 * arguments. onCreate reads the URL, title and transparency flag from the bundle made by
 * ArgumentsBuilder. onCreateView inflates the binding and hands this fragment to the presenter.
 * onViewCreated then configures the WebView and asks the presenter to load, which calls back into
 * showPage and the other presentation methods. Back presses and JavaScript navigation requests go
 * to the presenter first, and back presses fall back to WebView history.
 */
package com.melrara.android.web

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.clevertap.android.sdk.Utils
import com.melrara.android.R
import com.melrara.android.auth.NoConnectionManager
import com.melrara.android.controller.BaseFragment
import com.melrara.android.dashboard.navigation.JSCallbackNavigator
import com.melrara.android.dashboard.navigation.RefreshableContent
import com.melrara.android.databinding.FragmentWebBinding
import com.melrara.android.extensions.invisible
import com.melrara.android.extensions.isAppLink
import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.provider.BackProvider
import com.melrara.android.provider.Navigator
import com.melrara.android.ui.alert.AlertData
import com.melrara.android.utils.ConnectionUtils
import com.melrara.android.utils.Logger

open class WebFragment : BaseFragment(),
    WebPresentation,
    BackProvider,
    JSCallbackNavigator,
    RefreshableContent {

    companion object {
        const val KEY_URL = "key_url"
        const val KEY_TITLE = "k_title"
        const val KEY_TRANSPARENT_BKGD = "k_transprent_bkgd"
        const val TAG = "WebFragment"
        /**
         * Request code that lets onActivityResult match a file-chooser result to the callback
         * stored by CustomChromeClient.
         */
        private const val KEY_REQUEST_FILE = 7113

        @JvmStatic
        fun init(
            url: String,
            title: String?,
            hasTransparentBackground: Boolean = false
        ): WebFragment {
            // The url parameter is non-null here, so build() never throws on this path.
            return WebFragment().apply {
                arguments = ArgumentsBuilder()
                    .url(url)
                    .title(title)
                    .hasTransparentBackground(hasTransparentBackground)
                    .build()
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, and stays null if inflation threw, so
     * each view access is null-safe.
     */
    private var binding: FragmentWebBinding? = null
    /**
     * Lazy, so the host activity is read and cast when the bridge is first used; the cast throws
     * if the activity does not implement JSBridge.
     */
    private val fragmentJSBridge by lazy {
        object : DashboardJSBridge(activity as JSBridge) {
            @JavascriptInterface
            override fun page_update(data: String) {
                super.page_update(data)
                // JavascriptInterface methods run on a WebView background thread, so the presenter
                // call is posted to the UI thread, where it ends up hiding the progress bar.
                Utils.runOnUiThread {
                    webPresenter.onPageUpdated()
                }
            }
        }
    }

    private lateinit var webPresenter: WebPresenter
    /**
     * Keeps the WebView's pending file-chooser callback from onShowFileChooser until
     * onActivityResult delivers the chosen Uris.
     */
    private var webViewFileCallback: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the presenter gets a null URL, so its onViewCreated calls
        // showError(true), which this fragment ignores.
        val (url, title, hasTransparentBackground) = if (arguments != null) {
            Triple(requireArguments().getString(KEY_URL), requireArguments().getString(KEY_TITLE), requireArguments().getBoolean(KEY_TRANSPARENT_BKGD))
        } else {
            Triple(null, null, false)
        }

        webPresenter =
            WebPresenter(
                url = url,
                title = title,
                hasTransparentBackground = hasTransparentBackground
            )
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        try {
            binding = FragmentWebBinding.inflate(inflater, container, false)
            // Must run before onViewCreated, because the presenter's load calls need this fragment
            // as their presentation.
            webPresenter.onCreateView(this)
            return binding!!.root
        } catch (e: Exception) {
            // Inflating fails when no WebView is available on the device
            showAlert(AlertData(
                messageStrWRes = StringWithResource(R.string.app_can_not_be_used_webview_missing_body),
                title = R.string.app_can_not_be_used_title,
                positiveButtonText = R.string.positive_button,
                positiveButtonAction = {
                    activity?.finish()
                }))
            Logger.report(TAG, "Error inflating view", e)
            // If inflation threw, binding was never assigned, so onViewCreated skips all WebView
            // setup behind the alert.
            return View(context)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            CookieManager.getInstance()
                .setAcceptThirdPartyCookies(it.webView, true)
            it.webView.settings.javaScriptEnabled = true
            it.webView.settings.domStorageEnabled = true
            it.webView.webViewClient = CustomClient(
                webProgress = it.webProgress,
                onErrorLoadingWebView = { onErrorLoadingWebView() }
            )
            it.webView.webChromeClient = CustomChromeClient()
            // The bridge is exposed to page scripts as "Android", the same name removed in
            // onDestroyView.
            it.webView.addJavascriptInterface(fragmentJSBridge, "Android")

            // Runs after the clients and bridge are attached, so the first load is already seen by
            // CustomClient and the bridge.
            webPresenter.onViewCreated()

            setNavigationTitle(webPresenter.title)
            // Stays visible until the page calls page_update, which hides it through
            // onPageUpdated.
            it.webProgress.visibility = View.VISIBLE
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onDestroyView()
        // The presenter is told first, then the WebView is cleared and destroyed, and the binding
        // is nulled so no later call reaches the destroyed view.
        webPresenter.onDestroyView()

        binding?.webView?.also {
            it.clearCache(false)
            it.clearHistory()
            it.removeJavascriptInterface("Android")
            it.destroy()
        }

        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the lazy bridge here creates it if it was never used before.
        fragmentJSBridge.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == KEY_REQUEST_FILE) {
            // parseResult turns the result code and intent into the chosen Uris, or null when the
            // pick was cancelled.
            webViewFileCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    intent
                )
            )
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    private inner class CustomChromeClient : WebChromeClient() {
        /**
         * Returning true marks every page console message as handled.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            return true
        }

        override fun onShowFileChooser(
            webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            webViewFileCallback = filePathCallback
            val intent = fileChooserParams.createIntent()
            // Returning true tells the WebView the chooser is handled and the stored callback will
            // be answered later.
            startActivityForResult(intent, KEY_REQUEST_FILE)
            return true
        }
    }

    // Presentation interface
    override fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * The presenter's error state has no visible effect in this fragment.
     */
    override fun showError(show: Boolean) {
        // ignore
    }

    override fun onBack(): Boolean {
        // Back is resolved in order: the presenter's custom destination, then WebView history,
        // then false so the caller handles it.
        if (webPresenter.handleGoBack()) return true

        binding?.webView?.let {
            return handleGoBack(it)
        }
        return false
    }

    override fun showPage(url: String) {
        // Make sure app links are navigated properly
        if (url.isAppLink()) {
            (activity as Navigator).routeDeeplink(url)
            return
        }

        if (ConnectionUtils.isConnected(requireActivity())) {
            binding?.webView?.loadUrl(url)
            // The query may carry the JWT, so only the part before it is logged
            Logger.d(TAG, "Loading URL: ${url.substringBefore('?')}")
        } else {
            // When offline, nothing is loaded and the host activity, which must implement
            // NoConnectionManager, shows the error.
            onErrorLoadingWebView()
        }
    }

    override fun onPageUpdated() {
        binding?.webProgress?.invisible()
    }

    override fun setTransparentBackground() {
        binding?.webView?.let {
            // Lets whatever lies behind the WebView show through the page.
            it.setBackgroundColor(
                ContextCompat.getColor(it.context, android.R.color.transparent)
            )
        }
    }

    private fun onErrorLoadingWebView() {
        activity?.let { activity ->
            (activity as NoConnectionManager).onErrorLoadingWebView()
        }
    }

    /**
     * Goes back in the webView's history if possible.
     * @param webView The native webView
     * @return Whether or not we handled going back in the webView or not.
     */
    private fun handleGoBack(webView: WebView): Boolean {
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }

    /**
     * Returns true when the presenter loaded another page or went back, and false to leave the URL
     * to the caller.
     */
    override fun navigate(url: String): Boolean {
        return webPresenter.handleNavigate(url)
    }

    override fun refresh() {
        // Reloads the argument URL, not the page the WebView currently shows.
        webPresenter.onViewCreated()
    }

    /**
     * Collects init values into the bundle that onCreate reads; a null title writes no key, so
     * getString later returns null.
     */
    class ArgumentsBuilder {
        private var url: String? = null
        private var title: String? = null
        private var hasTransparentBackground: Boolean = false

        fun url(url: String): ArgumentsBuilder = this.apply {
            this.url = url
        }

        fun title(title: String?): ArgumentsBuilder = this.apply {
            this.title = title
        }

        fun hasTransparentBackground(hasTransparentBackground: Boolean): ArgumentsBuilder = this.apply {
            this.hasTransparentBackground = hasTransparentBackground
        }

        fun build(): Bundle {
            // A builder with no URL fails here instead of creating a fragment that shows nothing.
            val url = this.url ?: throw IllegalStateException("A WebFragment can not be created without a URL")
            return Bundle().apply {
                putString(KEY_URL, url)
                this@ArgumentsBuilder.title?.let { title ->
                    putString(KEY_TITLE, title)
                }
                putBoolean(KEY_TRANSPARENT_BKGD, hasTransparentBackground)
            }
        }
    }
}
