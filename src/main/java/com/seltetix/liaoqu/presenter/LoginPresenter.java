/*
 * Runs login, registration, verification-code, password-change and protocol-URL requests and
 * passes each result to LoginContract.View. The map-based calls hand the caller's parameter map
 * straight to RetrofitHelper without a BaseHeader, so the map must already hold every field the
 * endpoint needs. All streams use RxSchedulers.applySchedulers and are registered with
 * addDisposable; only fetchProtocol also applies handleResult and so receives a ProtocolBean.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.bean.user.LoginBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.system.GetUrlRequest;
import com.seltetix.liaoqu.presenter.contract.LoginContract;

import java.util.Map;

/**
 * 登录注册
 */

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public LoginPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    public void doLogin(Map<String, String> map) {
        addDisposable(retrofitHelper.doLogin(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<LoginBean>() {
                    @Override
                    public void onNext(LoginBean bean) {
                        // A login reply is delivered through showRegister.
                        view.showRegister(bean);
                    }
                }));
    }

    public void doRegister(Map<String, String> map) {
        addDisposable(retrofitHelper.doRegister(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<LoginBean>() {
                    @Override
                    public void onNext(LoginBean bean) {
                        // A registration reply is delivered through showLogin.
                        view.showLogin(bean);
                    }
                }));
    }

    public void getRegisterCode(Map<String, String> map) {
        addDisposable(retrofitHelper.getRegisterCode(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Registration and forgot-password codes both report through showResult,
                        // so the view cannot tell them apart by callback.
                        view.showResult(baseBean);
                    }
                }));
    }

    public void getForgotPassCode(Map<String, String> map) {
        addDisposable(retrofitHelper.getForgotPassCode(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        view.showResult(baseBean);
                    }
                }));
    }

    public void doModifyPassword(Map<String, String> map) {
        addDisposable(retrofitHelper.doModifyPassword(map)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<LoginBean>() {
                    @Override
                    public void onNext(LoginBean bean) {
                        // A password change reports through showRegister, the same method doLogin
                        // uses.
                        view.showRegister(bean);
                    }
                }));
    }

    public void fetchProtocol() {
        // Asks for the URL of type TYPE_REGISTER; this request goes out without any user header.
        GetUrlRequest request = new GetUrlRequest(GetUrlRequest.TYPE_REGISTER);

        addDisposable(retrofitHelper.getWebUrl(request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<ProtocolBean>() {
                    @Override
                    public void onNext(ProtocolBean result) {
                        view.showProtocol(result);
                    }
                }));
    }

}
