/*
 * Dagger factory for UserDetailPresenter. It builds the presenter with a provided RetrofitHelper
 * and then applies member injection to it. Each get() returns a new instance, and create() only
 * calls the constructor.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserDetailPresenterFactory implements Factory<UserDetailPresenter> {
    private final MembersInjector<UserDetailPresenter> membersInjector;

    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public UserDetailPresenterFactory(
            MembersInjector<UserDetailPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        // These are Java asserts, checked only when assertions are enabled; with them off, a null
        // injector surfaces as a NullPointerException in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public UserDetailPresenter get() {
        UserDetailPresenter instance = new UserDetailPresenter(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UserDetailPresenter> create(
            MembersInjector<UserDetailPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        return new UserDetailPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
