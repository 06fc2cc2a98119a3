/*
 * Uploads files and updates the user's album, and sends the results to a TextResultContract view.
 * uploadFile passes the caller's subscriber, multipart fields and file straight to RetrofitHelper,
 * then shows the handled String result as text. updateAlbum builds its own request and header from
 * the stored user id and token before it calls the helper. Both register their subscriptions
 * through addDisposable.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.user.UpdateAlbumRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.TextResultContract;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AlbumPresenter extends BasePresenter<TextResultContract.View> implements TextResultContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public AlbumPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void uploadFile(String subscriber, Map<String, RequestBody> body, MultipartBody.Part file) {
        // The file part and the text parts go out unchanged in one multipart call, and after
        // handleResult a String is left for showText.
        addDisposable(retrofitHelper.uploadFile(subscriber, body, file)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<String>() {

                    @Override
                    public void onNext(String result) {
                        view.showText(result);
                    }

                })
        );
    }

    @Override
    public void updateAlbum(String data) {
        UpdateAlbumRequest request = new UpdateAlbumRequest(data);

        // The header takes the request's own timestamp, so the subscriber string and the body both
        // come from one request object and share that time value.
        BaseHeader header = new BaseHeader(Preferences.getUserId()
                , Preferences.getUserToken()
                , request.getTimestamp()
        );

        addDisposable(retrofitHelper.updateAlbum(header.getSubscriber()
                , request.getBody()
                )
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean result) {
                        view.showResult(result);
                    }

                })
        );
    }

}
