/*
 * Drives the share screen for the ShareContract view. It loads share data and a rule page URL for
 * display, and reports a moments share to the server. Each call is independent and registered with
 * addDisposable. The data and URL loads unwrap the reply with handleResult, while the share report
 * keeps the whole BaseBean.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.bean.member.ShareBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.request.system.GetUrlRequest;
import com.seltetix.liaoqu.model.http.request.system.ShareRewardRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.ShareContract;
import com.seltetix.liaoqu.util.ToastUtils;

public class SharePresenter extends BasePresenter<ShareContract.View> implements ShareContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public SharePresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadShareData() {
        BaseRequest request = new BaseRequest();
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // handleResult unwraps the reply, so onNext gets the ShareBean itself.
        addDisposable(retrofitHelper.getShareData(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<ShareBean>() {

                    @Override
                    public void onNext(ShareBean data) {
                        view.showShare(data);
                    }

                }));
    }

    @Override
    public void loadWebUrl() {
        // This request carries no subscriber header, unlike the other two calls here.
        // GetUrlRequest.TYPE_RULE selects which URL is asked for.
        addDisposable(retrofitHelper.getWebUrl(new GetUrlRequest(GetUrlRequest.TYPE_RULE).getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<ProtocolBean>() {

                    @Override
                    public void onNext(ProtocolBean data) {
                        view.showProtocol(data);
                    }

                }));
    }

    @Override
    public void shareMoments() {
        // The request is built with the fixed value 1, and the header reuses its timestamp.
        ShareRewardRequest request = new ShareRewardRequest("1");
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        addDisposable(retrofitHelper.shareMoments(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean data) {
                        // The reply goes to a toast showing the server message, not to the view,
                        // whatever status the BaseBean carries.
                        ToastUtils.show(data.getMsg());
                    }

                }));
    }

}
