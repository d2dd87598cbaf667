/*
 * Shows the consent notice and preferences screens by starting separate activities, and records
 * each as visible through the interface defaults. Unlike the mobile provider, neither method
 * checks the current flag first, so every call launches a new activity.
 */
package consent.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.config.AppConfiguration
import io.didomi.sdk.TVPreferencesDialogActivity
import io.didomi.sdk.notice.ctv.TVNoticeDialogActivity
import kotlinx.coroutines.flow.MutableStateFlow

class TvUiProvider : UiProvider {
    private val _noticeVisible = MutableStateFlow(false)
    private val _purposesVisible = MutableStateFlow(false)

    override fun noticeVisibleState(): MutableStateFlow<Boolean> = _noticeVisible
    override fun purposesVisibleState(): MutableStateFlow<Boolean> = _purposesVisible

    override fun showNotice(activity: FragmentActivity, appConfiguration: AppConfiguration) {
        val intent = Intent(activity.applicationContext, TVNoticeDialogActivity::class.java)
        intent.addFlags(0)
        activity.startActivity(intent)
        super.showNotice(activity, appConfiguration)
    }

    override fun showPurposes(activity: FragmentActivity, openVendors: Boolean) {
        val intent = Intent(activity.applicationContext, TVPreferencesDialogActivity::class.java)
        intent.addFlags(0)
        // Passes the vendors choice to the preferences activity under the key below.
        intent.putExtra(OPEN_VENDOR_EXTRA, openVendors)
        activity.startActivity(intent)
        // Sets the purposes flag, which the launched activity does not do itself.
        super.showPurposes(activity, openVendors)
    }

    companion object {
        private const val OPEN_VENDOR_EXTRA = "OPEN_VENDORS"
    }
}
