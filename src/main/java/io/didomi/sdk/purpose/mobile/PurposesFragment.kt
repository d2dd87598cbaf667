/*
 * Shows a bottom-sheet dialog where the user reviews consent purposes and purpose categories,
 * toggles them one by one or in bulk, and then saves or uses the primary and secondary action
 * buttons. All consent state lives in the injected PurposeViewModel: list callbacks write changes
 * to the model, patch the matching ConsentItemAdapter rows, and then call updateUi, which reads
 * the model again to set the buttons and the save area. LiveData observers bring back changes made
 * on the detail and category screens through the selected purpose or category. The model must be
 * injected in onCreate before onCreateDialog reads it, and the view fields are only valid between
 * onViewCreated and onDestroyView.
 */
package io.didomi.sdk.purpose.mobile

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import events.ViewVendorsEvent
import injection.Injector
import io.didomi.sdk.Didomi
import io.didomi.sdk.Layouts
import io.didomi.sdk.Purpose
import io.didomi.sdk.VendorsFragment
import io.didomi.sdk.ViewIds
import io.didomi.sdk.common.extension.fadeIn
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.models.DataProcessing
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.SaveView
import items.ConsentItem.ItemType
import tracking.PageTracker
import ui.ViewStyler
import viewholders.ConsentItemAdapter

