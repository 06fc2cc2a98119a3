package com.seltetix.liaoqu.presenter.contract;

import com.seltetix.liaoqu.base.BaseView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * View for text input. onComplete signals the end of the flow apart from showVideoUrl.
 */
public interface TextInputContract {

    interface View extends BaseView {

        void showVideoUrl(String url);

        void onComplete();

    }

    interface Presenter extends com.seltetix.liaoqu.base.Presenter {
        void uploadVideo(String subscriber, Map<String, RequestBody> params, MultipartBody.Part file);
        void requestPermission(RxPermissions permission);
    }

}
