/*
 * Creates a new UserExistPresenter on every get() call. It passes a RetrofitHelper from the
 * provider to the constructor, then applies the members injector before returning it. The static
 * create method returns the same factory as the constructor.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserExistPresenter_Factory implements Factory<UserExistPresenter> {
  private final MembersInjector<UserExistPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public UserExistPresenter_Factory(
      MembersInjector<UserExistPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Java asserts, which run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public UserExistPresenter get() {
    UserExistPresenter presenter = new UserExistPresenter(retrofitHelperProvider.get());
    // Field injection runs only after the constructor, so the constructor cannot use injected
    // fields.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<UserExistPresenter> create(
      MembersInjector<UserExistPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new UserExistPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
