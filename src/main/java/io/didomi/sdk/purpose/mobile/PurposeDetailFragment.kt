/*
 * Shows the model's selected purpose in an expanded bottom sheet, with texts, consent and
 * legitimate interest tri-state switches, and a save view. It has no arguments: callers must
 * select a purpose in the injected PurposeViewModel before calling show, as
 * PurposeCategoryFragment does, or the sheet logs and dismisses itself. Switch changes go straight
 * into the model. updateViewState then shows, hides, enables or disables the save view based on
 * the model. Close and cancel revert purpose changes, while save only dismisses and keeps what the
 * switches wrote.
 */
package io.didomi.sdk.purpose.mobile

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.injection.ComponentHolder
import consent.ui.UiDialogObserver
import helpers.AppNameBinder
import io.didomi.sdk.IdResources
import io.didomi.sdk.LayoutResources
import io.didomi.sdk.Logger
import io.didomi.sdk.Purpose
import io.didomi.sdk.switchlibrary.RMTristateSwitch
import io.didomi.sdk.view.SaveView

class PurposeDetailFragment : BottomSheetDialogFragment() {

    lateinit var model: PurposeViewModel

    /**
     * These view references are kept only while the view exists and are cleared in onDestroyView.
     */
    private var scrollView: NestedScrollView? = null
    private var saveView: SaveView? = null
    private var shadowView: View? = null
    private val tracker = UiDialogObserver()

    /**
     * Back presses and outside taps revert the purpose changes before the sheet closes.
     */
    override fun onCancel(dialog: DialogInterface) {
        revertChanges()
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentHolder.getComponent().injectPurposeDetailFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View.inflate(context, LayoutResources.purpose_detail_fragment, null)
    }

    override fun onDestroyView() {
        scrollView = null
        saveView = null
        shadowView = null
        super.onDestroyView()
    }

    override fun onPause() {
        tracker.stopObserving()
        super.onPause()
    }

    /**
     * Scrolls back to the top on every resume, including a return from the background, before
     * dialog events are observed again.
     */
    override fun onResume() {
        super.onResume()

        // Reset the scroll position
        scrollView?.scrollTo(0, 0)

        tracker.observe(this, model.getDialogEvents())
    }

    override fun onStart() {
        super.onStart()

        // Get the view
        val view: View = dialog?.findViewById(IdResources.bottom_sheet) ?: return

        // Keep the sheet expanded and disallow hiding it by a swipe
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(view)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isHideable = false
        behavior.peekHeight = 5000
    }

