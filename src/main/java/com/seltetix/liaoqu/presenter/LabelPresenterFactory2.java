package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory that creates a new LabelPresenter2 on every get(), constructed first and then
 * member-injected.
 */
public final class LabelPresenterFactory2 implements Factory<LabelPresenter2> {
  private final MembersInjector<LabelPresenter2> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public LabelPresenterFactory2(
      MembersInjector<LabelPresenter2> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // Only enforced with assertions enabled. A null provider otherwise fails in createPresenter().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public LabelPresenter2 get() {
    // No caching here. Every call returns a separate presenter.
    return createPresenter();
  }

  public LabelPresenter2 createPresenter() {
    // Fields set by member injection are still unset while the constructor runs.
    LabelPresenter2 presenter = new LabelPresenter2(helperProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<LabelPresenter2> create(
      MembersInjector<LabelPresenter2> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // Static creation method that mirrors the constructor.
    return new LabelPresenterFactory2(membersInjector, helperProvider);
  }
}
