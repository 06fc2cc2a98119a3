/*
 * Builds UploadPresenter instances for Dagger. Each get call goes through newInstance, which
 * constructs a new presenter with the RetrofitHelper from the provider and then runs member
 * injection on it. Because construction precedes injectMembers, the constructor cannot rely on any
 * injected field.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadPresenterFactory implements Factory {

    @Override
    public Object get() {
        return newInstance();
    }

    private final MembersInjector<UploadPresenter> membersInjector;
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public UploadPresenterFactory(
            MembersInjector<UploadPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        // These null checks run only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    public UploadPresenter newInstance() {
        UploadPresenter instance =
                new UploadPresenter(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UploadPresenter> create(
            MembersInjector<UploadPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new UploadPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
