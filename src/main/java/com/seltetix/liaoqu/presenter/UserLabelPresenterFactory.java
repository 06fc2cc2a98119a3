/*
 * Supplies UserLabelPresenter to Dagger. helperProvider is asked for a RetrofitHelper again each
 * time a presenter is created. The static create method does the same as calling the constructor
 * directly.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory that creates a new UserLabelPresenter on every get(), constructed first and then
 * member-injected.
 */
public final class UserLabelPresenterFactory implements Factory<UserLabelPresenter> {
  private final MembersInjector<UserLabelPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public UserLabelPresenterFactory(
      MembersInjector<UserLabelPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    // Java asserts guard both dependencies, so a null is only caught when assertions are enabled
    // at run time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public UserLabelPresenter get() {
    return createPresenter();
  }

  public UserLabelPresenter createPresenter() {
    UserLabelPresenter presenter = new UserLabelPresenter(helperProvider.get());
    // The injector needs an existing object, so this step must follow construction.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<UserLabelPresenter> create(
      MembersInjector<UserLabelPresenter> membersInjector,
      Provider<RetrofitHelper> helperProvider) {
    return new UserLabelPresenterFactory(membersInjector, helperProvider);
  }
}
