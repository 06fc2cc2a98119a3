/*
 * Loads a user's money records page by page, clears them, and passes each server reply to the
 * RecordContract view. Both load methods build a request, sign it with a header made from the
 * stored user id, token and the request's timestamp, and keep the subscription with addDisposable.
 * The page field is shared between them: loadFirstPage resets it to 1 and loadNextPage moves it
 * forward, so the first load has to run before paging.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.funds.RecordBean;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.funds.MoneyRecordRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.RecordContract;

import java.util.List;

public class MoneyRecordPresenter extends BasePresenter<RecordContract.View> implements
        RecordContract.Presenter {

    private RetrofitHelper retrofitHelper;
    /**
     * Holds the last page requested. It starts at 0, so a loadNextPage call before any
     * loadFirstPage asks for page 1.
     */
    private int page;

    public MoneyRecordPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadFirstPage(String userId) {
        page = 1;
        // Each page asks for 20 records, sent as a string in the same way as the page number.
        MoneyRecordRequest request = new MoneyRecordRequest(userId,
                String.valueOf(page), "20");
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // handleResult unwraps the reply to the record list, which the view shows in place of the
        // old list. A failure here leaves page at 1.
        addDisposable(retrofitHelper.getMoneyRecord(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<RecordBean>>() {

                    @Override
                    public void onNext(List<RecordBean> data) {
                        view.showRecords(data);
                    }

                }));
    }

    /**
     * Pre-increments page, so after loadFirstPage the calls ask for 2, 3, ... The counter goes back
     * if the request then fails, so a retry asks for that page again.
     */
    @Override
    public void loadNextPage(String userId) {
        MoneyRecordRequest request = new MoneyRecordRequest(userId,
                String.valueOf(++page), "20");
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        addDisposable(retrofitHelper.getMoneyRecord(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<RecordBean>>() {

                    @Override
                    public void onNext(List<RecordBean> data) {
                        view.showMoreRecords(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        page--;
                        super.onError(e);
                    }

                }));
    }

    @Override
    public void clearRecords() {
        // Unlike the two loads, this call sends no header or body and skips handleResult, so the
        // view gets the whole BaseBean.
        addDisposable(retrofitHelper.clearRecords()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean data) {
                        view.showResult(data);
                    }

                }));
    }

}
