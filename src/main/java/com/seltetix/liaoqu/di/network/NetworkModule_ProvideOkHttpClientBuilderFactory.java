/*
 * Dagger Factory that returns NetworkModule's OkHttpClient.Builder, which is a new builder on each
 * get, and throws NullPointerException instead of returning null.
 */
package com.seltetix.liaoqu.di.network;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientBuilderFactory
    implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  public NetworkModule_ProvideOkHttpClientBuilderFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    OkHttpClient.Builder builder = module.provideOkHttpClientBuilder();
    if (builder == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return builder;
  }

  /**
   * Equivalent to calling the constructor with the same module.
   */
  public static Factory<OkHttpClient.Builder> create(NetworkModule module) {
    return new NetworkModule_ProvideOkHttpClientBuilderFactory(module);
  }
}
