package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds TrendPresenter2 with constructor injection first, then applies member injection to the
 * new instance.
 */
public final class TrendPresenterFactory2 implements Factory<TrendPresenter2> {
    private final MembersInjector<TrendPresenter2> membersInjector;

    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public TrendPresenterFactory2(
            MembersInjector<TrendPresenter2> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        // Both dependencies are checked only when Java assertions are enabled; otherwise a null is
        // stored unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public TrendPresenter2 get() {
        // Member injection must follow construction, because it fills fields on an existing
        // instance.
        TrendPresenter2 instance = new TrendPresenter2(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that wraps the same two dependencies in a new factory.
     */
    public static Factory<TrendPresenter2> create(
            MembersInjector<TrendPresenter2> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        return new TrendPresenterFactory2(membersInjector, retrofitHelperProvider);
    }
}
