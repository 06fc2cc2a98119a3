/*
 * Creates a new SystemPresenter on each get() call. It feeds the constructor a RetrofitHelper from
 * the provider and then runs the members injector on it. The static create method gives the same
 * factory as the constructor.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SystemPresenter_Factory implements Factory<SystemPresenter> {
  private final MembersInjector<SystemPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public SystemPresenter_Factory(
      MembersInjector<SystemPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Java asserts, checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public SystemPresenter get() {
    SystemPresenter presenter = new SystemPresenter(retrofitHelperProvider.get());
    // Members are injected after construction, so the constructor runs before any injected field
    // is set.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<SystemPresenter> create(
      MembersInjector<SystemPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new SystemPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
