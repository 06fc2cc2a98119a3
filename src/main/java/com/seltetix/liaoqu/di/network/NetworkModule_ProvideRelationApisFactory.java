/*
 * Dagger Factory for RelationApis. Each get takes a Retrofit from its provider and hands it to
 * NetworkModule.createRelationApis; a null result is turned into a NullPointerException. The
 * Retrofit bound to that provider decides which host the interface calls.
 */
package com.seltetix.liaoqu.di.network;

import com.seltetix.liaoqu.model.http.api.RelationApis;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideRelationApisFactory
    implements Factory<RelationApis> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideRelationApisFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RelationApis get() {
    // The provider is asked on every get, so nothing is cached in this class.
    RelationApis apis = module.createRelationApis(retrofitProvider.get());
    if (apis == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return apis;
  }

  public static Factory<RelationApis> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRelationApisFactory(module, retrofitProvider);
  }
}
