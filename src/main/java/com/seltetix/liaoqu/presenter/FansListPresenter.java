/*
 * Loads the list of relations fetched with RelationDataRequest.CONCERN_TO_ME, twenty per page, and
 * hands each page to the view. loadFirstPage resets the shared page counter to 1 and feeds
 * showRelations. loadNextPage advances that counter and feeds showMoreRelations, so a first-page
 * load is expected before paging. Each request builds a BaseHeader from the stored user id, token
 * and the request's own timestamp, and each subscription is passed to addDisposable.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.relation.RelationDataRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.presenter.contract.RelationPageContract;

import java.util.List;

public class FansListPresenter extends BasePresenter<RelationPageContract.View> implements RelationPageContract.Presenter {

    private RetrofitHelper retrofitHelper;
    /**
     * Last page number requested. It starts at 0, so a loadNextPage before any loadFirstPage asks
     * for page 1.
     */
    private int page;

    public FansListPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadFirstPage() {
        // Resets paging. This observer has no onError override, so a failed first page leaves the
        // counter at 1 and the next loadNextPage asks for page 2.
        page = 1;
        RelationDataRequest request = new RelationDataRequest(RelationDataRequest.CONCERN_TO_ME, String.valueOf(page), "20");
        // The header takes the timestamp of this request object rather than a fresh one.
        BaseHeader baseHeader = new BaseHeader(
                Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        addDisposable(retrofitHelper.fetchFollowList(baseHeader.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<RelationListBean>>() {
                    @Override
                    public void onNext(List<RelationListBean> relationListBeans) {
                        handleResult(relationListBeans);
                    }

                    public void handleResult(List<RelationListBean> data) {
                        view.showRelations(data);
                    }
                })
        );
    }

    /**
     * The page is incremented before the request and rolled back on failure, so after a failed
     * page 3 the next call asks for page 3 again.
     */
    @Override
    public void loadNextPage() {
        RelationDataRequest request = new RelationDataRequest(RelationDataRequest.CONCERN_TO_ME, String.valueOf(++page), "20");
        BaseHeader baseHeader = new BaseHeader(
                Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        addDisposable(retrofitHelper.fetchFollowList(baseHeader.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<RelationListBean>>() {
                    @Override
                    public void onNext(List<RelationListBean> relationListBeans) {
                        handleResult(relationListBeans);
                    }

                    public void handleResult(List<RelationListBean> data) {
                        view.showMoreRelations(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The decrement runs before super.onError, so the counter is already
                        // restored when the base error handling runs.
                        page--;
                        super.onError(e);
                    }
                })
        );
    }
}
