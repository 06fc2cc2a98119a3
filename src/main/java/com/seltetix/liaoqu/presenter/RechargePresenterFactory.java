/*
 * Creates RechargePresenter instances. get() constructs a presenter from the RetrofitHelper the
 * provider returns, then applies the members injector, so injected members are filled in only
 * after construction. A new presenter comes back from every call.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RechargePresenterFactory implements Factory<RechargePresenter> {
  private final MembersInjector<RechargePresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitProvider;

  public RechargePresenterFactory(
      MembersInjector<RechargePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitProvider) {
    // The asserts are skipped when assertions are disabled, so a null argument would only surface
    // once get() runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RechargePresenter get() {
    RechargePresenter presenter = new RechargePresenter(retrofitProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<RechargePresenter> create(
      MembersInjector<RechargePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitProvider) {
    return new RechargePresenterFactory(membersInjector, retrofitProvider);
  }
}
