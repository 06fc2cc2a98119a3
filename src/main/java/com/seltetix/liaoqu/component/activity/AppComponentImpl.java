/*
 * Assembles the app-wide dependency graph from a required app module and an optional network
 * module. The network objects form one chain: an OkHttp client builder feeds one shared client,
 * which feeds four Retrofit instances, and each Retrofit instance feeds one API interface. The
 * four APIs then feed a single RetrofitHelper. Every provider is wrapped in DoubleCheck, so its
 * factory runs on the first get() and later calls return that same instance. getRetrofitHelper is
 * the only accessor the component exposes.
 */
package com.seltetix.liaoqu.component.activity;

import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.di.network.AppModule;
import com.seltetix.liaoqu.di.network.AppModule_ProvideAppFactory;
import com.seltetix.liaoqu.di.network.AppModule_ProvideRetrofitHelperFactory;
import com.seltetix.liaoqu.di.network.NetworkModule;
import com.seltetix.liaoqu.di.network.NetworkModule_ProvideMemberApisFactory;
import com.seltetix.liaoqu.di.network.NetworkModule_ProvideMemberRetrofitFactory;
import com.seltetix.liaoqu.di.network.NetworkModule_ProvideOkHttpClientBuilderFactory;
import com.seltetix.liaoqu.di.network.NetworkModule_ProvideOkHttpClientFactory;
import com.seltetix.liaoqu.di.network.NetworkModule_ProvideRelationApisFactory;
import com.seltetix.liaoqu.di.network.NetworkModule_ProvideRelationRetrofitFactory;
import com.seltetix.liaoqu.di.network.NetworkModule_ProvideRetrofitBuilderFactory;
import com.seltetix.liaoqu.di.network.NetworkModule_ProvideSystemApisFactory;
import com.seltetix.liaoqu.di.network.NetworkModule_ProvideSystemRetrofitFactory;
import com.seltetix.liaoqu.di.network.NetworkModule_ProvideUserRetrofitFactory;
import com.seltetix.liaoqu.di.network.NetworkModule_ProvideUserApisFactory;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.api.MemberApis;
import com.seltetix.liaoqu.model.http.api.RelationApis;
import com.seltetix.liaoqu.model.http.api.SystemApis;
import com.seltetix.liaoqu.model.http.api.UserApis;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  private Provider<App> appProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The user, system, member and relation Retrofit providers all receive the same
   * retrofitBuilderProvider and okHttpClientProvider, so through memoization they share one
   * Retrofit.Builder and one OkHttpClient instance.
   */
  private Provider<Retrofit> userRetrofitProvider;

  private Provider<UserApis> userApisProvider;

  private Provider<Retrofit> systemRetrofitProvider;

  private Provider<SystemApis> systemApisProvider;

  private Provider<Retrofit> memberRetrofitProvider;

  private Provider<MemberApis> memberApisProvider;

  private Provider<Retrofit> relationRetrofitProvider;

  private Provider<RelationApis> relationApisProvider;

  private Provider<RetrofitHelper> retrofitHelperProvider;

  /**
   * Private, so instances come only from AppComponentBuilder.build, which has already checked that
   * appModule is set; the assert is evaluated only when assertions are enabled.
   */
  private AppComponentImpl(AppComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Assignment order matters: each create call receives the provider fields as they are at that
   * moment, so a provider must be assigned before any later line passes it on, or the factory
   * would hold null.
   */
  private void initialize(final AppComponentBuilder builder) {
    this.appProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideAppFactory.create(builder.appModule));
    this.retrofitBuilderProvider = dagger.internal.DoubleCheck.provider(NetworkModule_ProvideRetrofitBuilderFactory.create(builder.httpModule));
    this.okHttpBuilderProvider = dagger.internal.DoubleCheck.provider(NetworkModule_ProvideOkHttpClientBuilderFactory.create(builder.httpModule));
    // Must follow the okHttpBuilderProvider assignment just above, which it takes as input.
    this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.httpModule, okHttpBuilderProvider));
    this.userRetrofitProvider = dagger.internal.DoubleCheck.provider(NetworkModule_ProvideUserRetrofitFactory.create(builder.httpModule, retrofitBuilderProvider, okHttpClientProvider));
    this.userApisProvider = dagger.internal.DoubleCheck.provider(NetworkModule_ProvideUserApisFactory.create(builder.httpModule, userRetrofitProvider));
    this.systemRetrofitProvider = dagger.internal.DoubleCheck.provider(NetworkModule_ProvideSystemRetrofitFactory.create(builder.httpModule, retrofitBuilderProvider, okHttpClientProvider));
    this.systemApisProvider = dagger.internal.DoubleCheck.provider(NetworkModule_ProvideSystemApisFactory.create(builder.httpModule, systemRetrofitProvider));
    this.memberRetrofitProvider = dagger.internal.DoubleCheck.provider(NetworkModule_ProvideMemberRetrofitFactory.create(builder.httpModule, retrofitBuilderProvider, okHttpClientProvider));
    this.memberApisProvider = dagger.internal.DoubleCheck.provider(NetworkModule_ProvideMemberApisFactory.create(builder.httpModule, memberRetrofitProvider));
    this.relationRetrofitProvider = dagger.internal.DoubleCheck.provider(NetworkModule_ProvideRelationRetrofitFactory.create(builder.httpModule, retrofitBuilderProvider, okHttpClientProvider));
    this.relationApisProvider = dagger.internal.DoubleCheck.provider(NetworkModule_ProvideRelationApisFactory.create(builder.httpModule, relationRetrofitProvider));
    // Runs last because it needs all four API providers, so it must stay after their assignments.
    this.retrofitHelperProvider = dagger.internal.DoubleCheck.provider(AppModule_ProvideRetrofitHelperFactory.create(builder.appModule, userApisProvider, systemApisProvider, memberApisProvider, relationApisProvider));
  }

  @Override
  public RetrofitHelper getRetrofitHelper() {
    // The first call runs the helper's factory and, through the providers wired in initialize,
    // whatever it depends on; every later call returns the same memoized helper.
    return retrofitHelperProvider.get();
  }

  /**
   * Typical use is AppComponentImpl.builder().appModule(module).build(), with httpModule called
   * only when a specific NetworkModule is wanted.
   */
  public static final class AppComponentBuilder {
    private AppModule appModule;

    private NetworkModule httpModule;

    private AppComponentBuilder() {
    }

    public AppComponent build() {
      // A missing app module fails here with IllegalStateException, at build time, instead of
      // later inside a factory.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      // When no network module was supplied, build creates a default NetworkModule, so httpModule
      // is optional.
      if (httpModule == null) {
        this.httpModule = new NetworkModule();
      }
      return new AppComponentImpl(this);
    }

    /**
     * Null is rejected at once with NullPointerException, a second call replaces the earlier
     * module, and returning this allows chaining.
     */
    public AppComponentBuilder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Follows the same null rule and chaining as appModule; a module set here is used instead of
     * the default that build would create.
     */
    public AppComponentBuilder httpModule(NetworkModule httpModule) {
      if (httpModule == null) {
        throw new NullPointerException("httpModule");
      }
      this.httpModule = httpModule;
      return this;
    }
  }
}
