/*
 * Lets Dagger build WithdrawPresenter. get() constructs it with a RetrofitHelper from the
 * provider, runs the members injector on it and returns it, with no caching between calls.
 * create() is the static way to make the factory.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WithdrawPresenterFactory implements Factory<WithdrawPresenter> {
    private final MembersInjector<WithdrawPresenter> membersInjector;

    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public WithdrawPresenterFactory(
            MembersInjector<WithdrawPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        // These are assert statements, so with assertions disabled a null dependency is stored and
        // fails only when get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public WithdrawPresenter get() {
        WithdrawPresenter instance = new WithdrawPresenter(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<WithdrawPresenter> create(
            MembersInjector<WithdrawPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        return new WithdrawPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
