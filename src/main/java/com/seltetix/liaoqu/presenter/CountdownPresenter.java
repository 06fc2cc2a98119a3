/*
 * Waits a given number of seconds and then tells the view that its action is done, using an RxJava
 * timer rather than a network call.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.presenter.contract.SimpleActionContract;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class CountdownPresenter extends BasePresenter<SimpleActionContract.View> implements SimpleActionContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public CountdownPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void startCountdown(long delay) {
        // timer emits a single value after delay seconds, and that value is ignored.
        addDisposable(Observable.timer(delay, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onTick, this::onError)
        );
    }

    private void onTick(Long time) {
        view.onActionDone();
    }

    /**
     * Failures also end in onActionDone, so the view gets one done signal whether the timer fires
     * or errors.
     */
    private void onError(Throwable throwable) {
        view.onActionDone();
    }

}
