/*
 * Declares one inject method for each SDK type that needs dependencies: the Didomi object,
 * TVPreferencesDialogActivity and the mobile and TV fragments. Each call fills the passed object
 * in place and returns nothing. In DidomiComponent, each method forwards to a populate method
 * whose values come from cached providers, so repeated calls hand out the same view models and
 * repositories. Callers get an implementation from DidomiComponent.newBuilder().build().
 */
package app.injection;

import io.didomi.sdk.DeviceStorageDisclosureFragment;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.SelectedDisclosureContentFragment;
import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.TVVendorAdditionalInfoFragment;
import io.didomi.sdk.TVVendorDetailFragment;
import io.didomi.sdk.TVVendorDisclosuresDetailFragment;
import io.didomi.sdk.TVVendorIabFragment;
import io.didomi.sdk.TVVendorPrivacyFragment;
import io.didomi.sdk.TVVendorsFragment;
import io.didomi.sdk.VendorDetailFragment;
import io.didomi.sdk.VendorsFragment;
import io.didomi.sdk.notice.ctv.TVConsentNoticeFragment;
import io.didomi.sdk.notice.mobile.ConsentNoticeBottomFragment;
import io.didomi.sdk.notice.mobile.ConsentNoticePopupFragment;
import io.didomi.sdk.purpose.ctv.TVAdditionalDataProcessingDetailFragment;
import io.didomi.sdk.purpose.ctv.TVPurposeAdditionalInfoFragment;
import io.didomi.sdk.purpose.ctv.TVPurposeDetailFragment;
import io.didomi.sdk.purpose.ctv.TVPurposesFragment;
import io.didomi.sdk.purpose.mobile.AdditionalDataProcessingDetailFragment;
import io.didomi.sdk.purpose.mobile.PurposeCategoryFragment;
import io.didomi.sdk.purpose.mobile.PurposeDetailFragment;
import io.didomi.sdk.purpose.mobile.PurposesFragment;
import io.didomi.sdk.qrcode.TVNoticePrivacyFragment;
import io.didomi.sdk.userinfo.mobile.UserInfoFragment;
import io.didomi.sdk.vendors.TVVendorAdditionalDataFragment;
import io.didomi.sdk.vendors.TVVendorConsentDataFragment;
import io.didomi.sdk.vendors.TVVendorEssentialDataFragment;
import io.didomi.sdk.vendors.TVVendorLegIntDataFragment;

/**
 * Interface that injects Didomi SDK objects with SDK dependencies.
 * Implemented by {@code DidomiComponent}.
 */
public interface DidomiInjector {
    /**
     * DidomiComponent supplies the shared PurposeDetailViewModel and UserInfoProvider.
     */
    void injectTVPurposes(TVPurposesFragment obj);

    void injectTVVendorConsentData(TVVendorConsentDataFragment obj);

    void injectPurposeCategory(PurposeCategoryFragment obj);

    void injectTVVendorLegIntData(TVVendorLegIntDataFragment obj);

    /**
     * DidomiComponent supplies a new ConsentNoticeHelper per call along with the shared
     * UserInfoProvider.
     */
    void injectConsentNoticeBottom(ConsentNoticeBottomFragment obj);

    void injectDeviceStorageDisclosure(DeviceStorageDisclosureFragment obj);

    void injectTVPurposeDetail(TVPurposeDetailFragment obj);

    void injectVendors(VendorsFragment obj);

    void injectPurposes(PurposesFragment obj);

    void injectTVVendorAdditionalInfo(TVVendorAdditionalInfoFragment obj);

    void injectTVVendorDisclosuresDetail(TVVendorDisclosuresDetailFragment obj);

    /**
     * DidomiComponent builds a new k_2 for each call.
     */
    void injectTVNoticePrivacy(TVNoticePrivacyFragment obj);

    void injectConsentNoticePopup(ConsentNoticePopupFragment obj);

    void injectTVAdditionalDataProcessingDetail(TVAdditionalDataProcessingDetailFragment obj);

    void injectTVVendors(TVVendorsFragment obj);

    void injectUserInfo(UserInfoFragment obj);

    void injectTVVendorIab(TVVendorIabFragment obj);

    void injectVendorDetail(VendorDetailFragment obj);

    void injectTVConsentNotice(TVConsentNoticeFragment obj);

    void injectTVPurposeAdditionalInfo(TVPurposeAdditionalInfoFragment obj);

    void injectAdditionalDataProcessingDetail(AdditionalDataProcessingDetailFragment obj);

    /**
     * The widest target: DidomiComponent passes it 21 dependencies.
     */
    void injectDidomi(Didomi obj);

    void injectTVVendorEssentialData(TVVendorEssentialDataFragment obj);

    void injectTVPreferencesDialog(TVPreferencesDialogActivity obj);

    /**
     * DidomiComponent supplies the TVVendorsViewModel and TVVendorDetailViewModel instances.
     */
    void injectTVVendorDetail(TVVendorDetailFragment obj);

    void injectPurposeDetail(PurposeDetailFragment obj);

    void injectSelectedDisclosureContent(SelectedDisclosureContentFragment obj);

    void injectTVVendorAdditionalData(TVVendorAdditionalDataFragment obj);

    /**
     * DidomiComponent supplies the TVVendorsViewModel instance shared by every TV vendor screen.
     */
    void injectTVVendorPrivacy(TVVendorPrivacyFragment obj);
}
