/*
 * Wraps AppModule as a Dagger Factory of App. get returns the application object the module was
 * built with, and throws NullPointerException rather than returning null.
 */
package com.seltetix.liaoqu.di.network;

import com.seltetix.liaoqu.app.App;

import dagger.internal.Factory;

public final class AppModule_ProvideAppFactory
    implements Factory<App> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public App get() {
    App app = module.provideApp();
    if (app == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return app;
  }

  public static Factory<App> create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }
}
