/*
 * Dagger Factory for the HTTP client. get takes a builder from its provider and passes it to
 * NetworkModule.provideOkHttpClient, which configures that builder in place and builds the client.
 */
package com.seltetix.liaoqu.di.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder is drawn fresh from the provider here. provideOkHttpClient appends interceptors
    // to whatever builder it gets, so a reused builder would register them again.
    OkHttpClient client = module.provideOkHttpClient(builderProvider.get());
    if (client == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return client;
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, builderProvider);
  }
}
