/*
 * Loads the user's account and sends gifts to a trend through RetrofitHelper, then passes each
 * response to the attached view. Both methods build an Rx chain, apply the RxSchedulers
 * transformers, subscribe with an RxObserver whose onNext forwards to the view, and register the
 * subscription through addDisposable from BasePresenter.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.funds.AccountBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.presenter.contract.AccountContract;

public class AccountPresenter extends BasePresenter<AccountContract.View> implements AccountContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public AccountPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadAccount() {
        // After handleResult the stream carries an AccountBean, and that is what showAccount
        // receives.
        addDisposable(retrofitHelper.getUserAccount()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<AccountBean>() {

                    @Override
                    public void onNext(AccountBean result) {
                        view.showAccount(result);
                    }

                })
        );
    }

    @Override
    public void sendGift(String trendId, String giftId) {
        // This chain has no handleResult step, so onNext receives the BaseBean response as a
        // whole.
        addDisposable(retrofitHelper.giftTrend(trendId, giftId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean result) {
                        view.showResult(result);
                    }

                })
        );
    }

}
