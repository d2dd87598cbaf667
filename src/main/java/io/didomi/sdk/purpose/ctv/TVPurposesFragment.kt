/*
 * Shows purposes and additional data-processing items in one list inside a full-screen TV dialog,
 * and opens their detail screens. The injected model and uiProvider must be in place before the
 * view is built. Row events reach the two ItemListener objects, which write to the model, refresh
 * the affected adapter rows and recompute the "all purposes" switch. The two LiveData observers
 * are registered in onViewCreated and removed in onDestroyView, and apply incoming levels to the
 * purpose selected in the model. Opening a detail screen turns adapter focus off, and
 * focusIfNeeded turns it back on.
 */
package io.didomi.sdk.purpose.ctv

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.AnimationResources
import io.didomi.sdk.IdResources
import io.didomi.sdk.LayoutResources
import io.didomi.sdk.Purpose
import io.didomi.sdk.StyleResources
import io.didomi.sdk.adapters.CenterLayoutManager
import io.didomi.sdk.adapters.HeaderItemDecoration
import io.didomi.sdk.adapters.VendorListItem
import io.didomi.sdk.models.DataProcessing
import app.injection.InjectionComponent
import consent.ui.UiDialogObserver
import consent.ui.UiProvider
import listeners.ItemListener
import purpose.ui.PurposeDetailViewModel
import purpose.ui.PurposesAdapter
import purpose.ui.PurposesListener

/**
 * TV Purposes fragment
 * Purposes and additional data processing are shown in the same list
 */
class TVPurposesFragment : AppCompatDialogFragment() {

    /**
     * Assigned only in onCreateView, so calling focusIfNeeded before the view exists throws
     * because the property is lateinit.
     */
    private lateinit var purposesRecyclerView: RecyclerView

    /**
     * Injected in onCreate by InjectionComponent; onCreateView and every listener read it, so
     * injection has to happen before them.
     */
    lateinit var model: PurposeDetailViewModel

    lateinit var uiProvider: UiProvider

    /**
     * Holds the host activity only when it implements PurposesListener, otherwise null, so
     * callbacks on it are skipped; onDetach clears it.
     */
    private var listener: PurposesListener? = null

    /**
     * A new adapter is built on every onCreateView, so state held in an old adapter is not carried
     * over.
     */
    private lateinit var adapter: PurposesAdapter

    /** Helper observing UI events while the fragment is resumed */
    private val uiLifecycleHelper = UiDialogObserver()

    private val purposeListener = object : ItemListener<Purpose> {
        override fun onDetailClicked(item: Purpose) {
            // The purpose is stored as selected before the detail opens, so the detail screen and
            // the level observers below act on this purpose.
            model.setSelectedPurpose(item)
            openPurposeDetail()
        }

        override fun onConsentChanged(item: Purpose, enabled: Boolean) {
            // Order matters: the model is updated first, then the row is redrawn from it, and then
            // the switch is recomputed, because a single toggle can change whether all purposes
            // count as enabled.
            model.setPurposeConsent(item, enabled)
            adapter.notifyPurposeChanged(item)
            refreshAllPurposesState()
        }

        override fun onAllToggled(enabled: Boolean) {
            model.setAllPurposesEnabled(enabled)
            adapter.updateAllPurposesSwitch(enabled)
            // The whole list is notified because every purpose row may have changed, not just one.
            adapter.notifyAllChanged()
        }

        override fun onLeftClicked() {
            listener?.onPurposeLeftClicked()
        }
    }

    /**
     * Data-processing rows can only open their detail or send a left move; consent toggles are
     * ignored here.
     */
    private val dataProcessingListener = object : ItemListener<DataProcessing> {
        override fun onDetailClicked(item: DataProcessing) {
            openDataProcessingDetail(item)
        }

        override fun onConsentChanged(item: DataProcessing, enabled: Boolean) {
            // Not used
        }

        override fun onAllToggled(enabled: Boolean) {
            // Not used
        }

        override fun onLeftClicked() {
            listener?.onPurposeLeftClicked()
        }
    }

    /**
     * A null level is ignored. Otherwise the level from purposeLevelData is applied as the
     * consent level of the selected purpose, and nothing happens when no purpose is
     * selected.
     */
    private val purposeLevelObserver = Observer<Int?> { activeLevel ->
        if (activeLevel == null) {
            return@Observer
        }
        // With no purpose selected the value is dropped.
        model.selectedPurposeData().value?.let { purpose ->
            applyPurposeConsent(purpose, level = activeLevel)
        }
    }

    /**
     * Values from legitimateInterestData set the legitimate-interest level of the selected
     * purpose, but only when it has legitimate interest and the value is non-null.
     */
    private val legitimateInterestObserver = Observer<Int?> { purposeLevel ->
        model.selectedPurposeData().value?.let { purpose ->
            if (model.hasLegitimateInterest(purpose) && purposeLevel != null) {
                // Unlike applyPurposeConsent, this path also recomputes the "all purposes" switch.
                applyLegitimateInterest(purpose, purposeLevel)
            }
        }
    }

