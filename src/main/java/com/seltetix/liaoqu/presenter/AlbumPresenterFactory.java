/*
 * Dagger factory for AlbumPresenter. get() builds a fresh presenter with a RetrofitHelper from the
 * provider, then lets the members injector fill its injected fields before handing it out. Nothing
 * is cached, so each call yields a new presenter.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlbumPresenterFactory implements Factory<AlbumPresenter> {
    private final MembersInjector<AlbumPresenter> membersInjector;

    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public AlbumPresenterFactory(
            MembersInjector<AlbumPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        // These are plain assert checks that are active only when the JVM runs with assertions
        // enabled; otherwise a null argument is stored as it is.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public AlbumPresenter get() {
        AlbumPresenter instance = new AlbumPresenter(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AlbumPresenter> create(
            MembersInjector<AlbumPresenter> membersInjector,
            Provider<RetrofitHelper> retrofitHelperProvider) {
        return new AlbumPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
