/*
 * Shows a bottom sheet whose title, value, copied text and app logo or name come from model. The
 * copy button puts the value on the clipboard, fades the check icon out and the copied label in,
 * then starts a timer. After DELAY_REVERT the timer swaps the two views back on the UI thread.
 * onDestroyView nulls both view fields and cancels the timer, so a late tick finds nothing to
 * animate.
 */
package io.didomi.sdk.userinfo.mobile

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import injection.AppComponent
import helpers.AppNameBinder
import io.didomi.sdk.IdResources
import io.didomi.sdk.LayoutResources
import io.didomi.sdk.common.extension.fadeIn
import io.didomi.sdk.common.extension.fadeOut
import models.UserInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Timer
import java.util.TimerTask

/**
 * A bottom-sheet dialog fragment that displays a value with a "Copy" button.
 * Clicking the copy button copies the value to clipboard and flashes a "Copied" label.
 * For shortness's sake, we'll refer to this as the "User Info" Dialog Fragment.
 */
class UserInfoFragment : BottomSheetDialogFragment() {

    /**
     * Owned by the latest copy tap, and replaced and cancelled on each new tap or when the view is
     * destroyed.
     */
    private var revertTimer: Timer? = null

    /**
     * The dialog's model.
     */
    lateinit var model: UserInfo

    // Views
    private var copiedLabel: TextView? = null
    /**
     * Held as nullable fields so the timer callback can safely skip them once onDestroyView has
     * cleared them.
     */
    private var checkIcon: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // model is lateinit and onCreateView reads it, so it must be set before the view is
        // created or access throws UninitializedPropertyAccessException.
        AppComponent.getInstance().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root gets no layout params from a container.
        val view = View.inflate(context, LayoutResources.dialogUserInfo, null)

        AppNameBinder.bindLogoOrName(view, model.appName())

        // Close button
        val closeButton = view.findViewById<View>(IdResources.buttonUserInfoClose) as ImageButton
        closeButton.setOnClickListener { dismiss() }

        // Title
        val title = view.findViewById<View>(IdResources.textUserInfoTitle) as TextView
        title.text = model.title()

        // Value
        val value = view.findViewById<View>(IdResources.textUserInfoValue) as TextView
        value.text = model.value()

        // Copy button
        val copyButton = view.findViewById<View>(IdResources.buttonUserInfoCopy) as Button
        copyButton.setOnClickListener { copyUserInfo() }

        // Check icon
        checkIcon = view.findViewById<ImageView>(IdResources.imageUserInfoCheck)

        // Copied Label
        copiedLabel = view.findViewById<TextView>(IdResources.textUserInfoCopied)
        copiedLabel?.let {
            it.text = model.copiedText()
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when it fades in.
            it.visibility = View.INVISIBLE
        }

        return view
    }

    override fun onDestroyView() {
        // Clearing these makes any revert callback that still runs a no-op instead of touching
        // detached views.
        copiedLabel = null
        checkIcon = null
        revertTimer?.cancel()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // Copied to a local val so the null check smart-casts the dialog.
        val dialog = dialog
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View>(IdResources.bottomSheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Opens fully expanded and cannot be swiped away as hidden, and a 5000 px peek
                // height keeps the collapsed state at least as tall as any usual sheet.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isHideable = false
                behavior.peekHeight = 5000
            }
        }
    }

    // Logic

    private fun copyUserInfo() {
        // Hide the check icon
        checkIcon?.let { fadeOut(it, 50L) }
        // Show the "Copied!" label
        copiedLabel?.let { fadeIn(it, 50L) }
        // Copy value to clipboard
        ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
            ?.setPrimaryClip(ClipData.newPlainText(model.title(), model.value()))
        // Start the timer to revert the views
        revertTimer?.cancel()
        // java.util.Timer fires on its own background thread, and cancelling the old one first
        // restarts the countdown; taps at 0 ms and 1500 ms revert at 3500 ms.
        revertTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the timer thread, not the main thread.
                    onRevertTimeout()
                }
            }, DELAY_REVERT)
        }
    }

    private fun onRevertTimeout() {
        // View animations must run on the UI thread, and requireActivity throws
        // IllegalStateException if the fragment is detached by then.
        requireActivity().runOnUiThread {
            // Hide the "Copied" label
            copiedLabel?.let { fadeOut(it, 50L, View.INVISIBLE) }
            // Show the check icon
            checkIcon?.let { fadeIn(it, 50L) }
        }
    }

    // Constants
    companion object {

        /**
         * Tag under which show adds the dialog to the fragment manager.
         */
        const val TAG = "io.didomi.dialog.USER_INFO"
        /**
         * Milliseconds before the copied label and check icon swap back.
         */
        const val DELAY_REVERT = 2000L

        // Factory method
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // Creates a new instance on every call without looking for an existing one, so two
            // calls stack two dialogs under the same tag.
            UserInfoFragment().show(fragmentManager, TAG)
        }
    }
}
