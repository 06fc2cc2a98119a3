/*
 * Fetches the details of one money record and a staff id for the RecordInfoContract view. Both
 * calls sign their request with a header built from the stored user id, token and the request
 * timestamp. Both also register the subscription through addDisposable.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.funds.RecordInfoBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.request.funds.RecordInfoRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.RecordInfoContract;

public class RecordInfoPresenter extends BasePresenter<RecordInfoContract.View> implements
        RecordInfoContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public RecordInfoPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadRecordInfo(String id) {
        // The record id is the only input. The request also supplies the timestamp that the header
        // reuses.
        RecordInfoRequest request = new RecordInfoRequest(id);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // handleResult unwraps the server reply, so onNext receives a RecordInfoBean rather
        // than the wrapper.
        addDisposable(retrofitHelper.getMoneyRecordInfo(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<RecordInfoBean>() {

                    @Override
                    public void onNext(RecordInfoBean data) {
                        view.showRecordInfo(data);
                    }

                }));
    }

    @Override
    public void loadStaffId() {
        // No parameters are added to this bare BaseRequest, so only its timestamp and empty body
        // go out.
        BaseRequest request = new BaseRequest();
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // Without handleResult the view receives the full BaseBean and must read the staff id or
        // status from it.
        addDisposable(retrofitHelper.getStaffId(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean data) {
                        view.showResult(data);
                    }

                }));

    }

}