    override fun dismiss() {
        // The activity is told before the dialog actually closes.
        listener?.onPurposesDismissed()
        super.dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null when the activity does not implement PurposesListener.
        listener = activity as? PurposesListener
    }

    override fun onCancel(dialog: DialogInterface) {
        model.onDialogCancelled()
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills model and uiProvider before onCreateView uses them.
        InjectionComponent.get().inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), StyleResources.PurposesTheme)
        // Back presses and outside touches do not cancel the dialog, so it closes through
        // dismiss().
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.window?.let { window ->
            // Transparent background
            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            // Zero insets give a transparent, edge-to-edge window background.
            val insetDrawable = InsetDrawable(colorDrawable, 0, 0, 0, 0)
            window.setBackgroundDrawable(insetDrawable)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val parent = inflater.inflate(LayoutResources.tv_purpose_list_fragment, container, false)
        // The model is reset before the adapter is built, so the first bind reads fresh state.
        model.resetState()
        adapter = PurposesAdapter(model, parent.context).apply {
            setPurposeListener(purposeListener)
            setDataProcessingListener(dataProcessingListener)
        }
        purposesRecyclerView = parent.findViewById<RecyclerView>(IdResources.purposes_view).apply {
            setHasFixedSize(true)
            layoutManager = CenterLayoutManager(parent.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@TVPurposesFragment.adapter
            // Rows whose view type equals the header type are passed to HeaderItemDecoration as
            // headers; the lambda asks the fragment's adapter, not the RecyclerView property.
            addItemDecoration(
                HeaderItemDecoration(this) { position: Int ->
                    this@TVPurposesFragment.adapter.getItemViewType(position) == VendorListItem.ViewTypeConstants.headerViewType()
                }
            )
            // A null item animator turns off change animations when rows are notified.
            itemAnimator = null
        }
        adapter.refresh()
        // The switch state is computed once after the first refresh, because the listeners only
        // update it when something changes.
        refreshAllPurposesState()
        return parent
    }

    override fun onDestroyView() {
        // Observers are removed explicitly so that a recreated view does not register a second
        // copy.
        model.purposeLevelData().removeObservers(viewLifecycleOwner)
        model.legitimateInterestData().removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onPause() {
        uiLifecycleHelper.stopObserving()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // UI events are observed only between onResume and onPause.
        uiLifecycleHelper.observe(this, uiProvider)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so delivery stops once the view is destroyed.
        model.purposeLevelData().observe(viewLifecycleOwner, purposeLevelObserver)
        model.legitimateInterestData().observe(viewLifecycleOwner, legitimateInterestObserver)
    }

    private fun openPurposeDetail() {
        adapter.setFocusEnabled(false)
        // Uses the activity's fragment manager and add(), so the detail is placed on top of this
        // list in tv_content_layout; the back stack entry lets back pop it, and
        // commitAllowingStateLoss does not throw after state is saved.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                AnimationResources.tv_open_enter,
                AnimationResources.tv_open_exit,
                AnimationResources.tv_close_enter,
                AnimationResources.tv_close_exit
            )
            .add(IdResources.tv_content_layout, TVPurposeDetailFragment())
            .addToBackStack("io.didomi.dialog.DETAIL")
            .commitAllowingStateLoss()
    }

    /**
     * Update purpose consent
     */
    private fun applyPurposeConsent(
        purpose: Purpose,
        level: Int
    ) {
        model.setConsentLevel(purpose, level)
        adapter.notifyPurposeChanged(purpose)
    }

    /**
     * Update legitimate interest
     */
    private fun applyLegitimateInterest(
        purpose: Purpose,
        level: Int
    ) {
        model.setLegitimateInterestLevel(purpose, level)
        adapter.notifyPurposeChanged(purpose)
        refreshAllPurposesState()
    }

    /**
     * Refresh the "All purposes" switch state
     */
    private fun refreshAllPurposesState() {
        val enable = model.areAllPurposesEnabled()
        adapter.updateAllPurposesSwitch(enable)
    }

    private fun openDataProcessingDetail(item: DataProcessing) {
        // indexOf returns -1 when the item is not in dataProcessingItems, and that value is passed
        // on unchanged.
        val page = model.dataProcessingItems.indexOf(item)
        model.setCurrentIndex(page)
        adapter.setFocusEnabled(false)
        // Unlike openPurposeDetail, this uses parentFragmentManager and also tags the fragment,
        // with the same string as its back stack name.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimationResources.tv_open_enter,
                AnimationResources.tv_open_exit,
                AnimationResources.tv_close_enter,
                AnimationResources.tv_close_exit
            )
            .add(
                IdResources.tv_content_layout,
                TVAdditionalDataProcessingDetailFragment.newInstance(item),
                "io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL"
            )
            .addToBackStack("io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL")
            .commitAllowingStateLoss()
    }

    fun focusIfNeeded() {
        // Scrolls to the position given by model.stepCount, turns focus back on, and rebinds every
        // row so the new focus setting takes effect.
        purposesRecyclerView.smoothScrollToPosition(model.stepCount)
        adapter.setFocusEnabled(true)
        adapter.notifyDataSetChanged()
    }

    companion object {

        const val TAG = "io.didomi.dialog.PURPOSES"
    }
}
