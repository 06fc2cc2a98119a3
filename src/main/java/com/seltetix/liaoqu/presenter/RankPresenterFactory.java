/*
 * Produces RankPresenter instances: get() builds one with the provider's RetrofitHelper, then runs
 * the members injector on it, so injected members arrive after the constructor. Every call yields
 * a new presenter.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RankPresenterFactory implements Factory<RankPresenter> {
  private final MembersInjector<RankPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitProvider;

  public RankPresenterFactory(
      MembersInjector<RankPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitProvider) {
    // Assertions are often off at run time, in which case a null is stored here and only fails
    // inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RankPresenter get() {
    RankPresenter presenter = new RankPresenter(retrofitProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<RankPresenter> create(
      MembersInjector<RankPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitProvider) {
    return new RankPresenterFactory(membersInjector, retrofitProvider);
  }
}
