/*
 * Shows the consent notice as a non-cancelable dialog built for D-pad navigation on TV. Each
 * button is bound once in onCreateView, taking its text from TVConsentNoticeViewModel and a click
 * listener that reports to the model. The more-options and vendors buttons also open the
 * preferences screen. The logo comes from two LiveData streams on the model, which are observed
 * for the view's lifetime. While resumed, the fragment watches the notice-visibility flow from
 * UiProvider and dismisses itself when that flow turns false; dismissal notifies the host
 * activity, if it is a NoticeListener, and then the model.
 */
package io.didomi.sdk.notice.ctv

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.TextViewCompat

import io.didomi.sdk.Didomi
import io.didomi.sdk.IdResources
import io.didomi.sdk.LayoutResources
import io.didomi.sdk.StyleResources
import app.config.AppConfiguration
import injection.AppInjection
import io.didomi.sdk.common.extension.toSpanned
import consent.ui.UiProvider
import io.didomi.sdk.exceptions.DidomiNotReadyException
import helpers.stripHtmlTags
import kotlinx.coroutines.Job
import observers.FlowObserver

internal class TVConsentNoticeFragment : AppCompatDialogFragment() {
    /**
     * Both are lateinit: reading either before it is assigned throws
     * UninitializedPropertyAccessException, and onCreateView, the click listeners and onResume all
     * read them.
     */
    lateinit var model: TVConsentNoticeViewModel
    lateinit var uiProvider: UiProvider

    /**
     * View references are nullable and are cleared in onDestroyView, so the fragment holds no
     * views between onDestroyView and a later onCreateView.
     */
    private var logoView: ImageView? = null
    private var descriptionView: TextView? = null
    private var rejectButton: AppCompatButton? = null
    private var primaryButton: AppCompatButton? = null

    /**
     * Job of the visibility-flow collection. It is set in onResume and cancelled in onPause, so it
     * is active only while the fragment is resumed.
     */
    private var subscription: Job? = null

    /**
     * Notifies the host activity (only when it implements NoticeListener), then the model, and
     * only then lets the framework remove the dialog. The visibility-flow callback also ends up
     * here.
     */
    override fun dismiss() {
        (activity as? NoticeListener)?.onNoticeDismissed()
        model.onNoticeDismissed()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, which is the first place model is read.
        AppInjection.get().inject(this)
    }

    /**
     * Transparent dialog background without insets
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), StyleResources.tv_notice_dialog)
        // Together the two flags block back-press and outside-touch cancellation, so the notice
        // closes only through dismiss.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // A zero inset keeps the window background transparent without the default dialog padding.
        dialog.window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(LayoutResources.tv_consent_notice, container, false)
        logoView = view.findViewById(IdResources.notice_logo)

        // The model is told that the view exists before any button text is read from it.
        model.onNoticeViewCreated()

        // The primary button is bound first; its posted requestFocus gives it the initial D-pad
        // focus.
        bindPrimaryButton(view)
        bindAgreeButton(view)
        bindRejectButton(view)
        bindMoreOptionsButton(view)
        bindDescription(view)
        bindPrivacyPolicyButton(view)
        bindVendorsButton(view)

        return view
    }

    override fun onPause() {
        subscription?.cancel()
        super.onPause()
    }

    override fun onDestroyView() {
        // Drops both logo observers registered in onViewCreated before the view references below
        // are cleared.
        model.getLogoBitmap().removeObservers(viewLifecycleOwner)
        model.getLogoResource().removeObservers(viewLifecycleOwner)

        logoView = null
        descriptionView = null
        rejectButton = null
        primaryButton = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A false emission dismisses the notice and true is ignored. The flow is re-subscribed on
        // every resume because onPause cancels the previous job.
        subscription = FlowObserver.observe(this, uiProvider.noticeVisibleFlow()) { visible ->
            if (!visible) {
                // The notice is not visible anymore
                dismiss()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Both logo streams write to the same ImageView, so whichever emits last decides what is
        // shown; a null from either hides the logo.
        model.getLogoBitmap().observe(viewLifecycleOwner) { bitmap ->
            showLogoBitmap(bitmap)
        }
        model.getLogoResource().observe(viewLifecycleOwner) { resource ->
            showLogoResource(resource)
        }
    }

    /**
     * Listeners are created once with the fragment and reused if the view is recreated.
     */
    private val rejectClickListener =
        View.OnClickListener {
            model.onRejectButtonClicked()
        }

    private fun bindRejectButton(view: View) {
        rejectButton = view.findViewById(IdResources.button_reject)

        rejectButton?.text = model.getRejectButtonText()
        rejectButton?.setOnClickListener(rejectClickListener)
    }

    private val agreeClickListener =
        View.OnClickListener {
            model.onAgreeButtonClicked()
        }

