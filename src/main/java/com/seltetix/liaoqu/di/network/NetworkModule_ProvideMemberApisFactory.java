/*
 * Dagger Factory for MemberApis. Each get takes a Retrofit from the provider, hands it to
 * NetworkModule.createMemberApis, and throws NullPointerException if the module returns null.
 * Which host the interface calls depends on which Retrofit the provider is bound to.
 */
package com.seltetix.liaoqu.di.network;

import com.seltetix.liaoqu.model.http.api.MemberApis;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideMemberApisFactory
    implements Factory<MemberApis> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideMemberApisFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MemberApis get() {
    // The provider is asked on every get, so this class caches neither the Retrofit nor the API
    // proxy.
    MemberApis apis = module.createMemberApis(retrofitProvider.get());
    if (apis == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return apis;
  }

  public static Factory<MemberApis> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMemberApisFactory(module, retrofitProvider);
  }
}
