/*
 * Builds StaffPresenter instances for Dagger. Each get call goes through newInstance, which
 * constructs a fresh presenter with the RetrofitHelper from the provider and then runs member
 * injection on it. Since injectMembers follows construction, injected fields are unavailable
 * inside the constructor itself.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StaffPresenterFactory implements Factory {

    @Override
    public Object get() {
        return newInstance();
    }

    private final MembersInjector<StaffPresenter> membersInjector;
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public StaffPresenterFactory(
            MembersInjector<StaffPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        // These null checks run only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    public StaffPresenter newInstance() {
        StaffPresenter instance =
                new StaffPresenter(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<StaffPresenter> create(
            MembersInjector<StaffPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new StaffPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
