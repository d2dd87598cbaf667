/*
 * Shows one purpose category in an expanded bottom sheet. The category comes from the fragment
 * arguments and is handed to the shared PurposeViewModel as the selected category. Its display
 * rows fill a RecyclerView through ConsentItemAdapter. Row callbacks push toggles and bulk actions
 * into the model and patch the adapter. LiveData observers on the selected purpose's consent and
 * legitimate interest states patch the matching row when those states change elsewhere, such as in
 * the detail sheet. After each change, updateSaveState asks the model whether saving is allowed;
 * save applies the category state, while close and cancel revert it.
 */
package io.didomi.sdk.purpose.mobile

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.injection.ComponentHolder
import consent.ui.UiDialogObserver
import helpers.AppNameBinder
import io.didomi.sdk.IdResources
import io.didomi.sdk.LayoutResources
import io.didomi.sdk.Purpose
import io.didomi.sdk.models.DataProcessing
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.SaveView
import purpose.display.PurposeDisplayRow
import viewholders.ConsentItemAdapter

class PurposeCategoryFragment : BottomSheetDialogFragment() {
    /**
     * Read from the arguments once, on first access. It is null when the fragment was built
     * without newInstance's bundle, and the callers below turn that into a thrown Throwable or
     * NullPointerException.
     */
    private val categoryLazy: PurposeCategory? by lazy {
        arguments?.getParcelable(KEY_PURPOSE_CATEGORY)
    }

    /**
     * Set by the ComponentHolder injection in onCreate, so every lifecycle method after onCreate
     * can use it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var model: PurposeViewModel

    /**
     * Both view references live only from onViewCreated to onDestroyView, so a callback arriving
     * outside that window becomes a no-op through the safe calls.
     */
    private var adapter: ConsentItemAdapter? = null
    private var saveView: SaveView? = null
    private val visibilityTracker = UiDialogObserver()

    private fun getCategory(): PurposeCategory? {
        return categoryLazy
    }

    /**
     * Reads the model's selected category LiveData rather than this fragment's argument; the two
     * only match once onViewCreated has called setSelectedCategory.
     */
    private fun updateSaveState() {
        if (model.shouldEnableSave(model.getSelectedCategory().value)) {
            saveView?.enableSave()
        } else {
            saveView?.disableSave()
        }
    }

    private val listener: ConsentItemAdapter.ItemCallbacks =
        object : ConsentItemAdapter.ItemCallbacks {
            // A category row opens a nested sheet for that sub-category. An unknown category id
            // returns silently, and so does a purpose id the model cannot find.
            override fun onItemSelected(type: PurposeDisplayRow.RowType, id: String) {
                when (type) {
                    PurposeDisplayRow.RowType.Category -> {
                        val category = model.getCategoryById(id) ?: return

                        newInstance(parentFragmentManager, category)
                    }
                    PurposeDisplayRow.RowType.Purpose -> {
                        // Find the purpose
                        val purpose = model.getPurposeById(id)

                        // The purpose is made both current and selected before the detail sheet
                        // opens, because PurposeDetailFragment takes no arguments and reads the
                        // purpose from getSelectedPurpose.
                        if (purpose != null) {
                            // Set the current purpose for the view model.
                            model.setCurrentPurpose(purpose)
                            // Select the purpose in the view model.
                            model.selectPurpose(purpose)

                            PurposeDetailFragment.show(parentFragmentManager)
                        }
                    }
                    else -> throw Throwable("Invalid type ($type)")
                }
            }

