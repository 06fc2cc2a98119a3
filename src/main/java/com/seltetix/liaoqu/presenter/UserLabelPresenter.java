package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.index.LabelBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.presenter.contract.LabelContract;

import java.util.List;

/**
 * Loads the full label list and submits one label id. Both results go to the view.
 */
public class UserLabelPresenter extends BasePresenter<LabelContract.View> implements LabelContract.Presenter {

    /**
     * Set once through the constructor and shared by both requests.
     */
    private RetrofitHelper retrofitHelper;

    public UserLabelPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }


    /**
     * Runs on the io transformer, which delivers on the main thread, then handleResult unwraps the
     * list for the view.
     */
    public void loadLabels() {
        // fetchAllLabels takes no page or filter, so each call returns the whole list. Calling it
        // again reloads everything.
        addDisposable(retrofitHelper.fetchAllLabels()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<LabelBean>>() {
                    @Override
                    public void onNext(List<LabelBean> list) {
                        // The list is passed as received, and an empty list goes to the view
                        // unchanged.
                        view.showLabels(list);
                    }
                }));
    }

    /**
     * Only the io transformer is applied here, which also delivers on the main thread.
     */
    public void submitLabel(String labelId) {
        // Sends one id per call, so several labels take several calls. Each call is its own
        // disposable and its own showResult.
        addDisposable(retrofitHelper.submitLabel(labelId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Gets the raw BaseBean, so the view must judge success itself.
                        view.showResult(baseBean);
                    }
                }));
    }
}
