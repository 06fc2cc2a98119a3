/*
 * Drives a recharge screen: it loads the recharge types, the preset recharge amounts and the
 * user's account, and submits a recharge order. Each method subscribes through RetrofitHelper with
 * applySchedulers and handleResult, registers the subscription via addDisposable, and hands the
 * typed result to one RechargeContract.View method. Three of the four build a request and sign a
 * BaseHeader from the stored user id, token and request timestamp, while loadUserAccount passes no
 * arguments to the helper.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.funds.AccountBean;
import com.seltetix.liaoqu.model.bean.funds.RechargeBean;
import com.seltetix.liaoqu.model.bean.funds.RechargeMoneyBean;
import com.seltetix.liaoqu.model.bean.main.RechargeTypeBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.request.system.RechargeRequest;
import com.seltetix.liaoqu.model.http.request.system.RechargeTypeRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.RechargeContract;

import java.util.List;

public class RechargePresenter extends BasePresenter<RechargeContract.View> implements RechargeContract.Presenter {
    /**
     * Set once in the constructor and shared by all four calls.
     */
    private RetrofitHelper retrofitHelper;

    public RechargePresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadRechargeType(String type) {
        // The type string goes only into RechargeTypeRequest; the header is built after the
        // request so it can take that request's timestamp.
        RechargeTypeRequest request = new RechargeTypeRequest(type);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        addDisposable(retrofitHelper.fetchRechargeType(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<RechargeTypeBean>() {
                    @Override
                    public void onNext(RechargeTypeBean bean) {
                        view.showRechargeType(bean);
                    }
                }));
    }

    @Override
    public void submitRecharge(String money, String payTypeId, String friendBindId, String channelId) {
        // Arguments go to RechargeRequest in the order money, payTypeId, friendBindId, channelId;
        // swapping same-typed strings will not be caught by the compiler.
        RechargeRequest request = new RechargeRequest(money, payTypeId, friendBindId, channelId);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        addDisposable(retrofitHelper.submitRechargeData(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<RechargeBean>() {
                    @Override
                    public void onNext(RechargeBean bean) {
                        // Nothing here orders the four calls against each other, so a submit reply
                        // may arrive before or after the load replies.
                        view.showRecharge(bean);
                    }
                }));
    }

    @Override
    public void loadRechargeMoney() {
        // A BaseRequest with no params still supplies the timestamp the header is signed with.
        BaseRequest request = new BaseRequest();
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        addDisposable(retrofitHelper.fetchRechargeMoney(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<RechargeMoneyBean>>() {
                    @Override
                    public void onNext(List<RechargeMoneyBean> rechargeMoneyBeen) {
                        // The list is forwarded unchanged, so an empty list reaches the view as it
                        // is.
                        view.showRechargeMoneys(rechargeMoneyBeen);
                    }
                }));
    }

    @Override
    public void loadUserAccount() {
        // getUserAccount takes no arguments, so this method builds no request and no header.
        addDisposable(retrofitHelper.getUserAccount()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<AccountBean>() {
                    @Override
                    public void onNext(AccountBean bean) {
                        view.showAccount(bean);
                    }
                }));
    }
}
