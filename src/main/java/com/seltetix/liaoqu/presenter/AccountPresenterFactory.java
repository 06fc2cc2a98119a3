/*
 * Supplies AccountPresenter instances to Dagger. Each get() call asks the RetrofitHelper provider
 * for a helper, passes it to the constructor, then runs the members injector on the new object
 * before returning it. The static create method is the entry point that wires the two dependencies
 * in.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountPresenterFactory implements Factory<AccountPresenter> {
    private final MembersInjector<AccountPresenter> membersInjector;

    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public AccountPresenterFactory(
            MembersInjector<AccountPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        // These null checks are Java assert statements, so they only run when assertions are
        // enabled with -ea.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public AccountPresenter get() {
        AccountPresenter instance = new AccountPresenter(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AccountPresenter> create(
            MembersInjector<AccountPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        return new AccountPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
