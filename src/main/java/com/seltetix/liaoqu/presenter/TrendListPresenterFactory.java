/*
 * Supplies TrendListPresenter instances to Dagger. It takes a RetrofitHelper from its provider on
 * each get() call and never caches the result. create() is a static wrapper around the
 * constructor.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds TrendListPresenter with constructor injection first, then applies member injection to the
 * new instance.
 */
public final class TrendListPresenterFactory implements Factory<TrendListPresenter> {
    private final MembersInjector<TrendListPresenter> membersInjector;

    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public TrendListPresenterFactory(
            MembersInjector<TrendListPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        // Both checks are Java assert statements, which run only with assertions enabled; without
        // them, a null provider fails only later, when get() calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public TrendListPresenter get() {
        TrendListPresenter instance = new TrendListPresenter(retrofitHelperProvider.get());
        // Member injection runs after construction, so anything it sets is not yet available
        // inside the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<TrendListPresenter> create(
            MembersInjector<TrendListPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        return new TrendListPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
