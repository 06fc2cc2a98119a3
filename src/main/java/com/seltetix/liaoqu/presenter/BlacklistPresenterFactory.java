/*
 * Creates BlacklistPresenter objects for Dagger in two steps: constructor injection with a
 * RetrofitHelper taken from the provider, then member injection on the finished instance. Each
 * get() builds a new presenter, so its page counter starts fresh.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BlacklistPresenterFactory implements Factory<BlacklistPresenter> {
    private final MembersInjector<BlacklistPresenter> membersInjector;

    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public BlacklistPresenterFactory(
            MembersInjector<BlacklistPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        // These assertions guard against null dependencies only when they are enabled at run time;
        // with assertions disabled they throw nothing.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public BlacklistPresenter get() {
        BlacklistPresenter instance = new BlacklistPresenter(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BlacklistPresenter> create(
            MembersInjector<BlacklistPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        return new BlacklistPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
