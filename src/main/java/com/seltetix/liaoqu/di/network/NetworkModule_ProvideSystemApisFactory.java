/*
 * Dagger Factory for SystemApis. Each get takes a Retrofit from its provider and passes it to
 * NetworkModule.createSystemApis, throwing NullPointerException if the module returns null. The
 * host the interface calls comes from the Retrofit bound to that provider.
 */
package com.seltetix.liaoqu.di.network;

import com.seltetix.liaoqu.model.http.api.SystemApis;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideSystemApisFactory
    implements Factory<SystemApis> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSystemApisFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SystemApis get() {
    // The provider is asked on every get, so no Retrofit or proxy is kept here.
    SystemApis apis = module.createSystemApis(retrofitProvider.get());
    if (apis == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return apis;
  }

  public static Factory<SystemApis> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSystemApisFactory(module, retrofitProvider);
  }
}