    private fun bindAgreeButton(view: View) {
        val agreeButton = view.findViewById<AppCompatButton>(IdResources.button_agree)
        // With DenyButton.NONE the agree button is hidden and gets no listener. Any other option
        // shows it with the text from getAgreeButtonText(false).
        when (model.getDenyButtonOption()) {
            AppConfiguration.Notice.DenyOptions.DenyButton.NONE -> {
                agreeButton?.visibility = View.GONE
            }
            else -> {
                agreeButton?.visibility = View.VISIBLE
                agreeButton?.setOnClickListener(agreeClickListener)
                agreeButton?.text = model.getAgreeButtonText(false)
            }
        }
    }

    private val privacyPolicyClickListener =
        View.OnClickListener {
            // The model is told first; the host activity is called only if it implements
            // NoticeListener.
            model.onPrivacyPolicyButtonClicked()

            (activity as? NoticeListener)?.onPrivacyPolicyClicked()
        }

    private fun bindPrivacyPolicyButton(view: View) {
        val privacyPolicyButton = view.findViewById<AppCompatButton>(IdResources.button_privacy_policy)
        privacyPolicyButton?.setOnClickListener(privacyPolicyClickListener)
        privacyPolicyButton?.text = model.getPrivacyPolicyButtonText()
    }

    private val moreOptionsClickListener =
        View.OnClickListener {
            model.onMoreOptionsButtonClicked()

            // Open the preferences
            try {
                // If showPreferences throws DidomiNotReadyException, the exception is only printed
                // and the notice stays open.
                Didomi.getInstance().showPreferences(activity)
            } catch (e: DidomiNotReadyException) {
                e.printStackTrace()
            }
        }

    private fun bindMoreOptionsButton(view: View) {
        val moreOptionsButton = view.findViewById<AppCompatButton>(IdResources.button_more_options)
        moreOptionsButton?.setOnClickListener(moreOptionsClickListener)
        moreOptionsButton?.text = model.getMoreOptionsButtonText(false)
    }

    private val vendorsClickListener =
        View.OnClickListener {
            model.onVendorsButtonClicked()

            // Open the vendors page
            try {
                // Same as more options, except that it opens the preferences on the "vendors"
                // page.
                Didomi.getInstance().showPreferences(activity, "vendors")
            } catch (e: DidomiNotReadyException) {
                e.printStackTrace()
            }
        }

    private fun bindVendorsButton(view: View) {
        val vendorsButton = view.findViewById<AppCompatButton>(IdResources.button_vendors)
        vendorsButton?.setOnClickListener(vendorsClickListener)
        vendorsButton?.text = model.getVendorsButtonText()
    }

    private fun bindPrimaryButton(view: View) {
        primaryButton = view.findViewById(IdResources.button_primary)
        primaryButton?.let {
            // isFocusedByDefault exists only from API 26; older devices rely on the posted
            // requestFocus alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.isFocusedByDefault = true
            }
            // Posting defers the focus request until the view is attached; during onCreateView the
            // button is not yet in a window.
            it.post {
                it.requestFocus()
            }
            it.text = model.getPrimaryButtonText()
            // Once focus leaves the primary button, the button is made unfocusable and disabled,
            // so D-pad navigation cannot land on it again for the life of this view.
            it.setOnFocusChangeListener { button, hasFocus ->
                if (!hasFocus) {
                    button.isFocusable = false
                    button.isEnabled = false
                }
            }
        }
    }

    private fun bindDescription(view: View) {
        descriptionView = view.findViewById(IdResources.notice_description)
        descriptionView?.let {
            // Caps the text height at the screen height minus 300 scaled pixels. For example, a
            // 1080 px screen with scaledDensity 2.0 gives 1080 - 600 = 480 px.
            it.maxHeight =
                it.resources.displayMetrics.heightPixels - (300 * it.resources.displayMetrics.scaledDensity).toInt()
            // The notice text goes through toSpanned, a whitespace trim, toString and
            // stripHtmlTags in that order, so the view receives a plain string.
            it.text =
                model
                    .getNoticeText()
                    .toSpanned()
                    .trim()
                    .toString()
                    .stripHtmlTags()
            // Uniform auto-size between 3 sp and 14 sp, in 1 sp steps, lets long notices shrink to
            // fit within maxHeight.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(it, 3, 14, 1, TypedValue.COMPLEX_UNIT_SP)
        }
    }

    private fun showLogoBitmap(bitmap: Bitmap?) {
        // A null bitmap hides the logo rather than leaving an earlier image visible.
        when (bitmap) {
            null ->
                logoView?.visibility = View.GONE
            else -> {
                logoView?.setImageBitmap(bitmap)
                logoView?.visibility = View.VISIBLE
            }
        }
    }

    private fun showLogoResource(resourceId: Int?) {
        // Same rule as showLogoBitmap, applied to a drawable resource id.
        when (resourceId) {
            null ->
                logoView?.visibility = View.GONE
            else -> {
                logoView?.setImageResource(resourceId)
                logoView?.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * A constant tag exposed to callers; nothing in this class reads it.
         */
        const val TAG = "io.didomi.dialog.CONSENT_POPUP"
    }
}
