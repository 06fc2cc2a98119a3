/*
 * Loads a user's detail and runs the shield, follow, unfollow and canAVChat calls offered on it.
 * Most methods take a subscriber string and body map from the caller and forward them to
 * RetrofitHelper, while shieldUser builds its own RelationRequest and BaseHeader from the stored
 * user id and token. Each reply goes to its own view method, and each subscription is registered
 * with addDisposable.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.user.CheckImBean;
import com.seltetix.liaoqu.model.bean.user.UserDetailBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.relation.RelationRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.UserDetailContract;

import java.util.Map;

public class UserDetailPresenter extends BasePresenter<UserDetailContract.View> implements UserDetailContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public UserDetailPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadUserDetail(String subscriber, Map<String, String> body) {
        // Only this chain composes handleResult; the others deliver whatever type the helper call
        // emits, such as BaseBean or CheckImBean.
        addDisposable(retrofitHelper.getUserDetail(subscriber, body)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<UserDetailBean>() {

                    @Override
                    public void onNext(UserDetailBean result) {
                        // An exception thrown while the view shows the detail is printed and
                        // swallowed here, so it does not reach RxObserver's onError.
                        try {
                            view.showUserDetail(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                })
        );
    }

    @Override
    public void shieldUser(String userId) {
        RelationRequest request = new RelationRequest(userId);

        // The header reuses the request's timestamp, and its subscriber string goes to doShield
        // together with the request body.
        BaseHeader header = new BaseHeader(Preferences.getUserId()
                , Preferences.getUserToken()
                , request.getTimestamp()
        );

        addDisposable(retrofitHelper.doShield(header.getSubscriber()
                , request.getBody()
                )
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean result) {
                        // Shield replies use showBlockResult, follow replies use showResult and
                        // unfollow replies use showFollowResult, so each action has its own view
                        // callback.
                        view.showBlockResult(result);
                    }

                })
        );
    }

    @Override
    public void followUser(String subscriber, Map<String, String> body) {
        addDisposable(retrofitHelper.doFollow(subscriber, body)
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
    public void cancelFollow(String subscriber, Map<String, String> body) {
        addDisposable(retrofitHelper.cancelFollow(subscriber, body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean result) {
                        view.showFollowResult(result);
                    }

                })
        );
    }

    @Override
    public void checkAvChat(String subscriber, Map<String, String> body) {
        // Unlike the other action calls, this one replies with a CheckImBean, which is handed
        // straight to showCheckIm.
        addDisposable(retrofitHelper.canAVChat(subscriber, body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<CheckImBean>() {

                    @Override
                    public void onNext(CheckImBean result) {
                        view.showCheckIm(result);
                    }

                })
        );
    }

}
