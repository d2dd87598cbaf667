/*
 * Shows the consent notice as a popup dialog, using the same NoticeBinder layout and listener
 * pattern as the bottom-sheet variant. Clicks go to ConsentNoticeViewModel, and more options and
 * vendors also open the preferences through the SDK singleton. In onStart, the window width is
 * capped at a dimension resource and the height wraps the content. While resumed, a false value
 * from UiProvider's visibility flow dismisses the popup.
 */
package io.didomi.sdk.notice.mobile

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

import io.didomi.sdk.Didomi
import io.didomi.sdk.DimenResources
import io.didomi.sdk.LayoutResources
import io.didomi.sdk.StyleResources
import injection.AppInjection
import consent.ui.UiProvider
import io.didomi.sdk.exceptions.DidomiNotReadyException
import viewmodel.ConsentNoticeViewModel
import binder.NoticeBinder
import kotlinx.coroutines.Job
import observers.FlowObserver

internal class ConsentNoticePopupFragment : AppCompatDialogFragment() {
    lateinit var model: ConsentNoticeViewModel
    lateinit var uiProvider: UiProvider

    private var subscription: Job? = null

    private val noticeListener: NoticeBinder.Listener =
        object : NoticeBinder.Listener {
            override fun onVendorsClicked() {
                // Open the vendors page
                try {
                    // Opens the preferences on the vendors page without a model call; a
                    // DidomiNotReadyException is only printed.
                    Didomi.getInstance().showPreferences(activity, "vendors")
                } catch (e: DidomiNotReadyException) {
                    e.printStackTrace()
                }
            }

            override fun onMoreOptionsClicked() {
                // The model is told before the preferences are opened, so it records the click
                // even when the SDK is not ready.
                model.onMoreOptionsButtonClicked()
                // Open the preferences
                try {
                    Didomi.getInstance().showPreferences(activity)
                } catch (e: DidomiNotReadyException) {
                    e.printStackTrace()
                }
            }

            override fun onRejectClicked() {
                model.onRejectButtonClicked()
            }

            override fun onAgreeClicked() {
                model.onAgreeButtonClicked()
            }
        }

    /**
     * Dialog theme used when the framework builds the dialog for this fragment.
     */
    override fun getTheme() = StyleResources.notice_popup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInjection.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(LayoutResources.consent_notice, container, false)
        NoticeBinder(view, model, noticeListener).bind()
        return view
    }

    override fun onPause() {
        subscription?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-subscribed on each resume because onPause cancels the job; only a false value has an
        // effect.
        subscription = FlowObserver.observe(this, uiProvider.noticeVisibleFlow()) { visible ->
            if (!visible) {
                // The notice is not visible anymore
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs in onStart, when the dialog's window exists, and writes the size back through
        // window.attributes.
        requireDialog().window?.let { window ->
            // Use the full width when the screen is narrower than the maximum dialog width
            val displaySize = Point()
            requireActivity().windowManager.defaultDisplay.getSize(displaySize)
            val maxWidth =
                requireContext().resources.getDimensionPixelOffset(DimenResources.notice_popup_max_width)
            val attributes = window.attributes
            // For example, a 720 px wide display with a 1000 px maximum gives MATCH_PARENT, while
            // a 1440 px display gives exactly 1000 px.
            attributes.width =
                if (displaySize.x < maxWidth) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    maxWidth
                }
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
        }
    }

    companion object {
        // Tag under which the notice fragment is added to the fragment manager
        const val TAG = "io.didomi.dialog.CONSENT_POPUP"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            showFragment(fragmentManager)
        }

        fun showFragment(fragmentManager: FragmentManager) {
            val popup = ConsentNoticePopupFragment()
            // Not cancelable, so back press and outside touches do not close the popup.
            // commitAllowingStateLoss lets the add go through even after state is saved.
            popup.isCancelable = false
            fragmentManager
                .beginTransaction()
                .add(popup, TAG)
                .commitAllowingStateLoss()
        }
    }
}
