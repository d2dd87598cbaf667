/*
 * Defines the contract for showing and hiding the consent notice and purposes screens, with each
 * implementation supplying one mutable flow per screen. The read-only properties and the isX
 * helpers all read through those two functions. The show defaults mark a screen visible and are
 * @CallSuper, so overrides must call them. The hide defaults only clear the flag and close no UI
 * themselves, so whoever closes a screen must also call them.
 */
package consent.ui

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import app.config.AppConfiguration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface UiProvider {
    /**
     * Re-resolved on every access through the getter, so it always reflects the implementation's
     * current flow.
     */
    val noticeVisible: StateFlow<Boolean>
        get() = noticeVisibleState()
    val purposesVisible: StateFlow<Boolean>
        get() = purposesVisibleState()

    fun noticeVisibleState(): MutableStateFlow<Boolean>
    fun purposesVisibleState(): MutableStateFlow<Boolean>

    fun isNoticeVisible() = noticeVisibleState().value
    fun isPurposesVisible() = purposesVisibleState().value

    /**
     * Overrides must call this, or the flag stays false and screens can be shown again.
     */
    @CallSuper
    fun showNotice(activity: FragmentActivity, appConfiguration: AppConfiguration) {
        noticeVisibleState().value = true
    }

    /**
     * Callers that observe the flag, such as UiDialogObserver for purposes, react to this reset.
     */
    fun hideNotice() {
        noticeVisibleState().value = false
    }

    @CallSuper
    fun showPurposes(activity: FragmentActivity, openVendors: Boolean) {
        purposesVisibleState().value = true
    }

    fun hidePurposes() {
        purposesVisibleState().value = false
    }

}
