/*
 * Builds LabelPresenter instances for Dagger. This factory is typed, so get returns a
 * LabelPresenter directly. Each get call goes through newInstance, which constructs a fresh
 * presenter with the RetrofitHelper from the provider and then runs member injection, so injected
 * fields are set only after the constructor returns.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LabelPresenterFactory implements Factory<LabelPresenter> {

    @Override
    public LabelPresenter get() {
        return newInstance();
    }

    private final MembersInjector<LabelPresenter> membersInjector;
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public LabelPresenterFactory(
            MembersInjector<LabelPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        // These null checks run only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    public LabelPresenter newInstance() {
        LabelPresenter instance =
                new LabelPresenter(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<LabelPresenter> create(
            MembersInjector<LabelPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new LabelPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
