/*
 * Sends a transfer of the given amount and shows the server reply through the ResultContract view.
 * The request is signed with a header built from the stored user id, token and the request's own
 * timestamp. The subscription is kept with addDisposable.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.funds.TransferRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.ResultContract;

public class TransferPresenter extends BasePresenter<ResultContract.View> implements
        ResultContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public TransferPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void transfer(String amount) {
        // The amount is passed on as the caller's string, with no parsing or range check here.
        TransferRequest request = new TransferRequest(amount);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // There is no handleResult step, so showResult receives the full BaseBean.
        addDisposable(retrofitHelper.doTransfer(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean data) {
                        view.showResult(data);
                    }

                }));
    }

}
