/*
 * Edits the signed-in user's profile: it fetches the current values, uploads a photo of a given
 * type, and saves the edited fields. Every call signs a BaseHeader with the stored user id, token
 * and its request's timestamp, subscribes through RetrofitHelper, and hands the result to one
 * ModifyInfoContract.View method. fetchLastInfo and uploadPhoto compose handleResult and pass the
 * typed payload on, while updateUserInfo passes the whole BaseBean.
 */
package com.seltetix.liaoqu.presenter;

import android.text.TextUtils;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.ModifyInfoBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.request.user.UploadRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.ModifyInfoContract;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenter<ModifyInfoContract.View> implements ModifyInfoContract.Presenter {
    private RetrofitHelper retrofitHelper;

    public UserInfoPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void updateUserInfo(String nickname, String introduce, String sex, String birthday, String place, String photoUrl) {
        BaseRequest request = new BaseRequest();
        request.addParam("nickname", nickname);
        request.addParam("introduce", introduce);
        request.addParam("sex", sex);
        request.addParam("birthday", birthday);
        // place is sent under the key locality; these fields are added even when empty, unlike the
        // background photo below.
        request.addParam("locality", place);
        // profession is always sent as the fixed value 1, and no argument controls it.
        request.addParam("profession", "1");
        // The background photo key is sent only when photoUrl is neither null nor empty, so
        // passing null or "" leaves it out instead of sending an empty value.
        if (!TextUtils.isEmpty(photoUrl))
            request.addParam("photo_background", photoUrl);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // Only the io transformer is applied here, unlike fetchLastInfo, so showResult gets the raw
        // BaseBean, on the main thread.
        addDisposable(retrofitHelper.updateUserInfo(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        view.showResult(bean);
                    }
                }));
    }

    @Override
    public void fetchLastInfo() {
        // An empty BaseRequest is still needed for the timestamp the header is signed with.
        BaseRequest request = new BaseRequest();
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        addDisposable(retrofitHelper.fetchLastInfo(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<ModifyInfoBean>() {
                    @Override
                    public void onNext(ModifyInfoBean bean) {
                        view.showModifyInfo(bean);
                    }
                }));
    }

    @Override
    public void uploadPhoto(String type, File file) {
        // The upload type comes from the caller here and goes straight into UploadRequest.
        UploadRequest request = new UploadRequest(type);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        RequestBody fileRQ = RequestBody.create(MediaType.parse("image/*"), file);
        // The field is named fileData and .png is appended to the file name, so a file named
        // avatar is sent as avatar.png.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileData", file.getName() + ".png", fileRQ);
        addDisposable(retrofitHelper.uploadFile(header.getSubscriber(), request.getPartBody(), part)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<String>() {
                    @Override
                    public void onNext(String data) {
                        // The string returned by the upload is passed to showText as it is.
                        view.showText(data);
                    }
                }));
    }
}
