/*
 * Shows the consent notice and the purposes screen as fragments in the calling activity, and
 * tracks whether each is up in two state flows. When the notice is not already marked visible,
 * showNotice picks a bottom or popup notice fragment from the position FlagUtils reads off the
 * notice config, then calls the interface default to set the flag. The visibility checks stop a
 * second show while a flag is still true, and only hideNotice or hidePurposes reset it.
 */
package consent.ui

import androidx.fragment.app.FragmentActivity
import app.config.AppConfiguration
import app.consent3.FlagUtils
import io.didomi.sdk.notice.mobile.ConsentNoticeBottomFragment
import io.didomi.sdk.notice.mobile.ConsentNoticePopupFragment
import io.didomi.sdk.purpose.mobile.PurposesFragment
import kotlinx.coroutines.flow.MutableStateFlow

class MobileUiProvider : UiProvider {

    override fun noticeVisibleState(): MutableStateFlow<Boolean> = _noticeVisible
    override fun purposesVisibleState(): MutableStateFlow<Boolean> = _purposesVisible

    private val _noticeVisible = MutableStateFlow(false)
    private val _purposesVisible = MutableStateFlow(false)

    override fun showNotice(activity: FragmentActivity, appConfiguration: AppConfiguration) {
        // Skips the whole call while the flag is true, so repeated calls add no duplicate fragment
        // until hideNotice resets it.
        if (isNoticeVisible().not()) {
            when (FlagUtils.getConsentMode(appConfiguration.notice)) {
                // Only the BOTTOM position gets the bottom fragment, and any other value falls
                // back to the popup.
                AppConfiguration.Notice.NoticePosition.BOTTOM -> {
                    ConsentNoticeBottomFragment.showFragment(activity.supportFragmentManager)
                }

                else -> {
                    ConsentNoticePopupFragment.showFragment(activity.supportFragmentManager)
                }
            }
            // Required by @CallSuper, since the interface default is what sets the notice flag to
            // true.
            super.showNotice(activity, appConfiguration)
        }
    }

    override fun showPurposes(activity: FragmentActivity, openVendors: Boolean) {
        if (isPurposesVisible().not()) {
            PurposesFragment.create(
                fragmentManager = activity.supportFragmentManager,
                openVendors = openVendors
            )
            super.showPurposes(activity, openVendors)
        }
    }
}
