/*
 * Checks for an app update and logs the user out, reporting to the VersionContract view. Neither
 * call builds a BaseHeader from stored preferences. checkVersion sends only the request body, and
 * logout uses the subscriber and parameters the caller passes in.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.VersionBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.system.VersionRequest;
import com.seltetix.liaoqu.presenter.contract.VersionContract;

import java.util.Map;

public class SystemPresenter extends BasePresenter<VersionContract.View> implements
        VersionContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public SystemPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void checkVersion() {
        // The fixed value 2 is passed to VersionRequest, and handleResult below unwraps the reply
        // to a VersionBean.
        VersionRequest request = new VersionRequest("2");
        addDisposable(retrofitHelper.checkUpdate(request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<VersionBean>() {

                    @Override
                    public void onNext(VersionBean data) {
                        view.showVersion(data);
                    }

                }));
    }

    @Override
    public void logout(String subscriber, Map<String,String> param) {
        // The caller supplies the subscriber header and the parameters directly; no request object is
        // built here.
        addDisposable(retrofitHelper.logout(subscriber,param)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    // Logout skips handleResult, so the view gets the BaseBean and must check its
                    // status itself.
                    @Override
                    public void onNext(BaseBean data) {
                        view.showResult(data);
                    }
                }));
    }
}
