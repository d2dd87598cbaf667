/*
 * Assigns the repository to ScoreFlipperService's field. injectMembers takes a value from the
 * provider on each call and passes it to the static setter, which writes the package-private field
 * directly. create only wraps the provider.
 */
package com.galvimex.andbeinsports_v2.widget;

import com.galvimex.andbeinsports_v2.ui.lsm.LSMSdApiRepository;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class ScoreFlipperService_MembersInjector implements MembersInjector<ScoreFlipperService> {
  private final Provider<LSMSdApiRepository> lsmSdApiRepositoryProvider;

  public ScoreFlipperService_MembersInjector(
      Provider<LSMSdApiRepository> lsmSdApiRepositoryProvider) {
    this.lsmSdApiRepositoryProvider = lsmSdApiRepositoryProvider;
  }

  public static MembersInjector<ScoreFlipperService> create(
      Provider<LSMSdApiRepository> lsmSdApiRepositoryProvider) {
    return new ScoreFlipperService_MembersInjector(lsmSdApiRepositoryProvider);
  }

  @Override
  public void injectMembers(ScoreFlipperService instance) {
    // Provider.get runs on every injection, so whether instances share one repository depends on
    // the provider's scope.
    injectLsmSdApiRepository(instance, lsmSdApiRepositoryProvider.get());
  }

  public static void injectLsmSdApiRepository(ScoreFlipperService instance,
      LSMSdApiRepository lsmSdApiRepository) {
    instance.lsmSdApiRepository = lsmSdApiRepository;
  }
}
