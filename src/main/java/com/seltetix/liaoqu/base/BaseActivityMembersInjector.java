/*
 * Dagger members injector for BaseActivity. It first lets SimpleActivity's injector fill the
 * inherited fields, then sets the protected presenter field from its provider. BaseActivity
 * attaches the presenter only when it is non-null, so a subclass must inject during initViews,
 * before that check runs.
 */
package com.seltetix.liaoqu.base;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects BaseActivity's presenter from its provider, after the supertype's members.
 */
public final class BaseActivityMembersInjector<T extends BasePresenter> implements MembersInjector<BaseActivity<T>> {
  private final MembersInjector<SimpleActivity> supertypeInjector;

  private final Provider<T> presenterProvider;

  public BaseActivityMembersInjector(
      MembersInjector<SimpleActivity> supertypeInjector, Provider<T> presenterProvider) {
    // These checks run only when assertions are enabled. Otherwise a null argument shows up later
    // as a NullPointerException when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseActivity<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so fields are filled from the top of the class hierarchy downward.
    supertypeInjector.injectMembers(instance);
    // get() is called once per injection. Whether the presenter is new or shared depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static <T extends BasePresenter> MembersInjector<BaseActivity<T>> create(
      MembersInjector<SimpleActivity> supertypeInjector, Provider<T> presenterProvider) {
    return new BaseActivityMembersInjector<T>(supertypeInjector, presenterProvider);
  }
}
