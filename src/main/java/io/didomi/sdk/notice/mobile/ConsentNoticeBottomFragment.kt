/*
 * Shows the consent notice as a non-cancelable bottom sheet whose layout is bound by NoticeBinder
 * and wired to ConsentNoticeViewModel through a listener object. Agree and reject only report to
 * the model. More options reports to the model and then opens the preferences, while vendors opens
 * the preferences on the vendors page. When the dialog is shown, its peek height is set to the
 * sheet's content height so that it opens fully. While resumed, a false value from the UiProvider
 * visibility flow dismisses the sheet.
 */
package io.didomi.sdk.notice.mobile

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.didomi.sdk.Didomi
import io.didomi.sdk.IdResources
import io.didomi.sdk.LayoutResources
import injection.AppInjection
import consent.ui.UiProvider
import io.didomi.sdk.exceptions.DidomiNotReadyException
import viewmodel.ConsentNoticeViewModel
import binder.NoticeBinder
import kotlinx.coroutines.Job
import observers.FlowObserver

internal class ConsentNoticeBottomFragment : BottomSheetDialogFragment() {
    lateinit var model: ConsentNoticeViewModel
    lateinit var uiProvider: UiProvider

    private var subscription: Job? = null

    /**
     * Created with the fragment. Vendors clicks open the preferences without a model call, unlike
     * more options.
     */
    private val noticeListener: NoticeBinder.Listener =
        object : NoticeBinder.Listener {
            override fun onVendorsClicked() {
                // Open the vendors page
                try {
                    // A DidomiNotReadyException from showPreferences is only printed, and the
                    // sheet stays up.
                    Didomi.getInstance().showPreferences(activity, "vendors")
                } catch (e: DidomiNotReadyException) {
                    e.printStackTrace()
                }
            }

            override fun onMoreOptionsClicked() {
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

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // Throws ClassCastException if the dialog is not a BottomSheetDialog;
        // BottomSheetDialogFragment creates one by default.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheetInternal = bottomSheetDialog.findViewById<FrameLayout>(IdResources.bottom_sheet)

        bottomSheetInternal?.let {
            // This cast throws if the sheet's parent is not a CoordinatorLayout.
            val coordinator = it.parent as CoordinatorLayout
            val behaviour = BottomSheetBehavior.from(it)

            // First we set Peek Height to contents height
            behaviour.peekHeight = it.height

            // Then request a new layout of the coordinator's parent
            coordinator.parent.requestLayout()
        }
    }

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
        // requireDialog works here because the dialog is created before onCreateView. The listener
        // runs once the dialog is shown, so the sheet's height is read then rather than during
        // inflation, when it is still 0.
        requireDialog().setOnShowListener { dialog ->
            expandBottomSheet(dialog)
        }

        return view
    }

    override fun onPause() {
        subscription?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Collected only between onResume and onPause; a false value dismisses the sheet.
        subscription = FlowObserver.observe(this, uiProvider.noticeVisibleFlow()) { visible ->
            if (!visible) {
                // The notice is not visible anymore
                dismiss()
            }
        }
    }

    companion object {
        // Tag under which the notice fragment is added to the fragment manager
        const val TAG = "io.didomi.dialog.CONSENT_BOTTOM"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            showFragment(fragmentManager)
        }

        fun showFragment(fragmentManager: FragmentManager) {
            val popup = ConsentNoticeBottomFragment()
            // With isCancelable set to false, back press and outside touches cannot dismiss the
            // sheet.
            popup.isCancelable = false
            // commitAllowingStateLoss avoids an IllegalStateException when called after the host
            // has saved its state. The cost is that the add is lost if that saved state is later
            // restored.
            fragmentManager
                .beginTransaction()
                .add(popup, ConsentNoticeBottomFragment.TAG)
                .commitAllowingStateLoss()
        }
    }
}
