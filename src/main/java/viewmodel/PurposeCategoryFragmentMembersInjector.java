/*
 * Static setter that assigns the given a_2 instance to the fragment's model field without any
 * check.
 */
package viewmodel;

import inject.MembersInjector;

import io.didomi.sdk.purpose.mobile.PurposeCategoryFragment;
import io.didomi.sdk.purpose.mobile.a_2;

public final class PurposeCategoryFragmentMembersInjector implements MembersInjector<PurposeCategoryFragment> {

  public static void injectModel(PurposeCategoryFragment instance, a_2 model) {
    instance.model = model;
  }
}
