/*
 * Passes login state from the RxBus to a LoginStatusContract view. The constructor subscribes to
 * LoginEvent right away. Each event then goes through the RxSchedulers transformer, is reduced to
 * its isLogged flag and is handed to the view's showLoginStatus.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.component.RxBus;
import com.seltetix.liaoqu.model.event.LoginEvent;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.presenter.contract.LoginStatusContract;

public class LoginStatusPresenter extends BasePresenter<LoginStatusContract.View> implements LoginStatusContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public LoginStatusPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
        subscribeLoginEvents();
    }

    // Forwards the login state of every LoginEvent on the bus to the view.
    private void subscribeLoginEvents() {
        // The subscription is given to addDisposable so the base presenter holds it. An error is
        // only printed, and under RxJava rules it also ends this subscription.
        addDisposable(RxBus.getInstance().toObservable(LoginEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .map(LoginEvent::isLogged)
                .subscribe(this::applyLoginStatus, Throwable::printStackTrace));
    }

    private void applyLoginStatus(Boolean isLogged) {
        // The Boolean is unboxed here, because showLoginStatus takes a primitive boolean.
        view.showLoginStatus(isLogged);
    }
}
