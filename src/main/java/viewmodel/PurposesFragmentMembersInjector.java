/*
 * Static setter that places the given a_2 into the fragment's model field, unchecked.
 */
package viewmodel;

import inject.MembersInjector;

import io.didomi.sdk.purpose.mobile.PurposesFragment;
import io.didomi.sdk.purpose.mobile.a_2;

public final class PurposesFragmentMembersInjector implements MembersInjector<PurposesFragment> {

  public static void injectModel(PurposesFragment instance, a_2 model) {
    instance.model = model;
  }
}
