/*
 * Dagger members injector for BaseFragment. LazyLoadFragment's injector runs first, then the
 * presenter field is set from the provider. BaseFragment.onCreateView attaches the presenter right
 * after initData, which is where subclasses inject, so a fragment that skips injection keeps a
 * null presenter and is never attached.
 */
package com.seltetix.liaoqu.base;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects BaseFragment's presenter from its provider, after the supertype's members.
 */
public final class BaseFragmentMembersInjector<T extends BasePresenter> implements MembersInjector<BaseFragment<T>> {
  private final MembersInjector<LazyLoadFragment> supertypeInjector;

  private final Provider<T> presenterProvider;

  public BaseFragmentMembersInjector(
      MembersInjector<LazyLoadFragment> supertypeInjector, Provider<T> presenterProvider) {
    // With assertions disabled these checks are skipped, and a null provider fails only when
    // injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    // A null target is rejected here, before the supertype injector is ever called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Injecting again, for example after the view is recreated, replaces the old reference with
    // whatever the provider returns next.
    instance.presenter = presenterProvider.get();
  }

  public static <T extends BasePresenter> MembersInjector<BaseFragment<T>> create(
      MembersInjector<LazyLoadFragment> supertypeInjector, Provider<T> presenterProvider) {
    return new BaseFragmentMembersInjector<T>(supertypeInjector, presenterProvider);
  }
}
