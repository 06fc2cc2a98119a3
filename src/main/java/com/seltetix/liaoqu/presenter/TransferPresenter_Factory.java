/*
 * Creates a new TransferPresenter for each get() call. A RetrofitHelper from the provider goes to
 * the constructor, and the members injector then fills the presenter's injected fields. The static
 * create method builds an equivalent factory.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TransferPresenter_Factory implements Factory<TransferPresenter> {
  private final MembersInjector<TransferPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public TransferPresenter_Factory(
      MembersInjector<TransferPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These are Java asserts and are ignored unless assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public TransferPresenter get() {
    TransferPresenter presenter = new TransferPresenter(retrofitHelperProvider.get());
    // Injection follows construction, so injected fields are unset while the constructor runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<TransferPresenter> create(
      MembersInjector<TransferPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new TransferPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
