/*
 * Shows the details of one DataProcessing item in a bottom sheet. show() puts the item in the
 * arguments and shows the fragment under TAG. onCreateView reads it back, stores it in the model,
 * and fills the title and texts from model values, hiding any label that is empty. onStart expands
 * the sheet, and onResume scrolls back to the top.
 */
package io.didomi.sdk.purpose.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import helpers.AppNameBinder
import io.didomi.sdk.IdResources
import io.didomi.sdk.LayoutResources
import io.didomi.sdk.models.DataProcessing
import app.injection.InjectionComponent
import consent.ui.UiDialogObserver
import consent.ui.UiProvider
import viewmodel.DataProcessingViewModel

/**
 * Additional data processing details fragment
 */
internal class AdditionalDataProcessingDetailFragment : BottomSheetDialogFragment() {

    private var scrollView: NestedScrollView? = null

    lateinit var model: DataProcessingViewModel

    lateinit var uiProvider: UiProvider

    /** Helper observing UI events while the fragment is resumed */
    private val uiLifecycleHelper = UiDialogObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InjectionComponent.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, because the dialog sets the layout parameters.
        val parent = View.inflate(context, LayoutResources.ctv_additional_data_processing_detail_fragment, null)

        val dataProcessing = arguments?.getParcelable<DataProcessing>(ARG_DATA_PROCESSING)
        // Without the argument the sheet dismisses itself and provides no view.
        if (dataProcessing == null) {
            dismiss()
            return null
        }
        // Set before buildTitle and the label reads below, since those are read from the model
        // only after this assignment.
        model.selectedItem = dataProcessing

        AppNameBinder.bindLogoOrName(parent, model.buildTitle())

        parent.findViewById<TextView>(IdResources.text_description).text = model.objectionLabel
        val consent = parent.findViewById<TextView>(IdResources.text_purpose_consent)
        consent.text = model.consentLabel
        // An empty consent label hides the view; for example, a label of "" gives length 0, so
        // isVisible becomes false.
        consent.isVisible = consent.length() > 0
        val legitimateInterest = parent.findViewById<TextView>(IdResources.text_purpose_li)
        legitimateInterest.text = model.legitimateInterestLabel
        legitimateInterest.isVisible = legitimateInterest.length() > 0

        parent.findViewById<ImageButton>(IdResources.close_button).setOnClickListener {
            onCloseClicked(it)
        }

        // Kept only so that onResume can reset the scroll; onDestroyView clears it.
        scrollView = parent.findViewById(IdResources.scroll_view)

        return parent
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onDestroyView() {
        scrollView = null
        super.onDestroyView()
    }

    override fun onPause() {
        uiLifecycleHelper.stopObserving()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        uiLifecycleHelper.observe(this, uiProvider)
        // Each resume returns the content to its top.
        scrollView?.scrollTo(0, 0)
    }

    override fun onStart() {
        super.onStart()

        // Set full height
        val bottomSheet = dialog?.findViewById<View>(IdResources.design_bottom_sheet)
        // The sheet opens fully expanded and cannot be swiped away; closing goes through the close
        // button or dismiss.
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false
            behavior.peekHeight = 5000
        }
    }

    companion object {

        const val TAG = "io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL"

        private const val ARG_DATA_PROCESSING = "data_processing"

        /**
         * Passing the item through arguments lets it be read again if the fragment is recreated.
         */
        fun show(
            fragmentManager: FragmentManager,
            dataProcessing: DataProcessing
        ) {
            val fragment = AdditionalDataProcessingDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DATA_PROCESSING, dataProcessing)
                }
            }
            fragment.show(fragmentManager, TAG)
        }
    }
}
