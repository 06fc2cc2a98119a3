/*
 * Fetches the full label list and passes it to the view's showLabels.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.index.LabelBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.presenter.contract.LabelListContract;

import java.util.List;

public class LabelPresenter extends BasePresenter<LabelListContract.View> implements LabelListContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public LabelPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadLabels() {
        // No BaseHeader or request body is built here, unlike the other presenters, so the call
        // carries no user id or token from Preferences.
        addDisposable(retrofitHelper.fetchAllLabels()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<LabelBean>>() {
                    @Override
                    public void onNext(List<LabelBean> labelBeans) {
                        handleResult(labelBeans);
                    }

                    public void handleResult(List<LabelBean> data) {
                        // An error goes to RxObserver's default onError, because this observer
                        // overrides only onNext.
                        view.showLabels(data);
                    }
                })
        );
    }
}
