/*
 * Creates a fresh VideoPresenter each time get() is called. A RetrofitHelper from the provider
 * goes to the constructor, and the members injector then completes the instance. The static create
 * method yields an equivalent factory.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoPresenter_Factory implements Factory<VideoPresenter> {
  private final MembersInjector<VideoPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public VideoPresenter_Factory(
      MembersInjector<VideoPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Asserts only; they have no effect unless assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public VideoPresenter get() {
    VideoPresenter presenter = new VideoPresenter(retrofitHelperProvider.get());
    // Injection happens after construction, so no injected field is set inside the constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<VideoPresenter> create(
      MembersInjector<VideoPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new VideoPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
