/*
 * Serves a personal-info screen with three server calls: loading the profile, checking whether the
 * user has a withdrawal account, and updating the do-not-disturb setting. Each call subscribes
 * through RetrofitHelper, registers the subscription with addDisposable, and forwards the reply to
 * one PersonalContract.View method. Only checkFetchAccount builds its own request and signed
 * header from stored credentials; the other two take a ready subscriber and parameter map from the
 * caller.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.PersonalBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.funds.WithdrawTypeRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.PersonalContract;

import java.util.Map;

public class PersonalInfoPresenter extends BasePresenter<PersonalContract.View> implements PersonalContract.Presenter {
    private RetrofitHelper retrofitHelper;

    public PersonalInfoPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void fetchPersonalInfo(String subscriber, Map<String, String> param) {
        // The subscriber and parameter map go straight to the helper, with no signed header added in this
        // class.
        addDisposable(retrofitHelper.fetchPersonalInfo(subscriber, param)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<PersonalBean>() {
                    @Override
                    public void onNext(PersonalBean bean) {
                        // With handleResult composed, the observer is typed to PersonalBean and
                        // shows it directly, while the other two methods, without it, receive a
                        // BaseBean.
                        view.showPersonal(bean);
                    }
                }));
    }

    @Override
    public void checkFetchAccount(String type) {
        WithdrawTypeRequest request = new WithdrawTypeRequest(type);
        // The header is signed with the request's own timestamp, so the request has to be built
        // first.
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        addDisposable(retrofitHelper.isUserFetchAccount(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        // A 200 triggers onRefreshDone and a 400 shows the server's message; any
                        // other code is dropped without a callback.
                        if (bean.getCode() == 200) {
                            view.onRefreshDone();
                        } else if (bean.getCode() == 400) {
                            view.showMessage(bean.getMsg());
                        }
                    }
                }));
    }

    @Override
    public void updateDisturb(String subscriber, Map<String, String> param) {
        // Only the io transformer is applied, which also delivers on the main thread.
        addDisposable(retrofitHelper.updateDisturb(subscriber, param)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        view.showResult(bean);
                    }
                }));
    }
}
