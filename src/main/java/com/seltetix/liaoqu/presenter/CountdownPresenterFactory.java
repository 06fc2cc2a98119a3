/*
 * Dagger factory for CountdownPresenter. Each get() makes a new presenter from a provided
 * RetrofitHelper, then runs the members injector on it before returning it. create() just wraps
 * the two dependencies in a new factory.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CountdownPresenterFactory implements Factory<CountdownPresenter> {
    private final MembersInjector<CountdownPresenter> membersInjector;

    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public CountdownPresenterFactory(
            MembersInjector<CountdownPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        // These are Java asserts, skipped unless assertions are enabled, so null dependencies are
        // not rejected in a normal run.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public CountdownPresenter get() {
        CountdownPresenter instance = new CountdownPresenter(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CountdownPresenter> create(
            MembersInjector<CountdownPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        return new CountdownPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
