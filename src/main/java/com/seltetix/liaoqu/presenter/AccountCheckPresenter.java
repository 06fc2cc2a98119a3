/*
 * Checks a withdrawal account of a given type for the signed-in user and reports the outcome to an
 * ActionContract view. checkAccount builds a request, signs a BaseHeader with the stored user id,
 * token and that request's timestamp, and sends the header's subscriber and the request body
 * through RetrofitHelper. The reply's code then picks which view callback runs.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.funds.WithdrawTypeRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.ActionContract;

public class AccountCheckPresenter extends BasePresenter<ActionContract.View> implements ActionContract.Presenter {
    /**
     * Set once in the constructor; every call this presenter makes goes through it.
     */
    private RetrofitHelper retrofitHelper;

    public AccountCheckPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void checkAccount(String type) {
        // The request must exist before the header, because the header is signed with this
        // request's own timestamp.
        WithdrawTypeRequest request = new WithdrawTypeRequest(type);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // Only the io transformer is applied, which also delivers on the main thread.
        addDisposable(retrofitHelper.isUserFetchAccount(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        // Code 200 ends in onActionDone and 400 shows the server's message; any
                        // other code, such as 500, reaches neither callback, so the view hears
                        // nothing from onNext.
                        if (bean.getCode() == 200) {
                            view.onActionDone();
                        } else if (bean.getCode() == 400) {
                            view.showMessage(bean.getMsg());
                        }
                    }
                }));
    }
}
