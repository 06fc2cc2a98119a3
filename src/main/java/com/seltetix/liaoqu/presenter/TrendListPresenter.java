/*
 * Loads a user's trend list page by page, handles like, delete and publish-permission checks, and
 * reports to a TrendContract view. loadTrends and loadMoreTrends share the page field: the first
 * resets it and replaces the list, and the second requests the next page, appends it, and steps
 * page back on failure. The three single actions call RetrofitHelper with the trend id or with no
 * argument, and each routes its BaseBean reply to a different view method.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.TrendBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.presenter.contract.TrendContract;

import java.util.List;

public class TrendListPresenter extends BasePresenter<TrendContract.View> implements TrendContract.Presenter {

    private RetrofitHelper retrofitHelper;
    /**
     * Page number of the last list request; starts at 1, is reset by loadTrends and goes back when
     * a next page fails.
     */
    private int page = 1;

    public TrendListPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadTrends(String userId, String friendId) {
        // Resetting to 1 here means the next loadMoreTrends asks for page 2, whatever was loaded
        // before.
        page = 1;
        // userId and friendId go through unchanged, and page is sent as a decimal String.
        addDisposable(retrofitHelper.getTrendList(userId, String.valueOf(page), friendId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<TrendBean>>() {

                    @Override
                    public void onNext(List<TrendBean> results) {
                        view.showTrends(results);
                    }

                })
        );
    }

    @Override
    public void loadMoreTrends(String userId, String friendId) {
        // page is incremented before the request is sent and taken back if this request fails.
        addDisposable(retrofitHelper.getTrendList(userId, String.valueOf(++page), friendId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<TrendBean>>() {

                    @Override
                    public void onNext(List<TrendBean> results) {
                        view.showMoreTrends(results);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Example: after three pages page is 3; a failed request for page 4 sets
                        // it back to 3, and a retry asks for 4 again. The decrement runs before
                        // super.onError, so the count is restored first.
                        page--;
                        super.onError(e);
                    }

                })
        );
    }

    @Override
    public void likeTrend(String trendId) {
        addDisposable(retrofitHelper.likeTrend(trendId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean result) {
                        view.showResult(result);
                    }

                })
        );
    }

    @Override
    public void deleteTrend(String trendId) {
        addDisposable(retrofitHelper.deleteTrend(trendId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean result) {
                        // Delete replies go to showMoreResult and like replies go to showResult,
                        // so the view handles them separately.
                        view.showMoreResult(result);
                    }

                })
        );
    }

    @Override
    public void canPublishTrend() {
        addDisposable(retrofitHelper.canPublishTrend()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean result) {
                        // The publish check uses a third channel, showRefreshResult, and passes
                        // the whole BaseBean to it.
                        view.showRefreshResult(result);
                    }

                })
        );
    }

}
