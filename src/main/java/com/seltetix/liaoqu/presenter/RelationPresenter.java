/*
 * Manages the list of users fetched with RelationDataRequest.CONCERN_TO_OTHER, fifty per page,
 * plus actions on them: cancelling a follow, blocking a user and fetching a staff id.
 * loadFirstPage resets the shared page counter and feeds showRelations, and loadNextPage advances
 * it and feeds showMoreRelations. cancelFollow and blockUser take a ready-made subscriber header
 * and parameter map from the caller. The other methods build their header from the stored user id,
 * token and request timestamp. Both action results go to showMoreResult, so that callback alone
 * does not show which action produced a result.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.relation.RelationListBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.request.relation.RelationDataRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.presenter.contract.RelationListContract;

import java.util.List;
import java.util.Map;

public class RelationPresenter extends BasePresenter<RelationListContract.View> implements RelationListContract.Presenter {

    private RetrofitHelper retrofitHelper;
    /**
     * Starts at 0, so loadNextPage before loadFirstPage requests page 1. loadFirstPage sets it to
     * 1, and each loadNextPage adds one unless it fails.
     */
    private int page;

    public RelationPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadFirstPage() {
        page = 1;
        // The page size here is 50, against 20 in FansListPresenter, which uses CONCERN_TO_ME.
        RelationDataRequest request = new RelationDataRequest(RelationDataRequest.CONCERN_TO_OTHER, String.valueOf(page), "50");
        BaseHeader baseHeader = new BaseHeader(
                Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // This first-page observer has no onError override, so a failed first load leaves page at
        // 1 and the next loadNextPage asks for page 2.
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
        RelationDataRequest request = new RelationDataRequest(RelationDataRequest.CONCERN_TO_OTHER, String.valueOf(++page), "50");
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
                        // The decrement runs before super.onError, so the counter is restored
                        // before the base error handling runs.
                        page--;
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void cancelFollow(String subscriber, Map<String, String> map) {
        // subscriber and map are passed to the API unchanged, and no handleResult is composed, so
        // the whole BaseBean reaches the view.
        addDisposable(retrofitHelper.cancelFollow(subscriber, map)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    public void handleResult(BaseBean data) {
                        view.showMoreResult(data);
                    }
                })
        );
    }

    @Override
    public void blockUser(String subscriber, Map<String, String> map) {
        // Calls doShield and routes its BaseBean to the same showMoreResult callback as
        // cancelFollow.
        addDisposable(retrofitHelper.doShield(subscriber, map)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    public void handleResult(BaseBean data) {
                        view.showMoreResult(data);
                    }
                })
        );
    }

    @Override
    public void fetchStaffId() {
        BaseRequest baseRequest = new BaseRequest();
        // Unlike cancelFollow and blockUser, this method builds the header itself from
        // Preferences, using the timestamp of a BaseRequest that has no parameters.
        String header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), baseRequest.getTimestamp()).getSubscriber();
        addDisposable(retrofitHelper.getStaffId(header, baseRequest.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean result) {
                        handleResult(result);
                    }

                    public void handleResult(BaseBean data) {
                        // The result goes to showResult, separate from the showMoreResult used by
                        // the follow and block actions.
                        view.showResult(data);
                    }
                })
        );
    }
}
