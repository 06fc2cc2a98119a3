/*
 * Runs the main screen's background work: reporting the user online, caching server configuration
 * in Preferences and requesting runtime permissions. updateOnlineStatus sends a headered request
 * and discards the reply, loadServerData stores the returned keywords, background URLs and message
 * price along with their versions, and requestPermissions warns through the view's showMessage
 * when a permission is denied.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.SystemData;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.EmptyContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 首页
 */

public class MainPresenter extends BasePresenter<EmptyContract.View> implements EmptyContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public MainPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    public void updateOnlineStatus() {
        BaseRequest request = new BaseRequest();
        BaseHeader header = new BaseHeader(Preferences.getUserId(),
                Preferences.getUserToken(),
                request.getTimestamp());
        addDisposable(retrofitHelper.updateUserOnlineStatus(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(MainPresenter::onStatusUpdated, MainPresenter::onError));
    }

    public void loadServerData() {
        addDisposable(retrofitHelper.getServerData()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<SystemData>() {
                    @Override
                    public void onNext(SystemData result) {
                        // Each value is stored under a literal key, and the version numbers are
                        // saved next to the data they describe.
                        Preferences.saveInt("keywordVersion", result.getMsgKeyword().getVersion());
                        Preferences.saveString("keywords", result.getMsgKeyword().getKeyword());
                        Preferences.saveInt("bgVersion", result.getBgPhoto().getVersion());
                        Preferences.saveString("bgUrls", result.getBgPhoto().getUrls());
                        Preferences.saveMessagePrice(result.getPriceMsg());
                    }
                }));
    }

    public void requestPermissions(RxPermissions rxPermissions, String... permissions) {
        // Permissions arrive as varargs and are requested together, producing one combined result.
        addDisposable(rxPermissions
                .request(permissions).subscribe(this::onPermissionResult));
    }

    private void onPermissionResult(Boolean granted) {
        // RxPermissions emits false when any requested permission is denied, so one refusal is
        // enough to show the warning.
        if (!granted) {
            view.showMessage("必要权限被禁止，部分功能程序将不能正常使用");
        }
    }

    private static void onStatusUpdated(BaseBean result) {

    }

    private static void onError(Throwable throwable) {

    }
}
