/*
 * Pages through the user's blacklist and handles unshield and follow actions for a
 * RelationContract view. loadBlacklist and loadMoreBlacklist share the page field: the first
 * resets it to 1 and shows a fresh list, and the second asks for the following page and appends it
 * through showMoreRelations. Those two build their header from the stored user id and token, while
 * cancelShield and followUser take a subscriber and body built by the caller. The subscription for
 * each request goes to addDisposable.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.relation.RelationDataRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.RelationContract;

import java.util.List;
import java.util.Map;

public class BlacklistPresenter extends BasePresenter<RelationContract.View> implements RelationContract.Presenter {

    private RetrofitHelper retrofitHelper;
    /**
     * Holds the page of the last list request sent. It starts at 0, so a loadMoreBlacklist call
     * made before any loadBlacklist asks for page 1.
     */
    private int page;

    public BlacklistPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadBlacklist() {
        // The page is reset before the request, so a later loadMoreBlacklist continues from page
        // 2.
        page = 1;
        // The page number goes in as a String in the second argument, and the other two arguments
        // are fixed at "1" and "20" in both list calls.
        RelationDataRequest request = new RelationDataRequest("1", String.valueOf(page), "20");
        BaseHeader header = new BaseHeader(Preferences.getUserId()
                , Preferences.getUserToken()
                , request.getTimestamp()
        );

        addDisposable(retrofitHelper.fetchBlacklist(header.getSubscriber()
                , request.getBody()
                )
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<RelationListBean>>() {

                    @Override
                    public void onNext(List<RelationListBean> results) {
                        view.showRelations(results);
                    }

                })
        );
    }

    @Override
    public void loadMoreBlacklist() {
        // page is incremented before the request is sent, and a failed request takes it back.
        RelationDataRequest request = new RelationDataRequest("1", String.valueOf(++page), "20");
        BaseHeader header = new BaseHeader(Preferences.getUserId()
                , Preferences.getUserToken()
                , request.getTimestamp()
        );

        addDisposable(retrofitHelper.fetchBlacklist(header.getSubscriber()
                , request.getBody()
                )
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<RelationListBean>>() {

                    @Override
                    public void onNext(List<RelationListBean> results) {
                        view.showMoreRelations(results);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Example: after loadBlacklist, page is 1; this call sent page 2, and on
                        // failure page drops back to 1, so the next call asks for 2 again. The
                        // decrement comes before super.onError, so the count is restored whatever
                        // the base handler then does.
                        page--;
                        super.onError(e);
                    }

                })
        );
    }

    @Override
    public void cancelShield(String subscriber, Map<String, String> body) {
        addDisposable(retrofitHelper.cancelShield(subscriber, body)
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
    public void followUser(String subscriber, Map<String, String> body) {
        // The result goes to showMoreResult, which keeps follow replies apart from the unshield
        // replies sent to showResult.
        addDisposable(retrofitHelper.doFollow(subscriber, body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean result) {
                        view.showMoreResult(result);
                    }

                })
        );
    }

}
