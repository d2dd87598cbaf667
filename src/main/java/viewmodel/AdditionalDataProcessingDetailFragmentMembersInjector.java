/*
 * Static setters that store a DataProcessingViewModel and a UiProvider directly into the
 * fragment's model and uiProvider fields, with no checks, so a null argument is stored as is.
 */
package viewmodel;

import inject.MembersInjector;

import io.didomi.sdk.purpose.mobile.AdditionalDataProcessingDetailFragment;

import consent.ui.UiProvider;

public final class AdditionalDataProcessingDetailFragmentMembersInjector implements MembersInjector<AdditionalDataProcessingDetailFragment> {

  public static void injectModel(AdditionalDataProcessingDetailFragment instance,
      DataProcessingViewModel model) {
    instance.model = model;
  }

  public static void injectUiProvider(AdditionalDataProcessingDetailFragment instance,
      UiProvider uiProvider) {
    instance.uiProvider = uiProvider;
  }
}
