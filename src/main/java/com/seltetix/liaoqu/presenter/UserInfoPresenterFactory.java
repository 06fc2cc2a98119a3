/*
 * Builds UserInfoPresenter instances. get() passes the provider's RetrofitHelper to the
 * constructor, then runs the members injector, so injected members are only available after
 * construction. Every call creates a new presenter.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoPresenterFactory implements Factory<UserInfoPresenter> {
  private final MembersInjector<UserInfoPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitProvider;

  public UserInfoPresenterFactory(
      MembersInjector<UserInfoPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitProvider) {
    // With assertions disabled these checks vanish, and a null argument would only fail later,
    // inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserInfoPresenter get() {
    UserInfoPresenter presenter = new UserInfoPresenter(retrofitProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<UserInfoPresenter> create(
      MembersInjector<UserInfoPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitProvider) {
    return new UserInfoPresenterFactory(membersInjector, retrofitProvider);
  }
}
