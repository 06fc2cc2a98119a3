/*
 * Loads a voucher, uploads a trend image and publishes trends, reporting each result to a
 * VoucherContract view. The upload and both publish calls sign a BaseHeader with the stored user
 * id, token and their request's timestamp, while loadVoucher passes only the optional user id. The
 * upload's string result reaches the view through showText, and both publish methods pass the raw
 * BaseBean to showResult.
 */
package com.seltetix.liaoqu.presenter;

import android.support.annotation.Nullable;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.VoucherBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.request.trend.PublishTrendRequest;
import com.seltetix.liaoqu.model.http.request.user.UploadRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.VoucherContract;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TrendPresenter extends BasePresenter<VoucherContract.View> implements VoucherContract.Presenter {
    private RetrofitHelper retrofitHelper;

    public TrendPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void loadVoucher(@Nullable String userId) {
        // userId may be null, as the annotation allows; it is passed to getUpdateVoucher
        // unchanged.
        addDisposable(retrofitHelper.getUpdateVoucher(userId)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<VoucherBean>() {
                    @Override
                    public void onNext(VoucherBean bean) {
                        view.showVoucher(bean);
                    }
                }));
    }

    @Override
    public void uploadImage(File file) {
        UploadRequest request = new UploadRequest(UploadRequest.TYPE_TREND);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        RequestBody fileRQ = RequestBody.create(MediaType.parse("image/*"), file);
        // The sent file name always gets .png appended, so photo.jpg goes out as photo.jpg.png.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileData", file.getName() + ".png", fileRQ);
        // getPartBody is used here instead of getBody, because the upload is multipart and carries
        // the file as a separate part.
        addDisposable(retrofitHelper.uploadFile(header.getSubscriber(), request.getPartBody(), part)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<String>() {
                    @Override
                    public void onNext(String data) {
                        view.showText(data);
                    }
                }));
    }

    @Override
    public void publishTrend(String content, String path, String place, String videoId) {
        BaseRequest request = new BaseRequest();
        // Params are added before the header is built; the path argument goes under the key photo,
        // and place goes under location.
        request.addParam("content", content);
        request.addParam("photo", path);
        request.addParam("videoId", videoId);
        request.addParam("location", place);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // Only the io transformer is applied, which also delivers on the main thread.
        addDisposable(retrofitHelper.publishTrend(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        view.showResult(bean);
                    }
                }));
    }

    @Override
    public void publishTrendByRequest(String textResult, String picResult, String place) {
        // This variant takes no video id and leaves the body layout to PublishTrendRequest,
        // instead of adding params one by one as publishTrend does.
        PublishTrendRequest request = new PublishTrendRequest(textResult, picResult, place);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        addDisposable(retrofitHelper.publishTrend(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        view.showResult(bean);
                    }
                }));
    }
}
