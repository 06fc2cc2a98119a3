/*
 * Builds FansListPresenter instances for Dagger. Each get call goes through newInstance, which
 * constructs a new presenter with a RetrofitHelper from the provider and then runs member
 * injection on it. Construction comes before injectMembers, so injected fields are set only after
 * the constructor has finished.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FansListPresenterFactory implements Factory {

    @Override
    public Object get() {
        return newInstance();
    }

    private final MembersInjector<FansListPresenter> membersInjector;
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public FansListPresenterFactory(
            MembersInjector<FansListPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        // These null checks run only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    public FansListPresenter newInstance() {
        FansListPresenter instance =
                new FansListPresenter(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FansListPresenter> create(
            MembersInjector<FansListPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new FansListPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
