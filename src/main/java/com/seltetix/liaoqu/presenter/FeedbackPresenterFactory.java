/*
 * Builds FeedbackPresenter instances for Dagger. Each get call goes through newInstance, which
 * constructs a fresh presenter with the RetrofitHelper taken from the provider and then runs
 * member injection on it. Because injectMembers runs after construction, injected fields are not
 * yet available inside the constructor.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackPresenterFactory implements Factory {

    @Override
    public Object get() {
        return newInstance();
    }

    private final MembersInjector<FeedbackPresenter> membersInjector;
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public FeedbackPresenterFactory(
            MembersInjector<FeedbackPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        // These null checks run only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    public FeedbackPresenter newInstance() {
        FeedbackPresenter instance =
                new FeedbackPresenter(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FeedbackPresenter> create(
            MembersInjector<FeedbackPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new FeedbackPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
