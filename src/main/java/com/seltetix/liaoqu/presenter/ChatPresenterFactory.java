/*
 * Builds a new ChatPresenter on every get() call. It takes a RetrofitHelper from the provider,
 * passes it to the constructor, then lets the members injector fill the injected fields before
 * returning the presenter.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger-style factory that produces ChatPresenter instances.
 */
public final class ChatPresenterFactory implements Factory<ChatPresenter> {
  private final MembersInjector<ChatPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public ChatPresenterFactory(
      MembersInjector<ChatPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These null checks are Java asserts, so they run only when assertions are enabled and are
    // skipped otherwise.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public ChatPresenter get() {
    ChatPresenter presenter = new ChatPresenter(retrofitHelperProvider.get());
    // Members are injected only after the constructor returns, so injected fields are still unset
    // while the constructor runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ChatPresenter> create(
      MembersInjector<ChatPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new ChatPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
