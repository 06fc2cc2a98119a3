/*
 * Fetches a staff id for the signed-in user and hands the response to the view's showResult. The
 * header comes from the stored user id and token with the timestamp of a BaseRequest that has no
 * parameters, matching RelationPresenter.fetchStaffId.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.presenter.contract.SimpleResultContract;

public class StaffPresenter extends BasePresenter<SimpleResultContract.View> implements SimpleResultContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public StaffPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void fetchStaffId() {
        BaseRequest baseRequest = new BaseRequest();
        // The BaseHeader is used only to produce this subscriber string; the object itself is not
        // kept.
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), baseRequest.getTimestamp()).getSubscriber();
        // The raw BaseBean is passed on without handleResult unwrapping.
        addDisposable(retrofitHelper.getStaffId(header, baseRequest.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean result) {
                        handleResult(result);
                    }

                    public void handleResult(BaseBean data) {
                        // Errors fall to RxObserver's default onError, because only onNext is
                        // overridden.
                        view.showResult(data);
                    }
                })
        );
    }
}
