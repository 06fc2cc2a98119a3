/*
 * Asks the server whether a user id exists and hands the reply to the OperationResultContract
 * view. The request reuses UserDetailRequest with an empty second argument. It is signed with a
 * header from the stored user id, token and the request timestamp, and the subscription is kept
 * through addDisposable.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.user.UserDetailRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.OperationResultContract;

public class UserExistPresenter extends BasePresenter<OperationResultContract.View> implements
        OperationResultContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public UserExistPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void checkUserExist(String userId) {
        // Only the user id varies. The header must use this request's timestamp, so the request is
        // built first.
        UserDetailRequest request = new UserDetailRequest(userId,"");
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // There is no handleResult step, so the view reads the status from the BaseBean
        // itself.
        addDisposable(retrofitHelper.isUserExist(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean data) {
                        view.showResult(data);
                    }

                }));
    }

}
