/*
 * Dagger Factory that returns NetworkModule's Retrofit.Builder, a new builder on each get, and
 * throws NullPointerException instead of returning null.
 */
package com.seltetix.liaoqu.di.network;

import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitBuilderFactory
    implements Factory<Retrofit.Builder> {
  private final NetworkModule module;

  public NetworkModule_ProvideRetrofitBuilderFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    Retrofit.Builder builder = module.provideRetrofitBuilder();
    if (builder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return builder;
  }

  /**
   * Equivalent to calling the constructor with the same module.
   */
  public static Factory<Retrofit.Builder> create(NetworkModule module) {
    return new NetworkModule_ProvideRetrofitBuilderFactory(module);
  }
}
