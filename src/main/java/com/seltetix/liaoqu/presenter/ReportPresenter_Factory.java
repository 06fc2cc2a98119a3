/*
 * Creates a fresh ReportPresenter on each get() call. It constructs it with a RetrofitHelper taken
 * from the provider and then runs the members injector on it. The static create method yields the
 * same factory as the constructor.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportPresenter_Factory implements Factory<ReportPresenter> {
  private final MembersInjector<ReportPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public ReportPresenter_Factory(
      MembersInjector<ReportPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Java asserts, effective only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public ReportPresenter get() {
    ReportPresenter presenter = new ReportPresenter(retrofitHelperProvider.get());
    // Field injection follows construction, so the constructor sees no injected fields.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ReportPresenter> create(
      MembersInjector<ReportPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new ReportPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
