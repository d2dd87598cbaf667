/*
 * Dismisses a dialog fragment once the provider's purposes flag turns false, keeping the returned
 * Job so stopObserving can cancel it.
 */
package consent.ui

import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.Job
import observers.observeVisibility

class UiDialogObserver {
    private var observerJob: Job? = null

    fun observe(fragment: DialogFragment, uiProvider: UiProvider) {
        observerJob = fragment.observeVisibility(
            uiProvider.purposesVisible
        ) {
            // Watches the purposes flag whatever the fragment shows, and it dismisses only on
            // false, never on true.
            if (it.not()) {
                fragment.dismiss()
            }
        }
    }

    fun stopObserving() {
        observerJob?.cancel()
    }
}
