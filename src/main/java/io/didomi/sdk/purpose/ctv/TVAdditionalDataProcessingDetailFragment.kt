/*
 * Shows one additional data-processing item on a TV screen and lets the remote's left and right
 * keys step through the list of such items. The item passed to newInstance travels in the
 * arguments bundle and is handed to the injected model in onCreateView. The header, title,
 * description and arrows are then filled from that model. The list and the current index live in
 * the injected purposesModel. The key listener asks purposesModel to move, sets slide animations
 * on both text switchers, and then updateProcessing reselects the item and redraws; injection in
 * onCreate must happen before onCreateView reads either model.
 */
package io.didomi.sdk.purpose.ctv

import android.animation.LayoutTransition
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.injection.Injector
import io.didomi.sdk.AnimationResources
import io.didomi.sdk.IdResources
import io.didomi.sdk.LayoutResources
import io.didomi.sdk.StyleResources
import io.didomi.sdk.models.DataProcessing
import purpose.ui.AdditionalDataProcessingLabel
import purpose.ui.PurposeDetailViewModel
import viewmodel.DataProcessingViewModel

class TVAdditionalDataProcessingDetailFragment : Fragment() {
    companion object {
        const val TAG = "io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL"
        /**
         * Stores the item under the "data_processing" key, which onCreateView reads back; a
         * fragment created without this factory has no such argument and throws when its view is
         * built.
         */
        fun newInstance(dataProcessing: DataProcessing): TVAdditionalDataProcessingDetailFragment {
            return TVAdditionalDataProcessingDetailFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putParcelable("data_processing", dataProcessing)
                }
            }
        }
    }

    /**
     * Set by Injector in onCreate; holds the item currently shown and supplies every label drawn
     * here.
     */
    lateinit var model: AdditionalDataProcessingLabel

    /**
     * Shared list of additional data-processing items and the current index, which drive both key
     * navigation and arrow visibility.
     */
    lateinit var purposesModel: PurposeDetailViewModel

    private lateinit var rootView: View

    private lateinit var scrollView: ScrollView

    private lateinit var descriptionTextSwitcher: TextSwitcher

    private lateinit var titleTextSwitcher: TextSwitcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(LayoutResources.fragment_tv_additional_data_processing_detail, container, false)
        // Kept in a field so updateHeader and updateNavigation can look up views after
        // onCreateView returns.
        this.rootView = rootView

        // extract the item information from arguments
        val currentProcessing: DataProcessingViewModel = model
        // Missing arguments throw here, so the view is never built without a selected item.
        currentProcessing.setSelectedItem(arguments?.getParcelable("data_processing")
            ?: throw Throwable("DataProcessing is invalid"))

        scrollView = rootView.findViewById(IdResources.data_processing_scroll_view)
        // Left and right handling is attached to the scroll view, so it only reacts while that
        // view has focus.
        scrollView.setOnKeyListener(keyListener)
        descriptionTextSwitcher = rootView.findViewById(IdResources.data_processing_description_legal)
        // A TextSwitcher needs a factory to create its two child views before setText is called,
        // and refreshViews below relies on that.
        descriptionTextSwitcher.setFactory {
            createDescriptionView()
        }
        titleTextSwitcher = rootView.findViewById(IdResources.data_processing_title)
        titleTextSwitcher.setFactory {
            createTitleView()
        }
        // The header is set once here, while the title, description and arrows are refreshed again
        // after each move.
        updateHeader()
        refreshViews()

        // enable layout transitions
        (rootView.findViewById(IdResources.data_processing_container) as LinearLayout)
            .layoutTransition
            .enableTransitionType(LayoutTransition.CHANGING)

        return rootView
    }

    override fun onDestroyView() {
        // Removes the listener, which refers to this fragment's views, once those views are
        // destroyed.
        scrollView.setOnKeyListener(null)
        super.onDestroyView()
    }

    private fun createDescriptionView(): View {
        val context = this.context
        val textView = TextView(context)

        // setTextAppearance(int) exists only from API 23; older versions use the deprecated
        // overload that also takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(StyleResources.DataProcessingDescriptionText)
        } else {
            @Suppress("DEPRECATION")
            textView.setTextAppearance(context, StyleResources.DataProcessingDescriptionText)
        }

        return textView
    }

    private fun createTitleView(): View {
        val context = this.context

        val textView =
            TextView(context)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(StyleResources.DataProcessingTitleText)
        } else {
            @Suppress("DEPRECATION")
            textView.setTextAppearance(context, StyleResources.DataProcessingTitleText)
        }

        return textView
    }

    /**
     * Runs after the index has changed: copies the item at the new index into model, then redraws
     * the views that depend on the item.
     */
    private fun updateProcessing() {
        val items = purposesModel.getAdditionalDataProcessingItems()
        val index = purposesModel.getCurrentIndex()
        if (index >= 0 && index <= items.size) {
            model.setSelectedItem(items[index])
        }
        refreshViews()
    }

    private fun refreshViews() {
        updateTitle()
        updateDescription()
        updateNavigation()
    }

    /**
     * Joins the consent and legitimate-interest labels, inserting the newline only when the
     * consent label has visible text; for example, consent "" and interest "X" shows "X", while
     * "A" and "X" show "A\nX".
     */
    private fun updateDescription() {
        var text = model.getConsentLabel()
        if (text.isNotBlank()) {
            text += "\n"
        }
        text += model.getLegitimateInterestLabel()
        descriptionTextSwitcher.setText(text)
    }

    private fun updateHeader() {
        (rootView.findViewById(IdResources.data_processing_header) as TextView).text =
            model.getText()
    }

    /**
     * The title switcher shows the objection label of the current item.
     */
    private fun updateTitle() {
        titleTextSwitcher.setText(model.getObjectionLabel())
    }

    /**
     * Arrows hide at the list ends. With 3 items, index 0 shows only next, index 2 only previous,
     * and index 1 both. With one item or none, both stay hidden, and INVISIBLE keeps their layout
     * space.
     */
    private fun updateNavigation() {
        val previousImageView = rootView.findViewById<ImageView>(IdResources.data_processing_previous_arrow)
        val nextImageView = rootView.findViewById<ImageView>(IdResources.data_processing_next_arrow)

        val size = purposesModel.getAdditionalDataProcessingItems().size
        if (size !in 0..1) {
            val currentIndex = purposesModel.getCurrentIndex()
            when (currentIndex) {
                0 -> {
                    previousImageView.visibility = View.INVISIBLE
                    nextImageView.visibility = View.VISIBLE
                }
                (size - 1) -> {
                    previousImageView.visibility = View.VISIBLE
                    nextImageView.visibility = View.INVISIBLE
                }
                else -> {
                    previousImageView.visibility = View.VISIBLE
                    nextImageView.visibility = View.VISIBLE
                }
            }
        } else {
            nextImageView.visibility = View.INVISIBLE
            previousImageView.visibility = View.INVISIBLE
        }
    }

    /**
     * Consumes left and right only on key release, returning true even when movePrevious or
     * moveNext reports no move at a list end; key presses and other keys return false and go to
     * default handling.
     */
    private val keyListener = View.OnKeyListener { view, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_UP) {
            if (purposesModel.movePrevious()) {
                // Animations are set before updateProcessing because the switchers play their
                // current in and out animations when setText swaps their views; the previous or
                // next animation pair gives the slide its direction.
                descriptionTextSwitcher.setInAnimation(
                    context,
                    AnimationResources.previous_item_in
                )
                descriptionTextSwitcher.setOutAnimation(
                    context,
                    AnimationResources.previous_item_out
                )
                titleTextSwitcher.setInAnimation(
                    context,
                    AnimationResources.previous_item_in
                )
                titleTextSwitcher.setOutAnimation(
                    context,
                    AnimationResources.previous_item_out
                )
                updateProcessing()
            }
            true
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
            if (purposesModel.moveNext()) {
                descriptionTextSwitcher.setInAnimation(
                    context,
                    AnimationResources.next_item_in
                )
                descriptionTextSwitcher.setOutAnimation(
                    context,
                    AnimationResources.next_item_out
                )
                titleTextSwitcher.setInAnimation(
                    context,
                    AnimationResources.next_item_in
                )
                titleTextSwitcher.setOutAnimation(
                    context,
                    AnimationResources.next_item_out
                )
                updateProcessing()
            }
            true
        } else {
            false
        }
    }
}
