/*
 * Dagger factory for LoginStatusPresenter that builds a new presenter on every get(). It passes
 * the provided RetrofitHelper to the constructor and then member-injects the result. The
 * constructor already subscribes to login events, so each get() also opens a new bus subscription.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginStatusPresenterFactory implements Factory<LoginStatusPresenter> {
  private final MembersInjector<LoginStatusPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public LoginStatusPresenterFactory(
      MembersInjector<LoginStatusPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // Java asserts, so null arguments are only rejected when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public LoginStatusPresenter get() {
    return createPresenter();
  }

  public LoginStatusPresenter createPresenter() {
    LoginStatusPresenter presenter = new LoginStatusPresenter(helperProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<LoginStatusPresenter> create(
      MembersInjector<LoginStatusPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    return new LoginStatusPresenterFactory(membersInjector, helperProvider);
  }
}
