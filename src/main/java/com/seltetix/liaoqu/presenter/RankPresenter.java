/*
 * Loads a ranking list of a given type and runs the canAVChat check for a given user id, reporting
 * both to a RankContract view. Each method builds a typed request, signs a BaseHeader with the
 * stored user id, token and that request's timestamp, and passes the header's subscriber plus the
 * request body to RetrofitHelper. The ranking reply goes through handleResult, while the chat
 * check hands the whole CheckImBean to the view.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.RankBean;
import com.seltetix.liaoqu.model.bean.user.CheckImBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.RankRequest;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.user.ImRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.RankContract;

import java.util.List;

public class RankPresenter extends BasePresenter<RankContract.View> implements RankContract.Presenter {
    private RetrofitHelper retrofitHelper;

    public RankPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadRankList(String type) {
        RankRequest request = new RankRequest(type);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // With handleResult composed, the observer receives a List<RankBean> that goes to
        // showRanks unchanged, empty or not.
        addDisposable(retrofitHelper.getRankList(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<RankBean>>() {
                    @Override
                    public void onNext(List<RankBean> list) {
                        view.showRanks(list);
                    }
                }));
    }

    @Override
    public void checkAVChat(String userId) {
        // The userId argument goes only into ImRequest; the header is still signed with the stored
        // id of the signed-in user.
        ImRequest request = new ImRequest(userId);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // Only the io transformer is applied, which also delivers on the main thread.
        addDisposable(retrofitHelper.canAVChat(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<CheckImBean>() {
                    @Override
                    public void onNext(CheckImBean bean) {
                        // The whole CheckImBean goes to the view, which has to read any status in
                        // it itself.
                        view.showCheckIm(bean);
                    }
                }));
    }

}
