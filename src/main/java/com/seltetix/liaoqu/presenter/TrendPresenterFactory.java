/*
 * Supplies TrendPresenter instances: get() wraps the provider's RetrofitHelper in a new presenter,
 * then runs the members injector on it, so injected members are set after the constructor. Each
 * call returns a separate presenter.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrendPresenterFactory implements Factory<TrendPresenter> {
  private final MembersInjector<TrendPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitProvider;

  public TrendPresenterFactory(
      MembersInjector<TrendPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitProvider) {
    // These asserts only run with assertions enabled; otherwise a null goes unnoticed until get()
    // uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrendPresenter get() {
    TrendPresenter presenter = new TrendPresenter(retrofitProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<TrendPresenter> create(
      MembersInjector<TrendPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitProvider) {
    return new TrendPresenterFactory(membersInjector, retrofitProvider);
  }
}
