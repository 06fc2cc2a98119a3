/*
 * Creates a new MoneyRecordPresenter on each get() call. It pulls a RetrofitHelper from the
 * provider, hands it to the constructor, then runs the members injector on the result. The static
 * create method builds the same factory as calling the constructor directly.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MoneyRecordPresenter_Factory implements Factory<MoneyRecordPresenter> {
  private final MembersInjector<MoneyRecordPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public MoneyRecordPresenter_Factory(
      MembersInjector<MoneyRecordPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // The null checks are Java asserts, so they take effect only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public MoneyRecordPresenter get() {
    // Construction comes first and member injection second, so the constructor cannot rely on
    // injected fields.
    MoneyRecordPresenter presenter = new MoneyRecordPresenter(retrofitHelperProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<MoneyRecordPresenter> create(
      MembersInjector<MoneyRecordPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new MoneyRecordPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
