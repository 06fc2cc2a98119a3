/*
 * Submits a report about a friend, with optional images. Each file is uploaded first, the returned
 * results are joined into one string, and then a single report request carries the friend id, the
 * text and that string. submitReport chains uploadImage, formatFileList and reportContent in that
 * order, and only the final BaseBean reaches the view.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.http.request.user.UploadRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.contract.ActionResultContract;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

public class ReportPresenter extends BasePresenter<ActionResultContract.View> implements ActionResultContract.Presenter {

    private RetrofitHelper retrofitHelper;


    public ReportPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }


    /**
     * With an empty images list no upload runs. toList still emits an empty list, so the report is
     * sent with an empty photo value.
     */
    @Override
    public void submitReport(String friendId, String content, List<File> images) {
        // concatMap uploads the images one at a time in list order, so the URL order matches the
        // file order. The report is sent only after every upload finishes; one failed upload
        // cancels it.
        addDisposable(Flowable.fromIterable(images)
                .concatMap(file -> uploadImage(file))
                .toList()
                .map(fileList -> formatFileList(fileList))
                .toFlowable()
                .concatMap(urls -> reportContent(friendId, content, urls))
                .subscribeWith(new RxObserver<BaseBean>() {

                    @Override
                    public void onNext(BaseBean data) {
                        view.showResult(data);
                    }

                }));
    }

    /**
     * Uploads one image and emits the unwrapped result of handleResult, which is then joined
     * into the photo list.
     */
    private Publisher<String> uploadImage(File imageFile) {
        UploadRequest request = new UploadRequest(UploadRequest.TYPE_REPORT);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), imageFile);
        // The part is named fileData, and .png is appended to the whole file name, so a.jpg is
        // sent as a.jpg.png.
        MultipartBody.Part imgPart = MultipartBody.Part.createFormData("fileData", imageFile.getName() + ".png", requestBody);
        // This chain sets its own io schedulers instead of using applySchedulers. It is turned
        // into a Flowable so that concatMap in submitReport can take it.
        return retrofitHelper.uploadFile(header.getSubscriber(), request.getPartBody(), imgPart)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxSchedulers.handleResult())
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    // "[a, b]" becomes "[a|b]"
    private static String formatFileList(List fileList) {
        String temp = Arrays.toString(fileList.toArray());
        // Every space is removed, including any inside an item.
        temp = temp.replace(",", "|").replace(" ", "").trim();
        return temp;
    }

    /**
     * Receives the bracketed string from formatFileList. For uploads returning u1 and u2 it is
     * [u1|u2], and the photo param becomes u1|u2. For no images it is [], and photo becomes empty.
     */
    private Publisher<BaseBean> reportContent(String friendId, String content, String photos) {
        BaseRequest request = new BaseRequest();
        request.addParam("friendId", friendId);
        request.addParam("content", content);
        // strip the surrounding brackets
        request.addParam("photo", photos.substring(1, photos.length() - 1));
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        // This call goes through applySchedulers and skips handleResult, so the view gets the
        // BaseBean.
        return retrofitHelper.doReport(header.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .toFlowable(BackpressureStrategy.BUFFER);
    }

}
