/*
 * Static setter that writes the given a_2 straight into the fragment's model field, null included.
 */
package viewmodel;

import inject.MembersInjector;

import io.didomi.sdk.purpose.mobile.PurposeDetailFragment;
import io.didomi.sdk.purpose.mobile.a_2;

public final class PurposeDetailFragmentMembersInjector implements MembersInjector<PurposeDetailFragment> {

  public static void injectModel(PurposeDetailFragment instance, a_2 model) {
    instance.model = model;
  }
}
