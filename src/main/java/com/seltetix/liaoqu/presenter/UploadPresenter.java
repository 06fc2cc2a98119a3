/*
 * Uploads images and identity data and fetches a protocol URL, reporting each result through a
 * different view callback. uploadFile posts a multipart part the caller has already built.
 * uploadImage and uploadImagePair first compress each local file with Luban, then wrap it as a
 * "fileData" part with a header from the stored user id, token and the UploadRequest timestamp.
 * uploadImagePair runs two such chains and zips their URLs into one string joined by "|".
 * submitIdentInfo and loadProtocolUrl are single requests whose results go to showResult and
 * showProtocol.
 */
package com.seltetix.liaoqu.presenter;

import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.system.GetUrlRequest;
import com.seltetix.liaoqu.model.http.request.user.UploadRequest;
import com.seltetix.liaoqu.model.http.response.HttpResponse;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.presenter.contract.ProtocolContract;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Publisher;

import top.zibin.luban.Luban;

public class UploadPresenter extends BasePresenter<ProtocolContract.View> implements ProtocolContract.Presenter {

    private RetrofitHelper retrofitHelper;

    public UploadPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void uploadFile(String subscriber, Map<String, RequestBody> body, MultipartBody.Part image) {
        // The caller builds the header, form fields and image part. The presenter only unwraps the
        // response and passes the URL string to showUrl.
        addDisposable(retrofitHelper.uploadFile(subscriber, body, image)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        handleUrl(s);
                    }

                    public void handleUrl(String url) {
                        view.showUrl(url);
                    }
                })
        );
    }

    /**
     * Joins the two results in zip order, first path then second. For example, "a" and "b" become
     * "a|b".
     */
    private static String joinPaths(String path1, String path2) {
        return path1 + "|" + path2;
    }

    @Override
    public void uploadImagePair(String path1, String path2) {
        // zip emits once both inner flows have produced a URL. If either compression or upload
        // fails, the combined flow errors and showTitle is not called.
        addDisposable(Flowable.zip(compressAndUpload(path1), compressAndUpload(path2),
                UploadPresenter::joinPaths)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<String>() {
                    @Override
                    public void onNext(String merged) {
                        handleResult(merged);
                    }

                    public void handleResult(String paths) {
                        view.showTitle(paths);
                    }
                })
        );
    }

    /**
     * handleResult is applied inside each inner flow, so zip receives plain strings. The type
     * change from HttpResponse<String> to String shows that this step unwraps the payload.
     */
    private Flowable<String> compressAndUpload(String path) {
        return Flowable.just(path)
                .map(UploadPresenter::compressFileForPair)
                .flatMap(this::uploadCompressedFile)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.handleResult());
    }

    /**
     * Luban returns a list of compressed files for the loaded input, and only the first is used.
     * The checked IOException is allowed because RxJava 2 map functions may throw, and it then
     * arrives downstream as an error signal.
     */
    private static File compressFileForPair(String path) throws IOException {
        return Luban.with(App.getInstance())
                .load(new File(path))
                .get()
                .get(0);
    }

    private Publisher<HttpResponse<String>> uploadCompressedFile(File file) {
        UploadRequest uploadRequest = new UploadRequest(UploadRequest.TYPE_REALNAME);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "fileData",
                file.getName() + ".jpg",
                requestBody);
        BaseHeader userHeader = new BaseHeader(
                Preferences.getUserId(),
                Preferences.getUserToken(),
                uploadRequest.getTimestamp());
        // toFlowable with BUFFER turns the API's Observable into a Flowable so it can be returned
        // from flatMap, queuing items if the consumer falls behind.
        return retrofitHelper.uploadFile(userHeader.getSubscriber(), uploadRequest.getPartBody(), body)
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public void uploadImage(String path) {
        // Same compress-then-upload shape as the pair flow, but for one file, with
        // TYPE_COMPERE_AVATAR instead of TYPE_REALNAME and with handleResult applied once on the
        // outer chain.
        addDisposable(
                Flowable.just(path)
                        .map(UploadPresenter::compressFile)
                .flatMap(this::uploadSingleFile)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    public void handleResult(String url) {
                        view.showContent(url);
                    }
                })
        );
    }

    /**
     * Same compression as compressFileForPair: the first file of Luban's result for the given
     * path.
     */
    private static File compressFile(String path) throws IOException {
         return Luban.with(App.getInstance())
                .load(new File(path))
                .get()
                .get(0);
    }

    private Publisher<HttpResponse<String>> uploadSingleFile(File file) {
        UploadRequest uploadRequest = new UploadRequest(UploadRequest.TYPE_COMPERE_AVATAR);
        BaseHeader userHeader = new BaseHeader(
                Preferences.getUserId(),
                Preferences.getUserToken(),
                uploadRequest.getTimestamp());
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "fileData",
                file.getName() + ".jpg",
                requestBody);
        return retrofitHelper.uploadFile(userHeader.getSubscriber(), uploadRequest.getPartBody(), body)
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public void submitIdentInfo(String subscriber, Map<String, String> map) {
        // The caller supplies the header and map, and no handleResult is composed, so the full
        // BaseBean reaches showResult.
        addDisposable(retrofitHelper.updateIdentInfo(subscriber, map)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new RxObserver<BaseBean>() {
                    @Override
                    public void onNext(BaseBean result) {
                        handleResult(result);
                    }

                    public void handleResult(BaseBean bean) {
                        view.showResult(bean);
                    }
                })
        );
    }

    /**
     * Sends only the GetUrlRequest body, without a user header, and passes the unwrapped
     * ProtocolBean to showProtocol.
     */
    @Override
    public void loadProtocolUrl() {
        // "2" selects which web URL to fetch.
        addDisposable(retrofitHelper.getWebUrl(new GetUrlRequest(GetUrlRequest.TYPE_COMPERE).getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<ProtocolBean>() {
                    @Override
                    public void onNext(ProtocolBean bean) {
                        handleResult(bean);
                    }

                    public void handleResult(ProtocolBean data) {
                        view.showProtocol(data);
                    }
                })
        );
    }
}
