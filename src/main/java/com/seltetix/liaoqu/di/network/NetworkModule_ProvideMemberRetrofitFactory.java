/*
 * Dagger Factory for the Retrofit aimed at the member host. get draws a builder and a client from
 * its two providers, passes them to NetworkModule.provideMemberRetrofit, and rejects a null result
 * with NullPointerException.
 */
package com.seltetix.liaoqu.di.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMemberRetrofitFactory
    implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideMemberRetrofitFactory(
      NetworkModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    // Active only when assertions are enabled; otherwise null providers fail at the first get.
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The builder is drawn before the client. If the client provider builds a new client, any
    // certificate failure in NetworkModule surfaces from this call.
    Retrofit retrofit = module.provideMemberRetrofit(builderProvider.get(), clientProvider.get());
    if (retrofit == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return retrofit;
  }

  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideMemberRetrofitFactory(module, builderProvider, clientProvider);
  }
}