            // Here state is the new switch state. The current purpose is set for any row whose id
            // resolves to a purpose, but only Purpose rows write the state and patch the adapter;
            // the save state is refreshed in every case.
            override fun onItemStateChanged(
                type: PurposeDisplayRow.RowType,
                id: String,
                state: Int
            ) {
                val category: PurposeCategory? = getCategory()
                if (category == null) {
                    throw Throwable("Category is invalid")
                }

                val purpose: Purpose? = model.getPurposeById(id)
                if (purpose != null) {
                    model.setCurrentPurpose(purpose)
                    if (type === PurposeDisplayRow.RowType.Purpose) {
                        model.updatePurposeState(purpose, state)
                        // The category state is recomputed after the update, so the adapter can
                        // refresh the category-level control together with the row.
                        adapter?.updatePurpose(
                            id,
                            state,
                            model.getCategoryState(category)
                        )
                    }
                }

                updateSaveState()
            }

            // Applies the bulk action to the category in the model, then swaps the whole item list
            // for freshly built items instead of patching rows one by one.
            override fun onBulkActionSelected(action: Int) {
                val category = getCategory()
                if (category == null) {
                    throw Throwable("Category is invalid")
                }
                model.setCategoryState(category, action)

                adapter?.replaceItems(model.getUpdatedDisplayItems(category))

                updateSaveState()
            }

            override fun onFooterButtonClicked() {
                // Nothing to do
            }

            // Uses the activity's fragment manager rather than parentFragmentManager, unlike the
            // category and purpose branches above.
            override fun onDataProcessingSelected(dataProcessing: DataProcessing) {
                AdditionalDataProcessingDetailFragment.show(
                    requireActivity().supportFragmentManager,
                    dataProcessing
                )
            }
        }

    /**
     * The close and save handlers below call this override, so the model hears of the dismissal
     * before the sheet goes away.
     */
    override fun dismiss() {
        model.onCategoryDialogDismissed()
        super.dismiss()
    }

    /**
     * Back presses and outside taps end here, so pending category changes are discarded before the
     * sheet closes.
     */
    override fun onCancel(dialog: DialogInterface) {
        discardChanges()
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentHolder.getComponent().injectPurposeCategoryFragment(this)
    }

    /**
     * When the model disables cancelling, back and outside taps do nothing, and only the close or
     * save buttons leave the sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)

        // Cancelable unless the model disables it
        dialog.setCancelable(!model.isCancelDisabled())

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View.inflate(context, LayoutResources.purpose_category_fragment, null)
    }

    /**
     * Observers are removed and view references dropped, so nothing keeps the destroyed view
     * alive.
     */
    override fun onDestroyView() {
        model.getSelectedPurposeConsentState().removeObservers(viewLifecycleOwner)
        model.getSelectedPurposeLegIntState().removeObservers(viewLifecycleOwner)
        adapter = null
        saveView = null
        super.onDestroyView()
    }

    override fun onPause() {
        visibilityTracker.stopObserving()
        super.onPause()
    }

    /**
     * Dialog events are observed only while resumed; onPause stops the observation, keeping the
     * two calls paired.
     */
    override fun onResume() {
        super.onResume()
        visibilityTracker.observe(this, model.getDialogEvents())
    }

    /**
     * If the Material sheet container is missing, the sheet keeps its default behavior. A peek
     * height larger than the content makes even a collapsed state show the full sheet.
     */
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
     * The order matters: the selected category is set before anything reads it, and the category
     * state is initialized before the final updateSaveState, so the save button reflects the
     * starting state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val category = getCategory()
        if (category == null) {
            throw Throwable("Category is invalid")
        }

        model.setSelectedCategory(category)

        // Bind logo or app name
        AppNameBinder.bindLogoOrName(view, model.getLogoOrAppName())

        // Setup the close button
        view.findViewById<ImageButton>(IdResources.button_close).setOnClickListener {
            // Reverting comes before dismiss, so the model drops unsaved changes before it is told
            // the dialog closed.
            discardChanges()
            dismiss()
        }

        // Bind the category
        adapter = ConsentItemAdapter(model.getDisplayItems(category), listener)

