/*
 * Creates a new SharePresenter for every get() call. The constructor receives a RetrofitHelper
 * from the provider, and the members injector then completes the instance. The static create
 * method returns an equivalent factory.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SharePresenter_Factory implements Factory<SharePresenter> {
  private final MembersInjector<SharePresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public SharePresenter_Factory(
      MembersInjector<SharePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Asserts only; they check nothing unless assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public SharePresenter get() {
    SharePresenter presenter = new SharePresenter(retrofitHelperProvider.get());
    // Injection happens after construction, so injected fields are not available inside the
    // constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<SharePresenter> create(
      MembersInjector<SharePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new SharePresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
