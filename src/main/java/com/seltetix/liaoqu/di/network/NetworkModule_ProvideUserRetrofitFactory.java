/*
 * Dagger factory for the Retrofit used by the user API. It passes a Retrofit.Builder and an
 * OkHttpClient, fetched from their providers in that order, to NetworkModule.provideUserRetrofit.
 * Every get() calls the module again, so any caching comes from the component's scope, not from
 * this class. A null result from the module becomes a NullPointerException.
 */
package com.seltetix.liaoqu.di.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit instance for UserApis.HOST. Its base URL is set on whichever builder the
 * provider returns.
 */
public final class NetworkModule_ProvideUserRetrofitFactory
    implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideUserRetrofitFactory(
      NetworkModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    // These checks are active only when assertions are enabled. Otherwise a null dependency fails
    // on the first get().
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The builder provider is called before the client provider, and both are called on every
    // get().
    Retrofit retrofit = module.provideUserRetrofit(builderProvider.get(), clientProvider.get());
    if (retrofit == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return retrofit;
  }

  /**
   * Static creator with the same effect as calling the constructor.
   */
  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideUserRetrofitFactory(module, builderProvider, clientProvider);
  }
}
