/*
 * Dagger Factory that asks FragmentModule for the fragment's host Activity on each get. Because
 * that lookup can return null, for example before the fragment is attached, the check here turns
 * it into a NullPointerException.
 */
package com.seltetix.liaoqu.di.network;

import android.app.Activity;

import dagger.internal.Factory;

public final class FragmentModule_ProvideActivityFactory
    implements Factory<Activity> {
  private final FragmentModule module;

  public FragmentModule_ProvideActivityFactory(FragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Activity get() {
    Activity activity = module.getActivity();
    if (activity == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return activity;
  }

  public static Factory<Activity> create(FragmentModule module) {
    return new FragmentModule_ProvideActivityFactory(module);
  }
}
