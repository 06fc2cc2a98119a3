/*
 * Supplies LoginPresenter instances for dependency injection: each get() builds a new presenter
 * from the RetrofitHelper the provider returns, then lets the members injector fill its injected
 * fields.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument gets
    // through and fails later in createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public LoginPresenter get() {
    return createPresenter();
  }

  public LoginPresenter createPresenter() {
    // The presenter is constructed before injectMembers runs, so its constructor cannot rely on
    // any injected field.
    LoginPresenter presenter = new LoginPresenter(retrofitHelperProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new LoginPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
