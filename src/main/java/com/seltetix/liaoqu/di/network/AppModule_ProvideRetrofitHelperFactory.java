/*
 * Produces a RetrofitHelper on demand by taking one instance from each of four API providers and
 * passing them to AppModule.provideRetrofitHelper in user, system, member, relation order. The
 * providers themselves are held, not their values, so each get asks them again; whether that
 * yields the same API objects depends on how those providers are bound. A null result from the
 * module is turned into a NullPointerException.
 */
package com.seltetix.liaoqu.di.network;

import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.api.MemberApis;
import com.seltetix.liaoqu.model.http.api.RelationApis;
import com.seltetix.liaoqu.model.http.api.SystemApis;
import com.seltetix.liaoqu.model.http.api.UserApis;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppModule_ProvideRetrofitHelperFactory
    implements Factory<RetrofitHelper> {
  private final AppModule module;

  private final Provider<UserApis> userApisProvider;

  private final Provider<SystemApis> systemApisProvider;

  private final Provider<MemberApis> memberApisProvider;

  private final Provider<RelationApis> relationApisProvider;

  public AppModule_ProvideRetrofitHelperFactory(
      AppModule module,
      Provider<UserApis> userApisProvider,
      Provider<SystemApis> systemApisProvider,
      Provider<MemberApis> memberApisProvider,
      Provider<RelationApis> relationApisProvider) {
    // These asserts only run when assertions are enabled in the JVM. With them off, a null
    // argument is stored and fails later, at the first get.
    assert module != null;
    this.module = module;
    assert userApisProvider != null;
    this.userApisProvider = userApisProvider;
    assert systemApisProvider != null;
    this.systemApisProvider = systemApisProvider;
    assert memberApisProvider != null;
    this.memberApisProvider = memberApisProvider;
    assert relationApisProvider != null;
    this.relationApisProvider = relationApisProvider;
  }

  @Override
  public RetrofitHelper get() {
    // The argument order must match the module method's parameter list, which in turn matches the
    // helper's constructor order.
    RetrofitHelper helper = module.provideRetrofitHelper(
        userApisProvider.get(), systemApisProvider.get(),
        memberApisProvider.get(), relationApisProvider.get());
    if (helper == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return helper;
  }

  public static Factory<RetrofitHelper> create(
      AppModule module,
      Provider<UserApis> userApisProvider,
      Provider<SystemApis> systemApisProvider,
      Provider<MemberApis> memberApisProvider,
      Provider<RelationApis> relationApisProvider
      ) {
    return new AppModule_ProvideRetrofitHelperFactory(
        module, userApisProvider, systemApisProvider, memberApisProvider, relationApisProvider);
  }
}
