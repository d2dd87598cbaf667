/*
 * Runs the app as a single full-screen WebView shell. onCreate sets up the WebView, then
 * subscribes to flows on MainViewModel and DeepLinkViewModel that drive the loader, error view,
 * status bar theme, notification permission, Batch user data, external links and update prompts.
 * No page loads until appConfig emits a non-null config without a mandatory update; that builds
 * the start URL, including any pending deep link, and installs the web clients. Each PAGE_LOADED
 * event reapplies safe-area insets, hides the loader and splash, and may prompt for notification
 * permission once. Lifecycle callbacks forward to Batch, and initialization re-runs after the Play
 * services resolution dialog returns.
 */
package com.zalvara.andcontent

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.batch.android.Batch
import com.zalvara.andcontent.utils.ShakeManager
import com.zalvara.andcontent.utils.web.setLifecycle
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import analytics.AnalyticsInterface
import base.BaseActivity
import databinding.ActivityBinding
import di.Dependencies
import extensions.openUrl
import extensions.showAlert
import flows.collectIn
import notifications.DeepLinkViewModel
import notifications.NotificationPermissionHelper
import notifications.TagAction
import preferences.NotificationManager
import remoteconfig.UpdateStatus
import sharing.SharingInterface
import splash.SplashPreDrawListener
import ui.MainViewModel
import views.pxToDp
import views.requestApplyInsetsWhenAttached
import webapp.Theme
import webapp.UrlBuilder
import webapp.WebAppEvent
import webapp.syncCookies
import webclient.AppWebViewClient
import webclient.FullscreenChromeClient

class MainActivity : BaseActivity() {

    companion object {
        // Request code of the Google Play services resolution dialog
        private const val REQUEST_CODE_PLAY_SERVICES = 1
    }

    /**
     * Resolved on first access, which happens during construction because notificationPermission
     * below takes it as an argument. Its requested flag keeps the PAGE_LOADED permission prompt to
     * a single showing.
     */
    private val notificationHelper: NotificationManager by lazy {
        Dependencies.notificationManager
    }

    /**
     * Holds the pending deep link; every reader sets mutableDeepLink back to null after using it,
     * so a link is loaded only once.
     */
    private val deepLinkViewModel: DeepLinkViewModel by lazy {
        Dependencies.deepLinkViewModel()
    }

    private val viewModel by viewModels<MainViewModel>()

    private lateinit var binding: ActivityBinding

    /**
     * Set only by onActivityResult for the Play services request code; onPostResume reads it and
     * then clears it, so initialization is retried once per return.
     */
    private var returnedFromSettings = false

    /**
     * A plain field, so the at-most-once review request applies per activity instance and resets
     * if the activity is recreated.
     */
    private var reviewPromptShown = false

    private val notificationPermission =
        NotificationPermissionHelper(this, notificationHelper)

    /**
     * Created only when the first REQUEST_REVIEW event is handled.
     */
    private val reviewManager by lazy {
        ReviewManagerFactory.create(this)
    }

