/*
 * Adapts ActivityModule to Dagger's Factory interface. Each get call asks the module for its
 * stored Activity. A null result becomes a NullPointerException instead of being handed to the
 * consumer.
 */
package com.seltetix.liaoqu.di.network;

import android.app.Activity;

import dagger.internal.Factory;

public final class ActivityModule_ProvideActivityFactory
    implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {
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

  /**
   * Static creation method, equivalent to calling the constructor with the same module.
   */
  public static Factory<Activity> create(ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }
}