class PurposesFragment : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "io.didomi.dialog.PURPOSES"
        const val OPEN_VENDORS = "OPEN_VENDORS"

        @JvmStatic
        fun show(manager: FragmentManager, openVendors: Boolean): PurposesFragment {
            // Only delegates to create, so both paths add the fragment with the same tag and
            // arguments.
            return create(manager, openVendors)
        }

        fun create(fragmentManager: FragmentManager, openVendors: Boolean): PurposesFragment {
            return PurposesFragment().also { fragment ->
                fragment.arguments = Bundle().also { bundle -> bundle.putBoolean(OPEN_VENDORS, openVendors) }
                // commitAllowingStateLoss lets the dialog be added even after the host has saved
                // its state, at the cost that this transaction may be lost if the state is later
                // restored.
                fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Filled by Injector in onCreate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: PurposeViewModel

    private var emptyView: View? = null
    private var saveView: SaveView? = null
    private var primaryButton: Button? = null
    private var secondaryButton: Button? = null
    private var titleView: TextView? = null

    private var recyclerView: RecyclerView? = null
    private val pageTracker = PageTracker()

    /**
     * Each callback first updates the model and then patches the adapter from model values, so
     * rows and model stay consistent; most of them end with updateUi so the button and save state
     * follow the change.
     */
    private val adapterListener = object : ConsentItemAdapter.ItemCallbacks {

        // The purpose lookup runs for every item type, but only Purpose items change a purpose
        // state; the bulk action state goes with each row update so the bulk toggle row matches
        // the new state.
        override fun onItemStateChanged(type: ItemType, id: String, state: Int) {
            model.getPurposeById(id)?.let { purpose ->
                model.setSelectedPurpose(purpose)
                if (type == ItemType.Purpose) {
                    model.setPurposeState(purpose, state)
                    (recyclerView?.adapter as? ConsentItemAdapter)?.updatePurpose(id, state, model.getBulkActionState())
                }
            }
            // Category changes are applied and refreshed on their own, after the purpose branch.
            if (type == ItemType.Category) {
                model.getCategoryById(id)?.let { category ->
                    model.setCategoryState(category, state)
                    (recyclerView?.adapter as? ConsentItemAdapter)?.updateCategory(id, state, model.getBulkActionState())
                }
            }
            updateUi()
        }

        // Only Category and Purpose rows may report a selection; any other type ends in an
        // unchecked Throwable.
        override fun onItemSelected(type: ItemType, id: String) {
            when (type) {
                ItemType.Category -> {
                    model.getCategoryById(id)?.let { category ->
                        PurposeCategoryFragment.create(parentFragmentManager, category)
                    }
                }
                ItemType.Purpose -> {
                    model.getPurposeById(id)?.let { purpose ->
                        model.setSelectedPurpose(purpose)
                        // PurposeDetailFragment gets no purpose argument, so the selection and its
                        // prepared data are set on the model before the screen is created.
                        model.prepareSelectedPurpose(purpose)
                        PurposeDetailFragment.create(parentFragmentManager)
                    }
                }
                else -> {
                    // Not a valid type
                    throw Throwable("Invalid type ($type)")
                }
            }
        }

        override fun onFooterButtonClicked() {
            model.sendEvent(ViewVendorsEvent())
            showVendors()
        }

        override fun onDataProcessingSelected(dataProcessing: DataProcessing) {
            // Unlike the other screens, this one goes to the activity's fragment manager instead
            // of the parent fragment manager.
            AdditionalDataProcessingDetailFragment.create(requireActivity().supportFragmentManager, dataProcessing)
        }

        override fun onBulkActionSelected(index: Int) {
            // A bulk action can change every row, so the whole item list is rebuilt from the model
            // instead of patching single rows.
            model.applyBulkAction(index)
            (recyclerView?.adapter as? ConsentItemAdapter)?.replaceItems(model.getRefreshedItems())
            updateUi()
        }
    }

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // The end-of-list check runs only when a scroll settles and the model still requires
        // scrolling, so once that requirement is met later scrolls do nothing.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val isIdle = newState == RecyclerView.SCROLL_STATE_IDLE
            if (model.isScrollRequired() && isIdle) {
                onScrolled()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Lets the model react when the user dismisses the sheet, which can only happen when the
        // dialog is cancelable.
        model.onDialogCancelled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before super-class callbacks that reach onCreateDialog, since that method reads
        // model.shouldBeCancelable.
        Injector.getComponent().inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The dialog is cancelable only when the model's shouldBeCancelable flag is true.
        dialog.setCancelable(model.shouldBeCancelable)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so layout parameters from the container are not applied to the
        // root view.
        return View.inflate(context, Layouts.purposesFragment, null)
    }

    override fun onDestroyView() {
        // Drops the three observers registered in onViewCreated, so a later view does not end up
        // with duplicate observers.
        model.getPurposeStateChanges().removeObservers(viewLifecycleOwner)
        model.getPurposeSecondaryStateChanges().removeObservers(viewLifecycleOwner)
        model.getCategoryStateChanges().removeObservers(viewLifecycleOwner)
        emptyView = null
        saveView = null
        primaryButton = null
        secondaryButton = null
        titleView = null
        // Clearing the adapter, layout manager and scroll listener, and nulling every view field,
        // stops the fragment from holding the destroyed view tree; code after this point sees null
        // views, and each use is null-safe.
        recyclerView?.let {
            it.adapter = null
            it.layoutManager = null
            it.removeOnScrollListener(scrollListener)
            recyclerView = null
        }
        super.onDestroyView()
    }

    override fun onPause() {
        // Stopping here pairs with the start in onResume, so each visible period is tracked once.
        pageTracker.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        pageTracker.start(this, model.getPageTrackingData())
    }

    /**
     * Keeps the bottom sheet fully expanded and not hideable
     */
    override fun onStart() {
        // The sheet's internal view exists only after the dialog is shown, which is why this runs
        // in onStart and not in onCreateDialog.
        super.onStart()

        val bottomSheetInternal: View? = dialog?.findViewById(ViewIds.bottomSheet)
        bottomSheetInternal?.let {
            val behavior = BottomSheetBehavior.from(bottomSheetInternal)
            behavior.isHideable = false
            // A peek height far above most screen heights means even the collapsed state shows the
            // whole content, and together with isHideable false a swipe cannot collapse or dismiss
            // the sheet.
            behavior.peekHeight = 5000
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // States and required purposes are loaded into the model before createItems builds the
        // adapter rows from them.
        model.initialize()
        model.loadPurposeStates()
        model.loadCategoryStates()

        val requiredPurposes = model.vendorRepository.requiredPurposes
        model.setRequiredPurposes(requiredPurposes)

        ViewStyler.applyStyle(view, model.getViewStyle())

        // Setup the adapter
        recyclerView = view.findViewById(ViewIds.purposesList)
        recyclerView?.let { recyclerView ->
            recyclerView.adapter = ConsentItemAdapter(
                model.createItems(adapterListener),
                adapterListener
            )
            recyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
            recyclerView.addOnScrollListener(scrollListener)
        }

        // Setup the save view
        saveView = view.findViewById(ViewIds.saveView)
        saveView?.let { saveView ->
            saveView.setDescriptionText(model.getSaveDescription())
            saveView.saveButton.let { saveButton: Button ->
                saveButton.background = model.getPrimaryButtonBackground()
                saveButton.text = model.getSaveButtonText()
                saveButton.setOnClickListener { model.onSaveClick() }
                saveButton.setTextColor(model.getPrimaryButtonTextColor())
            }
        }

        // Setup the "Close" button
        view.findViewById<ImageButton>(ViewIds.closeButton).let { button ->
            try {
                // Show the close button only when the model allows it
                val isConsentHandled = Didomi.getInstance().isConsentHandled()
                // The negated consent flag is passed in, so the model receives true when consent
                // has not been handled yet.
                val shouldDisplayCloseButton = model.shouldShowCloseButton(!isConsentHandled)
                if (shouldDisplayCloseButton) {
                    button.visibility = View.VISIBLE
                    button.setOnClickListener { model.onCloseClick() }
                } else {
                    button.visibility = View.INVISIBLE
                }
            } catch (exception: DidomiNotReadyException) {
                // Didomi is not ready: keep the close button hidden
                button.visibility = View.INVISIBLE
                // Didomi.getInstance throws DidomiNotReadyException when the SDK is not ready; the
                // button then stays invisible with no click listener.
                exception.printStackTrace()
            }
        }

        // Hide logo if needed
        val logoImageView = view.findViewById<ImageView>(ViewIds.logo)
        val didomiLogo = saveView?.logoImage
        // The same flag hides both the header logo and the logo inside the save view, and
        // INVISIBLE keeps their space in the layout.
        if (model.shouldHideLogo(true)) {
            logoImageView.visibility = View.INVISIBLE
            didomiLogo?.visibility = View.INVISIBLE
        } else {
            logoImageView.visibility = View.VISIBLE
            didomiLogo?.visibility = View.VISIBLE
        }

        emptyView = view.findViewById(ViewIds.emptyView)

        // Setup the primary button
        primaryButton = view.findViewById(ViewIds.primaryButton)
        primaryButton?.let { primaryButton ->
            primaryButton.text = model.getPrimaryButtonText()
            primaryButton.setOnClickListener { model.onPrimaryButtonClick() }
            primaryButton.setTextColor(model.getPrimaryButtonTextColor())
            // The background is applied on a later message-loop pass, after the button is
            // attached, and overrides any background set earlier.
            primaryButton.post { primaryButton.background = model.getPrimaryButtonBackground() }
        }

        // Setup the secondary button
        secondaryButton = view.findViewById(ViewIds.secondaryButton)
        secondaryButton?.let { secondaryButton ->
            secondaryButton.text = model.getSecondaryButtonText()
            secondaryButton.setOnClickListener { model.onSecondaryButtonClick() }
            secondaryButton.setTextColor(model.getSecondaryButtonTextColor())
            secondaryButton.post { secondaryButton.background = model.getSecondaryButtonBackground() }
        }

        // Setup the title
        titleView = view.findViewById(ViewIds.title)
        titleView?.let {
            it.text = model.getTitleText()
        }

        // Observe events
        model.getPurposeStateChanges().observe(viewLifecycleOwner) {
            // Change events carry no payload used here; the affected item comes from the
            // selected-purpose LiveData, and a null selection is ignored.
            model.getSelectedPurposeLiveData().value?.let { purpose ->
                updatePurpose(purpose)
            }
        }
        model.getPurposeSecondaryStateChanges().observe(viewLifecycleOwner) {
            model.getSelectedPurposeLiveData().value?.let { purpose ->
                if (model.shouldRefreshPurpose(purpose)) {
                    // Runs only when the model says the secondary change needs a row update.
                    refreshPurpose(purpose)
                }
            }
        }
        model.getCategoryStateChanges().observe(viewLifecycleOwner) {
            // Category changes are resolved through the selected category the same way.
            model.getSelectedCategoryLiveData().value?.let { category ->
                updateCategory(category)
            }
        }

        // Check the list position once the layout is done
        view.post { onScrolled() }

        // A null bundle means first creation, so the vendors screen is not reopened after a
        // configuration change restores this fragment.
        if (savedInstanceState == null) {
            // Open vendors view if necessary
            if (arguments?.getBoolean(OPEN_VENDORS, false) == true) {
                showVendors()
            }
        }
    }

    private fun updateTitleVisibility() {
        // Didomi.getInstance is not guarded here, unlike the close-button setup.
        val shouldShowTitle = Didomi.getInstance().isTitleEnabled() && model.hasTitle()
        // GONE removes the title from the layout; while scrolling is still required the title
        // keeps its current visibility and fades in only after that requirement is met.
        if (!shouldShowTitle) {
            titleView?.visibility = View.GONE
        } else if (!model.isScrollRequired()) {
            titleView?.fadeIn(1000L)
        }
    }

    /**
     * Records whether the end of the purpose list is visible and refreshes the UI,
     * which also decides whether the save button is enabled
     */
    private fun onScrolled() {
        // Does nothing before the list is set up or after the view is destroyed.
        recyclerView?.let { recyclerView ->
            val layoutManager = recyclerView.layoutManager
            val lastVisibleItemPosition =
                (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
            val viewAdapter = recyclerView.adapter
            val lastItemPosition = (viewAdapter?.itemCount)?.minus(1)
            // Example: with 10 items the last position is 9, and the end counts as reached only
            // when position 9 is visible. With an empty list both sides are -1 (NO_POSITION and 0
            // minus 1), so an empty list counts as fully seen.
            val hasReachEndOfList = lastVisibleItemPosition == lastItemPosition

            model.setHasScrolledToEnd(hasReachEndOfList)

            updateUi()
        }
    }

    /**
     * Reached from the purpose observer; it takes the current state from the model, not from the
     * event.
     */
    private fun updatePurpose(purpose: Purpose) {
        (recyclerView?.adapter as? ConsentItemAdapter)?.let { adapter ->
            adapter.updatePurpose(purpose.id, model.getPurposeState(purpose), model.getBulkActionState())
        }
        updateUi()
    }

    /**
     * Same row update as updatePurpose, but reached only when shouldRefreshPurpose allows it for a
     * secondary state change.
     */
    private fun refreshPurpose(purpose: Purpose) {
        (recyclerView?.adapter as? ConsentItemAdapter)?.let { adapter ->
            adapter.updatePurpose(purpose.id, model.getPurposeState(purpose), model.getBulkActionState())
        }
        updateUi()
    }

    private fun updateCategory(category: PurposeCategory) {
        (recyclerView?.adapter as? ConsentItemAdapter)?.let { adapter ->
            adapter.updateCategory(category.id, model.getCategoryState(category), model.getBulkActionState())
        }
        updateUi()
    }

    private fun showVendors() {
        // The tag check stops a second vendors dialog from stacking on top when this is called
        // again from the footer or the OPEN_VENDORS argument.
        if (parentFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS") == null) {
            VendorsFragment.create(parentFragmentManager)
        }
    }

    /**
     * Picks one of three states from the model: scroll still required, action buttons shown, or
     * save view shown; the checks run in that order, so the scroll requirement wins.
     */
    private fun updateUi() {
        updateTitleVisibility()

        if (model.isScrollRequired()) {
            // Until the end of the list has been seen, both action buttons are dimmed and disabled
            // and the save view stays hidden.
            primaryButton?.isEnabled = false
            primaryButton?.alpha = 0.5f
            secondaryButton?.isEnabled = false
            secondaryButton?.alpha = 0.5f
            saveView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else if (model.shouldShowActionButtons()) {
            primaryButton?.isEnabled = true
            primaryButton?.alpha = 1.0f
            secondaryButton?.isEnabled = true
            secondaryButton?.alpha = 1.0f
            saveView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            // Neither scrolling nor action buttons apply here, so the save view takes the footer
            // and is enabled only when the model reports unsaved changes.
            emptyView?.visibility = View.GONE
            saveView?.visibility = View.VISIBLE
            if (model.hasChanges() && !model.isScrollRequired()) {
                saveView?.enableSave()
            } else {
                saveView?.disableSave()
            }
        }
    }
}