    /**
     * Fallback message for Play services errors that cannot be resolved, or whose resolution
     * dialog was cancelled; nothing is shown once the activity is finishing.
     */
    private fun showPlayServicesError(activity: Activity) {
        if (!activity.isFinishing) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getText(R.string.play_services_unavailable))
            builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            builder.show()
        }
    }

    /**
     * Only the type of update matters here; its fields are not read. The dialog cannot be
     * cancelled, and its button opens the store listing for this package.
     */
    private fun showMandatoryUpdateDialog(update: UpdateStatus.Mandatory) {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(getString(R.string.app_update_mandatory))
            builder.setPositiveButton(getString(R.string.common_ok)) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            }
            builder.setCancelable(false)
            builder.show()
        }
    }

    /**
     * Marks the return from the resolution dialog started with REQUEST_CODE_PLAY_SERVICES,
     * whatever its resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PLAY_SERVICES) {
            returnedFromSettings = true
        }
    }

    /**
     * Steps back through the WebView's history first; the activity handles back only when there is
     * no page to return to.
     */
    override fun onBackPressed() {
        val binding = binding
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // hideSplash becomes true on PAGE_LOADED, and the splash pre-draw listener is given this
        // state.
        val hideSplash = viewModel.hideSplash
        val content: View = findViewById(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(SplashPreDrawListener(hideSplash, content))
        // Lets content draw behind the system bars; the inset listener below passes the bar sizes
        // to the page instead of padding the view.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.activity_main)
        binding = ActivityBinding.bind(findViewById(R.id.appContent))
        val webView = binding.webView
        // The loader shows from the start and is hidden only when isLoading emits false.
        binding.loader.visibility = View.VISIBLE

        // Tapping the error view acts like back, so the WebView returns to its previous page when
        // it has one.
        binding.errorContainer.setOnClickListener {
            onBackPressed()
        }

        CookieManager.getInstance().setAcceptCookie(true)
        with(webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            overScrollMode = View.OVER_SCROLL_NEVER
            // The page's JavaScript reaches this object as window.AnalyticsWebInterface.
            addJavascriptInterface(AnalyticsInterface(context), "AnalyticsWebInterface")
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // launchWhenStarted suspends until the lifecycle reaches STARTED, so cookies sync only
        // while the activity is visible.
        lifecycleScope.launchWhenStarted {
            syncCookies()
        }

        webView.setLifecycle(lifecycle)
        // These six properties are collected further down in onCreate.
        viewModel.openNotificationSettings.attach(webView)
        viewModel.userAttributes.attach(webView)
        viewModel.userTags.attach(webView)
        viewModel.appEvents.attach(webView)
        viewModel.theme.attach(webView)
        viewModel.externalLinks.attach(webView)

        val safeAreaWebView = binding.webView
        // Converts the top and bottom system-window insets from px with pxToDp and writes them as
        // CSS custom properties on the current document's root element. For example, if pxToDp
        // returns 24 for the top inset, the page gets --android-safe-area-inset-top: 24px. The
        // insets are returned unchanged. Because the values live in the loaded document, a newly
        // loaded page needs them set again.
        val onApplyInsets = { _: View, windowInsets: WindowInsetsCompat, _: Rect ->
            val insetsWebView = binding.webView
            val top = insetsWebView.pxToDp(windowInsets.systemWindowInsetTop)
            val bottom = insetsWebView.pxToDp(windowInsets.systemWindowInsetBottom)
            // Left and right insets are computed but not passed to the page
            insetsWebView.pxToDp(windowInsets.systemWindowInsetLeft)
            insetsWebView.pxToDp(windowInsets.systemWindowInsetRight)
            insetsWebView.evaluateJavascript(
                """
            window.document.documentElement.style.setProperty('--android-safe-area-inset-top', '${top}px');
            window.document.documentElement.style.setProperty('--android-safe-area-inset-bottom', '${bottom}px');
            
           
        """.trimIndent()
            ) { }
            windowInsets
        }
        val initialPadding = Rect(
            safeAreaWebView.paddingLeft,
            safeAreaWebView.paddingTop,
            safeAreaWebView.paddingRight,
            safeAreaWebView.paddingBottom
        )
        ViewCompat.setOnApplyWindowInsetsListener(safeAreaWebView) { view, insets ->
            onApplyInsets(view, insets, initialPadding)
        }
        // Requests insets once the view is attached; the config handler and PAGE_LOADED request
        // them again so each new page receives the CSS values.
        safeAreaWebView.requestApplyInsetsWhenAttached()

        viewModel.theme.filterNotNull().collectIn(this) { theme ->
            val window = window
            WindowInsetsControllerCompat(window, window.decorView).run {
                // A light status bar uses dark icons. This is turned on unless the web theme is
                // DARK.
                isAppearanceLightStatusBars = theme != Theme.DARK
            }
        }

        // On API 33 and above, opens the system notification settings for this package unless
        // permission is already granted. Below 33 it only refreshes the stored permission state.
        // Either way the request is marked as done, so PAGE_LOADED will not prompt afterwards.
        viewModel.openNotificationSettings.collectIn(this) {
            if (Build.VERSION.SDK_INT >= 33) {
                if (!notificationPermission.isGranted()) {
                    val intent = Intent()
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra(
                        "android.provider.extra.APP_PACKAGE",
                        notificationPermission.context.packageName
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    notificationPermission.context.startActivity(intent)
                }
            } else {
                notificationPermission.updatePermissionState()
            }
            notificationHelper.markPermissionRequested()
        }

        // Type checks run in this order: JSON string, boolean, whole number, decimal, and finally
        // the raw text. For example, "42" stays a String, 42 becomes Long 42, 4.5 becomes Double,
        // true becomes Boolean, and a JSON null falls through to the text "null".
        viewModel.userAttributes.filterNotNull().collectIn(this) { attributes ->
            val editor = Batch.User.editor()
            for ((key, value) in attributes) {
                if (value.isString) {
                    editor.setAttribute(key, value.content)
                } else if (value.booleanOrNull != null) {
                    editor.setAttribute(key, value.boolean)
                } else if (value.content.toLongOrNull() != null) {
                    editor.setAttribute(key, value.content.toLong())
                } else if (value.content.toDoubleOrNull() != null) {
                    editor.setAttribute(key, value.content.toDouble())
                } else {
                    editor.setAttribute(key, value.content)
                }
                // split always returns at least one element, so "fr-FR" sets the language to "fr",
                // and a value without a dash such as "fr" is used whole.
                if (key == "user_region") {
                    val language = value.content.split("-").getOrNull(0)
                    if (language != null) {
                        editor.setLanguage(language)
                    }
                }
            }
            // All attributes from one emission are saved together in a single call.
            editor.save()
        }

        // Operations are applied in list order and saved once. A null collection becomes the empty
        // string, a null tag list adds or removes nothing, and CLEAR calls clearTags with no
        // collection.
        viewModel.userTags.filterNotNull().collectIn(this) { operations ->
            val editor = Batch.User.editor()
            for (operation in operations) {
                when (operation.action) {
                    TagAction.ADD -> operation.tags?.forEach { tag ->
                        editor.addTag(operation.collection ?: "", tag)
                    }
                    TagAction.REMOVE -> operation.tags?.forEach { tag ->
                        editor.removeTag(operation.collection ?: "", tag)
                    }
                    TagAction.CLEAR -> editor.clearTags()
                    else -> {}
                }
            }
            editor.save()
        }

        viewModel.isLoading.collectIn(this) { loading ->
            binding.loader.visibility = if (loading) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // A null config is ignored. A mandatory update shows the blocking dialog, notifies the
        // view model and never loads the page. An optional update shows a dismissible prompt and
        // loading continues.
        viewModel.appConfig.collectIn(this) { config ->
            if (config != null) {
                val updateStatus = config.updateStatus
                if (updateStatus is UpdateStatus.Mandatory) {
                    showMandatoryUpdateDialog(updateStatus)
                    viewModel.onUpdateRequired()
                } else {
                    if (updateStatus is UpdateStatus.Optional && !isFinishing) {
                        val builder = AlertDialog.Builder(this)
                        builder.setMessage(getString(R.string.app_update_available))
                        builder.setPositiveButton(getString(R.string.common_ok)) { _, _ ->
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                        }
                        builder.setNegativeButton(getString(R.string.common_cancel)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        builder.setCancelable(true)
                        builder.show()
                    }
                    val urlBuilder = UrlBuilder(config.url)
                    urlBuilder.appendQueryParameters(config.customParams)
                    val webConfig = config.webConfig
                    binding.webView.requestApplyInsetsWhenAttached()
                    val pageWebView = binding.webView
                    // Links the client hands back are opened through openUrl, and page errors are
                    // reported to the view model.
                    pageWebView.webViewClient = AppWebViewClient(
                        webConfig,
                        { url: String -> openUrl(url) },
                        { viewModel.onPageError() }
                    )
                    pageWebView.webChromeClient = FullscreenChromeClient(this, binding.fullscreenContent)
                    notificationPermission.webView = pageWebView
                    // Exposed to the page's JavaScript as window.sharing.
                    binding.webView.addJavascriptInterface(SharingInterface(this), "sharing")
                    // The pending deep link goes into the start URL and is cleared before the deep
                    // link collector below starts, so it is not loaded a second time.
                    urlBuilder.deepLink = deepLinkViewModel.deepLink.value?.url
                    deepLinkViewModel.mutableDeepLink.value = null
                    binding.webView.loadUrl(urlBuilder.toString())
                    // Set after loadUrl; it turns false again only on PAGE_LOADED.
                    viewModel.isLoading.value = true
                    deepLinkViewModel.deepLink.collectIn(this) { deepLink ->
                        if (deepLink != null) {
                            binding.webView.loadUrl(deepLink.url)
                            deepLinkViewModel.mutableDeepLink.value = null
                        }
                    }
                }
            }
        }

        // On PAGE_LOADED, after a 200 ms delay, the notification permission prompt is considered
        // only if it was never requested. On API 33 and above, POST_NOTIFICATIONS is requested
        // when not granted. On all versions the prompt is then marked as requested, even when
        // nothing was shown.
        viewModel.appEvents.collectIn(this) { event ->
            when (event) {
                WebAppEvent.PAGE_LOADED -> {
                    binding.webView.requestApplyInsetsWhenAttached()
                    viewModel.isLoading.value = false
                    viewModel.hideSplash.value = true
                    delay(200)
                    if (!notificationHelper.hasRequestedPermission()) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            if (!notificationPermission.isGranted()) {
                                notificationPermission.launcher.launch("android.permission.POST_NOTIFICATIONS")
                            }
                        }
                        notificationHelper.markPermissionRequested()
                    }
                }
                // Handled at most once per activity instance. Once the activity is started, the
                // app waits 5000 ms and then requests the review flow.
                WebAppEvent.REQUEST_REVIEW -> {
                    if (!reviewPromptShown) {
                        reviewPromptShown = true
                        lifecycleScope.launchWhenStarted {
                            launch {
                                delay(5000)
                                val request = reviewManager.requestReviewFlow()
                                request.addOnCompleteListener { }
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        // appUrl is tried first and, on success, url is not used. If opening appUrl throws, the
        // error message is shown and url is tried next. When both are null or empty, nothing
        // happens.
        viewModel.externalLinks.collectIn(this) { link ->
            val url = link.url
            val appUrl = link.appUrl
            if (url.isNullOrEmpty() && appUrl.isNullOrEmpty()) {
                return@collectIn
            }
            try {
                if (!appUrl.isNullOrEmpty()) {
                    openUrl(appUrl)
                    return@collectIn
                }
            } catch (e: Exception) {
                showAlert(e.message.toString(), null)
            }
            try {
                openUrl(url!!)
            } catch (e: Exception) {
                showAlert(e.message.toString(), null)
            }
        }

        viewModel.playServicesError.collectIn(this) { errorCode ->
            if (errorCode == null) {
                return@collectIn
            }
            // Reset before handling, so the same code is not shown again.
            viewModel.playServicesError.value = null
            val availability = GoogleApiAvailability.getInstance()
            if (availability.isUserResolvableError(errorCode)) {
                // The resolution dialog's result arrives in onActivityResult under
                // REQUEST_CODE_PLAY_SERVICES; cancelling the dialog shows the fallback message
                // instead.
                availability.showErrorDialogFragment(this, errorCode, REQUEST_CODE_PLAY_SERVICES) {
                    showPlayServicesError(this)
                }
            } else {
                showPlayServicesError(this)
            }
        }

        // Child index 1 is shown while showError is true, otherwise child 0.
        viewModel.showError.collectIn(this) { showError ->
            binding.contentSwitcher.displayedChild = if (showError) {
                1
            } else {
                0
            }
        }

        // The shake-to-debug screen is registered only in debug builds.
        if (BuildConfig.DEBUG) {
            ShakeManager(this, lifecycle) {
                Batch.Debug.startDebugActivity(this@MainActivity)
            }
        }
        // Called only after every collector above has been registered.
        viewModel.initialize(applicationContext)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this latest intent instead of the one the activity was
        // created with.
        Batch.onNewIntent(this, intent)
        setIntent(intent)
    }

    /**
     * Retries initialization only when returning from the Play services resolution dialog, then
     * clears the flag so later resumes do not repeat it.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (returnedFromSettings) {
            viewModel.initialize(applicationContext)
        }
        returnedFromSettings = false
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the permission state on every resume, which picks up changes the user made in
        // the system settings.
        notificationPermission.updatePermissionState()
    }

    override fun onStart() {
        super.onStart()
        // Batch.onStart here is paired with Batch.onStop in onStop, matching the activity's
        // visible period.
        Batch.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        Batch.onStop(this)
    }

}
