package com.seltetix.liaoqu.di.network;

import com.seltetix.liaoqu.model.http.api.UserApis;

import javax.inject.Provider;

import dagger.internal.Factory;
import retrofit2.Retrofit;

/**
 * Creates the UserApis proxy from the user Retrofit. Every get() makes a new proxy.
 */
public final class NetworkModule_ProvideUserApisFactory
    implements Factory<UserApis> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideUserApisFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // The asserts run only with assertions enabled.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Asks the provider for a Retrofit on every call and creates a new UserApis proxy from it each
   * time.
   */
  @Override
  public UserApis get() {
    // retrofit.create throws IllegalArgumentException when UserApis is not an interface.
    UserApis apis = module.createUserApis(retrofitProvider.get());
    // A null from the module method fails here rather than later in the caller.
    if (apis == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return apis;
  }

  public static Factory<UserApis> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideUserApisFactory(module, retrofitProvider);
  }
}
