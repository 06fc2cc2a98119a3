/*
 * Runs the withdrawal calls for a WithdrawContract view: fetching a withdraw code, initialising a
 * withdrawal for a source, and submitting one. loadWithdrawCode and initWithdraw build their own
 * header from the stored user id and token plus the timestamp of a fresh request, while
 * submitWithdraw sends a subscriber and body built by the caller. Each reply goes to its own view
 * method, and each subscription is registered with addDisposable.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.funds.WithdrawBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.request.funds.InitWithdrawRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.WithdrawContract;

import java.util.Map;

public class WithdrawPresenter extends BasePresenter<WithdrawContract.View> implements WithdrawContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public WithdrawPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadWithdrawCode(String phone) {
        // A plain BaseRequest supplies the timestamp for the header and the body sent with it.
        BaseRequest request = new BaseRequest();
        BaseHeader header = new BaseHeader(Preferences.getUserId()
                , Preferences.getUserToken()
                , request.getTimestamp()
        );

        addDisposable(retrofitHelper.getWithdrawCode(header.getSubscriber()
                , request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean result) {
                        // The code reply goes to showResult, kept separate from the
                        // showSubmitResult callback used by submitWithdraw.
                        view.showResult(result);
                    }

                })
        );
    }


    @Override
    public void submitWithdraw(String subscriber, Map<String, String> body) {
        // The subscriber and body are passed through exactly as the caller gave them, with no header
        // built here.
        addDisposable(retrofitHelper.submitWithdraw(subscriber, body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean result) {
                        view.showSubmitResult(result);
                    }

                })
        );
    }

    @Override
    public void initWithdraw(String source) {
        // source is the only value the caller adds, and the header again uses this request's
        // timestamp.
        InitWithdrawRequest request = new InitWithdrawRequest(source);

        BaseHeader header = new BaseHeader(Preferences.getUserId()
                , Preferences.getUserToken()
                , request.getTimestamp()
        );

        // With handleResult, onNext receives a WithdrawBean, the only typed payload in this
        // presenter; the other two calls deliver a BaseBean.
        addDisposable(retrofitHelper.initWithdraw(header.getSubscriber()
                , request.getBody()
                )
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<WithdrawBean>() {

                    @Override
                    public void onNext(WithdrawBean result) {
                        view.showWithdraw(result);
                    }

                })
        );
    }

}
