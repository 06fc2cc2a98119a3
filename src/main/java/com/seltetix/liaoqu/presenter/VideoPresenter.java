/*
 * Uploads a recorded video and requests the microphone permission for the TextInputContract view.
 * uploadVideo sends a caller-built file part and unwraps the reply to a string URL for the view.
 * requestPermission asks for RECORD_AUDIO and routes the answer to handlePermissionResult.
 */
package com.seltetix.liaoqu.presenter;

import android.Manifest;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.presenter.contract.TextInputContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VideoPresenter extends BasePresenter<TextInputContract.View> implements
        TextInputContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public VideoPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void uploadVideo(String subscriber, Map<String, RequestBody> params, MultipartBody.Part file) {
        // The caller builds the subscriber header, the parameters and the file part.
        addDisposable(retrofitHelper.uploadFile(subscriber, params, file)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<String>() {

                    @Override
                    public void onNext(String data) {
                        view.showVideoUrl(data);
                    }

                }));
    }

    @Override
    public void requestPermission(RxPermissions rxPermissions) {
        // The permission subscription is kept with addDisposable, like the network call.
        addDisposable(rxPermissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(this::handlePermissionResult));
    }

    /**
     * A granted permission calls view.onComplete, and a refusal shows a fixed error message
     * instead, so the view gets exactly one of the two for each answer.
     */
    private void handlePermissionResult(Boolean isAccept) {
        if (isAccept) {
            view.onComplete();
        } else {
            view.showErrorMsg("麦克风权限被拒绝，不能拍摄视频");
        }
    }

}
