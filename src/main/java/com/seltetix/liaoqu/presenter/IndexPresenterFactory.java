/*
 * Supplies IndexPresenter instances to Dagger, making a new one on each get() with no caching.
 * Each new presenter gets the RetrofitHelper from the provider through its constructor, and then
 * the members injector runs on it.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class IndexPresenterFactory implements Factory<IndexPresenter> {
  private final MembersInjector<IndexPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public IndexPresenterFactory(
      MembersInjector<IndexPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // These are Java asserts, so null arguments are only rejected when assertions are enabled at
    // run time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public IndexPresenter get() {
    return createPresenter();
  }

  public IndexPresenter createPresenter() {
    // Construction has to come first, because injectMembers works on an existing object and fills
    // in whatever else the presenter declares for injection.
    IndexPresenter presenter = new IndexPresenter(helperProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<IndexPresenter> create(
      MembersInjector<IndexPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    return new IndexPresenterFactory(
        membersInjector, helperProvider);
  }
}
