/*
 * Creates a new RecordInfoPresenter each time get() is called. It fetches a RetrofitHelper from
 * the provider for the constructor, then applies the members injector to the new instance. The
 * static create method returns an equivalent factory.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RecordInfoPresenter_Factory implements Factory<RecordInfoPresenter> {
  private final MembersInjector<RecordInfoPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public RecordInfoPresenter_Factory(
      MembersInjector<RecordInfoPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These checks are Java asserts and are skipped unless assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public RecordInfoPresenter get() {
    RecordInfoPresenter presenter = new RecordInfoPresenter(retrofitHelperProvider.get());
    // Injection runs after construction, so injected fields are set only once the constructor has
    // finished.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<RecordInfoPresenter> create(
      MembersInjector<RecordInfoPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new RecordInfoPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
