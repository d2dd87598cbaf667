/*
 * Declares the callbacks a consent client receives, one method per event type, each taking that
 * event object and returning nothing. The interface has no default methods, so an implementer must
 * supply all 29 even when most stay empty, and it cannot be written as a lambda. Each @UiThread
 * mark lets Android lint flag calls made from other threads, so implementations may touch views
 * directly but should keep their work short.
 */
package app.consent.callbacks;

import androidx.annotation.UiThread;

import events.ConsentChangedEvent;
import events.ErrorEvent;
import events.NoticeClickAgreeEvent;
import events.NoticeClickDisagreeEvent;
import events.NoticeClickMoreInfoEvent;
import events.NoticeClickPrivacyPolicyEvent;
import events.NoticeClickViewVendorsEvent;
import events.NoticeHiddenEvent;
import events.NoticeShownEvent;
import events.PreferencesClickAgreeToAllEvent;
import events.PreferencesClickAgreeToAllPurposesEvent;
import events.PreferencesClickAgreeToAllVendorsEvent;
import events.PreferencesClickCategoryAgreeEvent;
import events.PreferencesClickCategoryDisagreeEvent;
import events.PreferencesClickDisagreeToAllEvent;
import events.PreferencesClickDisagreeToAllPurposesEvent;
import events.PreferencesClickDisagreeToAllVendorsEvent;
import events.PreferencesClickPurposeAgreeEvent;
import events.PreferencesClickPurposeDisagreeEvent;
import events.PreferencesClickResetAllPurposesEvent;
import events.PreferencesClickSaveChoicesEvent;
import events.PreferencesClickVendorAgreeEvent;
import events.PreferencesClickVendorDisagreeEvent;
import events.PreferencesClickVendorSaveChoicesEvent;
import events.PreferencesClickViewPurposesEvent;
import events.PreferencesClickViewVendorsEvent;
import events.ReadyEvent;
import events.SyncDoneEvent;
import events.SyncErrorEvent;

/**
 * A listener for consent SDK events, whose callbacks
 * are called on the UI thread.
 */
public interface ConsentListener {

    @UiThread
    void consentChanged(ConsentChangedEvent event);

    /**
     * An empty body here means every ErrorEvent is silently dropped.
     */
    @UiThread
    void error(ErrorEvent event);

    /**
     * Method and event names differ here: hideNotice receives NoticeHiddenEvent, and showNotice
     * further down receives NoticeShownEvent.
     */
    @UiThread
    void hideNotice(NoticeHiddenEvent event);

    /**
     * Notice callbacks are named noticeClick plus the button, each paired with the event class of
     * the same name.
     */
    @UiThread
    void noticeClickAgree(NoticeClickAgreeEvent event);

    @UiThread
    void noticeClickDisagree(NoticeClickDisagreeEvent event);

    @UiThread
    void noticeClickMoreInfo(NoticeClickMoreInfoEvent event);

    @UiThread
    void noticeClickPrivacyPolicy(NoticeClickPrivacyPolicyEvent event);

    @UiThread
    void noticeClickViewVendors(NoticeClickViewVendorsEvent event);

    /**
     * From here the preferences callbacks come in agree/disagree pairs for all, all purposes, all
     * vendors, a category, a purpose and a vendor, plus reset, save, vendor save and two view
     * callbacks.
     */
    @UiThread
    void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent event);

    @UiThread
    void preferencesClickAgreeToAllPurposes(PreferencesClickAgreeToAllPurposesEvent event);

    @UiThread
    void preferencesClickAgreeToAllVendors(PreferencesClickAgreeToAllVendorsEvent event);

    @UiThread
    void preferencesClickCategoryAgree(PreferencesClickCategoryAgreeEvent event);

    @UiThread
    void preferencesClickCategoryDisagree(PreferencesClickCategoryDisagreeEvent event);

    @UiThread
    void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent event);

    @UiThread
    void preferencesClickDisagreeToAllPurposes(PreferencesClickDisagreeToAllPurposesEvent event);

    @UiThread
    void preferencesClickDisagreeToAllVendors(PreferencesClickDisagreeToAllVendorsEvent event);

    @UiThread
    void preferencesClickPurposeAgree(PreferencesClickPurposeAgreeEvent event);

    @UiThread
    void preferencesClickPurposeDisagree(PreferencesClickPurposeDisagreeEvent event);

    @UiThread
    void preferencesClickResetAllPurposes(PreferencesClickResetAllPurposesEvent event);

    @UiThread
    void preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent event);

    @UiThread
    void preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent event);

    @UiThread
    void preferencesClickVendorDisagree(PreferencesClickVendorDisagreeEvent event);

    @UiThread
    void preferencesClickVendorSaveChoices(PreferencesClickVendorSaveChoicesEvent event);

    @UiThread
    void preferencesClickViewPurposes(PreferencesClickViewPurposesEvent event);

    @UiThread
    void preferencesClickViewVendors(PreferencesClickViewVendorsEvent event);

    @UiThread
    void ready(ReadyEvent event);

    @UiThread
    void showNotice(NoticeShownEvent event);

    /**
     * syncDone and syncError form a pair, so an implementer watching sync results needs both.
     */
    @UiThread
    void syncDone(SyncDoneEvent event);

    @UiThread
    void syncError(SyncErrorEvent event);
}