    /**
     * initializePurposeState runs before the selected purpose is read, so every switch and text
     * below starts from the initialized model state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bind logo or app name
        AppNameBinder.bindLogoOrName(view, model.getLogoOrAppName())

        model.initializePurposeState()

        // Without a selected purpose the sheet dismisses and returns before any views are wired,
        // so the close, save and switch handlers never exist.
        val nonNullPurpose: Purpose = model.getSelectedPurpose().value ?: kotlin.run {
            Logger.log("Purpose not initialized, abort.")
            dismiss()
            return
        }

        // Setup the toggle
        view.findViewById<RMTristateSwitch>(IdResources.purpose_item_consent_switch).also { switch ->
            switch.state = model.getSelectedPurposeConsentState().value ?: 1

            // Each consent toggle writes to the model and refreshes the save view at once.
            switch.addSwitchObserver { _, index ->
                model.onConsentStateChanged(nonNullPurpose, index)
                updateViewState()
            }
        }

        // Update texts
        view.findViewById<TextView>(IdResources.purpose_title).apply {
            text = model.getPurposeTitle(nonNullPurpose)
        }
        view.findViewById<TextView>(IdResources.purpose_description).also { textLabel ->
            textLabel.text = model.getPurposeDescription(nonNullPurpose)

            // Hides the label based on the purpose's raw description, not the text the model
            // returns, so an empty raw description hides the label even if the model supplied
            // text.
            if (TextUtils.isEmpty(nonNullPurpose.getDescription())) {
                textLabel.visibility = View.GONE
            }
        }
        view.findViewById<TextView>(IdResources.purpose_extra_description).also { textLabel ->
            if (model.shouldShowExtraDescription()) {
                textLabel.text = model.getExtraDescription()
            } else {
                textLabel.visibility = View.GONE
            }
        }
        view.findViewById<TextView>(IdResources.purpose_consent_label).text = model.getConsentLabel()

        // Setup the consent layout
        view.findViewById<LinearLayout>(IdResources.purpose_consent_layout).also { linearLayout ->
            if (nonNullPurpose.isEssential() || !nonNullPurpose.hasConsent()) {
                // Essential purposes and purposes without a consent basis get no consent switch.
                linearLayout.visibility = View.GONE
            }
        }

        // Setup the legitimate interest layout
        if (model.isLegIntEnabled() && nonNullPurpose.hasLegitimateInterest() && !model.shouldHideLegInt()) {
            // The legitimate interest row appears only when the model enables it, the purpose has
            // that basis, and the model does not hide it. Its initial state comes from
            // isLegIntAllowed.
            view.findViewById<RMTristateSwitch>(IdResources.purpose_item_leg_int_switch)
                .also { legIntSwitch ->
                    legIntSwitch.state =
                        if (model.isLegIntAllowed(nonNullPurpose)) 2 else 0

                    // Unlike the consent switch, this observer only writes to the model and does
                    // not call updateViewState.
                    legIntSwitch.addSwitchObserver { _, index ->
                        model.onLegIntStateChanged(nonNullPurpose, index)
                    }
                }

            view.findViewById<TextView>(IdResources.purpose_leg_int_label).text = model.getLegIntLabel()
        } else {
            // Hide this as it's not in use
            view.findViewById<LinearLayout>(IdResources.purpose_leg_int_layout).visibility = View.GONE
        }

        // Hide the bottom block when the model says so
        if (!model.shouldShowBottomBlock(nonNullPurpose)) {
            // The model decides from the purpose whether the bottom block is shown.
            view.findViewById<View>(IdResources.purpose_bottom_block).visibility = View.GONE
        }

        // Assign the ScrollView to scroll back on resume
        scrollView = view.findViewById(IdResources.purpose_scroll_view)

        // Wire the close button
        view.findViewById<ImageButton>(IdResources.button_close).also {
            it.setOnClickListener {
                revertChanges()
                dismiss()
            }
        }

        // Assign the text to the save view.
        saveView = view.findViewById(IdResources.purpose_save_view)
        saveView?.let {
            it.setDescriptionText(model.getSaveDescriptionText())
            // Save only dismisses: the switch observers have already written the changes to the
            // model. Because dismiss does not go through onCancel, nothing is reverted.
            it.saveButton.setOnClickListener {
                // Hide the screen
                dismiss()
            }
            it.saveButton.background = model.getSaveButtonBackground()
            it.saveButton.setTextColor(model.getSaveButtonTextColor())
            it.saveButton.text = model.getSaveButtonText()

            // INVISIBLE rather than GONE keeps the logo's space.
            it.logoImage.visibility =
                if (model.shouldHideLogo(false)) View.INVISIBLE else View.VISIBLE
        }
        shadowView = view.findViewById(IdResources.shadow)

        // Sets the save view's starting visibility and enabled state once all views are bound.
        updateViewState()
    }

    /**
     * When the model hides the save view, the shadow goes with it; otherwise enabling follows
     * canSavePurpose.
     */
    private fun updateViewState() {
        if (model.shouldHideSaveView()) {
            shadowView?.visibility = View.GONE
            saveView?.visibility = View.GONE
        } else {
            shadowView?.visibility = View.VISIBLE
            saveView?.visibility = View.VISIBLE

            if (model.canSavePurpose()) {
                saveView?.enableSave()
            } else {
                saveView?.disableSave()
            }
        }
    }

    /**
     * Shared by the close button and onCancel, so both exits leave the same reverted state and
     * save view.
     */
    private fun revertChanges() {
        model.revertPurposeChanges()
        updateViewState()
    }

    companion object {
        const val TAG = "io.didomi.dialog.PURPOSE_DETAIL"

        /**
         * Passes no arguments, so the shown purpose is whatever the model has selected when
         * onViewCreated runs. The commit allows state loss, like
         * PurposeCategoryFragment.newInstance.
         */
        fun show(fragmentManager: FragmentManager) {
            PurposeDetailFragment().also { dialog ->
                // Display the dialog
                fragmentManager.beginTransaction()
                    .add(dialog, TAG)
                    .commitAllowingStateLoss()
            }
        }
    }
}