        view.findViewById<RecyclerView>(IdResources.purposes_view).also { purposesView ->
            purposesView.setAdapter(adapter)
            purposesView.setLayoutManager(
                LinearLayoutManager(
                    purposesView.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
        }

        // Assign the save callback
        saveView = view.findViewById(IdResources.save_view)
        saveView?.let {
            // Assign the text to the view.
            it.setDescriptionText(model.getSaveDescriptionText())

            val saveButton = it.saveButton
            saveButton.background = model.getSaveButtonBackground()
            saveButton.text = model.getSaveButtonText()
            saveButton.setOnClickListener {
                // Applies the category state as it is at click time. Posting dismiss to the
                // button's queue lets the click handling finish before the sheet goes away.
                model.applyCategoryState(model.getCategoryState(category))
                saveButton.post { dismiss() }
            }
            saveButton.setTextColor(model.getSaveButtonTextColor())

            // INVISIBLE rather than GONE keeps the logo's space in the layout.
            it.logoImage.visibility =
                if (model.shouldHideLogo(false)) View.INVISIBLE else View.VISIBLE
        }

        // Shadow view visibility
        view.findViewById<View>(IdResources.shadow).apply {
            visibility = if (model.shouldHideShadow(category)) View.GONE else View.VISIBLE
        }

        // Runs when the selected purpose's consent state changes. A null state or no selected
        // purpose is skipped, and only that purpose's row is patched.
        model.getSelectedPurposeConsentState().observe(viewLifecycleOwner) {
            model.getSelectedPurpose().value?.also { purpose ->
                if (it == null) {
                    return@also
                }

                updatePurposeItem(purpose, it)
            }
        }

        // Legitimate interest updates are ignored for purposes that do not use it; otherwise the
        // same row is patched through the same adapter call as consent.
        model.getSelectedPurposeLegIntState().observe(viewLifecycleOwner) {
            model.getSelectedPurpose().value?.also { purpose ->
                if (!model.usesLegitimateInterest(purpose) || it == null) {
                    return@also
                }

                refreshPurposeItem(purpose, it)
            }
        }

        model.initializeCategoryState()
        updateSaveState()
    }

    /**
     * Shared by the close button and onCancel, so both exits leave the model and save button in
     * the reverted state.
     */
    private fun discardChanges() {
        model.revertCategoryChanges()
        updateSaveState()
    }

    /**
     * Looks up the category-level state so that, for example, toggling one purpose can change the
     * category control shown with the row.
     */
    private fun updatePurposeItem(purpose: Purpose, state: Int) {
        val category: PurposeCategory =
            getCategory()
                ?: throw NullPointerException("null cannot be cast to non-null type io.didomi.sdk.purpose.common.model.PurposeCategory")
        val categoryState: Int = model.getCategoryState(category)
        adapter?.updatePurpose(purpose.id, state, categoryState)
        updateSaveState()
    }

    /**
     * Does the same work as updatePurposeItem and serves as the entry point for legitimate
     * interest changes.
     */
    private fun refreshPurposeItem(purpose: Purpose, state: Int) {
        val category = getCategory()
            ?: throw NullPointerException("null cannot be cast to non-null type io.didomi.sdk.purpose.common.model.PurposeCategory")

        adapter?.updatePurpose(purpose.id, state, model.getCategoryState(category))

        updateSaveState()
    }

    companion object {
        /**
         * Fragment tag for the transaction that adds the sheet.
         */
        const val TAG = "io.didomi.dialog.CATEGORY_DETAIL"

        private const val KEY_PURPOSE_CATEGORY = "purpose_category"

        /**
         * Stores the category in the arguments bundle, which survives recreation, and commits at
         * once, so the returned fragment is already added. Allowing state loss lets the add go
         * through even after state was saved, at the cost that the transaction may be lost on
         * restore.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            category: PurposeCategory,
        ): PurposeCategoryFragment {
            return PurposeCategoryFragment().also { dialog ->
                dialog.arguments = Bundle().also {
                    it.putParcelable(KEY_PURPOSE_CATEGORY, category)
                }

                fragmentManager.beginTransaction()
                    .add(dialog, TAG)
                    .commitAllowingStateLoss()
            }
        }
    }
}
