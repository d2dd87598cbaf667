/*
 * Shows a TV screen with a scrollable list of consent items built from the injected
 * PurposeDetailViewModel. onCreateView wires the RecyclerView with the adapter, a vertical layout
 * manager, a header decoration and a key listener. onResume then asks the adapter to rebuild its
 * items each time the fragment resumes. Remote up and down keys scroll the list by a fixed
 * dimension step.
 */
package io.didomi.sdk.purpose.ctv

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.consent.adapters.ConsentItemsAdapter
import app.injection.Injector
import io.didomi.sdk.DimenResources
import io.didomi.sdk.IdResources
import io.didomi.sdk.LayoutResources
import io.didomi.sdk.adapters.CenterLayoutManager
import io.didomi.sdk.adapters.ConsentListItem
import io.didomi.sdk.adapters.HeaderItemDecoration
import purpose.ui.PurposeDetailViewModel

class TVPurposeAdditionalInfoFragment : Fragment() {
    companion object {
        const val TAG = "io.didomi.dialog.TV_PURPOSE_ADDITIONAL_INFO_FRAGMENT"
    }

    /**
     * Set by Injector in onCreate and passed to the adapter, so injection must happen before
     * onCreateView.
     */
    lateinit var model: PurposeDetailViewModel

    private lateinit var readMoreRecyclerView: RecyclerView

    private lateinit var adapter: ConsentItemsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutResources.fragment_tv_purpose_additional_info, container, false)

        adapter = ConsentItemsAdapter(model)

        readMoreRecyclerView = view.findViewById(IdResources.recycler_read_more)
        readMoreRecyclerView.setHasFixedSize(true)
        readMoreRecyclerView.layoutManager = CenterLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        readMoreRecyclerView.adapter = adapter

        // Add header decorator
        readMoreRecyclerView.addItemDecoration(
            HeaderItemDecoration(readMoreRecyclerView) {
                // Tells the decoration which adapter positions are headers by comparing each
                // position's view type with that of HeaderItem.
                val viewType: Int = adapter.getItemViewType(it)
                viewType == ConsentListItem.HeaderItem.viewType
            }
        )
        // Turns off item change animations, so rebuilt items appear without them.
        readMoreRecyclerView.itemAnimator = null

        readMoreRecyclerView.setOnKeyListener { vi, keyCode, event ->
            handleKeyEvent(view, vi, keyCode, event)
        }

        return view
    }

    /**
     * Scrolls by the scroll_step dimension in pixels, negated for up. Only key releases scroll and
     * are consumed, so presses and other keys return false.
     */
    private fun handleKeyEvent(view: View, vi: View?, keyCode: Int, event: KeyEvent): Boolean {
        val scrollAmount = view.resources.getDimensionPixelSize(DimenResources.scroll_step)
        return if (event.action == KeyEvent.ACTION_UP) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    readMoreRecyclerView.smoothScrollBy(0, -scrollAmount)
                    true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    readMoreRecyclerView.smoothScrollBy(0, scrollAmount)
                    true
                }
                else -> false
            }
        } else {
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here refreshes the list on every resume, not only when the view is first
        // created.
        adapter.buildItems()
    }

    override fun onDestroyView() {
        // Removes the listener, which refers to this fragment and its view, once the view is
        // destroyed.
        readMoreRecyclerView.setOnKeyListener(null)
        super.onDestroyView()
    }
}
