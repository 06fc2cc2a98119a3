/*
 * Builds AccountCheckPresenter instances for injection. get() constructs a presenter with a
 * RetrofitHelper taken from the provider, then runs the members injector on it, so injected
 * members are not yet set while the constructor runs. Each call to get() returns a new presenter.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountCheckPresenterFactory implements Factory<AccountCheckPresenter> {
  private final MembersInjector<AccountCheckPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitProvider;

  public AccountCheckPresenterFactory(
      MembersInjector<AccountCheckPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountCheckPresenter get() {
    AccountCheckPresenter presenter = new AccountCheckPresenter(retrofitProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<AccountCheckPresenter> create(
      MembersInjector<AccountCheckPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitProvider) {
    return new AccountCheckPresenterFactory(membersInjector, retrofitProvider);
  }
}
